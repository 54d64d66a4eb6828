/*
 * Receives the id chosen in SearchView's organisation or tag panel.
 */
package com.valronex.base.view;

public interface SearchCallBack {
    public void list(String id);
}
