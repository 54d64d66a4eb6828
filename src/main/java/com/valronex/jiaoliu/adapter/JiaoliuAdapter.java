/*
 * Binds each Jiaoliu post into a feed row: author, time, organisation, reply count, location, tag,
 * like count, HTML body and a nested photo grid. The tag and location labels are hidden when they
 * are blank. The post's status and its isadmin flag decide whether the row shows the chuli icon or
 * the chulib button. Clicks on commentL, shangbao, feedlikeL, chulib and popover_arrow go to
 * BaseQuickAdapter's item-child click listener. Taps on grid photos go to one shared listener that
 * opens PagerActivity.
 */
package com.valronex.jiaoliu.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valronex.R;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.photo.PagerActivity;

import java.util.ArrayList;

import org.jsoup.helper.StringUtil;

public class JiaoliuAdapter extends BaseQuickAdapter<Jiaoliu, BaseViewHolder> {

    public JiaoliuAdapter() {
        super(R.layout.mainfragment_original_weiboitem, null);
    }
    /**
     * convert runs on every bind, including rebinds of recycled rows, so each visibility choice
     * below sets both branches; otherwise a row reused from a tagged post would keep its tag
     * label.
     */
    @Override
    protected void convert(BaseViewHolder helper, Jiaoliu model) {
        /**
         * 设置a属性
         */
        helper.setText(R.id.profile_name,model.getUsernameX())
                .setText(R.id.profile_time, model.getCreatedatetimeX())
                .setText(R.id.weiboComeFrom, model.getOrgnameX())
                .setText(R.id.comment, "" +model.getReply())
                .setText(R.id.dianz, model.getLocation())
                .setText(R.id.tags, model.getTagname())
                .setText(R.id.feedlike, ""+model.getThumbX())
                .setText(R.id.weibo_Content, Html.fromHtml(model.getNeirongX()))
                .addOnClickListener(R.id.commentL)
                .addOnClickListener( R.id.shangbao)
                .addOnClickListener(R.id.feedlikeL)
                .addOnClickListener(R.id.chulib)
                .addOnClickListener(R.id.popover_arrow);
        // jsoup's isBlank counts null, empty and whitespace-only text as blank, so a tag of only
        // spaces also hides the label.
        if(!StringUtil.isBlank(model.getTagname())){
            helper.getView(R.id.tags).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tags).setVisibility(View.GONE);
        }
        // indexOf <= -1 means the text 埃及 does not occur. getLocation already returns "" for such
        // locations, so those rows land in the hidden branch either way.
        if(!StringUtil.isBlank(model.getLocation()) && model.getLocation().indexOf("埃及") <= -1){
            helper.getView(R.id.dianz).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.dianz).setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.feedlikeImage);

        ImageView chuli = helper.getView(R.id.chuli);
        TextView textView = helper.getView(R.id.chulib);
        // The null check comes first, so a missing status takes the else branch instead of
        // throwing. A status equal to the fixed id shows the chuli icon and never the chulib
        // button.
        if(model.getStatus()!=null && model.getStatus().equals("402890195b55eddf015b565af904000d")){
            chuli.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }else {
            chuli.setVisibility(View.GONE);
            // Otherwise chulib appears only when isadmin is exactly 1; 0 or any other value hides
            // it.
            if(model.getIsadminX() == 1){
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        // Three columns is the default. getZhaoPian never returns null, so the check below
        // switches to two columns for 0, 1 or 2 photos: 2 photos give 2 columns, 5 photos give 3.
        RecyclerView recyclerView = helper.getView(R.id.weibo_image);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        if(model.getZhaoPian()!=null && model.getZhaoPian().size() < 3){
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        // A new PhotoAdapter per bind keeps each row's URL list separate, and the shared listener
        // reads that list back from whichever adapter it is given.
        PhotoAdapter adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(model.getZhaoPian());
        // A rebound row already holds the listener, so it is taken off first and held once.
        recyclerView.removeOnItemTouchListener(listener);
        recyclerView.addOnItemTouchListener(listener);
    }
    /**
     * One instance serves every row. position is the tapped photo's index in that row's URL list
     * and is sent as current_item, along with the list as photos, formid "111" and show_delete
     * false.
     */
    final OnItemClickListener listener=new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", position);
            intent.putExtra("photos",(ArrayList)adapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
}
