/*
 * Shows the login form unless Storage already holds a user; in that case it opens MainAct at once.
 * The button sends the name and password through ApiService on an io thread and handles the answer
 * on the main thread. Only errcode 0 stores the user and credentials and moves on; any other code
 * or an error shows a toast and stays here.
 */
package com.valronex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.activity.model.User;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录: the start of the app. With a user already kept it goes straight on to MainAct.
 */
public class LoginAct extends BaseAct {

    private EditText name;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves name and password unset. Nothing reads them,
        // because openMain finishes this screen.
        if (Storage.getUserInfo() != null) {
            openMain();
            return;
        }
        setContentView(R.layout.act_login);
        name = (EditText) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is trimmed; spaces in the password are sent as typed.
                login(name.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    /**
     * errcode 0 means the name and password were right; the user and the credentials are kept for
     * the other screens and for logging in again when the session ends.
     */
    private void login(final String username, final String pwd) {
        // bindToLifecycle ends the subscription when this screen is destroyed, so the callbacks do
        // not touch a finished Activity.
        ApiService.createWithRxAndJson().login(username, pwd)
                .subscribeOn(Schedulers.io())
                .compose(this.<User>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Every failure, whether network or parsing, shows the same network
                        // message.
                        ToastUtil.with(LoginAct.this).show("登录失败，请检查网络");
                    }

                    @Override
                    public void onNext(User user) {
                        KLog.d(user);
                        if (user.getErrcode() == 0) {
                            Storage.setUserInfo(user);
                            Storage.setLoginInfo(username, pwd);
                            openMain();
                        } else {
                            ToastUtil.with(LoginAct.this).show("登录失败，用户名或密码错误");
                        }
                    }
                });
    }

    private void openMain() {
        startActivity(new Intent(this, MainAct.class));
        // finish takes the login screen off the stack, so Back from MainAct does not return here.
        finish();
    }
}
