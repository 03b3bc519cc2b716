/*
 * Runs the personal-center screen. init picks the orientation from the layout variant, then fills
 * in the user's name and real name and the installed version name. It hides password change for
 * third-party logins and shows the push-app entry only for channel type 2. onClick dispatches by
 * view id: cases that return keep the screen open, and cases that break fall through to finish().
 * Password change is shown as a fragment on the back stack, and the back entry pops that fragment
 * before it finishes the activity.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.fragment.ChangePasswoedFragment;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.activity.user.LoginActivity;
import com.alvavan.xueba.activity.user.PerfectActivity;

import java.util.HashMap;
import java.util.Map;

@TypeRange(value = R.layout.activity_persional_center)
public class PersonalActivity extends BaseActivity {
	
	@FieldMarker
	private TextView tv_to_me;
	@FieldMarker
	private TextView tv_my_points;
	@FieldMarker
	private TextView tv_change_password;
	@FieldMarker 
	private TextView tv_user_info;
	@FieldMarker
	private TextView tv_update;
	@FieldMarker
	private TextView tv_about_me;
	@FieldMarker
	private TextView tv_back;
	@FieldMarker
	private Button btn_logout;
	@FieldMarker
	private TextView tv_push_app;
	@FieldMarker
	private TextView tv_site;
	private TextView tv_name;
	private FragmentManager mFragmentManager;
	private ChangePasswoedFragment mFragment;
	private LoadingDialog mDialog;
	
	@Override
	public final void init() {
		// Where tv_site is absent the layout is the landscape variant. In portrait, clearing
		// FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS brings the status bar back and keeps content
		// out from under it.
		if (tv_site == null) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			WindowManager.LayoutParams params = getWindow().getAttributes();  
			// Clears only the fullscreen bit and leaves the other window flags as they were.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
			
		}
		//意见反馈
		com.umeng.fb.a_2 agent = new com.umeng.fb.a_2(this);
		agent.b();
		
		mFragmentManager = this.getSupportFragmentManager();
		PrefsHelper manager = PrefsHelper.getInstance();
		// A UserEntity must already be stored, because its username and real name are read
		// directly.
		UserEntity user = manager.getObject(UserEntity.class);
		tv_name.setText(user.getUsername());
		tv_user_info.setText(user.getRealname());
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		// Kept as the shown version if looking up this package's info throws.
		String version = "v0.1";
		try {
			packageInfo = packageManager.getPackageInfo(
													this.getPackageName(), 0);
			version = packageInfo.versionName; 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_update.setText(version);
		String loginurl = PrefsHelper.getInstance().getString("login_url", "");
		// Password change is hidden when the stored login URL equals the third-party login URL.
		if(ApiUrls.THIRD_PARTY_LOGIN_URL.equals(loginurl)) {
			tv_change_password.setVisibility(View.GONE);
		}
		if(BaseApplication.channelType == 2) {
			tv_push_app.setVisibility(View.VISIBLE);
		} else {
			tv_push_app.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// If a fragment is on the back stack, it is popped, the title is restored and the
			// method returns, so the activity is not finished. Otherwise control breaks to
			// finish().
			if (mFragmentManager.getBackStackEntryCount() > 0) {
				mFragmentManager.popBackStack();
				tv_back.setText(getString(R.string.personal_center));
				return;
			} else {
				break;
			}
		case R.id.tv_user_info:
			Intent intent = new Intent(PersonalActivity.this, PerfectActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
			break;
		case R.id.tv_site:
			// The dialog is created once on demand and dismissed in onStop.
			if (mDialog == null) {
				mDialog = new LoadingDialog(this);
			}
			// "mainpage": the default redirect opens the main page.
			NavigationUtil.navigate(this, 0);
			return;
		// The title changes and the fragment instance is reused across clicks. It goes into
		// R.id.content on the back stack, so tv_back can pop it.
		case R.id.tv_change_password:
			tv_back.setText(getString(R.string.chang_password));
			if (mFragment == null) {
				mFragment = new ChangePasswoedFragment();
			}
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.add(R.id.content, mFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			return;
		case R.id.tv_to_me:
			com.umeng.fb.a_2 agent = new com.umeng.fb.a_2(this);
			com.umeng.fb.a.k moudules = agent.c();
			if (moudules == null) {
				moudules = new com.umeng.fb.a.k();
			}
			// Reads BaseApplication.currentUser, which must be set. Gender 0 maps to "male", 1 to
			// "female" and anything else to "未知". The user's email, real name and uid are then put
			// into the contact map.
			if (BaseApplication.currentUser.getGender() == 0) {
				moudules.a("male");
			} else if (BaseApplication.currentUser.getGender() == 1) { 
				moudules.a("female");
			} else {
				moudules.a("未知");
			}
			Map<String, String> contactInfo = moudules.c();
			if (contactInfo == null) {
				contactInfo = new HashMap<String, String>();
			}
			contactInfo.put("user_email", BaseApplication.currentUser.getEmail());
			contactInfo.put("user_realname", BaseApplication.currentUser.getRealname());
			contactInfo.put("user_id", BaseApplication.currentUser.getUid() + "");
			moudules.a(contactInfo);
			agent.a(moudules);
			agent.e();
			agent.d();
			break;
		case R.id.tv_update:
			com.umeng.update.c_2.a();
			com.umeng.update.c_2.a(this);
			com.umeng.update.c_2.a(new UpdateCheckListener(this));
			// Returns instead of breaking, so the activity is not finished.
			return;
		case R.id.tv_push_app:
			Intent nintent = new Intent(this, WebviewActivity.class);
			// The extra "tag" with value 1 is passed to WebviewActivity.
			nintent.putExtra("tag", 1);
			startActivity(nintent);
			break;
		case R.id.tv_about_me:
			startActivity(new Intent(PersonalActivity.this,
					AboutMeActivity.class));
			break;
		case R.id.btn_logout:
			// The logout request is sent without waiting for its reply. The token is cleared in
			// preferences and in BaseApplication right away, and the login screen opens before
			// finish() runs.
			HttpClientPool.getInstance().getJsonDefault(ApiUrls.LOGOUT_URL, null, new LogoutResponseHandler());
			PrefsHelper.getInstance().putString("token", "");
			BaseApplication.token = "";
			startActivity(new Intent(PersonalActivity.this,
					LoginActivity.class));
			break;
		default:
			break;
		}
		finish();
	}

	@Override
	protected void onStop() {
		// Dismisses the dialog only if the tv_site branch created it, and does so before the
		// superclass stops.
		if (mDialog != null) mDialog.dismiss();
		super.onStop();
	}
	
}
