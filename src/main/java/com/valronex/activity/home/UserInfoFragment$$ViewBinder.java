/*
 * Connects UserInfoFragment's annotated view fields to its inflated layout. bind looks up each id
 * in source through ButterKnife's Finder, casts the view to the field's type and stores it on the
 * target; it also attaches the avatar click handler. unbind clears the same twelve fields, which
 * UserInfoFragment triggers in onDestroyView so the fragment stops holding views it no longer
 * shows.
 */
package com.valronex.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

/**
 * Bounding T by UserInfoFragment lets the binder serve that class and any subclass, since it only
 * touches fields and methods declared there.
 */
public class UserInfoFragment$$ViewBinder<T extends com.valronex.activity.home.UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method if the layout
   * lacks that id, so the whole bind stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_myimg, "field 'profileMyimg' and method 'onClick2'");
    target.profileMyimg = finder.castView(view, R.id.profile_myimg, "field 'profileMyimg'");
    // The debouncing listener suppresses a rapid second click, so a double tap on the avatar calls
    // onClick2 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick2();
      }
    });
    // The remaining views are bound as fields only; their click listeners are set by
    // UserInfoFragment itself in onCreateView.
    view = finder.findRequiredView(source, R.id.profile_myname, "field 'profileMyname'");
    target.profileMyname = finder.castView(view, R.id.profile_myname, "field 'profileMyname'");
    view = finder.findRequiredView(source, R.id.profile_post, "field 'profilePost'");
    target.profilePost = finder.castView(view, R.id.profile_post, "field 'profilePost'");
    view = finder.findRequiredView(source, R.id.profile_org, "field 'profileOrg'");
    target.profileOrg = finder.castView(view, R.id.profile_org, "field 'profileOrg'");
    view = finder.findRequiredView(source, R.id.profile_statuses_count, "field 'profileStatusesCount'");
    target.profileStatusesCount = finder.castView(view, R.id.profile_statuses_count, "field 'profileStatusesCount'");
    view = finder.findRequiredView(source, R.id.profile_friends_count, "field 'profileFriendsCount'");
    target.profileFriendsCount = finder.castView(view, R.id.profile_friends_count, "field 'profileFriendsCount'");
    view = finder.findRequiredView(source, R.id.ranklist1, "field 'ranklist1'");
    target.ranklist1 = finder.castView(view, R.id.ranklist1, "field 'ranklist1'");
    view = finder.findRequiredView(source, R.id.xuhejilText, "field 'xuhejilText'");
    target.xuhejilText = finder.castView(view, R.id.xuhejilText, "field 'xuhejilText'");
    view = finder.findRequiredView(source, R.id.xuhejilText2, "field 'xuhejilText2'");
    target.xuhejilText2 = finder.castView(view, R.id.xuhejilText2, "field 'xuhejilText2'");
    view = finder.findRequiredView(source, R.id.xuhejilText3, "field 'xuhejilText3'");
    target.xuhejilText3 = finder.castView(view, R.id.xuhejilText3, "field 'xuhejilText3'");
    view = finder.findRequiredView(source, R.id.xuhejilText4, "field 'xuhejilText4'");
    target.xuhejilText4 = finder.castView(view, R.id.xuhejilText4, "field 'xuhejilText4'");
    view = finder.findRequiredView(source, R.id.jiaoliu, "field 'jiaoliu'");
    target.jiaoliu = finder.castView(view, R.id.jiaoliu, "field 'jiaoliu'");
  }

  /**
   * Only the field references are dropped; listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.profileMyimg = null;
    target.profileMyname = null;
    target.profilePost = null;
    target.profileOrg = null;
    target.profileStatusesCount = null;
    target.profileFriendsCount = null;
    target.ranklist1 = null;
    target.xuhejilText = null;
    target.xuhejilText2 = null;
    target.xuhejilText3 = null;
    target.xuhejilText4 = null;
    target.jiaoliu = null;
  }
}
