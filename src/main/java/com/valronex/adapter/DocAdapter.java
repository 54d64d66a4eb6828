/*
 * Declares one private flag, mIsIgnoreChange, set to true and read by nothing in the class.
 */
package com.valronex.adapter;

public class DocAdapter {
    private boolean mIsIgnoreChange=true ;
}
