/*
 * Shows one photo URL per cell of a post's nested grid. JiaoliuAdapter creates one of these per
 * row and fills it with that post's URLs.
 */
package com.valronex.jiaoliu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;

public class PhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_photo_jiaoliu,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView= helper.getView(R.id.iv_photo);
        // Glide center-crops the image and caches it on disk with ALL. It shows a photo icon while
        // loading and a broken-image icon if the load fails.
        Glide.with(mContext)
                .load(item)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(imageView);
    }


}
