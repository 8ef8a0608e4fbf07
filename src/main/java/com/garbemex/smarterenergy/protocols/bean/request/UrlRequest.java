package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The partner server address for an account, asked before login.
 */
public class UrlRequest {

    /**
     * Only the account name is sent, because this is asked before any login.
     */
    private String userName;

    public UrlRequest(String userName) {
        this.userName = userName;
    }
}
