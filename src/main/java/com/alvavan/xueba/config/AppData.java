/*
 * Fixed UI data: Chinese label arrays for titles, genders, subjects, issue types, grades and
 * per-grade textbook chapters; a catalogue of emoji built once in a static block; the bookable
 * time slots, computed from the current hour; and the prompt and input settings for each editable
 * field code. The arrays are final references, but their elements can still be reassigned, and
 * every caller sees the same instance; getTimeSlots alone returns a new array on each call.
 */
package com.alvavan.xueba.config;

import android.text.InputType;

import com.alvavan.xueba.bean.EditNameUI;
import com.alvavan.xueba.bean.Emotion;

import java.util.ArrayList;
import java.util.Calendar;

public class AppData {


    public final static String[] titles = new String[]{"酷酷の学神", "棒棒の学霸", "乖乖の学民", "羞羞の学渣", "萌萌の学沫"};
    public final static String[] genders = new String[]{"男生", "女生", "不限"};
    public final static String[] subjects = new String[]{"文科", "理科", "不确定"};

    public final static String[] issueTypes = new String[]{
            "听不到老师的声音",
            "老师听不到我的声音",
            "上课有杂音/断断续续",
            "上课过程中不正常退出",
            "进入教室看不到课件",
            "进不了教室",
            "其它",

    };


    public final static String[] grades = new String[]{
            "初一", "初二", "初三"};

    /**
     * Rows line up with grades: row 0 (10 chapters) for 初一, row 1 (10) for 初二 and row 2 (9) for
     * 初三, so index it with the grade's position.
     */
    public final static String[][] chapters = new String[][]{
            {"第一章 有理数", "第二章 整式的加减", "第三章 一元一次方程", "第四章 几何图形初步", "第五章 相交线与平行线",
                    "第六章 实数", "第七章 平面直角坐标系", "第八章 二元一次方程组", "第九章 不等式与不等式组", "第十章 数据的收集、整理与描述"},
            {"第十一章 三角形", "第十二章 全等三角形", "第十三章 轴对称", "第十四章 整式的乘法与因式分解", "第十五章 分式",
                    "第十六章 二次根式", "第十七章 勾股定理", "第十八章 平行四边形", "第十九章 一次函数", "第二十章 数据的分析"},
            {"第二十一章 一元二次方程", "第二十二章 二次函数", "第二十三章 旋转", "第二十四章 圆", "第二十五章 概率初步",
                    "第二十六章 反比例函数", "第二十七章 相似", "第二十八章 锐角三角函数", "第二十九章 投影与视图"}
    };

