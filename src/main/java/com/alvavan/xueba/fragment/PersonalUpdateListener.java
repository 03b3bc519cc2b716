package com.alvavan.xueba.fragment;

import com.alvavan.xueba.util.ViewUtils;
import com.umeng.update.UpdateListener;

/**
 * Closes the loading shown for the update check and tells its result.
 */
class PersonalUpdateListener implements UpdateListener {
    final PersonalFragment fragment;

    PersonalUpdateListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateResult(boolean hasUpdate) {
        fragment.activity.onFragmentEvent(null, 0);
        ViewUtils.showToast(hasUpdate ? "发现新版本" : "已是最新版本");
    }
}
