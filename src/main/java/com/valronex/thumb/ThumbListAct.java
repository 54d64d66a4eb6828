/*
 * Lists the current user's thumbs in a ListBaseFragment built from the jiaoliu thumb endpoint and
 * ThumbAdapter. A tap on a row's comment_reply removes the row from the adapter and sends a
 * dianzan request for its ID. The request only logs the outcome.
 */
package com.valronex.thumb;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.interfaces.ApiService;
import com.valronex.list.ListBaseAct;
import com.valronex.list.ListBaseFragment;
import com.valronex.thumb.model.Thumb;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThumbListAct extends ListBaseAct {

    @Override
    public void initView() {
        title="我的点赞";
        ThumbAdapter thumbAdapter=new ThumbAdapter();
        // The factory receives the row layout, endpoint path, adapter, item type, a null slot and
        // the child click listener.
        baseFragment=ListBaseFragment.newInstance(R.layout.fragment_listpage2,
                "/thumb.do?action=mylist&func=jiaoliu",
                thumbAdapter,
                Thumb.class,
                null,
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read before any removal, while the position still points at
                        // it.
                        Thumb thumb = ((ThumbAdapter) adapter).getItem(position);
                        if (view.getId() == R.id.bg_layout){
                        }
                        if (view.getId()==R.id.comment_reply){
                            // The row leaves the adapter at once, before the request is sent. The
                            // list does not wait for the server, and the row is not put back if
                            // the request fails.
                            adapter.remove(position);
                            dianzan(thumb.getID());
                        }
                    }
                });
    }

    private void dianzan(String id){
        // The call runs on the io scheduler and delivers on the main thread. bindToLifecycle
        // unsubscribes when the activity's lifecycle ends. Its response type is the
        // locationservicedemo Thumb, not this list's Thumb.
        ApiService.createWithRxAndJson().dianzan(id,"jiaoliu")
                .subscribeOn(Schedulers.io())
                .compose(ThumbListAct.this.<com.valronex.locationservicedemo.model.Thumb>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.valronex.locationservicedemo.model.Thumb>() {
                    @Override
                    public void onCompleted() {
                        // Logs the current epoch milliseconds along with the success message.
                        KLog.d(System.currentTimeMillis()+" "+"获取点赞成功"+" ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis()+" "+"获取点赞失败"+" ");
                    }

                    // The response value is ignored; only completion or error is logged.
                    @Override
                    public void onNext(com.valronex.locationservicedemo.model.Thumb thumb) {
                    }
                });
    }

}
