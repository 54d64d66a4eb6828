/*
 * A view contract that receives its presenter of type T through setPresenter.
 */
package com.valronex.base;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
