package com.alvavan.xueba.activity.course;

import android.support.v4.app.Fragment;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.LRSegmentAffectEntity;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.fragment.ExerciseFragment;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class SegmentAffectHandler extends ResponseHandler<LRSegmentAffectEntity> {
    final TopicDetailActivity activity;

    /**
     * The finish value of the answers being reported; the server's reply does not repeat it.
     */
    int finish;

    SegmentAffectHandler(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private void apply(LRSegmentEntity segment, LRSegmentAffectEntity data) {
        if (data.getResults() != null) {
            segment.setResults(data.getResults());
        }
        segment.setFinish(finish);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRSegmentAffectEntity data) {
        // The reported segment takes the server's results and the finish value sent; the topic
        // score and the segment list are redrawn and the exercise shows its new state.
        apply(activity.mSegmentEntity, data);
        if (data.getTopic() != null) {
            activity.mTopicEntity.setLearning(data.getTopic());
        }
        activity.topicDetailFragment.refreshLearningScore();
        activity.topicDetailFragment.refreshList();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_segment);
        if (fragment instanceof ExerciseFragment) {
            ExerciseFragment exercise = (ExerciseFragment) fragment;
            if (exercise.getSegmentEntity() != activity.mSegmentEntity) {
                apply(exercise.getSegmentEntity(), data);
            }
            exercise.refreshState();
        }
        // A finished segment changes what comes next, so the suggestion is fetched again.
        if (finish == 1) {
            HttpClientPool.getInstance().get(ApiUrls.suggestion(activity.mTopicEntity.getUnitid(),
                    activity.mTopicEntity.getId()), null, activity.mSuggestionEntityHandler);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
