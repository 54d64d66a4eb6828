/*
 * Wires the views of JiaoLiuViewAct's layout into its fields and sends taps on the comment and
 * like bars to its onClick. bind finds each id in source through the Finder, casts the view to the
 * field's type and stores it on target. unbind sets the same seventeen fields back to null. bind
 * needs the layout to be in place already, and after unbind the fields stay null until bind runs
 * again.
 */
package com.valronex.jiaoliu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class JiaoLiuViewAct$$ViewBinder<T extends JiaoLiuViewAct> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. The string passed with each id is the description
   * ButterKnife puts in its exception when a required view is absent from source, so a layout
   * without one of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_img, "field 'profileImg'");
    target.profileImg = finder.castView(view, R.id.profile_img, "field 'profileImg'");
    view = finder.findRequiredView(source, R.id.profile_verified, "field 'profileVerified'");
    target.profileVerified = finder.castView(view, R.id.profile_verified, "field 'profileVerified'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.profile_name, "field 'profileName'");
    view = finder.findRequiredView(source, R.id.profile_time, "field 'profileTime'");
    target.profileTime = finder.castView(view, R.id.profile_time, "field 'profileTime'");
    view = finder.findRequiredView(source, R.id.weiboComeFrom, "field 'weiboComeFrom'");
    target.weiboComeFrom = finder.castView(view, R.id.weiboComeFrom, "field 'weiboComeFrom'");
    view = finder.findRequiredView(source, R.id.titlebar_layout, "field 'titlebarLayout'");
    target.titlebarLayout = finder.castView(view, R.id.titlebar_layout, "field 'titlebarLayout'");
    view = finder.findRequiredView(source, R.id.weibo_Content, "field 'weiboContent'");
    target.weiboContent = finder.castView(view, R.id.weibo_Content, "field 'weiboContent'");
    view = finder.findRequiredView(source, R.id.weibo_image, "field 'weiboImage'");
    target.weiboImage = finder.castView(view, R.id.weibo_image, "field 'weiboImage'");
    view = finder.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
    target.splitLine = finder.castView(view, R.id.splitLine, "field 'splitLine'");
    view = finder.findRequiredView(source, R.id.favorities_delete, "field 'favoritiesDelete'");
    target.favoritiesDelete = finder.castView(view, R.id.favorities_delete, "field 'favoritiesDelete'");
    view = finder.findRequiredView(source, R.id.origin_weibo_layout, "field 'originWeiboLayout'");
    target.originWeiboLayout = finder.castView(view, R.id.origin_weibo_layout, "field 'originWeiboLayout'");
    view = finder.findRequiredView(source, R.id.noneLayout, "field 'noneLayout'");
    target.noneLayout = finder.castView(view, R.id.noneLayout, "field 'noneLayout'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.dianz, "field 'dianz'");
    target.dianz = finder.castView(view, R.id.dianz, "field 'dianz'");
    view = finder.findRequiredView(source, R.id.weibo_pinlun, "field 'weiboPinlun'");
    target.weiboPinlun = finder.castView(view, R.id.weibo_pinlun, "field 'weiboPinlun'");
    // This view serves both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.commentBar_comment, "field 'commentBarComment' and method 'onClick'");
    target.commentBarComment = finder.castView(view, R.id.commentBar_comment, "field 'commentBarComment'");
    // The debouncing listener ignores a repeat click until the current one has been dispatched, so
    // a quick double tap on the comment bar starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    // The like bar reaches the same target.onClick as the comment bar, and onClick tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.commentBar_like, "field 'commentBarLike' and method 'onClick'");
    target.commentBarLike = finder.castView(view, R.id.commentBar_like, "field 'commentBarLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  /**
   * Clears every field that bind set, in the same set of seventeen, so the activity no longer
   * holds its views; the click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.profileImg = null;
    target.profileVerified = null;
    target.profileName = null;
    target.profileTime = null;
    target.weiboComeFrom = null;
    target.titlebarLayout = null;
    target.weiboContent = null;
    target.weiboImage = null;
    target.splitLine = null;
    target.favoritiesDelete = null;
    target.originWeiboLayout = null;
    target.noneLayout = null;
    target.tags = null;
    target.dianz = null;
    target.weiboPinlun = null;
    target.commentBarComment = null;
    target.commentBarLike = null;
  }
}
