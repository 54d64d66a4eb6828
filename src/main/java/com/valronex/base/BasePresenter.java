/*
 * Declares one method, start, for presenters to implement.
 */
package com.valronex.base;

public interface BasePresenter {

    void start();
}
