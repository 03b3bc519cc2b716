/*
 * Single-chat screen for the account in the intent extras, with most of the work handed to
 * P2pChatPresenter. The presenter is created in initView and hands the message adapter back
 * through setAdapter. It then drives the view by reading and clearing the input, refreshing the
 * list and scrolling it. It is destroyed in onDestroy before the activity itself. The activity
 * adds a title fallback, keyboard hiding on list touch and locking of the send button.
 */
package com.alvavan.xueba.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.contract.P2pChatView;
import com.alvavan.xueba.presenter.P2pChatPresenter;
import com.alvavan.xueba.util.ListScrollUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.MessageListView;

//单聊页
@TypeRange(R.layout.activity_p2p_chat)
public class P2PChatActivity extends BaseActivity implements P2pChatView {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    MessageListView lv;
    private EditText et;
    @FieldMarker
    Button btn_send;
    private BaseAdapter mAdapter;
    private InputMethodManager manager;
    private P2pChatPresenter mP2pChatPresenter;

    final void hideKeyboard() {
        // Hides the soft keyboard only when the window is not already in the hidden input state
        // and some view has focus, because that view's window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void scrollToPosition(int position, int offset, boolean animated) {
        lv.moveToPosition(position, offset, animated);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btn_back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String account = intent.getStringExtra("account");
        if(TextUtils.isEmpty(name)){
            // A missing or empty name falls back to a placeholder title.
            name = "没有名字";
        }
        tv_title.setText(name);
        // manager must be set before any list touch, since hideKeyboard uses it.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mP2pChatPresenter = new P2pChatPresenter(this,account);
        mP2pChatPresenter.init();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                hideKeyboard();
                // Returning false lets the list still handle the touch, so scrolling works while
                // the keyboard closes.
                return false;
            }
        });
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Kept for notifyDataChanged and scrollToBottom, which both need setAdapter to have run
        // first.
        mAdapter = adapter;
        lv.setMessageAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getInputText () {
        return et.getEditableText ().toString ();
    }

    @Override
    public void clearInput() {
        // Re-enables the send button that onClick disabled, so a sent message unlocks the next
        // one.
        btn_send.setEnabled(true);
        et.setText("");
    }

    @Override
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom() {
        // The selection runs after a 200 ms delay and reads the adapter count at that moment,
        // targeting the last row.
        ToastUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setSelection(mAdapter.getCount() - 1);
            }
        }, 200L);
    }

    @Override
    public boolean isAtBottom() {
        return ListScrollUtil.isAtBottom(lv);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_send){
            mP2pChatPresenter.sendMessage();
            // The presenter reads the input itself. If text remains afterwards, the button stays
            // locked until clearInput runs, which blocks repeated sends of the same text.
            if (!TextUtils.isEmpty (getInputText ())) {
                btn_send.setEnabled(false);
            }
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy.
        mP2pChatPresenter.destroy();
        super.onDestroy();
    }
}
