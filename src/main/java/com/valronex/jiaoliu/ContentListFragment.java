/*
 * Shows the replies for one fromid as a paged list and lets the user like a reply or write a new
 * one. initAdapter wires a NewPageService4 into a ListPresenter for paging, and it adds a like
 * handler per row and a floating button that opens a bottom comment dialog. The dialog keeps
 * fields on the fragment that later callbacks fill: mentioned people arrive through an EventBus
 * SelectEvent into names and ids, and one picked photo arrives through onActivityResult into
 * files. On send, each mention becomes span markup and is posted together with files. After
 * success the list is reloaded from the start and the dialog closes.
 */
package com.valronex.jiaoliu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dalong.dialoglib.BottomDialog;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.R;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.NewPageService4;
import com.valronex.jiaoliu.adapter.ContentAdapter;
import com.valronex.jiaoliu.model.Content;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.locationservicedemo.model.Thumb;
import com.valronex.model.base.SelectFile;
import com.valronex.org.activity.SelectPersonAct;
import com.valronex.photo.PickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentListFragment extends ListViewFragment {
    /**
     * The fromid read from the arguments in onCreate. It is used both by the list request and by
     * each reply sent.
     */
    private String id;

    /**
     * The last comment dialog shown. It is dismissed after a successful send.
     */
    BottomDialog dialog;
    EditText mEditText;
    /**
     * Attachments sent with a reply. onActivityResult replaces the list, and a successful send
     * resets it to empty.
     */
    List<SelectFile> files = new ArrayList<>();
    /**
     * names and ids are parallel: entry i of each belongs to the same person. Each SelectEvent
     * replaces both. They start empty, so the send loop does nothing until people are chosen.
     */
    String[] names = {};
    String[] ids = {};

    public ContentListFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_list_content;
    }

    public static ContentListFragment newInstance(String id) {
        ContentListFragment fragment = new ContentListFragment();
        fragment.layout = R.layout.fragment_list_content;
        // id becomes the fromid both of the list request and of every reply sent. It is kept in
        // the arguments, so a recreated fragment has it too.
        Bundle args = new Bundle();
        args.putString("fromid", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets getPerson receive SelectEvents only
        // while the fragment exists.
        id = getArguments().getString("fromid");
        EventUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    public void initAdapter() {
        mQuickAdapter = new ContentAdapter();

        // fromid goes into the inherited formParams before the page service is built, so every
        // page request is limited to this id.
        formParams.put("fromid", id);
        NewPageService4 pageService4 = new NewPageService4("/ext/ReplyAction?action=getlist", formParams, Content.ResultBean.class);
        // bindUntilEvent(DESTROY) ends the presenter's requests when the fragment is destroyed.
        ListPresenter listPresenter = new ListPresenter(pageService4, this, bindUntilEvent(FragmentEvent.DESTROY));
        setPresenter(listPresenter);


        //点击赞
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(getActivity(), "" + Integer.toString(position), Toast.LENGTH_SHORT).show();
                if (view.getId() == R.id.feedlikeL) {
                    Jiaoliu bean = (Jiaoliu) adapter.getItem(position);
                    // A positive mythumbX in the row's own data means it is already liked, so no
                    // request is sent.
                    if (bean.getMythumbX() > 0) {
                        ToastUtil.with(getContext()).show("您已经点过赞");
                    } else {
                        //点赞
                        dianzan(bean, view);
                    }
                }
            }
        });


        myFAB.show();
        myFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });
    }

    private void showCommentDialog() {
        // Each call builds a new dialog and replaces the field. bindView runs initView on the new
        // layout, so mEditText and the send button always belong to the latest dialog. Touches
        // outside do not close it.
        dialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.dialog_comment_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initView(v);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("comment")
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPerson(SelectEvent event) {
        KLog.d(event);
        // Example: NAME_SELECTED "A,B" and KEY_SELECTED "1,2" give names [A, B] and ids [1, 2].
        // "@A @B " is appended to the existing text. The send step pairs names and ids by index,
        // so both lists must have the same number of comma-separated items. mEditText is set only
        // by initView.
        if (event.getStringMap().get("NAME_SELECTED") != null) {
            names = event.getStringMap().get("NAME_SELECTED").split(",");
            ids = event.getStringMap().get("KEY_SELECTED").split(",");

            String mnames = "";
            for (int i = 0; i < names.length; i++) {
                mnames = mnames + "@" + names[i] + " ";
            }
            //回显数据
            mnames = mEditText.getText() + mnames;
            mEditText.setText(mnames);
            // The cursor is moved to the end of the text so typing continues after the mentions.
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    private void initView(View v) {
        mEditText = v.findViewById(R.id.edit_text);
        final TextView mButton = v.findViewById(R.id.comment_btn);
        ImageView select_img = v.findViewById(R.id.select_img);
        ImageView select_at = v.findViewById(R.id.select_at);

        //选择图片
        select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PickerActivity.class);
                // The picker allows at most one photo and may use the camera. Request code 1 is
                // the one onActivityResult accepts.
                intent.putExtra("MAX_COUNT", 1);
                intent.putExtra("SHOW_CAMERA", true);
                intent.putExtra("formid", "1111");
                startActivityForResult(intent, 1);
            }
        });

        //选择人员 at@
        select_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SelectPersonAct.class);
                // Started without waiting for a result. The chosen people come back as a
                // SelectEvent to getPerson.
                startActivity(intent);
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is disabled while the text is empty, so a blank reply cannot be
                // sent.
                if (TextUtils.isEmpty(s.toString())) {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn);
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn_pressed);
                    mButton.setEnabled(true);
                }

            }
        });

        // Posting defers the keyboard request until after the current layout pass, when the
        // dialog's field is in place.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先将at 处理好
                Map<String, String> params = new ArrayMap<>();
                params.put("fromid", id);
                String data = mEditText.getText().toString();
                //格式 <span id='用户id'>@用户名</span>
                String f = "<span id='%s'>@%s</span>";
                for (int i = 0; i < names.length; i++) {
                    if (data.indexOf("@" + names[i]) > -1) {
                        data = data.replace("@" + names[i], String.format(f, ids[i], names[i]));
                    }
                }

                params.put("content", data);

                // The body is built from params and files. onCompleted clears files, restarts the
                // presenter so the list reloads from its first page, and closes the dialog.
                // onError only logs, so the dialog stays open with its text.
                ApiService.createWithRxString()
                        .post("ext/ReplyAction?action=create", ApiService.getRequestBody(params, files))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                KLog.d(System.currentTimeMillis() + " 评论成功 ");
                                files = new ArrayList<>();
                                //加载评论内容
                                mPresenter.start();
                                //关闭窗口
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                KLog.d(System.currentTimeMillis() + " 评论失败 ");
                            }

                            @Override
                            public void onNext(String result) {
                            }
                        });
            }
        });

    }

    private void dianzan(Jiaoliu bean, final View likeView) {
        // The like is sent with the row's processid and the type "jiaoliu". bindToLifecycle ends
        // the subscription along with the fragment's lifecycle.
        ApiService.createWithRxAndJson().dianzan(bean.getProcessidX(), "jiaoliu")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Thumb>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取tag成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " 获取tag失败 ");
                    }

                    @Override
                    public void onNext(Thumb thumb) {
                        // An errcode above 99 is treated as already liked. Otherwise the like icon
                        // and the count from the reply are shown in the tapped row.
                        if (thumb.getErrcode() > 99) {
                            ToastUtil.with(getContext()).show("您已经点过赞");
                        } else {
                            // Only the tapped row's views change, to show the checked icon and the
                            // count from the reply. The row's bean keeps its old mythumbX.
                            ImageView img = likeView.findViewById(R.id.feedlikeImage);
                            img.setImageResource(R.drawable.good_checked);
                            TextView like = likeView.findViewById(R.id.feedlike);
                            like.setText("" + thumb.getThumb());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for request code 1 with RESULT_OK. files is rebuilt to hold one SelectFile
        // that wraps the returned photo paths, so any earlier pick is dropped.
        ArrayList<String> photos = null;
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                photos = data.getStringArrayListExtra(
                        "SELECTED_PHOTOS");
            }
            files = new ArrayList<>();
            SelectFile selectFile = new SelectFile(getContext(), "funjian", false);
            selectFile.addFiles(photos);

            //list加入selectFile
            files.add(selectFile);
        }
    }

}
