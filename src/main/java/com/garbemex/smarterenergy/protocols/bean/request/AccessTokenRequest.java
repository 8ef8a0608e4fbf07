package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取萤石云播放 token 的请求数据: the camera's appKey.
 */
public class AccessTokenRequest {

    /**
     * The only value this request carries.
     */
    private String appKey;

    public AccessTokenRequest(String appKey) {
        this.appKey = appKey;
    }
}
