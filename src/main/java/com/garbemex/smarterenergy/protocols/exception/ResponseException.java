/*
 * Checked exception that carries an integer error code and a message. The message is kept in its
 * own field and not passed to the superclass, so read it through getErrorMsg.
 */
package com.garbemex.smarterenergy.protocols.exception;

public class ResponseException extends Exception {

    private static final long serialVersionUID = 7671026879600167597L;

    /**
     * The four codes below are values for the code argument, but the constructor accepts any int.
     */
    public static int EXCEPTION_VOLLEY = 0;
    public static int EXCEPTION_SERVER_DATA_FORMAT = 1;
    public static int EXCEPTION_JSON_DATA_PARSE = 2;
    public static int EXCEPTION_EMPTY_DATA = 3;

    private int mErrorCode;
    private String mErrorMsg;

    public ResponseException(int code, String msg) {
        mErrorCode = code;
        mErrorMsg = msg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
