// Stand-in for FlycoTabLayout (com.flyco.tablayout), written for this app: what one tab of a
// CommonTabLayout shows: its title and its icons when selected and not (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
