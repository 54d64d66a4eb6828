/*
 * Shows one exchange post with its photos, and below it a list that switches between comments and
 * likes. onCreate reads the "processid" extra into id, which getById, getPinglun and getZan all
 * send to the server. getById fills the header views from the first result, while the two list
 * loaders each put a new adapter on the shared weiboPinlun list. Tapping the comment or like bar
 * reloads the matching list. Every request runs on the io scheduler, is bound to the activity
 * lifecycle and delivers its result on the main thread.
 */
package com.valronex.jiaoliu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.activity.base.RecycleViewDivider;
import com.valronex.base.GlideCircleTransform;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.adapter.ContentAdapter;
import com.valronex.jiaoliu.adapter.PhotoAdapter;
import com.valronex.jiaoliu.adapter.ZanAdapter;
import com.valronex.jiaoliu.model.Content;
import com.valronex.jiaoliu.model.JiaoLiuList;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.jiaoliu.model.ThumbList;

import org.jsoup.helper.StringUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiaoLiuViewAct extends BaseAct {
    @Bind(R.id.profile_img)
    ImageView profileImg;
    @Bind(R.id.splitLine)
    ImageView splitLine;
    @Bind(R.id.profile_name)
    TextView profileName;
    @Bind(R.id.profile_verified)
    ImageView profileVerified;
    @Bind(R.id.profile_time)
    TextView profileTime;
    @Bind(R.id.titlebar_layout)
    LinearLayout titlebarLayout;
    @Bind(R.id.weibo_Content)
    TextView weiboContent;
    @Bind(R.id.weibo_image)
    RecyclerView weiboImage;
    @Bind(R.id.weiboComeFrom)
    TextView weiboComeFrom;
    @Bind(R.id.origin_weibo_layout)
    LinearLayout originWeiboLayout;
    @Bind(R.id.commentBar_comment)
    TextView commentBarComment;
    @Bind(R.id.commentBar_like)
    TextView commentBarLike;
    /**
     * Post id from the "processid" extra; if the intent lacks it, this is null and null is what
     * all three requests send.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfragment_weiboitem_detail_commentbar_origin_pictext_headview);
        // Must come after setContentView, because the views are looked up in that layout; until
        // this line every bound field is null.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("processid");
        // The divider and linear layout manager are set once here, so the adapters swapped in
        // later by getPinglun and getZan reuse them and no extra divider is added per load.
        weiboPinlun.addItemDecoration(new RecycleViewDivider(
                getBaseContext(), LinearLayoutManager.HORIZONTAL, 16, getResources().getColor(R.color.bg_grey)));
        weiboPinlun.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        setTitle("民情圈");
        // Both requests start together and finish in any order; each one fills its own views, so
        // their order does not matter.
        getById();
        getPinglun();
    }

    /**
     * Queries the list endpoint with this id and two null arguments, then fills the header from
     * element 0 of the result; an empty result list makes get(0) throw before any view is filled.
     */
    private void getById() {
        ApiService.createWithRxAndJson()
                .jiaoliuList(id, null, null)
                .subscribeOn(Schedulers.io())
                .compose(this.<JiaoLiuList>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JiaoLiuList>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the header keeps whatever the layout shows by
                        // default.
                        KLog.d(e.getMessage());
                    }

                    @Override
                    public void onNext(JiaoLiuList jiaoLiuList) {
                        Jiaoliu model = jiaoLiuList.getResult().get(0);
                        KLog.d(model);
                        profileName.setText(model.getUsernameX());
                        profileTime.setText(model.getCreatedatetimeX());
                        weiboComeFrom.setText(model.getOrgnameX());
                        // The post body arrives as HTML and is rendered as styled text rather than
                        // shown as raw tags.
                        weiboContent.setText(Html.fromHtml(model.getNeirongX()));
                        weiboImage.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                        //九宫格Layout设为瀑布流3列
                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        weiboImage.setLayoutManager(mLayoutManager);
                        weiboImage.setHasFixedSize(true);
                        // Column count follows the photo count: a null list or three or more
                        // photos give 3 columns, and 0 to 2 photos give 2. For example, 2 photos
                        // fill a single 2-column row, while 5 photos take two rows of 3 columns.
                        if (model.getZhaoPian() != null && model.getZhaoPian().size() < 3) {
                            //2列
                            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            weiboImage.setLayoutManager(mLayoutManager);
                        }
                        PhotoAdapter mQuickAdapter = new PhotoAdapter();
                        weiboImage.setAdapter(mQuickAdapter);

                        mQuickAdapter.setNewData(model.getZhaoPian());
                        // Tags and location are shown only when they are non-blank; otherwise
                        // these views keep the visibility the layout gives them.
                        if (!StringUtil.isBlank(model.getTagname())) {
                            tags.setVisibility(View.VISIBLE);
                            tags.setText(model.getTagname());
                        }
                        if (!StringUtil.isBlank(model.getLocation())) {
                            dianz.setVisibility(View.VISIBLE);
                            dianz.setText(model.getLocation());
                        }
                        // Avatar: a 10% thumbnail shows first, both the source and the result go
                        // into the disk cache, the default avatar shows while loading and on
                        // failure, and the image is drawn as a circle.
                        Glide.with(getBaseContext()) //配置上下文
                                .load(model.getPhotoUrl()) //设置图片路径
                                .centerCrop()
                                .thumbnail(0.1f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.avator_default) //设置占位图
                                .error(R.drawable.avator_default) //设置错误图片
                                .transform(new GlideCircleTransform(getBaseContext()))
                                .into(profileImg);
                    }
                });
    }

    @Bind(R.id.weibo_pinlun)
    RecyclerView weiboPinlun;
    @Bind(R.id.favorities_delete)
    TextView favoritiesDelete;
    @Bind(R.id.dianz)
    TextView dianz;
    @Bind(R.id.tags)
    TextView tags;
    @Bind(R.id.noneLayout)
    RelativeLayout noneLayout;

    /**
     * Loads the comments into weiboPinlun. A fresh ContentAdapter replaces whatever adapter is
     * there, including the likes adapter, and the method is public because both onCreate and
     * onClick call it.
     */
    public void getPinglun() {
        ApiService.createWithRxAndJson()
                .pinlunList(id)
                .subscribeOn(Schedulers.io())
                .compose(this.<Content>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Content>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Content content) {
                        ContentAdapter mQuickAdapter = new ContentAdapter();
                        weiboPinlun.setAdapter(mQuickAdapter);
                        mQuickAdapter.setNewData(content.getResult());
                    }
                });
    }

    /**
     * Same flow as getPinglun, but it puts a ZanAdapter on the same list. Whichever response
     * arrives last decides what the list shows, not whichever bar was tapped last.
     */
    public void getZan() {
        ApiService.createWithRxAndJson()
                .dianzanList(id)
                .subscribeOn(Schedulers.io())
                .compose(this.<ThumbList>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThumbList>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.d(e.getMessage());
                    }

                    @Override
                    public void onNext(ThumbList content) {
                        ZanAdapter mQuickAdapter = new ZanAdapter();
                        weiboPinlun.setAdapter(mQuickAdapter);
                        mQuickAdapter.setNewData(content.getResult());
                    }
                });
    }

    /**
     * Chooses the list to reload by view id; clicks from any other id do nothing.
     */
    @OnClick({R.id.commentBar_comment, R.id.commentBar_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentBar_comment:
                getPinglun();
                break;
            case R.id.commentBar_like:
                getZan();
                break;
        }
    }
}
