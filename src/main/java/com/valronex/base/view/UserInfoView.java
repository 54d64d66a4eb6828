/*
 * Builds a profile card showing avatar, name, post and org, plus a share icon for any type other
 * than one fixed value. The avatar is fetched with Glide by attachment id and drawn as a circle.
 * Sharing asks for confirmation, then passes a card link, title and image to ShareUtil, so the
 * context must be an Activity.
 */
package com.valronex.base.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.base.utils.Storage;

public class UserInfoView {
    public static View addView(final Context context, final String imgUrl, final String sname, final String post, final String org, final String type, final String pid) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.act_userinfo, null);
        layout.findViewById(R.id.profile_header).setVisibility(View.VISIBLE);
        final ImageView ei = (ImageView) layout.findViewById(R.id.profile_myimg);
        // A 10% thumbnail loads first, and the default avatar covers both loading and failure. All
        // cache variants are kept on disk.
        Glide.with(context).load("http://portal.example:8086/static/action/Down?attachid=" + imgUrl + "&size=full")
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(context))
                .into(ei);
        final TextView tv = (TextView) layout.findViewById(R.id.profile_myname);
        tv.setText(sname);
        final TextView tv2 = (TextView) layout.findViewById(R.id.profile_post);
        tv2.setText(post);
        final TextView tv3 = (TextView) layout.findViewById(R.id.profile_org);
        tv3.setText(org);
        KLog.d(type);
        // type must be non-null; the share action is only added when type differs from this value.
        if (!type.equals("信访户")) {
            ImageView im = (ImageView) layout.findViewById(R.id.action_share);
            im.setVisibility(View.VISIBLE);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new MaterialDialog.Builder(context)
                            .title("分享")
                            .content("确定分享到朋友圈吗？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ShareEntity shareEntity = new ShareEntity(sname, sname);
                                    // The card id is pid followed by the current user id,
                                    // Base64-encoded without line breaks so it stays on one line
                                    // inside the URL. Example: pid "7" and user id "42" give
                                    // "742", which encodes as "NzQy".
                                    String url = "http://portal.example:8086/wx/usercard.jsp?id=" + Base64.encodeToString((pid + Storage.getUserInfo().getUserid()).getBytes(), Base64.NO_WRAP);
                                    shareEntity.setUrl(url);
                                    // The share image uses the same attachment but without the
                                    // size parameter.
                                    shareEntity.setImgUrl("http://portal.example:8086/static/action/Down?attachid=" + imgUrl);
                                    // Channel 2 and request code 20112 are handed to the share
                                    // library along with the entity.
                                    ShareUtil.startShare((Activity) context, 2, shareEntity, 20112);
                                }
                            })
                            .show();


                }
            });
        }
        return layout;
    }
}
