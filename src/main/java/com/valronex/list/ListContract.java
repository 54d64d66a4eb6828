/*
 * Pairs a list presenter, which starts or extends paging, with a view that receives each page,
 * each failure and progress changes; ListPresenter and ListViewFragment implement the two sides.
 */
package com.valronex.list;

import com.valronex.base.BasePresenter;
import com.valronex.base.BaseView;

import java.util.List;

public interface ListContract {

    interface Presenter extends BasePresenter {
        void refresh();
        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void refresh(List dataEntitiesList);

        void refreshFail(Throwable e);

        void loadMore(List dataEntitiesList);

        void loadMoreFail(Throwable e);

        void setTitle(String title);

        void showLoadProgress();

        void completeLoadProgress();

    }
}
