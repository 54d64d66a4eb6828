/*
 * Binds each Msg to a row of the profilefragment_friend_item layout: a round avatar loaded with
 * Glide from the photo URL, then the sender name, content and creation time as text. The super
 * call passes null as the starting data, so rows appear only once data is given to the adapter.
 */
package com.valronex.msg.model;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.photo.PagerActivity;

import java.util.ArrayList;

public class MsgAdapter extends BaseQuickAdapter<Msg,BaseViewHolder> {
    final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", i);
            intent.putExtra("photos", (ArrayList)baseQuickAdapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
    public MsgAdapter( ) {
        super(R.layout.profilefragment_friend_item,null);

    }

    @Override
    protected void convert(BaseViewHolder helper, Msg model) {
        ImageView view= helper.getView(R.id.friend_img);
        try {
            // Glide shows avator_default both while loading and when loading fails, and caches on
            // disk at every stage through DiskCacheStrategy.ALL. It shows a 10% thumbnail first
            // and crops to the centre before GlideCircleTransform makes the image round. A thrown
            // exception is only printed, so the row still gets its text.
            Glide.with(mContext).load(model.getPhotoUrl())
                    .centerCrop().thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.avator_default)
                    .error(R.drawable.avator_default)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .into(view);
        } catch ( Exception e) {
            e.printStackTrace();
        }

        // setText returns the holder, so the three calls chain. createtime goes in as given, with
        // no formatting.
        helper.setText(R.id.friend_name, model.getFromusername())
                .setText(R.id.friend_content, model.getContent())
                .setText(R.id.friendText, model.getCreatetime())
        ;
    }
}
