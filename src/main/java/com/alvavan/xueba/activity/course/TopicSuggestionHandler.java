package com.alvavan.xueba.activity.course;

import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class TopicSuggestionHandler extends ResponseHandler<SuggestionEntity> {
    final TopicDetailActivity activity;

    TopicSuggestionHandler(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SuggestionEntity data) {
        // The new suggestion decides whether the topic still has a next segment to offer.
        activity.mSuggestionEntity = data;
        activity.topicDetailFragment.setSuggestion(data);
    }
}
