package com.bokecc.sdk.mobile.live.Exception;

/**
 * Stand-in for the CC live SDK's DWLiveException (com.bokecc, not served by any registry; the CC
 * live service is outside this project): why a DWLive login failed.
 */
public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
