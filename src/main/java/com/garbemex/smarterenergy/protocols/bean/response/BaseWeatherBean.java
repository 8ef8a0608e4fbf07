package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * Base of the weather beans.
 */
public class BaseWeatherBean {
}
