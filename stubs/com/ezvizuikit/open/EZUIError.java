// Stand-in for EZUIKit (com.ezvizuikit.open): why playback failed.
package com.ezvizuikit.open;

public class EZUIError {
    private final String mErrorString;
    private final int mInternalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        mErrorString = errorString;
        mInternalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return mErrorString;
    }

    @Override
    public String toString() {
        return mErrorString + " (" + mInternalErrorCode + ")";
    }
}
