/*
 * Loads each image string into R.layout.item_img with Glide and registers the image view as a
 * child-click target, so taps reach BaseQuickAdapter's item-child click listener.
 */
package io.dcloud.chengmei.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.chengmei.R;

import java.util.List;

public class MyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyImageAdapter(int item_img, List<String> strings) {
        super(R.layout.item_img, strings);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        Log.e("tag", "convert: "+s );
        if (s.startsWith("http://") || s.startsWith("https://")) {
            Glide.with(mContext).load(s).into((ImageView) holder.getView(R.id.img));
        }else {
            Glide.with(mContext).load("http://"+s).into((ImageView) holder.getView(R.id.img));
        }

        holder.addOnClickListener(R.id.img);
    }
}
