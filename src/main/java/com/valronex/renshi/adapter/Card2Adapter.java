/*
 * Binds each Card2.ResultBean into the page_view_item_gonggao layout: its photoUrl loaded by Glide
 * into abs_img, and its name, riqi and orgname set as text. The list starts with no data and is
 * filled later through the adapter's data setters.
 */
package com.valronex.renshi.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.renshi.model.Card2;

public class Card2Adapter extends BaseQuickAdapter<Card2.ResultBean, BaseViewHolder> {
    public Card2Adapter() {
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Card2.ResultBean model) {

        ImageView imageView = helper.getView(R.id.abs_img);

        // A thumbnail at 0.1 of full size shows first, and ALL caches both the source and the
        // transformed image on disk; a missing or failed URL shows the same default avatar as the
        // placeholder.
        Glide.with(mContext)
                .load(model.getPhotoUrl())
                .centerCrop()
                .thumbnail( 0.1f )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .into(imageView);
        helper
                .setText(R.id.tv_title, model.getName())
                .setText(R.id.tv_area, model.getRiqi())
                .setText(R.id.tv_author, model.getOrgname());

    }
}
