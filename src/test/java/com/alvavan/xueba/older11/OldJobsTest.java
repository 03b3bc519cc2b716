package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.AppsActivity;
import com.alvavan.xueba.activity.JobActivity;
import com.alvavan.xueba.bean.task.JobGroupList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the older task list and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

    @Test
    public void jobListShowsItsGroupsAndOfferWallAsksTheServer() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            JobGroupList jobs = JSON.parseObject("{jobgroups:[{id:2,jobs:[{id:1,status:0}]}]}", JobGroupList.class);
            app.open(to(JobActivity.class).putExtra("JobGroupList", jobs));
            assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("我的任务", "任务组 2", "任务 1  未完成")));
            app.open(to(AppsActivity.class));
            assertTrue(app.texts().contains("推荐应用"));
            // the offer wall (nothing installed) hands its task list to the server
            assertTrue(app.server.log().contains("POST /promos/points/apptasks -> 404"));
        }
    }
}
