package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.CenterActivity;
import com.alvavan.xueba.activity.CourseActivity;
import com.alvavan.xueba.activity.course.TopicDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: a topic begun earlier goes on with its next exercise; passing it unlocks the topic that comes after it. */
@RunWith(RobolectricTestRunner.class)
public class SelfStudyCourseTest {

    @Test
    public void theNextExerciseOfATopicBegunEarlierPassesItAndUnlocksTheNextTopic() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.open(to(CenterActivity.class)).click("课程").current(CourseActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("集合的含义  50/60", "集合间的关系  (未解锁)")));

            // the topic opens on the exercise done before; 下一节 fetches the next one
            app.click("集合的含义  50/60").current(TopicDetailActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("50", "1. 练习1  ✓")));
            app.click("下一节");
            assertTrue(app.describe(), app.texts().contains("2. 练习2"));
            app.advance(10_000).click("C").click("下一题");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("100", "2. 练习2  ✓", "正确，正确率100%")));

            // back on the course screen the unit is fetched again: the next topic is open
            app.back().current(CourseActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("集合的含义  100/60", "集合间的关系  0/60")));
        }
    }
}
