/*
 * Loads an image URL into an ImageView through Glide and crops it to a circle; the load follows
 * the lifecycle of the given context.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class GlideUtils {
    /** 圆形图片（头像） */
    public static void displayRoundImg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
