// Stand-in for FlycoTabLayout (com.flyco.tablayout), written for this app: told when a tab of a
// CommonTabLayout is tapped: onTabSelect when it becomes the current tab, onTabReselect when it
// already was.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
