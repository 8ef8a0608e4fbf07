/*
 * Declares a response type with no fields or methods.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class PlaceHolderInfoResponse {
}
