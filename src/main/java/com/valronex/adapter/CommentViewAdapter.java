/*
 * Holds one flag, mIsIgnoreChange, which starts true and is only read through isIgnoreChange.
 */
package com.valronex.adapter;

public class CommentViewAdapter {

    private boolean mIsIgnoreChange=true ;
    public boolean isIgnoreChange() {
        return mIsIgnoreChange;
    }

}
