/*
 * Handles a tap on one honor tile in HonorsActivity. For a held honor, it looks up the entry with
 * the same id in the activity's current Honors and opens HonorActivity with that entry. For an
 * honor that is not held, it shows a toast. The honor's type picks the list to search: 1 means
 * completed courses, 2 means correct problems, and any other value means full stars.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.honor.Honor;
import com.alvavan.xueba.bean.honor.Honors;
import com.alvavan.xueba.util.ViewUtils;

final class HonorClickListener implements View.OnClickListener {
    final HonorsActivity activity;
    final Honor honor;

    @Override
    public final void onClick(View it) {
        if (this.honor.getHold()) {
            Honor[] honorslist = null;
            Honors honors;
            switch (this.honor.getType()) {
                case 1:
                    honors = this.activity.getHonors();
                    if (honors != null) {
                        honorslist = honors.getCompletedCourses();
                    }
                    break;
                case 2:
                    honors = this.activity.getHonors();
                    if (honors != null) {
                        honorslist = honors.getCorrectProblems();
                    }
                    break;
                default:
                    honors = this.activity.getHonors();
                    if (honors != null) {
                        honorslist = honors.getFullStars();
                    }
            }

            // If honors have not loaded yet, or the list has no entry with this id, the tap does
            // nothing.
            if (honorslist != null) {
                Honor[] list = honorslist;
                int length = honorslist.length;

                for (int i = 0; i < length; ++i) {
                    Honor honor = list[i];
                    Intrinsics.checkExpressionValueIsNotNull(honor, "it");
                    // Only the id is compared, and the first match wins. The launched Honor comes
                    // from the latest loaded list, so it can differ from the object captured when
                    // the tile was built.
                    if (honor.getId() == this.honor.getId()) {
                        HonorActivity.Companion.start((BaseActivity) this.activity, honor);
                        return;
                    }
                }
            }
        } else {
            ViewUtils.showToast("还未获得此奖状");
        }

    }

    HonorClickListener(HonorsActivity activity, Honor honor) {
        this.activity = activity;
        this.honor = honor;
    }
}
