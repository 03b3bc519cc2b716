/*
 * Handles the continue button of the report dialog: it closes the dialog, caches a screenshot of
 * the question page currently shown in the pager, and opens the report-marks screen with that
 * page's segment.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;
import android.view.View;

import com.alvavan.xueba.fragment.TaskChoiceFragment;

import java.io.Serializable;

class ContinueClickListener implements View.OnClickListener {

    final ReportDialogCallback callback;

    ContinueClickListener(ReportDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The fragment and the segment are both picked by the pager's current item, so fragments
        // and mSegments must stay index-aligned.
        this.callback.activity.mReportDialog.dismiss();

        // 保存试题片段的截图
        TaskChoiceAnalyticalActivity.sCache = (
                (TaskChoiceFragment) this.callback.activity.fragments.get(this.callback.activity.vpns.getCurrentItem())
        ).captureView();

        Intent intent = new Intent(this.callback.activity, ReportMarksActivity.class);
        intent.putExtra(
                "LRDMESegmentEntity",
                (Serializable) this.callback.activity.mSegments.get(this.callback.activity.vpns.getCurrentItem())
        );

        // 跳转页面
        this.callback.activity.startActivity(intent);
    }
}
