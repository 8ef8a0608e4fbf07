package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One page of the user's repair job list.
 */
public class UserRepairJobResponse extends PageView<UserRepairJobEntity> {
}
