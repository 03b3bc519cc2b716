/*
 * Serves as a launcher-style home screen whose layout and two button fields are marked with the
 * TypeRange and FieldMarker annotations. During setup it sends the user to the system screen for
 * activating MyAdmin as a device administrator, and it starts AppLockService on every launch
 * except the first. The start button opens WelcomeActivity and the Wi-Fi button opens the system
 * Wi-Fi settings. The Back key is ignored.
 */
package com.alvavan.xueba;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.service.AppLockService;

@TypeRange(R.layout.luacher)
public class LuacherActivity extends BaseActivity {

    @FieldMarker
    private Button btn_start;
	@FieldMarker
	private Button btn_wifi;
	@Override
	public void initViews(Bundle bundle) {
		ComponentName mAdminName = new ComponentName(this,MyAdmin.class);
        DevicePolicyManager mDPM = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
        // When the admin is not active, this only opens the system activation screen. Setup
        // carries on at once without waiting for the user's answer.
        if (!mDPM.isAdminActive(mAdminName)) {           //判断是否有权限（激活设备管理器）
            Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);//请求激活设备管理器
            i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
            startActivity(i);
        }
        // 处理应用加锁功能
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is read before it is written as true, so a fresh install reads false and skips
        // the service. Every later call reads true and starts it.
        boolean isStartService=mSp.getBoolean("isStartAppLockService", false);      // 有没有开启锁程序的服务
        if (isStartService) {
            startService(new Intent(this,AppLockService.class));
        }
        mSp.edit().putBoolean("isStartAppLockService", true).commit();
	}
	
	@Override
	public void onBackPressed() {
	};
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_start:
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            break;
        case R.id.btn_wifi:
            Intent wirelessSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(wirelessSettingsIntent);
        	break;
		default:
			break;
		}
    }
}
