// Stand-in for the Ezviz open SDK (com.videogo.openapi): PTZ commands and actions.
package com.videogo.openapi;

public class EZConstants {
    public enum EZPTZCommand {EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown}

    public enum EZPTZAction {EZPTZActionSTART, EZPTZActionSTOP}
}
