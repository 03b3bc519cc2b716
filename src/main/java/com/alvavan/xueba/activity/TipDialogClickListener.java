package com.alvavan.xueba.activity;

import android.view.View;

class TipDialogClickListener implements View.OnClickListener {
    final TaskChoiceActivity activity;

    TipDialogClickListener(TaskChoiceActivity activity) {
        this.activity = activity;
    }

    /**
     * "是" on the give-up dialog: the task ends here and is judged on the answers so far.
     */
    @Override
    public void onClick(View v) {
        activity.mTipDialog.dismiss();
        activity.submitTaskFinish();
    }
}
