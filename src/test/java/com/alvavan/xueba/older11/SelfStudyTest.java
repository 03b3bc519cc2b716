package com.alvavan.xueba.older11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.CenterActivity;
import com.alvavan.xueba.activity.CourseActivity;
import com.alvavan.xueba.activity.course.ExercisesVideoActivity;
import com.alvavan.xueba.activity.course.TopicDetailActivity;
import com.alvavan.xueba.fragment.ChoiceFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: the older self-study lessons, from the center: a unit's topics, an exercise answered and checked, its explanation video. */
@RunWith(RobolectricTestRunner.class)
public class SelfStudyTest {

    /** An entry screen, opened by its class name as the host opens an exported screen. */
    static Intent to(Class<?> screen) {
        return new Intent().setClassName("com.alvavan.xueba", screen.getName());
    }

    @Test
    public void aTopicsExerciseIsAnsweredCheckedAndExplainedByVideo() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("lily", "lily2024")) {
            app.open(to(CenterActivity.class));
            // on the phone the first unit's topics show at once; a topic opens after the one it comes after is passed
            app.click("课程").current(CourseActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("第一章 集合", "集合的含义  0/60", "集合间的关系  (未解锁)")));
            assertTrue(app.server.log().contains("GET /coreapi/v1/units/1 -> 200"));

            // a new topic gets its first exercise: a choice question, with a 10 s wait before the options
            app.click("集合的含义  0/60");
            assertTrue(app.current(TopicDetailActivity.class).getSupportFragmentManager().findFragmentById(R.id.fl_segment) instanceof ChoiceFragment);
            assertTrue(app.texts().containsAll(Arrays.asList("集合的含义", "60", "1. 练习1", "10秒后可查看答案")));
            assertEquals("33%的同学学习过这道题", AppDriver.lastToast());
            app.advance(10_000);

            // the picked option goes to the server, which checks it against the stored answer
            app.click("B");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("正确答案：C，你的答案：B", "错误，正确率50%")));
            app.click("下一题");
            assertTrue(app.texts().contains("1. 练习1  ✓"));
            JSONObject segment = app.server.store().find("olderSegments", "uid", 1002);
            assertEquals(0, segment.getIntValue("userCorrect"));
            assertEquals(1, segment.getIntValue("finish"));

            // the explanation of that answer: the wrong option's clip, then the exercise's
            app.click("视频讲解").current(ExercisesVideoActivity.class);
            assertTrue(app.describe(), app.texts().contains("00:50"));
            assertTrue(app.server.log().toString(), app.server.log().contains("GET /media/clips/e111-2.mp4 -> 200"));
            assertNotEquals("视频播放失败", AppDriver.lastToast());
        }
    }
}
