/*
 * Saves the gender as soon as the radio group changes: the girl button maps to 1 and any other
 * checked id maps to 0, after which the avatar view is reloaded.
 */
package com.alvavan.xueba.activity.user;

import android.widget.RadioGroup;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final NewUserInfoActivity activity;

	GenderCheckListener(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_girl) {
			activity.saveUserField("gender", 1);
		} else {
			activity.saveUserField("gender", 0);
		}
		ViewUtils.loadAvatar(activity.iv_avatar);
	}
}
