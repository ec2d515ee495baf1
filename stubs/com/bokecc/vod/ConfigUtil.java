package com.bokecc.vod;

import android.app.Activity;

/**
 * Stand-in for the CC video module's ConfigUtil (com.bokecc, not served by any registry; the CC
 * video service is outside this project): only the static activity field the home screen sets.
 */
public class ConfigUtil {
    /** 当前主界面 */
    public static Activity activity;
}
