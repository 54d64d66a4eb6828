/*
 * Wraps two account requests made through ApiService. changePassword checks that both new-password
 * entries match before it sends anything. It reports the result by toast, and on success it clears
 * stored user data and starts the activity for an intent action. getScores fetches scores of one
 * type and posts the raw reply body as a sticky ScoreEvent.
 */
package com.valronex.interfaces;

import android.content.Context;
import android.content.Intent;

import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.ScoreEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserService {
    public static void changePassword(final Context context, String oldpass, String newPassword, String repeatPassword) {
        // On a mismatch only a toast is shown and no request is made.
        if (!newPassword.equals(repeatPassword)) {
            ToastUtil.with(context).show("输入的新密码不一致 ");
        } else {
            Call<String> call = ApiService.createString().changepassword(oldpass, newPassword);
            //异步请求
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Success is judged only by the body containing the success text. Any other
                    // body, or none (an error status), shows the failure toast.
                    if (response.body() != null && response.body().indexOf("修改密码成功") > -1) {
                        ToastUtil.with(context).show("修改密码成功");
                        // Stored user info is cleared before the next screen opens. NEW_TASK lets
                        // a non-Activity context start the activity.
                        Storage.clearUserInfo();
                        Intent intent = new Intent("com.zxtz.main");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {
                        ToastUtil.with(context).show("修改密码失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtil.with(context).show("修改密码失败");
                }
            });
        }
    }

    public static void getUnReadGG() {
    }

    public static void getScores(final String type) {
        Call<String> call = ApiService.create(new StringConverterFactory()).getScores(type);
        //异步请求
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A sticky post keeps the last ScoreEvent, so a subscriber that registers later
                // still gets it. The body is null for an error status, and a failed call posts
                // nothing.
                EventBus.getDefault().postSticky(new ScoreEvent(type, response.body()));
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
