/*
 * Builds and sends a friend request with a verification note to the account on a PersonalCards
 * passed in the intent. initView fills the title, the target's nickname and a default note made
 * from the current user's real name; onClick reads the note back, checks it and hands it to the
 * NIM FriendService, then closes the page. The clear button only empties the note, and any other
 * clicked view closes the page.
 */
package com.alvavan.xueba.activity.social;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.util.ToastUtil;

//添加好友：验证信息页
@TypeRange(R.layout.activity_friend_add)
public class FriendAddActivity extends BaseActivity {
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_right;
    @FieldMarker
    private Button btn_clear;
    private TextView tv_title;
    private TextView tv_name;
    private EditText et;
    private PersonalCards mPersonalCards;

    @Override
    public void initView(Bundle savedInstanceState) {
        //获取数据、初始化界面
        mPersonalCards = (PersonalCards) getIntent().getSerializableExtra("PersonalCards");
        btn_back.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("发送");
        tv_title.setText("好友请求");
        tv_name.setText(mPersonalCards.getNickname());
        et.setText("我是" + MyApplication.currentUser.getRealname());

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        //添加好友
        if (v == btn_right) {
            String msg = et.getText().toString();
            // An emptied note falls back to the user's real name, so clearing the field still
            // sends a note; for example, "" becomes the real name itself.
            if (TextUtils.isEmpty(msg)) {
                msg = MyApplication.currentUser.getRealname();
            }
            // Only the two-character minimum is checked here: a one-character note, or a
            // one-character real name used as the fallback, is rejected with a toast and nothing
            // is sent.
            if (msg.length() < 2) {
                ToastUtil.show("请输入2-16个字的介绍");
            } else {
                // VERIFY_REQUEST asks the other user to approve the request rather than adding the
                // friend directly.
                VerifyType verifyType = VerifyType.VERIFY_REQUEST;
                AddFriendData data = new AddFriendData(mPersonalCards.getFaccid(), verifyType, msg);
                NIMClient.getService(FriendService.class).addFriend(data).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.show("发送请求，等待通过！");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show("请求已经发送，正在等待通过！");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show("抱歉，添加请求出错了");
                    }
                });
                // The page closes as soon as the request is issued, without waiting for the
                // callback, so the result is reported only through the toasts above.
                finish();
            }
        } else if (btn_clear == v) {
            et.setText("");
        } else {
            finish();
        }
    }

}
