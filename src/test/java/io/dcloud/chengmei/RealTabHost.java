package io.dcloud.chengmei;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ShadowTabHost (and its ShadowTabSpec) keep TabSpecs in a list and never add the
 * indicator views to the TabWidget: getTabWidget().getTabCount() == 0 and no tab bar is drawn.
 * Naming these empty shadows in {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})}
 * replaces them, so TabHost's real code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
