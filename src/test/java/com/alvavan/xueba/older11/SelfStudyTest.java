package com.alvavan.xueba.older11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.course.ExercisesVideoActivity;
import com.alvavan.xueba.activity.course.TopicDetailActivity;
import com.alvavan.xueba.bean.ExplainEntity;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.fragment.ChoiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 42: the older self-study screens (topic with its exercises, exercise videos). */
@RunWith(RobolectricTestRunner.class)
public class SelfStudyTest {

    static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void topicShowsItsSegmentsAndOpensTheChoiceExercise() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            TopicEntity topic = JSON.parseObject("{id:4,name:'集合',passScore:80,unitid:2}", TopicEntity.class);
            ArrayList<LRSegmentEntity> segments = new ArrayList<>(JSON.parseArray("[{id:9,segtype:1,etype:0,name:'练习1',learningRate:35,"
                    + "exercise:{id:11,content:'1+1=?',options:[{id:101,content:'2'},{id:102,content:'3'}],answers:[{id:101,correctAnswer:1}]}}]",
                    LRSegmentEntity.class));
            app.open(to(TopicDetailActivity.class).putExtra("topic", topic).putExtra("segments", segments));
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("集合", "80", "1. 练习1")));
            // the question with its options' texts
            assertTrue(app.texts().toString(), app.texts().toString().contains("1+1=?"));
            // a segment of type 1, exercise type 0 is a choice question, with a 10 s wait before the options
            assertTrue(app.current(TopicDetailActivity.class).getSupportFragmentManager().findFragmentById(R.id.fl_segment) instanceof ChoiceFragment);
            assertEquals("35%的同学学习过这道题", AppDriver.lastToast());
            assertEquals("10秒后可查看答案", app.text("btn_u_will_can_answer"));
            // then the options show by themselves, one radio button each
            app.advance(10_000);
            assertTrue(app.find("rb_b").isShown());
            assertEquals(View.GONE, app.current().findViewById(R.id.rb_c).getVisibility());
            // the picked option's id goes to the server as the answer
            app.click("A");
            assertTrue(app.server.log().toString(), app.server.log().contains("POST /coreapi/v1/units/2/topics/4/segments/9/complete -> 404"));
        }
    }

    @Test
    public void exerciseVideoListsItsClipsAndFetchesThem() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            ArrayList<ArrayList<ExplainEntity>> explains = new ArrayList<>();
            explains.add(new ArrayList<>(JSON.parseArray("[{id:1,url:'media/explain-1.mp4',length:30}]", ExplainEntity.class)));
            app.open(to(ExercisesVideoActivity.class).putExtra("explainss", explains).putExtra("id", 9));
            assertTrue(app.texts().toString(), app.texts().contains("00:30"));
            assertTrue(app.server.log().toString(), app.server.log().contains("GET /media/explain-1.mp4 -> 404"));
            assertEquals("视频播放失败", AppDriver.lastToast());
        }
    }
}
