/*
 * Keeps a per-course "late" flag in preferences under "course_time", as a JSON object mapping
 * course id to boolean. recordLateCourse fixes the flag the first time a course is seen,
 * pruneLateCache drops ids not in the given list, and isLate prefers the stored flag over a fresh
 * clock comparison. Unreadable stored JSON is treated as an empty object.
 */
package com.alvavan.xueba.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.db.PrefsHelper;

import java.util.Date;
import java.util.Map;

public final class CourseLateChecker {
    public static void recordLateCourse(CoursesContent course) {
        JSONObject cache;
        try {
            cache = JSON.parseObject(PrefsHelper.getInstance().getString("course_time", "{}"));
        } catch (Exception e) {
            cache = new JSONObject();
        }

        // An id already stored is left alone, so the first answer sticks: a course starting at
        // 10:00 and recorded at 10:05 stays late. Lateness means now is strictly after the start,
        // so equal times count as on time.
        if (!cache.containsKey(course.getId())) {
            Map map = (Map) cache;
            String key = course.getId();
            long now = DateUtil.now();
            Date start = DateUtil.parseTUCTime(course.getStart());
            boolean late = now - start.getTime() > 0L;
            map.put(key, Boolean.valueOf(late));
            PrefsHelper.getInstance().putString("course_time", cache.toJSONString());
        }

    }

    public static void pruneLateCache(CoursesContent[] courses) {
        JSONObject cache;
        try {
            cache = JSON.parseObject(PrefsHelper.getInstance().getString("course_time", "{}"));
        } catch (Exception e) {
            cache = new JSONObject();
        }

        JSONObject pruned = new JSONObject();
        // A null array leaves pruned empty, which wipes every stored flag.
        if (courses != null) {
            for (int i = 0; i < courses.length; ++i) {
                CoursesContent course = courses[i];
                if (cache.containsKey(course.getId())) {
                    Map map = (Map) pruned;
                    String key = course.getId();
                    Object value = cache.get(course.getId());
                    map.put(key, value);
                }
            }
        }

        PrefsHelper.getInstance().putString("course_time", pruned.toJSONString());
    }

    public static boolean isLate(CoursesContent course) {
        // Only courses in the Initialize or BookingSuccessful state can be late; every other state
        // answers false.
        if (!"Initialize".equals(course.getState())) {
            if (!"BookingSuccessful".equals(course.getState())) {
                return false;
            }
        }

        boolean late;
        try {
            JSONObject cache = JSON.parseObject(PrefsHelper.getInstance().getString("course_time", "{}"));
            Object cached = cache.get(course.getId());
            if (cached != null) {
                late = "true".equals(cached.toString());
            } else {
                long now = DateUtil.now();
                Date start = DateUtil.parseTUCTime(course.getStart());
                late = now - start.getTime() > 0L;
            }
        } catch (Exception e) {
            late = false;
        }

        return late;
    }
}
