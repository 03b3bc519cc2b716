/*
 * Generic explanation screen chosen by the "flag" Intent extra. onPreCreate sets the layout and
 * title for each flag, and for flags 10 and 13 it also writes fixed text into the tv view.
 * onContentReady calls no setContentView, so it relies on the layout chosen there. For every flag
 * other than 4, 10 and 13 it fills tv from the "content" extra. Back and every click close the
 * screen with RESULT_OK.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;

/**
 * 提示页面
 * 
 */
public class TipActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;

    /** 标题 */
    private TextView tv_title;

    /** 成绩 */
    public static final int FLAG_ACHIEVEMENT = 10;
    /** 订阅 */
    public static final int FLAG_BOOK_COURSE = 11;
    /** 升学攻略 */
    public static final int FLAG_HONOR = 13;
    /** 挣积分 */
    public static final int FLAG_POINTS = 5;
    /** 花积分 */
    public static final int FLAG_COST_POINTS = 6;
    /** 积分商城 */
    public static final int FLAG_SHOP = 4;
    /** 作业 */
    public static final int FLAG_HOMEWORK = 13;

    @Override
    public void onClick(View v) {

        // Any click, whichever view it comes from, behaves like Back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Both Back and clicks report RESULT_OK, so the caller cannot tell which one closed the
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPreCreate() {
        // A missing flag defaults to 0. No case matches 0, so the default branch uses the net-tip
        // layout with the title "说明".
        int flag = getIntent().getIntExtra("flag", 0);
        View content = null;
        switch (flag) {
        // Flags 5 and 6 set only the layout and title here; their body text comes from the
        // "content" extra in onContentReady.
        case FLAG_POINTS:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("获取金币");
            break;
        case FLAG_COST_POINTS:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("兑换须知");
            break;
        // The shop flag uses its own layout, and onContentReady skips it, so no "content" extra is
        // read for it.
        case FLAG_SHOP:
            setContentView(R.layout.activity_shop_tip);
            tv_title.setText("兑换成功");
            break;
        // The achievement text comes from a string resource parsed as HTML.
        // ScrollingMovementMethod lets long text scroll inside the TextView.
        case FLAG_ACHIEVEMENT:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("成绩说明");
            content = findViewById(R.id.tv);
            ((TextView) content).setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            String str = getString(R.string.xuexichengdu_tip);
            ((TextView) content)
                    .setText(Html
                            .fromHtml(str));
            break;
        // FLAG_HONOR shares the value 13, so it also lands here. The rank table pairs each title
        // with a certificate count, rising in steps of 2 from 0 to 18, and is set as plain text so
        // its newlines are kept.
        case FLAG_HOMEWORK:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("升学攻略");
            content = findViewById(R.id.tv);
            ((TextView) content).setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            String temp = "称号            奖状数\n"
                    + "学童              "
                    + 0
                    + "\n"
                    + "秀才              "
                    + 2
                    + "\n"
                    + "举人              "
                    + 4
                    + "\n"
                    + "进士              "
                    + 6
                    + "\n"
                    + "探花              "
                    + 8
                    + "\n"
                    + "榜眼              "
                    + 10
                    + "\n"
                    + "状元              "
                    + 12
                    + "\n"
                    + "翰林              "
                    + 14
                    + "\n"
                    + "圣人              "
                    + 16
                    + "\n"
                    + "文曲星          "
                    + 18;

            ((TextView) content).setText(temp);
            break;
        case FLAG_BOOK_COURSE:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("上课规则");
            break;
        default:
            setContentView(R.layout.activity_net_tip);
            tv_title.setText("说明");
            break;
        }

    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        View content = null;
        btn_back.setVisibility(View.VISIBLE);
        int flag = getIntent().getIntExtra("flag", 0);
        // Flags 4, 10 and 13 are left as onPreCreate set them, so their text is never replaced by
        // the "content" extra.
        switch (flag) {
        case FLAG_SHOP:
        case FLAG_ACHIEVEMENT:
        case FLAG_HOMEWORK:

            break;
        default:
            // Every flag that reaches this branch was given activity_net_tip in onPreCreate, which
            // is the layout findViewById looks in for tv.
            content = findViewById(R.id.tv);
            ((TextView) content).setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            String str = getIntent().getStringExtra("content");
            // A null or empty extra shows "加载失败！" ("load failed") instead.
            if (TextUtils.isEmpty(str)) {
                str = "加载失败！";
            } else {
                // Newlines are turned into <br/> because Html.fromHtml treats a plain newline as
                // whitespace. For example, "a\nb" is shown on two lines.
                str = str.replace("\n", "<br/>");
            }
            ((TextView) content)
                    .setText(Html
                            .fromHtml(str));
            break;
        }

    }
}
