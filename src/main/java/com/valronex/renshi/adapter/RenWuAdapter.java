/*
 * Binds each RenWu into the page_view_item_gonggao layout, the same one Card2Adapter uses. It sets
 * name, riqi and orgname as text and loads photoUrl into abs_img. Unlike Card2Adapter, the image
 * is also passed through GlideCircleTransform.
 */
package com.valronex.renshi.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.renshi.model.RenWu;

public class RenWuAdapter extends BaseQuickAdapter<RenWu, BaseViewHolder> {
    public RenWuAdapter() {
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenWu model) {

        ImageView imageView = helper.getView(R.id.abs_img);

        // Placeholder and error use the same default avatar, so a missing URL looks the same as a
        // slow load; the 0.1 thumbnail shows first, and ALL caches both source and transformed
        // images on disk.
        Glide.with(mContext)
                .load(model.getPhotoUrl())
                .centerCrop()
                .thumbnail( 0.1f )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
        helper
                .setText(R.id.tv_title, model.getName())
                .setText(R.id.tv_area, model.getRiqi())
                .setText(R.id.tv_author, model.getOrgname());

    }
}
