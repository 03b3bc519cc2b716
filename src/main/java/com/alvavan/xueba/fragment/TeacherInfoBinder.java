/*
 * Fills MainStudyFragment's teacher card from a Teacher. It sets the name with a teacher suffix, a
 * default avatar and gender icon chosen from gender, and a tip line of zodiac sign plus location.
 * Last, it loads the real avatar with Glide when an avatar URL exists. The default avatar is set
 * before the Glide load in every branch, so it stays when the avatar is empty or starting the load
 * throws. Each view accessor must return non-null, or throwNpe raises a NullPointerException.
 */
package com.alvavan.xueba.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.Teacher;
import com.alvavan.xueba.util.ZodiacUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TeacherInfoBinder extends Lambda<Unit> implements Function1<Teacher, Unit> {
    final MainStudyFragment fragment;

    TeacherInfoBinder(MainStudyFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Teacher obj) {
        showTeacher(obj);
        return Unit.INSTANCE;
    }

    public final void showTeacher(Teacher it) {
        String age;
        String sex;
        Intrinsics.checkParameterIsNotNull(it, "it");
        TextView teacherNameView = MainStudyFragment.getTeacherNameView(this.fragment);
        if (teacherNameView == null) {
            Intrinsics.throwNpe();
        }
        teacherNameView.setText(it.getName() + "老师");
        String gender = it.getGender();
        // Calling equals on the literal keeps a null gender from throwing; null or any value other
        // than Male and Female gets the female default avatar and no gender icon.
        if ("Male".equals(gender)) {
            ImageView teacherFaceView = MainStudyFragment.getTeacherFaceView(this.fragment);
            if (teacherFaceView == null) {
                Intrinsics.throwNpe();
            }
            teacherFaceView.setImageResource(R.drawable.ic_avatar_def_m);
            teacherNameView = MainStudyFragment.getTeacherNameView(this.fragment);
            if (teacherNameView == null) {
                Intrinsics.throwNpe();
            }
            // The icon goes in the right-hand compound drawable slot, and 0 leaves a slot empty.
            teacherNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
        } else if ("Female".equals(gender)) {
            ImageView teacherFaceView = MainStudyFragment.getTeacherFaceView(this.fragment);
            if (teacherFaceView == null) {
                Intrinsics.throwNpe();
            }
            teacherFaceView.setImageResource(R.drawable.ic_avatar_def_f);
            teacherNameView = MainStudyFragment.getTeacherNameView(this.fragment);
            if (teacherNameView == null) {
                Intrinsics.throwNpe();
            }
            teacherNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
        } else {
            ImageView teacherFaceView = MainStudyFragment.getTeacherFaceView(this.fragment);
            if (teacherFaceView == null) {
                Intrinsics.throwNpe();
            }
            teacherFaceView.setImageResource(R.drawable.ic_avatar_def_f);
            teacherNameView = MainStudyFragment.getTeacherNameView(this.fragment);
            if (teacherNameView == null) {
                Intrinsics.throwNpe();
            }
            teacherNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String province = it.getProvince();
        StringBuilder append = new StringBuilder().append(province == null ? "" : province);
        String city = it.getCity();
        // age holds the province followed by the city, with nulls as empty strings, and sex holds
        // the sign string from ZodiacUtil.
        age = append.append(city == null ? "" : city).toString();
        sex = ZodiacUtil.getZodiacSign(it.getBirthday());
        // Example: a province with a null city gives age equal to that province with " @"
        // prepended; when both are null the tip shows the sign alone.
        if (age.length() > 0) {
            age = " @" + age;
        }
        TextView teacherTipView = MainStudyFragment.getTeacherTipView(this.fragment);
        if (teacherTipView == null) {
            Intrinsics.throwNpe();
        }
        teacherTipView.setText(sex + age);
        // Glide.with needs the fragment as a support Fragment; any exception while starting the
        // load is swallowed.
        if (!TextUtils.isEmpty(it.getAvatar())) {
            try {
                Glide.with((Fragment) this.fragment).load(it.getAvatar()).into(MainStudyFragment.getTeacherFaceView(this.fragment));
            } catch (Exception e) {
            }
        }
    }
}
