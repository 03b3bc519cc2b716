/*
 * Tests the review of finished work and the report of a wrong question. The first test opens the
 * review list, checks that only finished homework is listed, pages the analysis to a wrongly
 * answered question, then opens a test's analysis and the readme screen. The second test reaches
 * the same test analysis through novemberTestAnalysis(), draws a stroke over the screenshot and
 * sends a report. It then fetches the uploaded image from the local server and counts red pixels
 * along the stroke's row, so the marks must be part of the image and not only drawn over it.
 */
package com.alvavan.xueba.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.activity.task.ReportMarksActivity;
import com.alvavan.xueba.activity.task.ReportMarksCommitActivity;
import com.alvavan.xueba.activity.task.TaskChoiceAnalyticalActivity;
import com.alvavan.xueba.activity.task.TaskReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ReviewAndReportTest {

    /** The analysis of November's test, reached from the review's test list. */
    static AppDriver novemberTestAnalysis() throws Exception {
        // Each click returns the driver, so the review screen, its test tab and the test's row are
        // tapped in one chain.
        AppDriver app = HomeworkJobsTest.homeworkTab().click("回顾").click("rb_test").click("11月月考");
        app.current(TaskChoiceAnalyticalActivity.class);
        return app;
    }

    @Test
    public void reviewsFinishedHomeworkAndTestsWithTheWorkedAnalysis() throws Exception {
        try (AppDriver app = HomeworkJobsTest.homeworkTab()) {
            app.click("回顾");
            app.current(TaskReviewActivity.class);
            // only finished work: yesterday's homework, not today's or the unfinished one
            assertTrue(app.texts().contains(HomeworkJobsTest.row(app, "hw1001b")));
            assertTrue(!app.texts().contains(HomeworkJobsTest.row(app, "hw1001a")));

            app.click(HomeworkJobsTest.row(app, "hw1001b"));
            app.current(TaskChoiceAnalyticalActivity.class);
            assertEquals(HomeworkJobsTest.row(app, "hw1001b"), app.text("tv_title"));
            ((ViewPager) app.find("vpns")).setCurrentItem(2);
            // Lets the page change and its views finish before their texts are read.
            app.settle();
            // the third was answered A, the right one is C; its worked analysis shows
            assertTrue(app.texts().contains("回答错误"));
            // The worked analysis is matched as the raw stored text, with the backslash-paren
            // delimiters, not as rendered maths.
            assertTrue(app.texts().contains("\\((x-2)(x-3)=x^2-5x+6\\)。"));

            app.back().click("rb_test").click("11月月考");
            assertEquals("11月月考", app.text("tv_title"));
            // The right button of the test's analysis reads 1/2 when it opens, so the same button
            // is the one tapped to report a question.
            assertEquals("1/2", app.text("btn_right"));
            assertTrue(app.texts().contains("\\(4^2=16\\)，算术平方根为 4。"));

            app.back().click("说明");
            app.current(TipActivity.class);
            // The readme screen loads its text from the server, so the request log shows that it
            // was fetched and answered.
            assertTrue(app.server.log().contains("GET /homework/readme -> 200"));
        }
    }

    @Test
    public void reportsAWrongQuestionByMarkingTheScreenshot() throws Exception {
        try (AppDriver app = novemberTestAnalysis()) {
            app.click("btn_right");
            assertTrue(app.texts().contains("题目报错"));
            app.click("继续");
            app.current(ReportMarksActivity.class);

            // a red stroke across the screenshot
            View shot = app.find("iv_screenshot");
            // Every event shares one down-time and event-time; only the action and position
            // change.
            long t = SystemClock.uptimeMillis();
            // Five points on y = 100 from x = 20 to 180, 40 apart, make one horizontal stroke.
            float[][] points = {{20, 100}, {60, 100}, {100, 100}, {140, 100}, {180, 100}};
            for (int i = 0; i < points.length; i++) {
                // The first point is ACTION_DOWN and the rest ACTION_MOVE; no ACTION_UP is sent
                // before the marks are confirmed.
                shot.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                        points[i][0], points[i][1], 0));
            }
            app.click("tv_ok");
            app.current(ReportMarksCommitActivity.class);

            // too short a description is not sent
            app.type("et_describe", "错了").click("btn_commit");
            assertEquals("描述不能少于五个字", AppDriver.lastToast());
            // A refused description sends nothing, so the table is still empty.
            assertTrue(app.server.store().table("wrongReports").isEmpty());

            // Nine characters, enough to pass the length check.
            app.type("et_describe", "第一题的解析写错了").click("btn_commit");
            // back on the same analysis screen
            app.current(TaskChoiceAnalyticalActivity.class);
            assertEquals("11月月考", app.text("tv_title"));
            assertEquals("感谢反馈，老师核实后会通知你", AppDriver.lastToast());
            JSONObject report = app.server.store().table("wrongReports").getJSONObject(0);
            assertEquals("第一题的解析写错了", report.getString("errDesc"));

            // the uploaded screenshot carries the mark (the marks are drawn in the screenshot's pixels)
            Bitmap uploaded;
            // screenShotUrl is stored as a path relative to the local server, so it is read back
            // through the server's own port.
            try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/" + report.getString("screenShotUrl")).openStream()) {
                uploaded = BitmapFactory.decodeStream(in);
            }
            int red = 0;
            for (int x = 0; x < uploaded.getWidth(); x++) {
                // Reads the pixels of row y = 100, the row the stroke was drawn on.
                int p = uploaded.getPixel(x, 100);
                // A pixel counts as red when its red channel is above 200 and its green and blue
                // are below 90: 0xFFE02020 gives 224, 32 and 32 and is counted; 0xFFFFFFFF fails
                // on green.
                red += (p >> 16 & 0xff) > 200 && (p >> 8 & 0xff) < 90 && (p & 0xff) < 90 ? 1 : 0;
            }
            // The threshold is the count of red pixels in that row, not the stroke's length in
            // view points.
            assertTrue("red pixels along the stroke: " + red, red > 50);
        }
    }
}
