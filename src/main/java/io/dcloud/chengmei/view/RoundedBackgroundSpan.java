/*
 * Replaces a run of text with the same text drawn on a rounded rectangle. getSize reserves the
 * text width plus padding on both sides, and draw fills exactly that width starting from the given
 * x.
 */
package io.dcloud.chengmei.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 圆角背景的文字标签（蓝底白字）
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private static final int BACKGROUND = 0xFF4972FF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final float PADDING = 12f;
    private static final float RADIUS = 8f;

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A run whose text measures 40 px takes 64 px, with 12 px on each side.
        return Math.round(paint.measureText(text, start, end) + PADDING * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint is shared with the text around the span, so its color is saved here and
        // restored after drawing.
        int color = paint.getColor();
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + PADDING * 2, bottom);
        paint.setColor(BACKGROUND);
        canvas.drawRoundRect(rect, RADIUS, RADIUS, paint);
        paint.setColor(TEXT);
        // The text starts one padding in from the left and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + PADDING, y, paint);
        paint.setColor(color);
    }
}