    // Slots whose hour has already begun today are offered for tomorrow.
    public final static String[] getTimeSlots() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Built afresh on each call because the replace below rewrites elements in place.
        String[] timeSlots = new String[]{"今天11:00-12:00", "今天12:00-13:00", "今天13:00-14:00", "今天14:00-15:00", "今天15:00-16:00", "今天16:00-17:00", "今天17:00-18:00", "今天18:00-19:00", "今天19:00-20:00",
                "今天20:00-21:00", "今天21:00-22:00"};
        for (int i = 0; i < timeSlots.length; i++) {

            // Slot i starts at hour 11 + i, so it moves when that start is at or before the
            // current hour: at 14:30 the hour is 14 and slots 0 to 3 (11:00 to 14:00) become
            // tomorrow; before 11:00 none move; from 21:00 on all eleven do.
            if (i < hour - 10) {
                timeSlots[i] = timeSlots[i].replace("今天", "明天");
            }
        }
        return timeSlots;
    }

    /**
     * Populated once by the static block in the order added; two entries share the name "人呢", so
     * the bracketed tag, not the name, tells them apart.
     */
    public final static ArrayList<Emotion> emotions = new ArrayList<>();

    static {
        // Each entry gives a tag, a display name, an animated asset URI, a thumbnail URI, then a
        // number.
        emotions.add(new Emotion("[棒]","棒棒哒","file:///android_asset/emotion/太棒了.gif","file:///android_asset/emotion/thumb/棒棒哒.png",1500));
        emotions.add(new Emotion("[不对]","不对","file:///android_asset/emotion/不对.gif","file:///android_asset/emotion/thumb/不对.png",1800));
        emotions.add(new Emotion("[得意]","得意","file:///android_asset/emotion/得意.gif","file:///android_asset/emotion/thumb/得意.png",1500));
        emotions.add(new Emotion("[努力]","努力","file:///android_asset/emotion/努力.gif","file:///android_asset/emotion/thumb/努力.png",1700));
        emotions.add(new Emotion("[再见]","拜拜","file:///android_asset/emotion/再见.gif","file:///android_asset/emotion/thumb/拜拜.png",1600));
        emotions.add(new Emotion("[尴尬]","尴尬","file:///android_asset/emotion/尴尬.gif","file:///android_asset/emotion/thumb/尴尬.png",1700));
        emotions.add(new Emotion("[蒙]","蒙","file:///android_asset/emotion/一脸懵圈.gif","file:///android_asset/emotion/thumb/蒙.png",1600));
        emotions.add(new Emotion("[捂脸]","捂脸","file:///android_asset/emotion/捂脸.gif","file:///android_asset/emotion/thumb/捂脸.png",1600));
        emotions.add(new Emotion("[恍然大悟]","恍然大悟","file:///android_asset/emotion/恍然大悟.gif","file:///android_asset/emotion/thumb/恍然大悟.png",1900));
        emotions.add(new Emotion("[吓]","吓出汗","file:///android_asset/emotion/吓出汗.gif","file:///android_asset/emotion/thumb/吓.png",1600));
        emotions.add(new Emotion("[晕]","晕","file:///android_asset/emotion/晕.gif","file:///android_asset/emotion/thumb/晕.png",1600));
        emotions.add(new Emotion("[ok]","OK","file:///android_asset/emotion/OK.gif","file:///android_asset/emotion/thumb/OK.png",1300));

        emotions.add(new Emotion("[笑喷]","笑喷","file:///android_asset/emotion/笑喷.gif","file:///android_asset/emotion/thumb/笑喷.png",1600));
        emotions.add(new Emotion("[天呐]","天呐","file:///android_asset/emotion/天呐.gif","file:///android_asset/emotion/thumb/天呐.png",1800));
        emotions.add(new Emotion("[人呢1]","人呢","file:///android_asset/emotion/人呢1.gif","file:///android_asset/emotion/thumb/人呢1.png",30000));
        emotions.add(new Emotion("[人呢2]","人呢","file:///android_asset/emotion/人呢2.gif","",1500));




    }

    /**
     * Returns the same literal on every call.
     */
    public static String getFixedValue() {

        return "ikt87";
    }


    /**
     * Maps an edit-field code to its dialog settings; the codes are not contiguous, and any code
     * without a case, such as 4 or 8, returns null, so callers must check.
     */
    public final static EditNameUI createEditNameUi(int editType) {
        EditNameUI eu = null;
        switch (editType) {
            case 1:
                eu = new EditNameUI("姓名", "请输入你的姓名", "不超过10字", "确定", InputType.TYPE_CLASS_TEXT, 10);
                break;
            case 7:
                eu = new EditNameUI("学校", "请输入你的学校名", "真实的学校名", "确定", InputType.TYPE_CLASS_TEXT, 30);
                break;
            case 5:
                eu = new EditNameUI("QQ", "请输入你常用的QQ号码", "QQ号码", "确定", InputType.TYPE_CLASS_NUMBER, 20);
                break;
            case 6:
                eu = new EditNameUI("手机", "请输入你要绑定的手机", "11位手机号码", "确定", InputType.TYPE_CLASS_NUMBER, 11);
                break;

            case 3:
                // Android InputType flags combine by bitwise OR: the text class plus the
                // email-address variation.
                eu = new EditNameUI("邮箱", "请输入你的邮箱", "email地址", "确定", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 30);
                break;
            case 10:
                // Text class plus the multi-line flag, so the signature can wrap; case 17 uses the
                // same pair.
                eu = new EditNameUI("签名", "请输入你的个性签名", "不超过30字", "确定", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 30);
                break;
            case 2:
                eu = new EditNameUI("邀请码", "请输入你的邀请码", "六位数字邀请码", "确定", InputType.TYPE_CLASS_NUMBER, 6);
                break;

            case 17:
                eu = new EditNameUI("问题描述", "请描述你的现象", "不超过100字", "确定", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 100);
                break;
            case 21:
                eu = new EditNameUI("爱好", "你平时喜欢做什么呢？（或者电视剧、动漫）", "不超过15字", "确定", InputType.TYPE_CLASS_TEXT, 8);
                break;
            default:
                break;
        }

        return eu;
    }



}
