/*
 * Switches the visible fragment in one container within one transaction: every other fragment
 * whose id equals the container id is hidden, then the target is shown if already added or added
 * otherwise.
 */
package io.dcloud.chengmei.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 页面内 Fragment 切换
 */
public class ActivityUtils {
    /**
     * 在 frameId 容器中显示 fragment：没加过就添加，加过就显示；同一容器里的其他 Fragment 隐藏
     */
    public static void addOrShowFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment added : fragmentManager.getFragments()) {
            if (added != fragment && added.getId() == frameId) {
                transaction.hide(added);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(frameId, fragment);
        }
        // commitAllowingStateLoss lets the switch run even after state is saved, at the cost of
        // the change being lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
