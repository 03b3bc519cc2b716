/*
 * Manages one contact, the account in the "faccid" extra, through a blacklist toggle and friend
 * deletion. initView shows the delete button only when FriendCache lists the account as a friend,
 * and it mirrors the NIM blacklist state in a checkbox. Each checkbox change sends one add or
 * remove call to FriendService. Deletion goes through a confirmation dialog, and only a successful
 * delete closes the page; any other click also closes it.
 */
package com.alvavan.xueba.activity.social;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.im.cache.FriendCache;
import com.alvavan.xueba.util.ToastUtil;

//好友管理-其他页
@TypeRange(R.layout.activity_friend_del)
public class FriendDelActivity extends BaseActivity {
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_del;
    private TextView tv_title;
    CheckBox cb_black;
    String mFaccid;
    private String nickname;
    TipDialog2 mTipDialog;
    LoadingDialog mDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化界面、获取数据
        mDialog = new LoadingDialog(this);
        tv_title.setText("更多");
        btn_back.setVisibility(View.VISIBLE);
        mFaccid = getIntent().getStringExtra("faccid");
        nickname = getIntent().getStringExtra("nickname");
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the screen does
        // not shift for non-friends.
        if (FriendCache.getInstance().isFriend(mFaccid)) {
            btn_del.setVisibility(View.VISIBLE);
        } else {
            btn_del.setVisibility(View.INVISIBLE);
        }
        // The initial state is set before the listener is attached, so restoring it does not fire
        // an add-to-blacklist or remove request.
        cb_black.setChecked(NIMClient.getService(FriendService.class).isInBlackList(mFaccid));
        cb_black.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sends exactly one request. A failed call only shows a toast, and the
                // checkbox is not reverted.
                if (isChecked) {
                    NIMClient.getService(FriendService.class).addToBlackList(mFaccid).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastUtil.show("已加入黑名单");
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.show("加入黑名单出错，请重试！");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.show("加入黑名单出错，请重试！");
                        }
                    });
                } else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(mFaccid).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastUtil.show("移除黑名单成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.show("接口调用失败，请重试");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.show("接口调用失败，请重试");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == btn_del) {
            // The dialog is built on the first click and then reused, so its text keeps the
            // nickname read in initView.
            if (mTipDialog == null) {
                // Confirming deletes the friend. The page closes only on success; a failure keeps
                // it open with a toast so the user can retry.
                mTipDialog = new TipDialog2(this).cancelOnTouchOutside(true).setContent("", "确认删除好友" + nickname+"吗？").singleButton().setConfirmButton("确认", v1 -> NIMClient.getService(FriendService.class).deleteFriend(mFaccid).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.show("好友删除成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show("请求删除好友出错，请重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show("请求删除好友出错，请重试");
                    }
                }));
            }
            mTipDialog.showDialog();
        } else {
            // Any other clicked view, such as the back button, closes the page.
            finish();
        }
    }
}
