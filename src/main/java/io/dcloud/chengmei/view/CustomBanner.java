/*
 * Subclasses Banner only to pass its three constructors through, so the view can be declared in
 * XML layouts, which inflate it with the two-argument form.
 */
package io.dcloud.chengmei.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 首页轮播（布局里使用），滑动开关与标题显示由 Banner 提供
 */
public class CustomBanner extends Banner {
    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
