/*
 * List of record cards loaded page by page from "ext/card?action=getlist" through a ListPresenter.
 * Tapping a card opens ViewRenShiAct with the card's id as "fromid", and the toolbar's add action
 * opens NewAct. The toolbar belongs to the host activity, so this fragment fills in its menu and
 * title.
 */
package com.valronex.renshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.R;
import com.valronex.interfaces.NewPageService4;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.renshi.adapter.Card2Adapter;
import com.valronex.renshi.model.Card2;

public class RenshiListFragment extends ListViewFragment {
    public RenshiListFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_list_jiaoliu;
    }

    /**
     * Sets the same layout the constructor already assigns, so both creation paths give the same
     * result.
     */
    public static RenshiListFragment newInstance() {
        RenshiListFragment fragment = new RenshiListFragment();
        fragment.layout = R.layout.fragment_list_jiaoliu;
        return fragment;
    }

    @Override
    public void initAdapter() {
        // The adapter is created before the presenter that supplies its rows.
        mQuickAdapter = new Card2Adapter();
        NewPageService4<Card2.ResultBean> mFormModel = new NewPageService4<>("ext/card?action=getlist", formParams, Card2.ResultBean.class);
        // bindUntilEvent(DESTROY) ends the presenter's requests when the fragment is destroyed.
        ListPresenter listPresenter = new ListPresenter(mFormModel, this, bindUntilEvent(FragmentEvent.DESTROY));
        setPresenter(listPresenter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on every item in Card2Adapter being a Card2.ResultBean.
                Card2.ResultBean card = (Card2.ResultBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ViewRenShiAct.class);
                intent.putExtra("fromid", card.getId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity whose layout contains toolbar_jiaolliu. A
        // different host activity throws ClassCastException, and a missing toolbar throws
        // NullPointerException on the next line.
        Toolbar mToolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar_jiaolliu);
        mToolbar.inflateMenu(R.menu.list_add);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mToolbar.setTitle("档案卡");
    }

    /**
     * Only action_add starts a screen; share and settings change nothing visible.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.action_add:
                    msg += "Click edit";
                    Intent intent = new Intent(getActivity(), NewAct.class);
                    startActivity(intent);
                    break;
                case R.id.action_share:
                    msg += "Click share";
                    break;
                case R.id.action_settings:
                    msg += "Click setting";
                    break;
            }

            // Returns true for every id, including ones not listed, so every click counts as
            // handled.
            return true;
        }
    };
}
