/*
 * Empty support Fragment; lint's ValidFragment check is suppressed.
 */
package com.valronex.activity.home;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

@SuppressLint("ValidFragment")
public class UmFragment extends Fragment {
}
