/*
 * Four parallel arrays describing the home tabs: index i of the text, fragment class, normal icon
 * and highlighted icon arrays belongs to the same tab. Entries must therefore be added or
 * reordered in all four together. Each call returns a new array.
 */
package io.dcloud.chengmei.base;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.layout.home.FourFragment;
import io.dcloud.chengmei.layout.home.ThreeFragment;
import io.dcloud.chengmei.layout.home.TwoFragment;
import io.dcloud.chengmei.layout.home.one.OneFragment;

/**
 * 首页底部四个标签：文字、页面与图标
 */
public class TabDb {
    public static String[] getTabsTxt() {
        return new String[]{"首页", "课程", "题库", "我的"};
    }

    public static Class<?>[] getFragments() {
        return new Class<?>[]{OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class};
    }

    public static int[] getTabsImg() {
        return new int[]{R.drawable.tab_home, R.drawable.tab_course, R.drawable.tab_bank, R.drawable.tab_my};
    }

    public static int[] getTabsImgLight() {
        return new int[]{R.drawable.tab_home_light, R.drawable.tab_course_light, R.drawable.tab_bank_light, R.drawable.tab_my_light};
    }
}
