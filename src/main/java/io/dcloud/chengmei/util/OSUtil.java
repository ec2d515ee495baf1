/*
 * Masks screenLayout down to its size bits and treats large and xlarge as a tablet, so small and
 * normal screens give false.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型
 */
public class OSUtil {
    /** 是否平板（屏幕尺寸为 large 及以上） */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
