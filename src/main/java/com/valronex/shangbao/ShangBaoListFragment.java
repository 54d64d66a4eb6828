/*
 * Lists ShangBaoList rows paged from the Shangbao list endpoint and opens ViewAct for the tapped
 * row. It has the same flow as the worklog list: initAdapter creates ShangBaoListAdapter, builds a
 * NewPageService4 with the inherited formParams, and passes both to a ListPresenter. The
 * presenter's lifetime is bound to this fragment.
 */
package com.valronex.shangbao;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.R;
import com.valronex.activity.live.ViewAct;
import com.valronex.interfaces.NewPageService4;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.shangbao.adapter.ShangBaoListAdapter;
import com.valronex.shangbao.model.ShangBaoList;

public class ShangBaoListFragment extends ListViewFragment {


    public ShangBaoListFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_listpage2;
    }


    /**
     * Sets the list layout a second time, matching the no-argument constructor.
     */
    public static ShangBaoListFragment newInstance() {
        ShangBaoListFragment fragment = new ShangBaoListFragment();
        fragment.layout = R.layout.fragment_listpage2;
        return fragment;
    }

    @Override
    public void initAdapter() {
        mQuickAdapter = new ShangBaoListAdapter();
        // ShangBaoList.class is the row type given to the page service, and formParams supplies
        // the request parameters.
        NewPageService4<ShangBaoList> pageService4 = new NewPageService4<>("/ext/Shangbao?action=getlist", formParams, ShangBaoList.class);
        ListPresenter presenter = new ListPresenter(
                pageService4,
                this,
                bindUntilEvent(FragmentEvent.DESTROY));
        // The presenter is registered here, after the adapter, so the adapter field is already set
        // when rows arrive.
        setPresenter(presenter);

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ViewAct.class);
                // The adapter is cast back to ShangBaoListAdapter to get a typed row. Its
                // processid is the only data passed on.
                ShangBaoList shangBaoList = ((ShangBaoListAdapter) mQuickAdapter).getItem(position);
                intent.putExtra("processid", shangBaoList.getProcessid());
                startActivity(intent);
            }
        });
    }
}
