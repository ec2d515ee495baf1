/*
 * Holds a lazily created singleton that reads the installed version name, plus a static comparator
 * for dotted version strings.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class UpdateUtil {
    private static UpdateUtil instance;

    public static synchronized UpdateUtil getInstance() {
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    /** 当前安装的版本名（如 2.2.0），取不到时为空串 */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 按数字逐段比较版本名（2.10.0 比 2.9.0 新）：a 旧于 b 为 -1，相同为 0，a 较新为 1；段里取开头的数字，没有数字的段当 0 */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        // Loops to the longer length and pads the shorter with 0, so 2.2 equals 2.2.0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Cuts everything from the first non-digit, so "0-beta" gives 0 and "v2" gives "" and
        // therefore 0.
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
