/*
 * Drives paging for a ListContract.View: refresh subscribes to the page service's first page and
 * loadMore to its next one, each forwarding items, errors and completion to the view. Every
 * subscription passes through the lifecycle transformer given to the constructor, so results stop
 * when the owning fragment reaches that event.
 */
package com.valronex.list;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.valronex.interfaces.NewPageService4;

import java.util.List;

import rx.Observer;

public class ListPresenter<T> implements ListContract.Presenter {
    private NewPageService4 page;
    private ListContract.View listView;

    private LifecycleTransformer mLifecycleTransformer;

    @Override
    public void refresh() {
        Observer<List> pageObserver = new Observer<List>() {

            @Override
            public void onCompleted() {
                listView.completeLoadProgress();
            }

            @Override
            public void onError(Throwable e) {
                listView.refreshFail(e);
            }

            @Override
            public void onNext(List gonggao) {
                listView.refresh(gonggao);
            }
        };
        page.init().compose(mLifecycleTransformer).subscribe(pageObserver);
        listView.completeLoadProgress();
    }

    @Override
    public void loadMore() {
        Observer<List> pageObserver = new Observer<List>() {

            @Override
            public void onCompleted() {
                listView.completeLoadProgress();
            }

            @Override
            public void onError(Throwable e) {
                listView.loadMoreFail(e);
            }

            @Override
            public void onNext(List gonggao) {
                listView.loadMore(gonggao);
            }
        };
        // page.more yields the following page; an empty list from it makes the view mark the end
        // of paging.
        page.more().compose(mLifecycleTransformer).subscribe(pageObserver);
        listView.completeLoadProgress();


    }

    /**
     * ListViewFragment.onResume calls start, so every resume reloads the first page.
     */
    @Override
    public void start() {
        refresh();
    }

    /**
     * Ends by calling listView.setPresenter(this), so building the presenter is enough to connect
     * it; the fragment needs no separate setPresenter call.
     */
    public ListPresenter(@NonNull NewPageService4 page,
                         @NonNull ListContract.View listView,
                         @NonNull LifecycleTransformer<?> lifecycleTransformer) {
        mLifecycleTransformer = lifecycleTransformer;
        this.listView = listView;
        this.page = page;
        this.listView.setPresenter(this);
    }
}
