package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (no registry serves the library): a text
 * line under the content of a SmartRefreshLayout; once the layout has no more data it shows
 * REFRESH_FOOTER_NOTHING, the static text the app replaces.
 */
public class ClassicsFooter extends TextView {
    /** 没有更多数据时显示的文字（静态，对所有 footer 生效） */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** 由 SmartRefreshLayout 调用 */
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : "");
    }
}
