/*
 * Shows one message taken from the launching intent: its type picks the title, its timestamp is
 * reformatted and its HTML body is rendered. When the message carries an action name, a claim
 * button appears. The button starts disabled if status is 2 or the expiry time has passed, and
 * enabled otherwise, including when the expiry cannot be parsed. Tapping it disables the button,
 * shows a loading dialog tied to the request, and sends a GET to the message's own URL.
 * MessageDetailHandler then reports the result back through updateButton and mDialog.
 */
package com.alvavan.xueba.activity.social;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.message.Message;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息详情
 */
@TypeRange(min = R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    @FieldMarker
    private Button btn;

    /**
     * Set once in onContentReady from the "Message" extra; updateButton and claimReward both read
     * it afterwards.
     */
    private Message mMessage;

    /**
     * Package-visible so MessageDetailHandler can dismiss it in onFinish; created lazily on the
     * first claim and reused for later ones.
     */
    LoadingDialog mDialog;

    @Override
    protected void onPreCreate() {

    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        btn_back.setVisibility(View.VISIBLE);
        mMessage = (Message) getIntent().getSerializableExtra("Message");//消息详情

        switch (mMessage.getMtype()) {
            case 1://排行榜
                tv_title.setText("排行榜奖励");
                break;
            case 2://鲜花
                tv_title.setText("收到鲜花");
                break;
            default:
                tv_title.setText("系统通知");
                break;
        }

        // The server format "yyyy-MM-dd HH:mm:ss" is shortened to "MM月dd日 HH:mm", dropping the
        // year and seconds; if parsing fails, the raw string is shown unchanged.
        String mtime = mMessage.getMtime();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(mtime);
            format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
            mtime = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_time.setText(mtime);
        tv_content.setText(Html.fromHtml(mMessage.getMsg()));

        if (TextUtils.isEmpty(mMessage.getAname())) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(R.drawable.btn_get_notext);

            // Status 2 leaves the button visible but disabled and blank, without the expired
            // background.
            if (mMessage.getStatus() == 2) {
                updateButton(false);
            } else {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date = format.parse(mMessage.getEtime());
                    // Enabled only while the current time is before the expiry; an expired claim
                    // also swaps in the expired background after the text is cleared.
                    if (new Date().before(date)) {//比过期时间早，未过期
                        updateButton(true);
                    } else {//已过期
                        updateButton(false);
                        btn.setBackgroundResource(R.drawable.btn_get_expired);
                    }
                } catch (Exception e) {
                    // A missing or unparseable expiry time errs toward letting the user try the
                    // claim.
                    updateButton(true);
                }
            }
        }
    }

    /**
     * Enabled shows the action name as the button text, and disabled blanks it.
     * MessageDetailHandler calls this with true to re-enable the button after a failed request.
     */
    final void updateButton(boolean enable) {
        if (enable) {
            btn.setText(mMessage.getAname());
            btn.setEnabled(true);
        } else {
            btn.setText("");
            btn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn) {
            claimReward();
        }
    }

    private void claimReward() {
        // Disabling first keeps a second tap from sending another claim before this one answers;
        // on success the button stays disabled.
        updateButton(false);
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        mDialog.showTip("领取奖励中...");
        RequestHandle call = HttpClientPool.getInstance().get(mMessage.getAurl(), null, new MessageDetailHandler(this, this));
        mDialog.setHandle(call);
    }
}
