package com.valronex.rank.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.rank.model.Rank;

/**
 * Shows one Rank per R.layout.rank_item row. The adapter starts with a null list, so rows only
 * appear once data is handed to the base adapter.
 */
public class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {

    public RankAdapter() {
        super(R.layout.rank_item, null);
    }

    /**
     * Numbers are joined to "" so setText gets a String; an int would be taken as a string
     * resource id. Taps on R.id.zcount and R.id.commentL go to the adapter's child click listener.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Rank model) {
        //绑定数据
        helper.setText(R.id.tv_name, model.getUsername())
                .setText(R.id.rank,"" + model.getRank())
                .setText(R.id.step, "" + model.getStep())
                .setText(R.id.zcount2, "" + model.getThumb())
                .setText(R.id.tv_time, model.getOrgname())
                .addOnClickListener(R.id.zcount)
                .addOnClickListener(R.id.commentL);

        ImageView tour = helper.getView(R.id.iv_tour);
        // Avatars skip the disk cache and are cut to a circle. A null or failing URL shows
        // avator_default.
        Glide.with(mContext).load(model.getPhotoUrl()).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.avator_default).error(R.drawable.avator_default).transform(new GlideCircleTransform(mContext)).into(tour);
    }
}
