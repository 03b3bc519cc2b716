package com.alvavan.xueba.activity;

import com.alvavan.xueba.util.ViewUtils;
import com.umeng.update.UpdateListener;

/**
 * Tells the result of the update check started from the personal center.
 */
class UpdateCheckListener implements UpdateListener {
    final PersonalActivity activity;

    UpdateCheckListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(boolean hasUpdate) {
        ViewUtils.showToast(hasUpdate ? "发现新版本" : "已是最新版本");
    }
}
