/*
 * Binds Thumb rows into a comment-style item. Each row shows the first photo, a round avatar and
 * the username, time and content text. It also registers comment_reply and bg_layout as child
 * click views, so the host's child click listener receives those taps. The listener field holds a
 * handler that opens PagerActivity over the whole data list.
 */
package com.valronex.thumb;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.photo.PagerActivity;
import com.valronex.thumb.model.Thumb;

import java.util.ArrayList;

public class ThumbAdapter extends BaseQuickAdapter<Thumb, BaseViewHolder> {


    public ThumbAdapter() {
        super(R.layout.messagefragment_commentlist_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Thumb item) {
        final ImageView imageView = helper.getView(R.id.commentitem_img);
        // get(0) throws on an empty or null photo list; the catch clears the image for that row
        // (and any load a recycled row still has) instead of failing the whole bind.
        try {
            // thumbnail(0.1f) shows a one-tenth-size load first, and DiskCacheStrategy.ALL caches
            // both the source and the resized image.
            Glide.with(mContext)
                    .load(item.getZhaoPian().get(0))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
        // The avatar load sits outside the try, so a failure there is not caught by the photo's
        // handler.
        final ImageView homeview = helper.getView(R.id.profile_img);

        // The placeholder and the error image are both avator_default, so a missing or failing
        // photo URL still shows the default avatar, passed through GlideCircleTransform.
        Glide.with(mContext)
                .load(item.getPhotoUrl())
                .centerCrop()
                .thumbnail(0.1f)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .into(homeview);


        // profile_name always gets the same fixed label, whatever the row holds.
        helper.setText(R.id.commentitem_name, item.getUSERNAME())
                .setText(R.id.profile_name, "我")
                .setText(R.id.profile_time, item.getTHUMBTIME())
                .addOnClickListener(R.id.comment_reply)
                .setText(R.id.comment_weibocontent, item.getNEIRONG())
                .addOnClickListener(R.id.bg_layout)
                .addOnClickListener(R.id.comment_reply);
    }


    /**
     * PagerActivity gets the tapped position as "current_item" and the full list as "photos". The
     * cast needs getData() to be an ArrayList at runtime, or it throws ClassCastException.
     * show_delete false asks the pager not to offer deletion.
     */
    final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", position);
            intent.putExtra("photos", (ArrayList) adapter.getData());
            intent.putExtra("formid","111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
}
