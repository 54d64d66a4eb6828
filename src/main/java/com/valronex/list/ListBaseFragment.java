/*
 * Configures a list screen from outside: newInstance stores a layout id, URL, adapter, item class
 * and optional listeners in fields. initAdapter, which ListViewFragment.onCreateView calls, turns
 * them into a NewPageService4 and a ListPresenter.
 */
package com.valronex.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.interfaces.NewPageService4;

public class ListBaseFragment extends ListViewFragment {

    public String url;

    public Class tclass;

    /**
     * Values go into plain fields rather than the arguments bundle, so they exist only on the
     * instance built here; either listener may be null and is then skipped.
     */
    public static ListBaseFragment newInstance(int layoutid, String url, BaseQuickAdapter adapter, Class tclass, OnItemClickListener onItemClickListener, OnItemChildClickListener onItemChildClickListener) {
        ListBaseFragment baseFragment = new ListBaseFragment();
        baseFragment.layout = layoutid;
        baseFragment.url = url;
        baseFragment.mQuickAdapter = adapter;
        baseFragment.onItemClickListener = onItemClickListener;
        baseFragment.onItemChildClickListener = onItemChildClickListener;
        baseFragment.tclass = tclass;
        return baseFragment;
    }

    OnItemClickListener onItemClickListener;

    OnItemChildClickListener onItemChildClickListener;

    @Override
    public void initAdapter() {
        // The presenter's constructor registers itself as this view's presenter, and binding to
        // DESTROY stops page results from reaching the fragment once it is destroyed.
        NewPageService4 page = new NewPageService4(url, formParams, tclass);
        ListPresenter listPresenter = new ListPresenter(page, this, bindUntilEvent(FragmentEvent.DESTROY));
        setPresenter(listPresenter);
        if (onItemClickListener != null) {
            rvList.addOnItemTouchListener(onItemClickListener);
        }
        if (onItemChildClickListener != null) {
            rvList.addOnItemTouchListener(onItemChildClickListener);
        }
    }


}
