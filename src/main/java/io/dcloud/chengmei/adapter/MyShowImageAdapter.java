/*
 * Full-screen image pager in which each page is a zoomable PhotoView filled by Glide, and a tap
 * finishes the hosting activity. When type is 2, a long press calls changeHead, which builds a
 * one-option save dialog. Picking that option downloads the image on a worker thread with
 * getBitmap and writes it on the UI thread with saveImageToGallery. The url field is shared state:
 * instantiateItem overwrites it for each page it builds, and the download in changeHead reads it.
 */
package io.dcloud.chengmei.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.OptionBottomDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MyShowImageAdapter extends androidx.viewpager.widget.PagerAdapter {
    public static final String TAG = "MyShowImageAdapter";
    private List<String> imageUrls;
    private AppCompatActivity activity;
    /**
     * Rewritten on every instantiateItem call, so it holds the normalized URL of the last page
     * built.
     */
    private String url;
    private final int type;

    private Bitmap bitmap;

    public MyShowImageAdapter(List<String> urlList, AppCompatActivity activity,int type) {
        this.imageUrls = urlList;
        this.activity = activity;
        this.type=type;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Captured per page so the long-press handler passes this page's URL, while the field is
        // overwritten as later pages are built.
        final String pageUrl = url;
        Glide.with(activity)
                .load(url)
                .into(photoView);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Only type 2 gets the long-press save option; with any other type a page just closes on
        // tap.
        if (type==2) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    changeHead(pageUrl);
                    return true;
                }
            });
        }

        return photoView;
    }

    /**
     * Builds a bottom dialog whose single option is saving to the gallery; any pick dismisses the
     * dialog afterwards.
     */
    public void changeHead(String url) {
        List<String> options = new ArrayList<>();
        options.add("保存到相册");
        OptionBottomDialog dialog = new OptionBottomDialog(activity, options);
        dialog.setItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    // 网络请求不能在主线程执行
                    new Thread(() -> {
                        // A failed download returns null, and then nothing is saved and no toast
                        // appears.
                        Bitmap bitmap = getBitmap(url);
                        if (bitmap != null) {
                            // Saving and its toasts are posted back to the UI thread.
                            activity.runOnUiThread(() -> {
                                saveImageToGallery(activity, bitmap);
                            });
                        }
                    }).start();
                    break;
            }
            dialog.dismiss();
        });
    }

    /**
     * 将bitmap 保存到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chengmei/img");
        // mkdirs also creates the missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each save gets a new file named after the current time in milliseconds, so earlier saves
        // are not overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(file, fileName);
        // A write error is printed and reported as a failed save; the scan broadcast and the
        // saved toast then do not run.
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            // Quality 100 is the highest JPEG setting, which gives larger files in return for
            // fidelity.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Log.e("tag", "saveImageToGallery: " + appDir.getName());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showText(context, "图片保存失败");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText(context, "图片保存失败");
            return;
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getPath())));
        ToastUtil.showText(context, "图片保存至" + appDir.getPath());
    }

    /**
     * 网络图片转bitmap
     */
    public Bitmap getBitmap(String path) {
        // Stays null when any step throws, which the caller treats as a failed download.
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            // Reading the content length opens the connection. If the server sends no length, the
            // value is -1, and the stream takes the default buffer size instead.
            // A URL that is not http(s) fails the cast.
            int contentLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            // Sizing the buffer to the reported length lets the decoder read the whole image from
            // one buffer; a 48000-byte image gets a 48000-byte buffer.
            BufferedInputStream bis = contentLength > 0 ? new BufferedInputStream(in, contentLength) : new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the PhotoView returned from instantiateItem, so an identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping its old views.
        return POSITION_NONE;
    }
}
