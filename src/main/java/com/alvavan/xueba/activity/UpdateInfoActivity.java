/*
 * Shows the details of an available update and downloads the new APK on request. The UpdataInfor
 * comes from the "UpdateInfo" Intent extra, or from saved state after recreation, and supplies the
 * version, size, description and importance. The update button starts FileDownloader, first asking
 * for confirmation when getNetworkType returns 0. UpdateDownloadListener reports back through pa,
 * showProgress and onClick. Back cancels the download while the progress panel is visible.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.UpdataInfor;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.view.ProgressArc;

import java.text.DecimalFormat;

/**
 * 更新提示页面，有apk下载功能
 * 
 */
@TypeRange(min = R.layout.activity_updata_infor)
public class UpdateInfoActivity extends BaseActivity {

    @FieldMarker
    private Button btn_close;

    @FieldMarker
    private Button btn_updata;

    private TextView tv_ver;
    private TextView tv_size;
    private TextView tv_type;
    private TextView tv_tip;

    private LinearLayout ll_progress;
    private LinearLayout ll_tip;
    /**
     * Package-private because UpdateDownloadListener animates it directly.
     */
    ProgressArc pa;

    /**
     * Set in onContentReady and saved in onSaveInstanceState. startDownload and onClick read it,
     * so it must be loaded before either one runs.
     */
    private UpdataInfor mInfor;

    /**
     * 设置下载进度条和更新提示页面
     * 
     * @param show
     *            下载页面，true:显示更新提示页面；false：显示进度条
     */
    final void showProgress(boolean show) {
        if (show) {
            ll_progress.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            // Resetting to 0 stops a previous attempt's percentage from appearing when the
            // download is retried.
            pa.animateTo(0, false);
            ll_progress.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        }
    }

    /** 下载 */
    final void startDownload() {
        // The progress view is shown first so download callbacks update a visible, zeroed arc.
        showProgress(false);
        FileDownloader.download(mInfor.getUrl(), new UpdateDownloadListener(
                this));
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {

        int color = getResources().getColor(R.color.blue);

        pa.setArcColor(color);
        pa.setTextColor(color);

        // The screen starts on the tip panel; the progress panel appears only once a download
        // begins.
        showProgress(true);

        // After recreation the saved copy is used in place of the Intent extra.
        if (null == savedInstanceState) {
            mInfor = (UpdataInfor) getIntent().getSerializableExtra(
                    "UpdateInfo");
        } else {
            mInfor = (UpdataInfor) savedInstanceState
                    .getSerializable("UpdateInfo");
        }
        tv_ver.setText("最新版本：" + mInfor.getVersionName());
        float size = mInfor.getSize();
        DecimalFormat df = new DecimalFormat("#.00");
        // A value above 1024 is treated as bytes and converted to MB; a value of 1024 or less is
        // shown unchanged. The "#.00" pattern drops the leading zero, so 524,288 bytes displays as
        // ".50M".
        if (size > 1024) {
            size = size / (1024f * 1024f);
        }
        tv_size.setText("新版本大小：" + df.format(size) + "M");
        // The description is rendered as HTML.
        tv_tip.setText(Html.fromHtml(mInfor.getDes()));

        // Importance 4 relabels the close button as quitting the app, and onClick then finishes
        // every activity in activitys. Any value other than 2, 3 or 4 keeps the layout's own type
        // text and button label.
        switch (mInfor.getImportance()) {

        case 2:
            tv_type.setText("类型：建议更新");
            btn_close.setText("以后再说");
            break;
        case 3:
            tv_type.setText("类型：重要更新");
            btn_close.setText("以后再说");
            break;
        case 4:
            tv_type.setText("类型：重大更新");
            btn_close.setText("退出学吧课堂");
            break;
        }

    }

    public void click(View view) {
    }

    @Override
    public void onBackPressed() {
        // While a download is running, Back cancels it and closes only this screen, even when the
        // importance is 4. Otherwise Back acts like the close button.
        if (ll_progress.getVisibility() == View.VISIBLE) {
            FileDownloader.cancelDownload();
            finish();
        } else {
            onClick(null);
        }
    }

    @Override
    public void onClick(View v) {

        // Any view other than btn_updata, including the null passed from Back and from
        // UpdateDownloadListener, is treated as the close button.
        if (v == btn_updata) {
            // 运营商网络下先提示流量消耗
            if (CommonUtils.INSTANCE.getNetworkType(this) == 0) {
                // The dialog is created before its listener so that UpdateConfirmListener can
                // dismiss this same instance.
                final BottomDialog dialog = new BottomDialog(this);
                dialog.setTitleAndTip(
                        "",
                        "您当前使用的网络为运营商网络，更新将消耗较大流量，是否继续更新？")
                        .setCancel()
                        .setPositiveUp(
                                "确认",
                                new UpdateConfirmListener(this, dialog)).show();
            } else {
                startDownload();
            }
        } else {
            if (mInfor.getImportance() == 4) {
                // Importance 4 finishes every activity in activitys, not just this one.
                for (Activity activity : activitys) {
                    activity.finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving mInfor lets onContentReady restore it after recreation without needing the
        // Intent.
        outState.putSerializable("UpdateInfo", mInfor);
        super.onSaveInstanceState(outState);
    }

}
