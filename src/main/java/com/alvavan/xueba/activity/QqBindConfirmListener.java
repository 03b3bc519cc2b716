/*
 * Last step of QQ binding: it returns the number held by QqBindClickListener to the caller and
 * closes EditActivity.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.view.View;

/**
 * 确认QQ绑定
 **/
class QqBindConfirmListener implements View.OnClickListener {
    final QqBindClickListener parent;

    QqBindConfirmListener(QqBindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The launch Intent is reused as the result, so its original extras come back together
        // with "qq".
        this.parent.activity.setResult(Activity.RESULT_OK,
                this.parent.activity.getIntent().putExtra("qq", this.parent.qq));
        this.parent.activity.finish();
    }
}
