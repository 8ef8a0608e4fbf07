/*
 * Checked exception that carries an integer error code next to the usual message and cause. Each
 * constructor stores the code in a final field, which errorCode() reads back.
 */
package com.garbemex.smarterenergy.protocols;

public class ProtocolException extends Exception {

    private static final long serialVersionUID = -954026383517356797L;

    private final int mErrorCode;

    public ProtocolException(int errorCode) {
        mErrorCode = errorCode;
    }

    public int errorCode() {
        return mErrorCode;
    }

    public ProtocolException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public ProtocolException(int errorCode, String message, Throwable throwable) {
        super(message, throwable);
        mErrorCode = errorCode;
    }


}
