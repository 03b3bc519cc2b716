/*
 * Serves as the home screen after login, in either a portrait layout with a swipeable ViewSwitcher
 * or, when that view is absent, a landscape layout. onCreate registers the activity in the shared
 * BaseActivity.activities list, closes any open LoginActivity, wires the buttons, requests user
 * info and starts the sync manager. Each onStart requests the course list and ability info again
 * through the attached handlers. Sync is stopped both in onDestroy and on the double-back exit,
 * and onTouch turns horizontal swipes into page changes with the circle indicator kept in step.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.umeng.analytics.MobclickAgent;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.CourseEntity;
import com.alvavan.xueba.bean.kg.AbilityInfoEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.GuidePopup;
import com.alvavan.xueba.view.ProgressArc;
import com.alvavan.xueba.activity.user.LoginActivity;
import com.selrevan.viewmodule.CircleFlowIndicator;

import java.util.ArrayList;

public class CenterActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Starting at zero makes the first back press always show the toast, since the elapsed time
	 * far exceeds 2000 ms.
	 */
	long lastBackPressTime = 0;
	GuidePopup guidePopup;
	TextView textPersonal;
	Button btnCourse;
	ProgressArc learnProgress;
	private ScrollView sv;
	private ViewSwitcher vs;
	/**
	 * Recorded on ACTION_DOWN and compared on ACTION_UP to judge the swipe direction.
	 */
	private float startX ;
	private float startY ;
	private CircleFlowIndicator viewflowindic;
	private Button btn_points_shop;
	
	private ResponseHandler<ArrayList<CourseEntity>> mCourseEntityHandler = new CourseListHandler(this);
	private ResponseHandler<AbilityInfoEntity> mAbilityInfoEntityHandler = new AbilityInfoHandler(this);
	@Override
	public void onClick(View v) {
		// A lost connection blocks all three buttons before any navigation.
		if(!Util.isConnect(this)){
			ToastUtil.show("网络连接失败，请检查您的网络设置");
			return;
		}
		switch (v.getId()) {
		case R.id.btn_course:
			startActivity(new Intent(this,CourseActivity.class));
			break;
		case R.id.text_personal:
			startActivity(new Intent(this,PersonalActivity.class));
			break;
		case R.id.btn_points_shop:
			LoadingDialog dialog = new LoadingDialog(this);
			NavigationUtil.open(dialog, "mainpage");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering first means the loop below walks a list that includes this activity, so any
		// LoginActivity is finished and back cannot return to login.
		BaseActivity.activities.add(this);
		setContentView(R.layout.activity_center);
		for (Activity activity : BaseActivity.activities) {
			if (activity instanceof LoginActivity)
				activity.finish();
		}

		vs = (ViewSwitcher)findViewById(R.id.view_switcher);
		// A non-null switcher marks the portrait layout, and only that layout gets swipe handling
		// and the non-fullscreen window.
		if(vs != null){
			//苹果样式手势事件的监听   
			sv = (ScrollView) findViewById(R.id.sv);
			viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			viewflowindic.init();
			sv.setOnTouchListener(this);
			vs.setOnTouchListener(this);
			
			WindowManager.LayoutParams attr = getWindow().getAttributes();  
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setAttributes(attr);  
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		
		learnProgress = (ProgressArc) findViewById(R.id.learn_progress);
		learnProgress.reset();
		learnProgress.setupPaint();
		learnProgress.startAnimation();
		
		
		btnCourse = (Button) findViewById(R.id.btn_course);
		textPersonal = (TextView) findViewById(R.id.text_personal);
		btn_points_shop = (Button)findViewById(R.id.btn_points_shop);
		btnCourse.setOnClickListener(this);
		textPersonal.setOnClickListener(this);
		btn_points_shop.setOnClickListener(this);

		((TextView) findViewById(R.id.text_username)).setText(BaseApplication.currentUser.getRealname());
		guidePopup = new GuidePopup(this);

		// The same switcher check picks the orientation, landscape when it is absent.
		if (vs == null) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		HttpClientPool.getInstance().request(ApiUrls.USER_INFO, null,new UserInfoHandler(this));
		BaseApplication.init();
		// The handlers are attached here, before onStart issues the requests that use them.
		mAbilityInfoEntityHandler.attach(this);
		mCourseEntityHandler.attach(this);
		// This is matched by stop() in onDestroy and in the double-back exit.
		BaseApplication.getSyncManager().start();
	}
	@Override
	protected void onDestroy() {
		BaseActivity.activities.remove(this);
		BaseApplication.getSyncManager().stop();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a first press at 10000 ms shows the toast; a second press at 11500 ms
			// (a 1500 ms gap) exits, while one at 12500 ms shows the toast again and resets the
			// time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				BaseApplication.getSyncManager().stop();	//退出时停止同步任务
				finish();
				// After finishing, the whole process is ended, so other registered activities do
				// not outlive the exit.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BaseApplication.setCurrentActivity(this);
		TextView textWelcome = (TextView) findViewById(R.id.text_welcome);
		// A true PERFECT extra shows the joining greeting; when it is missing or false, the
		// welcome-back greeting is shown.
		if(getIntent().getBooleanExtra("PERFECT",false)){
			textWelcome.setText(String.format("%s，欢迎加入！", BaseApplication.currentUser.getRealname()));
		}else{
			textWelcome.setText(String.format("%s，欢迎回来！", BaseApplication.currentUser.getRealname()));
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart refreshes both data sets each time the user returns here from
		// another screen.
		long uuid = BaseApplication.currentUser.getUid();
		HttpClientPool.getInstance().request(ApiUrls.getCourseList(), null, mCourseEntityHandler);
		HttpClientPool.getInstance().request(ApiUrls.getAbilityInfo(uuid), null, mAbilityInfoEntityHandler);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The return value tells Android whether the event was consumed.
		boolean isScroll = false;
	    //获取X坐标   
	    float x = event.getX();
	    //获取Y坐标   
	    float y = event.getY();
	
	    switch(event.getAction())
	       {
	       //捕获手指触摸按下动作   
	       case MotionEvent.ACTION_DOWN:
	    	   startX = x;
	    	   startY = y;
	    	   // Returning true on the switcher's down event makes it receive the later ACTION_UP
	    	   // that completes the swipe.
	    	   if (v.getId() == R.id.view_switcher) {
	    		   isScroll = true;
	    		   break;
	    		}
	    	   // 其他视图的按下继续按抬起动作处理
	       
	       //捕获手指触摸离开动作   
	       case MotionEvent.ACTION_UP:
	           float deltaX = x - startX;
	           float deltaY = y - startY;
	           // For example, a press at (100,200) and release at (250,230) gives deltaX 150 and
	           // deltaY 30, so the gesture counts as horizontal and positive, and showNext runs
	           // with the left-slide animations.
	           if(Math.abs(deltaX) > Math.abs(deltaY)){ //说明用户的手势是左右移动   
	        	   
	               if(deltaX > 0) { 
	            	   vs.setInAnimation(this, R.anim.slide_left_in);
	                   vs.setOutAnimation(this, R.anim.slide_left_out);
	                   vs.showNext();
	               } else if (deltaX < 0) {
	            	  vs.setInAnimation(this, R.anim.slide_right_in);
	                  vs.setOutAnimation(this, R.anim.slide_right_out);
	                  vs.showPrevious();
	               }
	           }
	           // This runs after every release, even without a page change, so the indicator
	           // always matches the shown child.
	           viewflowindic.setCurrentIndex(vs.indexOfChild(vs.getCurrentView()));
	           // 继续交给ScrollView处理
		   default:
			   // Only the ScrollView's own events are forwarded, so it still scrolls; move events
			   // on the switcher return false.
			   if (v == sv) {
				   isScroll = sv.onTouchEvent(event);
			   }
			   break;
	       }
		return isScroll;
	}
}
