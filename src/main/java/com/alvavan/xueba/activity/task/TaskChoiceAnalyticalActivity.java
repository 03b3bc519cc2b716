/*
 * Shows the analysis for a list of segments, one page each through SegmentPagerAdapter. The
 * segments and id come from the intent on first start and from saved state after recreation.
 * PageChangeListener and updateTitle keep the title bar in step with the page, and screenshot
 * detection runs only between onResume and onPause. The right button fetches info for the current
 * page's segment, with ReportDialogCallback handling the reply. Static sCache holds a screenshot
 * that ReportMarksActivity uses as its source, and both activities recycle and clear it on
 * destroy.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.fragment.TaskChoiceFragment;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ScreenShotListener;

import java.util.ArrayList;

/**
 * 作业解析
 */
@TypeRange(min = R.layout.activity_task_choice_analytical)
public class TaskChoiceAnalyticalActivity extends BaseActivity {


    /**
     * Read by ReportMarksActivity as the image to mark; recycled and nulled in onDestroy both here
     * and there.
     */
    public static Bitmap sCache;

    ArrayList<LRDMESegmentEntity> mSegments;

    ViewPager vpns;

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    @FieldMarker
    private TextView btn_right;

    private long mId;


    ArrayList<TaskChoiceFragment> fragments = new ArrayList<>();

    LoadingDialog mDialog;

    private ScreenShotListener mScreenShotListenManager;
    private ResponseHandler<String> mDataHandler = new ReportDialogCallback(this);

    BottomDialog mReportDialog;

    @Override
    protected void onPreCreate() {

    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        ((MyApplication) MyApplication.getInstance()).initCrashHandler();
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);

        // Recreation reads the same keys that onSaveInstanceState writes; a missing id becomes 0.
        if (savedInstanceState == null) {
            mSegments = (ArrayList<LRDMESegmentEntity>) getIntent().getSerializableExtra("LRDMESegmentEntitys");
            mId = getIntent().getLongExtra("id", 0);
        } else {
            mSegments = (ArrayList<LRDMESegmentEntity>) savedInstanceState.getSerializable("LRDMESegmentEntitys");
            mId = savedInstanceState.getLong("id", 0);
        }

        SegmentPagerAdapter adapter = new SegmentPagerAdapter(this, getSupportFragmentManager());
        vpns.setAdapter(adapter);
        // An id of 0 or less hides the button, though updateTitle below can show it again when the
        // title contains "考".
        if (mId <= 0) {
            btn_right.setVisibility(View.INVISIBLE);
        }

        vpns.setOnPageChangeListener(new PageChangeListener(this, title));
        mScreenShotListenManager = ScreenShotListener.newInstance(this);
        mScreenShotListenManager.setListener(new ScreenshotToastCallback(this));
        // The first page is position 0, so the counter starts at "1/N".
        updateTitle(title, 0);
    }

    /**
     * With no title, the counter becomes the title, for example position 2 of 5 gives "3/5", and
     * the right button is hidden. A title containing "考" keeps the title and moves the counter
     * onto the right button. Any other title hides the button.
     */
    public void updateTitle(String title, int position) {
        btn_back.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            tv_title.setText((position + 1) + "/" + mSegments.size());
            btn_right.setVisibility(View.INVISIBLE);
        } else {
            if (title.contains("考")) {
                btn_right.setText((position + 1) + "/" + mSegments.size());
                btn_right.setVisibility(View.VISIBLE);
            } else {
                btn_right.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            // Skips repeated back taps once the activity is already finishing.
            if (!isFinishing()) {
                onBackPressed();
            }
        } else if (v == btn_right) {
            mDialog.showTip("");
            int pos = vpns.getCurrentItem();
            // The segment is chosen by the visible page index, so pages are assumed to follow
            // mSegments order.
            long dmeid = mSegments.get(pos).getDmeid();
            RequestHandle call = HttpClientPool.getInstance().get(ApiUrls.getInfoUrl(dmeid), null, mDataHandler);
            mDialog.setHandle(call);
        }
    }

    @Override
    protected void onDestroy() {
        if (sCache != null) {
            sCache.recycle();
        }
        sCache = null;
        super.onDestroy();
    }

    final void resetView(boolean show) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        resetView(false);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped on pause, so screenshots taken while another screen is in front don't reach this
        // activity's callback.
        mScreenShotListenManager.stopListen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScreenShotListenManager.startListen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list and id are saved so that onContentReady can rebuild the pager after recreation
        // instead of reading the intent.
        outState.putSerializable("LRDMESegmentEntitys", mSegments);
        outState.putLong("id", mId);
        super.onSaveInstanceState(outState);
    }
}
