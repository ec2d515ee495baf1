package com.bokecc.livemodule.live.chat.util;

import android.content.Context;

/**
 * Stand-in for the CC live module's DensityUtil (com.bokecc, not served by any registry): dp to
 * pixels, as the app calls it.
 */
public class DensityUtil {
    /** dp 转 px（四舍五入） */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp 转 px，同 dp2px */
    public static int dp2px1(Context context, float dp) {
        return dp2px(context, dp);
    }
}
