/*
 * Click handler tied to one option position. It dismisses the owning activity's tip dialog if
 * there is one, returns the position as a "position" extra with RESULT_OK, and finishes the
 * activity.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final OptionItemClickListener activity;
    final int position;

    PositionClickListener(OptionItemClickListener activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.activity.mTipdialog != null) {
            this.activity.activity.mTipdialog.dismiss();
        }
        // The activity's own launch Intent is reused as the result, so any extras it arrived with
        // are returned as well.
        this.activity.activity.setResult(Activity.RESULT_OK,
                this.activity.activity.getIntent().putExtra("position", this.position));
        this.activity.activity.finish();
    }
}
