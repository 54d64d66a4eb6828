/*
 * Callback that receives one typed result when a load finishes.
 */
package com.valronex.interfaces;

public interface OnLoadCompleteListener<T> {
    void loadComplete(T result);
}
