/*
 * Shows the signed-in user's profile: name and organisation come from the stored User, the avatar
 * is loaded circle-cropped, a rank request fills the step and rank counts, and shortcut rows open
 * other screens. Changing the avatar is a chain of results: tapping it opens a one-photo picker
 * (request 1), that result opens a crop screen (request 3), and the cropped file is shown and
 * uploaded as multipart form data. Both network calls work on an IO thread, deliver on the main
 * thread and are bound to the fragment lifecycle, so they are dropped when the view goes away.
 */
package com.valronex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.supertextviewlibrary.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lyx.uploadimgdemo.CutPictureAty;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valronex.R;
import com.valronex.activity.base.HybridActivity;
import com.valronex.activity.model.User;
import com.valronex.base.GlideCircleTransform;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.TimeUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.MyJiaoLiuListAct;
import com.valronex.msg.MsgListAct;
import com.valronex.photo.PickerActivity;
import com.valronex.rank.model.Myrank;
import com.valronex.thumb.ThumbListAct;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoFragment extends RxFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null again in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.profile_myimg)
    ImageView profileMyimg;
    @Bind(R.id.profile_myname)
    TextView profileMyname;
    @Bind(R.id.profile_post)
    TextView profilePost;
    @Bind(R.id.profile_org)
    TextView profileOrg;
    @Bind(R.id.profile_statuses_count)
    TextView profileStatusesCount;
    @Bind(R.id.profile_friends_count)
    TextView profileFriendsCount;
    @Bind(R.id.ranklist1)
    LinearLayout ranklist1;
    @Bind(R.id.xuhejilText)
    SuperTextView xuhejilText;
    @Bind(R.id.xuhejilText2)
    SuperTextView xuhejilText2;
    @Bind(R.id.xuhejilText3)
    SuperTextView xuhejilText3;
    @Bind(R.id.xuhejilText4)
    SuperTextView xuhejilText4;
    @Bind(R.id.jiaoliu)
    SuperTextView jiaoliu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        final View v = inflater.inflate(R.layout.activity_userinfo, null);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, v);

        User user = Storage.getUserInfo();
        profileMyname.setText(user.getUsername());//整个 用户名称
        profilePost.setText(user.getOrgNameFromJson());//组织名称
        // thumbnail(0.1f) first shows a copy at a tenth of the size; with disk caching off, the
        // picture is fetched again on each load, so a new avatar at the same address is not hidden
        // by a stored copy.
        Glide.with(this).load(user.getPhotoUrl())
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(profileMyimg);

        // Starts the rank request; its result fills the two count views later, on the main thread.
        getMy();
        KLog.d("UserinfoAct", user.toString());
        xuhejilText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HybridActivity.class);
                // Today's date, formatted by TimeUtil, and the user's id are passed as the d and
                // id query values of the track page.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                String d = TimeUtil.getDateByStrTo(calendar.getTime());
                String userid = Storage.getUserInfo().getUserid();
                intent.putExtra("processid",
                        "http://oa.example:8086//map/track.jsp?id=" + userid + "&d=" + d);
                startActivity(intent);
            }
        });
        xuhejilText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HybridActivity.class);
                intent.putExtra("processid",
                        "http://oa.example:8086//step/userchart.jsp");
                startActivity(intent);
            }
        });

        xuhejilText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ThumbListAct.class);
                startActivity(intent);
            }
        });

        xuhejilText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MsgListAct.class);
                startActivity(intent);
            }
        });

        jiaoliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyJiaoLiuListAct.class);
                startActivity(intent);
            }
        });
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getMy() {


        // bindToLifecycle is applied before observeOn; a subscription made in onCreateView is
        // ended in onDestroyView, so onNext never writes to views that have been unbound.
        ApiService.createWithRxAndJson().myRank(null).subscribeOn(Schedulers.io())
                .compose(this.<Myrank>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Myrank>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取myRank成功 " + "");

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " myRank " + "");

                    }

                    @Override
                    public void onNext(Myrank myrank) {
                        // An errcode below 99 counts as success; for example 0 updates both
                        // counts, while 99 or more leaves them as the layout set them.
                        if (myrank.getErrcode() < 99) {
                            // Prefixing with "" turns the value into text, so a number is never
                            // read as a string resource id by setText.
                            profileStatusesCount.setText("" + myrank.getStep());
                            profileFriendsCount.setText("" + myrank.getRank());
                        }
                    }
                });


    }

    //选择照片

    @OnClick(R.id.profile_myimg)
    public void onClick2() {
        // Limits the picker to one photo with a camera option; request code 1 routes the result to
        // the first case of onActivityResult.
        Intent i = new Intent(getContext(), PickerActivity.class);
        i.putExtra("MAX_COUNT", 1);
        i.putExtra("SHOW_CAMERA", true);
        i.putExtra("formid", "1111");

        startActivityForResult(i, 1);
    }

    /**
     * Request code for the crop screen, kept distinct from the picker's 1 so the two results can
     * be told apart.
     */
    private static final int FLAG_MODIFY_FINISH = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //拍照返回图片
                    try {
                        // Only the first selected path is used; if data or the list is absent, the
                        // exception is printed and the crop screen is not opened.
                        KLog.d(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                        Intent intent = new Intent(getContext(), CutPictureAty.class);
                        intent.putExtra("path", data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                        startActivityForResult(intent, FLAG_MODIFY_FINISH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                // The crop screen returns the cropped file path under the "path" key; a null
                // intent ends the chain without an upload.
                case FLAG_MODIFY_FINISH:
                    // 裁剪头像返回
                    if (data == null) {
                        return;
                    } else {
                        try {
                            String path = data.getStringExtra("path");
                            upHead(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    return;
            }
        }
    }

    /**
     * The new avatar is shown from the local file before the upload starts, so the image changes
     * even while the request is still running.
     */
    private void upHead(String path) {
        final File file = new File(path);
        Glide.with(this).load(file)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.avator_default)
                .error(R.drawable.avator_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(profileMyimg);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // This service variant delivers the response body as a String.
        ApiService.createWithRxString()
                .postUserImage(filePart)
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any upload error is reported with a failure toast after the stack trace
                        // is printed.
                        ToastUtil.with(getContext()).show("更换头像失败");
                    }

                    @Override
                    public void onNext(String response) {
                        KLog.d(response);
                        // Any response body counts as success here; it is logged and a success
                        // toast is shown.
                        ToastUtil.with(getContext()).show("更换头像成功");
                    }
                });

    }
}
