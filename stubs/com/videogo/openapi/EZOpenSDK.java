// Stand-in for the Ezviz open SDK (com.videogo.openapi): PTZ commands go to Ezviz's cloud, which is not reachable here, so none is delivered.
package com.videogo.openapi;

import com.ezvizuikit.open.EZUIKit;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private EZOpenSDK() {
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the arguments and the SDK setup (IllegalStateException before EZUIKit has a key and
     * token, IllegalArgumentException for a bad device/camera/command); returns false, since the
     * command cannot reach the device.
     */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) {
        if (!EZUIKit.isReady()) throw new IllegalStateException("EZOpenSDK is not initialised with an app key and access token");
        if (deviceSerial == null || deviceSerial.isEmpty() || cameraNo < 1 || command == null || action == null) {
            throw new IllegalArgumentException("bad PTZ arguments");
        }
        return false;
    }
}
