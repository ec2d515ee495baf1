/*
 * Draws one rounded bar that rises from the bottom of the view by the given share of its height.
 * setContentPercent clamps the share to 0..1 and triggers a redraw.
 */
package io.dcloud.chengmei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图的一根柱子：从底部画到高度的 contentPercent（0-1）
 */
public class StripView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float contentPercent;

    public StripView(Context context) {
        super(context);
    }

    public StripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPercent(float contentPercent) {
        this.contentPercent = Math.max(0f, Math.min(1f, contentPercent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 0.25 on a 200 px tall view, the bar runs from 150 to 200; at 0 it has no height.
        float top = getHeight() * (1 - contentPercent);
        // The corner radius is a quarter of the width, whatever the bar's height.
        float radius = getWidth() / 4f;
        paint.setColor(0xFF4972FF);
        rect.set(0, top, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
