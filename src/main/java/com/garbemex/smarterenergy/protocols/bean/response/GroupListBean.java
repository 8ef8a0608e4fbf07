package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * A room that groups the devices of a project.
 */
public class GroupListBean {

    private Integer roomId;
    private String roomName;

    /**
     * Takes a primitive roomId, so beans built here never have a null id although the field is
     * boxed.
     */
    public GroupListBean(int roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
