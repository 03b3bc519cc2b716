// Stand-in for the feedback SDK's page: a message box and a send button.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class FeedbackActivity extends Activity {
    private EditText content;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        content = new EditText(this);
        content.setId(android.R.id.edit);
        content.setHint("请写下你的意见或建议");
        content.setMinLines(4);
        send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        root.addView(title);
        root.addView(content);
        root.addView(send);
        setContentView(root);
    }

    private void send() {
        final String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请先写下你的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        send.setEnabled(false);
        new Thread(() -> {
            boolean sent = FeedbackAPI.send(text);
            runOnUiThread(() -> {
                Toast.makeText(this, sent ? "反馈已发送，谢谢！" : "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                if (sent) {
                    finish();
                } else {
                    send.setEnabled(true);
                }
            });
        }, "feedback").start();
    }
}
