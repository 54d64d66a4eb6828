/*
 * Lets the user pick a record card from the same list and endpoint as RenshiListFragment. The
 * choice is broadcast as an event string, and the host activity then closes. The host's toolbar
 * only gets a title here, with no menu.
 */
package com.valronex.renshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.R;
import com.valronex.base.utils.EventUtil;
import com.valronex.interfaces.NewPageService4;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.renshi.adapter.Card2Adapter;
import com.valronex.renshi.model.Card2;

public class RenshiListSelectFragment extends ListViewFragment {
    public RenshiListSelectFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_list_jiaoliu;
    }

    /**
     * Sets the same layout as the constructor, so both creation paths agree.
     */
    public static RenshiListSelectFragment newInstance() {
        RenshiListSelectFragment fragment = new RenshiListSelectFragment();
        fragment.layout = R.layout.fragment_list_jiaoliu;
        return fragment;
    }

    @Override
    public void initAdapter() {
        mQuickAdapter = new Card2Adapter();
        NewPageService4<Card2.ResultBean> mFormModel = new NewPageService4<>("ext/card?action=getlist", formParams, Card2.ResultBean.class);
        ListPresenter listPresenter = new ListPresenter(mFormModel, this, bindUntilEvent(FragmentEvent.DESTROY));
        setPresenter(listPresenter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Card2.ResultBean card = (Card2.ResultBean) adapter.getItem(position);

                // Event format: "dak", then the id, then "~~", then the name. For example, id "7"
                // with name "X" gives "dak7~~X". Receivers split on "~~", so a name that itself
                // contains "~~" would parse ambiguously.
                EventUtil.sendEvent("dak"+card.getId()+"~~"+card.getName());
                // Finishing the host returns the user to the screen that opened the picker, which
                // then receives the event.
                getActivity().finish();
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same host-toolbar requirement as RenshiListFragment: the host must be an
        // AppCompatActivity containing toolbar_jiaolliu.
        Toolbar mToolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar_jiaolliu);

        mToolbar.setTitle("档案卡");
    }
}
