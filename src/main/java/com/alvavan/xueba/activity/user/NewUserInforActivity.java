/*
 * Collects a new user's grade, achievement level, gender and tendency across three panels shown
 * one after another, and stores each pick in the shared JSONObject obj. Each option click writes a
 * key into obj, clears the check boxes in that group, rechecks the clicked box and then
 * re-evaluates that panel's confirm button from the keys in obj. btn_ok1 and btn_ok2 slide the
 * next panel into view. btn_ok3 copies the collected values onto MyApplication.currentUser and
 * posts obj to the user-info URL through mDataHandler, with the loading dialog bound to the
 * request. The grade boxes are built at runtime from MyApplication.grades in initViews.
 */
package com.alvavan.xueba.activity.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.Grade;
import com.alvavan.xueba.dialog.ConfirmDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

@TypeRange(R.layout.activity_new_user_infor)
public class NewUserInforActivity extends BaseActivity {
	/**
	 * Holds one check box per entry of MyApplication.grades, added in initViews; resetGrade walks
	 * its children.
	 */
	private LinearLayout ll_grade;
	
	@FieldMarker
	private CheckBox cb_achievement_1,cb_achievement_2,cb_achievement_3,cb_achievement_4,cb_achievement_5;
	@FieldMarker
	private CheckBox cb_gender_m,cb_gender_f;
	@FieldMarker
	private CheckBox cb_tendency_m,cb_tendency_f,cb_tendency_all;
	@FieldMarker
	private Button btn_ok1,btn_ok2,btn_ok3;

	TipDialog2 mTipDialog;
	
	View ll_part1, ll_part2;
	private View ll_part3;
	LoadingDialog mDialog;
	
	/**
	 * Holds the answers under the keys grade, astype, achievement, gender and tendency; the
	 * update*Button methods look only at whether a key is present, not at its value.
	 */
	JSONObject obj = new JSONObject();
	
	private TextView tv_title;

	private ResponseHandler<String> mDataHandler = new SubmitHandler(this,this);// 数据请求Handler

	/**
	 * Callers put the new value into obj before calling this, so updateSubmitButton already sees
	 * the key; callers recheck the chosen box afterwards.
	 */
	private void resetGender(){
		cb_gender_m.setChecked(false);
		cb_gender_f.setChecked(false);
		updateSubmitButton();
	}
	private void resetTendency(){
		cb_tendency_m.setChecked(false);
		cb_tendency_f.setChecked(false);
		cb_tendency_all.setChecked(false);
		updateSubmitButton();
	}
	/**
	 * Skips any child of ll_grade that is not a CheckBox, then refreshes btn_ok1 from obj.
	 */
	final void resetGrade() {
		int c = ll_grade.getChildCount();
		for(int i = 0 ;i < c; i++){
			View v = ll_grade.getChildAt(i);
			if(v instanceof CheckBox){
				((CheckBox)v).setChecked(false);
			}
		}
		updateGradeButton();
	}
	private void resetAchievement(){
		cb_achievement_1.setChecked(false);
		cb_achievement_2.setChecked(false);
		cb_achievement_3.setChecked(false);
		cb_achievement_4.setChecked(false);
		cb_achievement_5.setChecked(false);
		updateAchievementButton();
	}
	
	/**
	 * Enabled exactly when a grade key exists; the stored id itself is not checked.
	 */
	private void updateGradeButton(){
		btn_ok1.setEnabled(obj.containsKey("grade"));
	}
	private void updateAchievementButton(){
		btn_ok2.setEnabled(obj.containsKey("achievement"));
	}
	/**
	 * Submit needs both gender and tendency; grade and achievement are gated earlier by btn_ok1
	 * and btn_ok2.
	 */
	private void updateSubmitButton(){
		btn_ok3.setEnabled(obj.containsKey("gender") 
				&& obj.containsKey("tendency"));
	}
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		tv_title.setText("完善资料");
		findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
		
