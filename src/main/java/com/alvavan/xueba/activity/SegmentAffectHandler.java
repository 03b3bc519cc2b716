package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.LRSegmentAffectEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class SegmentAffectHandler extends ResponseHandler<LRSegmentAffectEntity> {
    final TaskChoiceActivity activity;

    SegmentAffectHandler(TaskChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRSegmentAffectEntity data) {
        // The answer is in: the next question shows, or with none left the task is judged.
        if (data != null && data.getNextSegment() != null) {
            activity.mSegmentEntity = data.getNextSegment();
            activity.mProgress++;
            activity.isFinishSegmenting = false;
            activity.mDialog.dismiss();
            activity.showSegmentFragment();
        } else {
            activity.submitTaskFinish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The same question may be answered again.
        activity.isFinishSegmenting = false;
        activity.mDialog.dismiss();
    }
}
