package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live SDK's PublishInfo (com.bokecc, not served by any registry; the CC live
 * service is outside this project): handed to DWLiveLoginListener.onLogin; the app reads nothing
 * from it, so it holds nothing.
 */
public class PublishInfo {
}
