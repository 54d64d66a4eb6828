/*
 * Shows the user's messages as a list page built by ListBaseFragment. It first uses the request
 * with status=0, and after the action_read menu item it uses a new fragment for status=1. Tapping
 * a row in either list sends a readmsg call for that message and opens JiaoLiuViewAct with the
 * row's objid. The list URL, adapter, item type and click listener are all handed to
 * ListBaseFragment.newInstance.
 */
package com.valronex.msg;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.base.utils.ActivityUtils;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.JiaoLiuViewAct;
import com.valronex.list.ListBaseAct;
import com.valronex.list.ListBaseFragment;
import com.valronex.msg.model.Msg;
import com.valronex.msg.model.MsgAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgListAct extends ListBaseAct {
    @Override
    public void initView() {
        title="我的消息";
        MsgAdapter adapter=new MsgAdapter();
        // The query asks msg.do for the mylist action on objtype ut_jiaoliu with status=0, and
        // Msg.class is the type each row of the reply becomes.
        baseFragment = ListBaseFragment.newInstance(R.layout.fragment_listpage2,
                "/msg.do?action=mylist" +
                        "&objtype=ut_jiaoliu&status=0",
                adapter, Msg.class,
                new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Msg bean=((MsgAdapter)adapter).getItem(position);
                        // The readmsg call runs in the background and nothing waits for it, so the
                        // new screen opens at once whether or not the server accepts it.
                        read(bean.getId());
                        Intent intent = new Intent(getBaseContext(), JiaoLiuViewAct.class);
                        // JiaoLiuViewAct receives the message's objid, not its id, under the key
                        // processid.
                        intent.putExtra("processid", bean.getObjid());
                        startActivity(intent);
                    }
                },null);
    }

    /**
     * Tells the server that the message with this id was read. The reply is only logged, and a
     * failure is printed and logged with nothing shown to the user. bindToLifecycle from the base
     * class is composed into the chain before the result is moved to the main thread.
     */
    private void read(String id){
        Observable<String > result = ApiService.createWithRxString().readmsg(id);
        result.subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis()+" 获取readmsg成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis()+" 获取获取readmsg成功失败 ");
                    }

                    @Override
                    public void onNext(String reply) {
                        KLog.d(System.currentTimeMillis()+" 获取获取readmsg结果 ");
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_msg_read, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_read:
                MsgAdapter adapter=new MsgAdapter();
                // Builds a second list that differs from the one in initView only in status=1 and
                // replaces baseFragment with it. addFragmentToActivity then places it in the
                // R.id.vp container.
                baseFragment = ListBaseFragment.newInstance(R.layout.fragment_listpage2,
                        "/msg.do?action=mylist" +
                                "&objtype=ut_jiaoliu&status=1",
                        adapter, Msg.class,
                        new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Msg bean=((MsgAdapter)adapter).getItem(position);
                                read(bean.getId());
                                Intent intent = new Intent(getBaseContext(), JiaoLiuViewAct.class);
                                intent.putExtra("processid", bean.getObjid());
                                startActivity(intent);
                            }
                        },null);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), baseFragment, R.id.vp);
        }
        // The switch has no break, but its single case is the last one, so every item, action_read
        // included, reaches this call.
        return super.onOptionsItemSelected(item);
    }

}
