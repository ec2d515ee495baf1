/*
 * Draws a rounded track over the whole view, then a rounded fill whose width is the progress share
 * of the view width. setProgress clamps the value and triggers a redraw.
 */
package io.dcloud.chengmei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条，进度 0-100
 */
public class ProgressBarHorizontal extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ProgressBarHorizontal(Context context) {
        super(context);
    }

    public ProgressBarHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 shows as full and -5 as empty.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        // 底色
        paint.setColor(0xFFE6EBFF);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 进度
        if (progress > 0) {
            paint.setColor(0xFF4972FF);
            // At 60 on a 200 px wide view, the fill ends at 120 px.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
