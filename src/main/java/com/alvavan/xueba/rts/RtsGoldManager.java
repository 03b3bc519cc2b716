/*
 * Tracks a course's reward points during a live session and shows them as a mic progress icon, a
 * reward level icon and particle effects. init loads or creates the persisted RtsGoldWhere record.
 * reportStart fetches the rules, and the rules callback sets speaking and builds the particle
 * animators; until then onSpeakTick and onDoodleChanged do nothing. Every counter change goes
 * through scheduleSync, which queues a database write on a background Timer and recomputes the
 * reward level. submitGoldRecords posts all records not marked get and marks them once the server
 * accepts them. All state is static and shared, and view changes are posted to the UI thread.
 */
package com.alvavan.xueba.rts;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.j256.ormlite.dao.Dao;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.rts.RTSActivity;
import com.alvavan.xueba.bean.rts.PointsReqItem;
import com.alvavan.xueba.bean.rts.PointsResp;
import com.alvavan.xueba.bean.rts.RtsGoldWhere;
import com.alvavan.xueba.bean.rts.Rules;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.db.DBOpenLocalHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.rts.doodle.shape.SmoothStroke;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ParticleAnimator;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class RtsGoldManager {

    /**
     * The record for the course passed to init. Ticks and strokes change it in memory, and
     * SyncTimerTask writes it to the database.
     */
    private static RtsGoldWhere rtsGoldWhere;

    /**
     * A second record whose points are added to the reward total in updateRewardLevel. It is
     * loaded only for continuous rules with location 2; otherwise it is null.
     */
    private static RtsGoldWhere currentGoldWhere;

    private static final Dao<RtsGoldWhere, String> dao;

    static {
        // The DAO is fetched when the class loads. A SQLException is rethrown unchecked, so the
        // class fails to initialize.
        try {
            dao = DBOpenLocalHelper.Companion.getInstance().getDao(RtsGoldWhere.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Needed by the UI tasks and the rules callback for views and resources, so init must run
     * before either of them.
     */
    private static RTSActivity activity;

    /**
     * Set once from the reward icon's window x plus 12dp, and passed as the third argument of
     * every emit call.
     */
    private static int dotWidth;

    /**
     * The mic icon's window y plus 6dp. It is the emit y in MicRefreshTask and the fourth argument
     * of every emit call.
     */
    private static int dotHeight;

    public static final RtsGoldManager INSTANCE = new RtsGoldManager();

    private RtsGoldManager() {
    }

    /**
     * Any query error is treated as a missing record, so a fresh one is created. Only speaking,
     * currentGoldWhere and lastLevel are reset; counters such as speakMillis, pointCount and
     * dotIndex keep earlier values.
     */
    public static void init(RTSActivity activity, String cid, Date start) throws SQLException {
        // Assigned first, since the record lookup below may throw, and the callbacks read this
        // field.
        RtsGoldManager.activity = activity;
        speaking = false;
        currentGoldWhere = null;
        lastLevel = -1;
        try {
            rtsGoldWhere = dao.queryForId(cid);
        } catch (Exception e) {
            rtsGoldWhere = null;
        }
        // no stored record for this course yet
        if (rtsGoldWhere == null) {
            rtsGoldWhere = new RtsGoldWhere(cid, start);
            dao.create(rtsGoldWhere);
        }
    }

    /**
     * Sends every record not yet marked get, and marks them once the server has taken them; a
     * failed post leaves them to be sent again.
     */
    public static void submitGoldRecords(final ResponseHandler<PointsResp> handler) throws SQLException {
        speaking = false;
        // Flushes the in-memory counters first, so the query below sees this course's latest
        // values.
        dao.update(rtsGoldWhere);
        List<RtsGoldWhere> rtsGoldWhereList = dao.queryBuilder().where().eq("get", false).query();
        List<PointsReqItem> items = new ArrayList<>();
        for (RtsGoldWhere item : rtsGoldWhereList) {
            // Speak time is sent in whole seconds, truncated: 12345 ms becomes 12.
            items.add(new PointsReqItem(item.getCid(), item.getFirstStartTime(), (int) (item.getSpeakTime() / 1000), item.getDoodleCount()));
        }
        LogUtil.writeLog("总计：" + dao.countOf() + " 未领取：" + items.toString());
        // The body is a single object whose "models" key holds the item list.
        HttpClientPool.getInstance().postJsonWithFreshClient(ApiUrls.SATO_POINTS_URL, JSON.toJSONString(MapsKt.mapOf(TuplesKt.to("models", items))), new ResponseHandler<PointsResp>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PointsResp data) {
                // The in-memory record is a separate object from the queried ones; marking it too
                // stops a later sync from writing get back to false.
                rtsGoldWhere.setGet(true);
                try {
                    for (RtsGoldWhere item : rtsGoldWhereList) {
                        item.setGet(true);
                        dao.update(item);
                    }
                } catch (SQLException e) {
                    // A database failure here is thrown from inside the callback, and the caller's
                    // handler is then not told of success.
                    throw new RuntimeException(e);
                }
                handler.onSuccess(statusCode, headers, data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFailure(Throwable error) {
                handler.onFailure(error);
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }
        });
    }

    /**
     * The summed path length of strokes finished since the last MicResetTask, used as the offset
     * passed to samplePoint.
     */
    private static int doodleScore;

    /**
     * Particles emitted for strokes since the last reset; onDoodleChanged stops emitting at 11.
     */
    private static int pointCount;

    private static ParticleAnimator micDrawer;

    private static ParticleAnimator speakDrawer;

    private static SmoothStroke lastDoodle;

    private static float[] lastPoint;

    /**
     * Despite its name, this holds the mic icon's window x plus 6dp, used as the emit x in
     * MicRefreshTask. Because init never clears it, it is computed only once.
     */
    private static int dotIndex;

    /**
     * Gates all tick, stroke and reward handling. The rules callback sets it, and init and
     * submitGoldRecords clear it.
     */
    private static boolean speaking;

    private static final RtsGoldManager.MicResetTask micResetTask = new RtsGoldManager.MicResetTask();

    /**
     * Scales with screen width: a 1080 px wide screen gives 70.
     */
    private static final int dotSpacing = ViewUtils.getScreenWidth() * 35 / 540;

    /**
     * Starts at -1, so the first tick sees a gap of over 1000 and counts only 100 ms.
     */
    private static long lastElapsed = -1;

    /**
     * Progress through the current mic cycle. It goes back to 0 each time it reaches the last
     * threshold, 10000.
     */
    private static long speakMillis;

    /**
     * A java.util.Timer runs its tasks one after another on one background thread, so database
     * writes stay off the UI thread.
     */
    private static Timer timer = new Timer();

    /**
     * The elapsed-realtime stamp of the last scheduled write, stored once that write finishes.
     */
    private static long lastSyncTime;

    /**
     * -1 forces the next updateRewardLevel to send the level message even at level 0.
     */
    private static int lastLevel = -1;

    public static void onSpeakTick() {
        if (speaking && speakDrawer != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Example: ticks at 5000 and 5100 add 100. A tick at 9000 after one at 5100 still adds
            // only 100.
            long increment = elapsedRealtime - lastElapsed;
            // a long gap since the previous tick counts as one regular tick
            if (increment > 1000) {
                increment = 100;
            }
            lastElapsed = elapsedRealtime;
            speakMillis += increment;

            // The persisted total keeps growing, while speakMillis below wraps every 10 seconds.
            rtsGoldWhere.setSpeakTime(rtsGoldWhere.getSpeakTime() + increment);
            INSTANCE.scheduleSync();

            if (speakMillis >= ((Number) ArraysKt.last(levelThresholds)).longValue()) {
                speakMillis = 0;
                INSTANCE.scheduleMicPulses();
            }
            INSTANCE.updateMicIcon(speakMillis);
        }
    }

    private final static Integer[] levelThresholds = new Integer[]{500, 1000, 1500, 2000, 2500, 4000, 6000, 10000};


    /**
     * Picks the first threshold the progress is below. For example, 1200 is below 1500 but not
     * 1000, so it maps to ic_rts_mic3. Progress of zero or less passes resource id 0.
     */
    private void updateMicIcon(long progress) {
        final int icon;
        if (progress <= 0) {
            icon = 0;
        } else if (progress < levelThresholds[0]) {
            icon = R.drawable.ic_rts_mic1;
        } else if (progress < levelThresholds[1]) {
            icon = R.drawable.ic_rts_mic2;
        } else if (progress < levelThresholds[2]) {
            icon = R.drawable.ic_rts_mic3;
        } else if (progress < levelThresholds[3]) {
            icon = R.drawable.ic_rts_mic4;
        } else if (progress < levelThresholds[4]) {
            icon = R.drawable.ic_rts_mic5;
        } else if (progress < levelThresholds[5]) {
            icon = R.drawable.ic_rts_mic6;
        } else if (progress < levelThresholds[6]) {
            icon = R.drawable.ic_rts_mic7;
        } else if (progress < levelThresholds[7]) {
            icon = R.drawable.ic_rts_mic8;
        } else {
            icon = R.drawable.ic_rts_mic9;
        }
        ViewUtils.runOnUiThread(new MicImageTask(icon));
    }

    private void scheduleMicPulses() {
        // Seven posts, at 0, 200, …, 1200 ms. All reuse the same MicRefreshTask, so each emits one
        // particle.
        for (int i : RangesKt.until(0, 7)) {
            ViewUtils.postDelayed(200L * i, MicRefreshTask.INSTANCE);
        }
    }

    /**
     * Each pair holds the minimum gold total for a level and that level's drawable. Thresholds
     * rise, so the index is the level.
     */
    private static final Pair<Integer, Integer>[] levelRewards = new Pair[]{
            TuplesKt.to(2, R.drawable.ic_reward0),
            TuplesKt.to(3, R.drawable.ic_reward1),
            TuplesKt.to(10, R.drawable.ic_reward2),
            TuplesKt.to(20, R.drawable.ic_reward3),
            TuplesKt.to(30, R.drawable.ic_reward4),
            TuplesKt.to(45, R.drawable.ic_reward5),
            TuplesKt.to(60, R.drawable.ic_reward6),
            TuplesKt.to(79, R.drawable.ic_reward7),
            TuplesKt.to(105, R.drawable.ic_reward8),
            TuplesKt.to(120, R.drawable.ic_reward9),
            TuplesKt.to(20000, R.drawable.ic_reward10)
    };

    public static void reportStart(int start) {
        // Integer.MIN_VALUE is taken to mean no start time has been recorded, so only the first
        // report for the record sets it.
        final boolean earlyEntry = rtsGoldWhere.getFirstStartTime() == Integer.MIN_VALUE;
        if (earlyEntry) {
            rtsGoldWhere.setFirstStartTime(start);
            INSTANCE.scheduleSync();
        }
        // The rules request is sent on every report, and the callback is told whether this report
        // set the start time.
        HttpClientPool.getInstance().getWithFreshClient(ApiUrls.POINTS_RULES_URL, new RequestParams("courseId", rtsGoldWhere.getCid()), new RulesCallback(earlyEntry));
    }

    private static final class RulesCallback extends ResponseHandler<Rules> {

        private final boolean earlyEntry;

        RulesCallback(boolean earlyEntry) {
            this.earlyEntry = earlyEntry;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, Rules rules) {
            LogUtil.writeLog("服务器时间:" + DateUtil.getServerTime() + " 宝箱配置 " + rules);
            rtsGoldWhere.setRules(rules);
            // Effects run only when the rules say to display them and the record has not already
            // been submitted.
            speaking = Boolean.TRUE.equals(rules.getDisplay()) && !rtsGoldWhere.getGet();
            if (speaking) {
                Resources resources = activity.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.shape_gold);
                // Both animators share one 2dp bitmap drawn from the gold shape drawable.
                int size = ViewUtils.dp2px(2.0F);
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(canvas);
                micDrawer = new ParticleAnimator(activity, bitmap, 20, 0);
                speakDrawer = new ParticleAnimator(activity, bitmap, 7, 0);
                if (Boolean.TRUE.equals(rules.getContinuous())) {
                    Integer location = rules.getLocation();
                    if (location != null && location == 2) {
                        try {
                            // Overwrites this record's start time with -1, then loads the record
                            // for courseId1 so its points count toward the total. If that record
                            // is missing or the lookup fails, the error is swallowed and
                            // currentGoldWhere keeps whatever value it held before this lookup.
                            rtsGoldWhere.setFirstStartTime(-1);
                            currentGoldWhere = dao.queryForId(rules.getCourseId1());
                            currentGoldWhere.setRules(rules);
                        } catch (Exception ignored) {
                        }
                    }
                }
                INSTANCE.updateRewardLevel();
                int starCount = rtsGoldWhere.getFirstStartStar();


                if (earlyEntry && starCount > 0) {
                    ViewUtils.showToast("恭喜你获得爱守时");
                    // Emits 2·stars+1 particles after two seconds: 2 stars gives 5.
                    ViewUtils.postDelayed(2000L, new DotLayoutTask(2 * starCount + 1));
                    AgoraManager.getInstance().sendMessage(204, MapsKt.mapOf(TuplesKt.to("earlyEntryStar", starCount)));
                }
                activity.iv_reward.setVisibility(View.VISIBLE);
                // Positions are measured only on the first successful rules callback, as dotIndex
                // is never reset.
                if (dotIndex == 0) {
                    int[] location = new int[2];
                    activity.iv_mic.getLocationInWindow(location);
                    dotIndex = location[0] + ViewUtils.dp2px(6.0F);
                    dotHeight = location[1] + ViewUtils.dp2px(6.0F);
                    activity.iv_reward.getLocationInWindow(location);
                    dotWidth = location[0] + ViewUtils.dp2px(12.0F);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LogUtil.writeLog("宝箱配置 " + responseString);
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.writeLog("宝箱配置 " + e);
            super.onError(e);
        }
    }

    private void scheduleSync() {
        long now = SystemClock.elapsedRealtime();
        long delay;
        // write to the database at most once every ten seconds
        if ((delay = lastSyncTime + 10000 - now) < 0) {
            delay = 0;
        }
        timer.purge();
        timer.schedule(new SyncTimerTask(now), delay);
        updateRewardLevel();
    }

    private void updateRewardLevel() {
        if (speaking) {
            int goldNum = rtsGoldWhere.getFirstStartPoint() + rtsGoldWhere.getSpeakPoint() + rtsGoldWhere.getDoodlePoint();
            if (currentGoldWhere != null) {
                goldNum += currentGoldWhere.getFirstStartPoint() + currentGoldWhere.getSpeakPoint() + currentGoldWhere.getDoodlePoint();
            }
            int level = 0;
            // Scans from the highest threshold down and keeps the first index the total reaches. A
            // total of 12 gives level 2 (threshold 10). A total below 2 runs off the end with
            // level 0.
            for (int reward = levelRewards.length - 1; reward >= 0; --reward) {
                level = reward;
                if (goldNum >= levelRewards[reward].getFirst()) {
                    break;
                }
            }
            if (lastLevel != level) {
                lastLevel = level;
                // Message 203 carries the level with a fixed max of 10. It is sent only when the
                // level changes, while the icon below refreshes on every call.
                AgoraManager.getInstance().sendMessage(203, MapsKt.mapOf(TuplesKt.to("max", 10), TuplesKt.to("current", level)));
            }
            ViewUtils.runOnUiThread(new RewardImageTask(level));
        }
    }

    private static final class DotLayoutTask implements Runnable {

        public DotLayoutTask(int dotCount) {
            this.dotCount = dotCount;
        }

        private final int dotCount;

        @Override
        public final void run() {
            // Lays the dots out in one row, 20dp apart, centred on the longer screen side, at half
            // the shorter side. With 40 px spacing, 5 dots and a 1920 px side, start is
            // (1920−200)/2 = 860, giving x = 860, 900, …, 1020.
            int width = ViewUtils.dp2px(20.0F);
            int screenWidth = ViewUtils.getScreenWidth(), screenHeight = ViewUtils.getScreenHeight();
            int top;
            if (screenWidth >= screenHeight) {
                top = screenHeight;
            } else {
                top = screenWidth;
                screenWidth = screenHeight;
            }
            int start = (screenWidth - dotCount * width) / 2;
            for (int i : RangesKt.until(0, dotCount)) {
                micDrawer.emit(start + width * i, top / 2, dotWidth, dotHeight);
            }
            micDrawer.activate();
        }
    }

    public static void onDoodleChanged(SmoothStroke thisDoodle, int deltaY) {
        if (speaking && micDrawer != null) {
            // A new stroke, judged by equals, adds the previous stroke's full length to the offset
            // and counts one doodle. The reset is pushed back another second each time, so it
            // fires only after a second with no new stroke.
            if (lastDoodle == null ? thisDoodle != null : !lastDoodle.equals(thisDoodle)) {
                doodleScore += (lastDoodle != null ? lastDoodle.pathLength() : 0);
                rtsGoldWhere.setDoodleCount(rtsGoldWhere.getDoodleCount() + 1);
                INSTANCE.scheduleSync();
                ViewUtils.removeCallbacks(micResetTask);
                ViewUtils.postDelayed(1000L, micResetTask);
            }
            if (thisDoodle != null) {
                // The sample is taken on the current stroke with doodleScore and dotSpacing.
                // deltaY then shifts its y before emitting.
                float[] sample = thisDoodle.samplePoint(doodleScore, dotSpacing);
                if (pointCount < 11 && sample != null) {
                    // skip samples sharing a coordinate with the previous one
                    if ((lastPoint == null || lastPoint[0] != sample[0] && lastPoint[1] != sample[1])) {
                        ++pointCount;
                        lastPoint = sample;
                        micDrawer.emit((int) sample[0], (int) sample[1] + deltaY, dotWidth, dotHeight);
                    }
                }
            }
            // Stored even when null, so a later non-null stroke counts as a new stroke.
            lastDoodle = thisDoodle;
        }
    }

    private static final class MicResetTask implements Runnable {

        MicResetTask() {
        }

        @Override
        public final void run() {
            // Clearing both lets up to 11 more particles appear for the next strokes, sampled from
            // the start offset again.
            pointCount = 0;
            doodleScore = 0;
            if (micDrawer != null) {
                micDrawer.activate();
            }
        }
    }

    private static final class MicRefreshTask implements Runnable {
        private MicRefreshTask() {
        }

        @Override
        public final void run() {
            // Checked again at run time, since submit or init may clear speaking in the 1.2 s the
            // pulses are spread over.
            if (RtsGoldManager.INSTANCE.isSpeaking() && RtsGoldManager.INSTANCE.getSpeakDrawer() != null) {
                speakDrawer.emit(dotIndex, dotHeight, dotWidth, dotHeight);
                speakDrawer.activate();
            }
        }

        public static final MicRefreshTask INSTANCE = new MicRefreshTask();
    }

    private static final class MicImageTask implements Runnable {

        MicImageTask(int micResId) {
            this.micResId = micResId;
        }

        private final int micResId;

        @Override
        public final void run() {
            activity.iv_rts_mic.setImageResource(micResId);
        }
    }

    private static final class SyncTimerTask extends TimerTask {

        public SyncTimerTask(long time) {
            this.time = time;
        }

        private final long time;

        @Override
        public void run() {
            try {
                // Writes whatever the record holds when the task runs, which may include changes
                // made after it was scheduled.
                dao.update(rtsGoldWhere);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            // Stores the scheduling time, not the finish time, so the next ten-second window
            // counts from when this write was queued.
            lastSyncTime = time;
        }
    }

    private static final class RewardImageTask implements Runnable {

        RewardImageTask(int index) {
            this.index = index;
        }

        private final int index;

        @Override
        public final void run() {
            // The index comes from updateRewardLevel, so it is always within 0..10.
            activity.iv_reward.setImageResource(levelRewards[index].getSecond());
        }
    }

    /**
     * These instance accessors read and write the shared static fields, so every caller sees the
     * same values.
     */
    public RtsGoldWhere getCurrentGoldWhere() {
        return currentGoldWhere;
    }

    public void setCurrentGoldWhere(RtsGoldWhere currentGoldWhere) {
        RtsGoldManager.currentGoldWhere = currentGoldWhere;
    }

    public void setDotWidth(int dotWidth) {
        RtsGoldManager.dotWidth = dotWidth;
    }

    public int getDotWidth() {
        return dotWidth;
    }

    public void setDotHeight(int dotHeight) {
        RtsGoldManager.dotHeight = dotHeight;
    }

    public int getDotHeight() {
        return dotHeight;
    }

    public void setSpeakDrawer(ParticleAnimator speakDrawer) {
        RtsGoldManager.speakDrawer = speakDrawer;
    }

    public ParticleAnimator getSpeakDrawer() {
        return speakDrawer;
    }

    public void setSpeaking(boolean speaking) {
        RtsGoldManager.speaking = speaking;
    }

    public boolean isSpeaking() {
        return speaking;
    }
}
