package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The detail of one interactive-garden message.
 */
public class GetMessageDetailRequest {

    /**
     * Id of the message whose detail is wanted; a primitive, so never null.
     */
    private int pkId;

    public GetMessageDetailRequest(int pkId) {
        this.pkId = pkId;
    }
}
