package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.CourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: the older course screen (units by book); it builds with the buying screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SelfStudyCourseTest {

    @Test
    public void courseScreenAsksForTheUnits() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.open(to(CourseActivity.class));
            assertTrue(app.texts().contains("我的课程(人教版)"));
            assertTrue(app.server.log().contains("GET /coreapi/v1/units -> 404"));
        }
    }
}