		// All three confirm buttons start disabled until the matching keys appear in obj.
		btn_ok1.setEnabled(false);
		btn_ok2.setEnabled(false);
		btn_ok3.setEnabled(false);
		
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		
		// Builds one 46dp box per grade, with a transparent button drawable and the selector drawn
		// on the right; the Grade is stored as the tag so the default branch of onClick can
		// recover it.
		for(int i = 0 ;i  < MyApplication.grades.size(); i++){
			CheckBox cb = new CheckBox(this);
			cb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtil.dpToPx(46)));
			cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cb_new_user_infor, 0);
			cb.setPadding(0, 0, ToastUtil.getDimensionPixelSize(R.dimen.padding_left), 0);
			cb.setGravity(Gravity.CENTER_VERTICAL);
			cb.setTextSize(16);
			cb.setTextColor(ToastUtil.getColorValue(R.color.text_black));
			cb.setOnClickListener(this);
			
			Grade g = MyApplication.grades.get(i);
			cb.setText(g.getName());
			cb.setTag(g);
			ll_grade.addView(cb);
		}
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Gender is stored as 1 for female and 0 for male; the put comes before the reset so the
		// submit check sees the key.
		case R.id.cb_gender_f:
			obj.put("gender", 1);
			resetGender();
			cb_gender_f.setChecked(true);
			break;
		case R.id.cb_gender_m:
			obj.put("gender", 0);
			resetGender();
			cb_gender_m.setChecked(true);
			break;
		// Tendency codes: f is 1, m is 0, all is 2.
		case R.id.cb_tendency_f:
			obj.put("tendency", 1);
			resetTendency();
			cb_tendency_f.setChecked(true);
			break;
		case R.id.cb_tendency_m:
			obj.put("tendency", 0);
			resetTendency();
			cb_tendency_m.setChecked(true);
			break;
		case R.id.cb_tendency_all:
			obj.put("tendency", 2);
			resetTendency();
			cb_tendency_all.setChecked(true);
			break;
		// Slides panel 1 up by its own height while panel 2 enters from that offset; for example,
		// a 600px panel moves from 0 to -600 over 500 ms while panel 2 moves from -600 to 0 over
		// 1000 ms.
		case R.id.btn_ok1:
			int height = - ll_part1.getHeight();
			ObjectAnimator.ofFloat(ll_part1, "translationY", 0, height).setDuration(500).start();
			ObjectAnimator.ofFloat(ll_part2, "translationY", height, 0).setDuration(1000).start();
			ll_part2.setVisibility(View.VISIBLE);
			// Hides panel 1 only after its 500 ms slide has finished, matching the animation
			// duration.
			ToastUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_part1.setVisibility(View.GONE);
				}
			}, 500);
			break;
		// Same hand-off, from panel 2 to panel 3.
		case R.id.btn_ok2:
			int height2 = - ll_part2.getHeight();
			ObjectAnimator.ofFloat(ll_part2, "translationY", 0, height2).setDuration(500).start();
			ObjectAnimator.ofFloat(ll_part3, "translationY", height2, 0).setDuration(1000).start();
			ll_part3.setVisibility(View.VISIBLE);
			ToastUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_part2.setVisibility(View.GONE);
				}
			}, 500);
			break;
		case R.id.btn_ok3:
			// fastjson getIntValue returns 0 for an absent key, so any value that was never put is
			// written to the user as 0.
			MyApplication.currentUser.setAchievement(obj.getIntValue("achievement"));
			MyApplication.currentUser.setGrade(obj.getIntValue("grade"));
			MyApplication.currentUser.setTendency(obj.getIntValue("tendency"));
			MyApplication.currentUser.setGender(obj.getIntValue("gender"));
			MyApplication.currentUser.setAstype(obj.getIntValue("astype"));
			
			mDialog.showMessage("提交中...");
			// The whole obj is sent as the body, including astype, which none of the confirm
			// buttons check.
			RequestHandle request = HttpClientPool.getInstance().post(
					ApiUrls.userInfoUrl(MyApplication.currentUser.getUid()), obj, mDataHandler);
			mDialog.bindRequest(request);
			break;
		// Achievement codes run in reverse of the box numbers: box 1 stores 5 and box 5 stores 1.
		case R.id.cb_achievement_1:
			obj.put("achievement", 5);
			resetAchievement();
			cb_achievement_1.setChecked(true);
			break;
		case R.id.cb_achievement_2:
			obj.put("achievement", 4);
			resetAchievement();
			cb_achievement_2.setChecked(true);
			break;
		case R.id.cb_achievement_3:
			obj.put("achievement", 3);
			resetAchievement();
			cb_achievement_3.setChecked(true);
			break;
		case R.id.cb_achievement_4:
			obj.put("achievement", 2);
			resetAchievement();
			cb_achievement_4.setChecked(true);
			break;
		case R.id.cb_achievement_5:
			obj.put("achievement", 1);
			resetAchievement();
			cb_achievement_5.setChecked(true);
			break;
		default:
			// Any other click is treated as a runtime grade box, identified by its Grade tag.
			if(v instanceof CheckBox){
				final CheckBox cb = (CheckBox)v;
				// This local obj shadows the answers field, which is why the branches below write
				// through this.obj.
				Object obj = cb.getTag();
				if(obj instanceof Grade){
					// The click has already toggled the box; unchecking it here leaves it
					// unselected until a grade is accepted.
					cb.setChecked(false);
					final Grade grade = (Grade)obj;
					String desc = grade.getDesc();
					if(!TextUtils.isEmpty(desc)){
						// A desc of exactly "astype" opens a ConfirmDialog; any other non-empty
						// desc is shown as tip content with cancel and confirm buttons. Both
						// listeners receive the grade and its box, and neither path stores
						// anything in obj here.
						if("astype".equals(desc)){
							new ConfirmDialog(this, new AstypeConfirmListener(NewUserInforActivity.this,grade,cb)).show();
						}else{
							mTipDialog = new TipDialog2(NewUserInforActivity.this).setNegativeButton("取消", (View.OnClickListener) null).
							setPositiveButton("确认", new GradeTipListener(NewUserInforActivity.this,grade,cb));
							mTipDialog.setTitleAndContent("", desc);
						}
					}else {
						// A grade without a desc is accepted at once with astype 0; resetGrade
						// runs after the put so btn_ok1 becomes enabled, and then the box is
						// rechecked.
						this.obj.put("astype", 0);
						this.obj.put("grade", grade.getId());
						resetGrade();
						cb.setChecked(true);
					}
				}
			}
			break;
		}
	}

	/**
	 * Empty override that does not call super, so the back key does not leave this screen.
	 */
	@Override
	public void onBackPressed() {
	}

}
