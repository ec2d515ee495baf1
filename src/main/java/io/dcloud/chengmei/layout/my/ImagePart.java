/*
 * Lets an activity pick one image from the gallery and turns the result into an upload part. pick
 * starts the picker with request code PICK. When the result comes back, the caller passes its URI
 * to of, which copies the data into the cache directory and wraps the copy as the form field
 * "file".
 */
package io.dcloud.chengmei.layout.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 选图片上传：打开相册，把选中的图片做成上传用的 MultipartBody.Part（字段 file）
 */
public class ImagePart {
    /**
     * Request code that onActivityResult compares against to recognise the picker's result.
     */
    public static final int PICK = 1101;

    /** 打开相册选一张图片，结果回到 onActivityResult(PICK) */
    public static void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK);
    }

    /** 选中的图片复制到缓存目录后做成上传的 Part；读不到时为 null */
    public static MultipartBody.Part of(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any read or write failure, including a null stream from the resolver, ends here and
            // yields null.
            e.printStackTrace();
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
