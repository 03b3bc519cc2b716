/*
 * Splash screen that fetches ad settings for the next launch and may show a cached full-screen ad
 * with a skip label. It also shows a channel logo picked from the UMENG_CHANNEL metadata, and it
 * posts a countdown runnable on the shared ToastUtil handler. start cancels that runnable and
 * reports the launch once, guarded by adIsUp. It then routes to login, new-user setup or
 * MainActivity, depending on the stored token, the current user and the stored ImLoginInfo.
 */
package com.alvavan.xueba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.user.LoginAndRegistActivity;
import com.alvavan.xueba.activity.user.NewUserInforActivity;
import com.alvavan.xueba.bean.ImLoginInfo;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.FriendRequestHelper;
import com.alvavan.xueba.util.ToastUtil;

public class WelcomeActivity extends Activity {
	
	/**
	 * Set once the launch report has been sent, so reportLaunchEvent posts at most once per
	 * activity instance.
	 */
	private boolean adIsUp;
	ImageView iv_ad;
	TextView btn_out;
	/**
	 * Seconds shown in the skip label; setupAd writes it as 跳过(3).
	 */
	int time = 3;
	/**
	 * Posted one second after setup. It is removed in start and in onDestroy so it cannot run once
	 * the screen is left.
	 */
	private Runnable run = new SplashCountdown(this);
	/**
	 * A value above zero turns on both the ad image and the "a" field of the launch report.
	 */
	int ad_enabled;
	
	private void setupAd() {
		adIsUp = false;
		iv_ad = (ImageView) findViewById(R.id.iv_ad);
		btn_out = (TextView) findViewById(R.id.btn_out);
		//---> init ad load
		ad_enabled = PrefsHelper.getInstance().getInt("ad_enabled", 0);
		String ad_img_url = PrefsHelper.getInstance().getString("ad_img_url", "");
		// Refreshes the stored ad settings for the next launch.
		HttpClientPool.getInstance().get(ApiUrls.splashUrl, null, new SplashAdHandler(this));
		// The ad appears only when it is enabled and the stored URL starts with "http". Otherwise
		// no click listeners are attached and the skip label keeps its layout text.
		if(ad_enabled > 0) {
			if(ad_img_url.startsWith("http")){
				//--->init size
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				ImageLoader.getInstance().loadImage(ad_img_url,
						new ImageSize(screenWidth, screenHeight), MyApplication.imageOptions, new AdLoadListener(this, dm));
				//--->set listeners and show count number
				btn_out.setOnClickListener(new SkipClickListener(this));
				iv_ad.setOnClickListener(new AdClickListener(this));
				btn_out.setText("跳过("+time+")");
			}
		}
		//计时器
		ToastUtil.getHandler().postDelayed(run, 1000);
	}

	private long exitTime = 0;
	final void reportLaunchEvent(AdStatus adevent){
		if(!adIsUp) {
			adIsUp = true;
			//--->report a
			RequestParams params = new RequestParams();
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			params.put("deviceid", androidId);
		
			// With ad_enabled at 0, only deviceid is sent.
			if(ad_enabled > 0) {
				params.put("a", adevent.name());
			}
			HttpClientPool.getInstance().post(ApiUrls.AD_REPORT, params, new AdUpRequestCallback(this));
		}
	}

	private void setupChannelLogo() {
		String mMetaData = ToastUtil.getMetaData(this, "UMENG_CHANNEL");
		ImageView iv_qudao_img = (ImageView) findViewById(R.id.iv_qudao_img);
		boolean isShow = true;
		// The channels m91, anzhuo and baidu share one logo. Any unmatched value, null included,
		// leaves the view as the layout set it and skips the fade. The literal-first equals calls
		// keep null from throwing.
		if ("m91".equals(mMetaData) || "anzhuo".equals(mMetaData) || "baidu".equals(mMetaData)) {
			iv_qudao_img.setImageResource(R.drawable.icon_baidu_shoufa);
		} else if ("pplive".equals(mMetaData)) {
			iv_qudao_img.setImageResource(R.drawable.icon_pp_shoufa);
		} else if ("kxw".equals(mMetaData)) {
			iv_qudao_img.setImageResource(R.drawable.icon_kxw_shoufa);
		} else {
			isShow = false;
		}
		if (isShow) {
			// Fades the logo from alpha 0 to 1 over 1000 ms.
			ObjectAnimator or = ObjectAnimator.ofFloat(iv_qudao_img, "alpha",0, 1);
			or.setDuration(1000);
			or.start();
			iv_qudao_img.setVisibility(View.VISIBLE);
		}
	}

    @Override
	public void onBackPressed() {
		// Back never closes this screen because super is not called. When exitHintCount is 2 and
		// two presses come within 5000 ms, the second press shows the channel in a toast. exitTime
		// is updated on every press.
		if (MyApplication.exitHintCount == 2 && (System.currentTimeMillis() - exitTime) < 5000) {
			String mMetaData = ToastUtil.getMetaData(this, "UMENG_CHANNEL");
			ToastUtil.showToast("渠道编号：" + mMetaData);
		}
		exitTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ToastUtil.setupWindow();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_qudao);
		setupAd();
		setupChannelLogo();
		MyApplication.initStatics();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.enableEncrypt(true);
		MobclickAgent.setCatchUncaughtExceptions(false);
	}
	
	@Override
	protected void onDestroy() {
		// Dropping the window background and the ad bitmap releases their image references when
		// the screen is destroyed.
		getWindow().setBackgroundDrawable(null);
		if(iv_ad!=null) iv_ad.setImageBitmap(null);
		ToastUtil.getHandler().removeCallbacks(run);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void start(View view) {
		ToastUtil.getHandler().removeCallbacks(run);
		((MyApplication)MyApplication.getInstance()).initConfig();
		// Reports the skipped event. This does nothing if a report was already sent.
		reportLaunchEvent(AdStatus.skipped);
		UserEntity user = ((MyApplication) MyApplication.getInstance()).getCurrentUser();
		//判断是否首次 登录成功了一次,如果没有userInfo对象,代表首次登录
		if (!(MyApplication.token.length()>0 && user != null && PrefsHelper.getInstance().contains(ImLoginInfo.class))) {
			//前往登录
			Intent intent = new Intent(this, LoginAndRegistActivity.class);
			startActivity(intent);
			finish();
		} else {
			FriendRequestHelper.initFriends();
			// A grade or tendency of -1 marks an incomplete profile, which is sent to
			// NewUserInforActivity.
			if (user.getGrade() != -1 && user.getTendency() != -1) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, NewUserInforActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
