/*
 * Lists the users in a ThumbList result in the shared rank_item layout. Each row shows the name,
 * the organisation in the tv_time slot, and a round avatar.
 */
package com.valronex.jiaoliu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.jiaoliu.model.ThumbList;

public class ZanAdapter extends BaseQuickAdapter<ThumbList.ResultBean, BaseViewHolder> {

    public ZanAdapter() {
        super(R.layout.rank_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThumbList.ResultBean zan) {
        // Taps on zcount go to BaseQuickAdapter's item-child click listener rather than being
        // handled here.
        helper.setText(R.id.tv_name, zan.getUsername())
                .setText(R.id.tv_time, zan.getOrgname())
                .addOnClickListener(R.id.zcount);
        ImageView imageView = helper.getView(R.id.iv_tour);
        ImageView love = helper.getView(R.id.img_love);
        // Both extra views of rank_item are hidden on every bind, so recycled rows never show
        // them.
        love.setVisibility(View.GONE);
        // Nor has its 评论 label, which only the step ranking uses.
        helper.getView(R.id.commentL).setVisibility(View.GONE);
        // The avatar loads a one-tenth-size thumbnail first, is cached on disk with ALL and is
        // drawn round by GlideCircleTransform. The default avatar covers both loading and failure.
        Glide.with(mContext)
                .load(zan.getPhotoUrl())
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }
}
