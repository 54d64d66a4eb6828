package com.valronex.jiaoliu.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.jiaoliu.model.Content;
import com.valronex.photo.PagerActivity;

import java.util.ArrayList;

/**
 * Binds one Content.ResultBean per row: author, time, HTML-rendered content, a nested photo grid
 * and a round avatar.
 */
public class ContentAdapter extends BaseQuickAdapter<Content.ResultBean, BaseViewHolder> {

    public ContentAdapter() {
        super(R.layout.content_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Content.ResultBean model) {
        helper.setText(R.id.tv_name, model.getUsername())
                .setText(R.id.tv_time, model.getCtime())
                .setText(R.id.tv_content, Html.fromHtml(model.getContent()));

        RecyclerView recyclerView = helper.getView(R.id.weibo_image);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // One or two photos use two columns so the cells are wider. Three or more photos, or a
        // null list, keep the three columns set above.
        if(model.getZhaoPian()!=null && model.getZhaoPian().size() < 3){
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        PhotoAdapter adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(model.getZhaoPian());
        // A tap on a photo in the nested grid goes to listener, which opens the pager at that
        // photo. A rebound row already holds it, so it is taken off first and held once.
        recyclerView.removeOnItemTouchListener(listener);
        recyclerView.addOnItemTouchListener(listener);

        ImageView imageView = helper.getView(R.id.iv_tour);
        // The avatar skips the disk cache, so it is fetched again once it leaves memory. A
        // 0.1-scale thumbnail shows first.
        Glide.with(mContext)
                .load(model.getPhotoUrl())
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }
    /**
     * Every nested grid shares this listener. The adapter it receives is the tapped grid's
     * PhotoAdapter, so its URL list becomes "photos" and position becomes the start page.
     */
    final OnItemClickListener listener=new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", position);
            // The cast needs the grid's data list to be an ArrayList, so it can be passed as a
            // Serializable extra.
            intent.putExtra("photos",(ArrayList)adapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
}
