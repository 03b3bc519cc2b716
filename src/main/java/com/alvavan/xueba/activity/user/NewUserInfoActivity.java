/*
 * Gathers a new user's profile over two panels: the first step checks the name, the second checks
 * hobbies and submits. Every accepted value goes through saveUserField into the shared JSONObject
 * obj, which is the PUT payload, and is also copied into MyApplication.currentUser. onContentReady
 * pre-fills the form from the current user. The avatar runs pick (request 8), then crop (9), then
 * upload. The home town comes from UserCityActivity (22), and submitProfile sends obj only once
 * name, birthdate, home province and hobbies are all present.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.ViewUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;

@TypeRange(min = R.layout.activity_new_user_info)
public class NewUserInfoActivity extends BaseActivity {

	/**
	 * Pattern yyyy-MM-dd, for example "2005-01-01". It is used to accept a stored birthdate and to
	 * seed the date picker.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	@FieldMarker
	ImageView iv_avatar;

	@FieldMarker
	private TextView btn_back, tv_homeplace, btn_ok2;
	private TextView tv_title;
	@FieldMarker
	TextView tv_date, btn_ok1;
	private Uri uri;

	private DatePickerDialog mDatePickerDialog;
	private EditText et_name, et_like;
	private RadioGroup rg;

	/**
	 * Holds only the keys written by saveUserField, so a key that is never set is left out of the
	 * PUT body.
	 */
	JSONObject obj = new JSONObject();

	private ResponseHandler<String> mDataHandler = new QqBindResponseHandler(this, this);
	private ResponseHandler<String> mUploadHandler = new AvatarUploadHandler(this);
	LoadingDialog mDialog;
	private View ll_part1, ll_part2;

	/**
	 * Builds a multipart body from the file and shows the tip. The request handle is passed to the
	 * dialog. Any exception while building or posting, such as a missing file, ends in the failure
	 * toast and nothing is sent.
	 */
	private void uploadAvatar(String path) {
		try {
			RequestParams params = new RequestParams();
			params.put("file", new File(path));
			HttpEntity entity = params.getEntity(mUploadHandler);
			mDialog.showTip("上传头像中...");
			RequestHandle handle = HttpClientPool.getInstance().post(ApiUrls.filesUploadUrl, entity, mUploadHandler);
			mDialog.setHandle(handle);
		} catch (Exception e) {
			ViewUtils.showToast("上传头像失败");
		}
	}

	/**
	 * The key goes into obj first, so it stays in the payload even if the reflective write then
	 * fails. getDeclaredField only sees fields declared on the runtime class itself. A name
	 * missing there, or a value of the wrong type, throws, and that is only logged.
	 */
	void saveUserField(String field, Object value) {
		try {
			obj.put(field, value);
			Field declaredField = MyApplication.currentUser.getClass().getDeclaredField(field);
			declaredField.setAccessible(true);
			declaredField.set(MyApplication.currentUser, value);
		} catch (Exception e) {
			LogUtil2.warn(field);
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in this order: name, birthdate, home province, hobbies. The first gap shows its
	 * toast and stops. The name is stored before the later checks, so it persists even when one of
	 * them fails. homeCity is not required.
	 */
	private void submitProfile() {
		String name = et_name.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ViewUtils.showToast("请填写姓名");
			return;
		}
		saveUserField("realname", name);
		if (!obj.containsKey("birthdate")) {
			ViewUtils.showToast("请选择生日");
			return;
		}
		if (!obj.containsKey("homeProvince")) {
			ViewUtils.showToast("请选择家乡");
			return;
		}
		String like = et_like.getText().toString();
		if (TextUtils.isEmpty(like)) {
			ViewUtils.showToast("请填写爱好");
			return;
		}
		saveUserField("hobbys", like);

		// Sends all of obj as one PUT to the current user's URL, and the loading dialog keeps the
		// handle.
		long uid = MyApplication.currentUser.getUid();
		HttpJsonEntity entity = new HttpJsonEntity(false);
		entity.setPayload(obj);
		RequestHandle handle = HttpClientPool.getInstance().put(ApiUrls.getUserUrl(uid), entity, mDataHandler);
		mDialog.setHandle(handle);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPreCreate() {
		// The Holo theme is applied only on API 13 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
	}

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		tv_title.setText("完善信息");
		btn_back.setVisibility(View.INVISIBLE);
		// The first-step button starts out disabled.
		btn_ok1.setEnabled(false);
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);

		et_name.addTextChangedListener(new NameTextWatcher(this));
		rg.setOnCheckedChangeListener(new GenderCheckListener(this));

		UserEntity user = ((MyApplication) MyApplication.getInstance()).getCurrentUser();

		if (!TextUtils.isEmpty(user.getAvatar())) {
			ViewUtils.loadAvatar(iv_avatar);
		}

		et_name.setText(user.getRealname());

		// A gender of 0 selects boy and any other value selects girl. The change listener is
		// registered above, so these check calls reach it too.
		if (user.getGender() == 0) {
			rg.check(R.id.rb_boy);
		} else {
			rg.check(R.id.rb_girl);
		}

		// A birthdate is taken only if it parses. A null or malformed value throws and is ignored,
		// leaving the key out of obj, so submitProfile later asks for a birthday.
		try {
			String birthdate = user.getBirthdate();
			sdf.parse(birthdate);
			tv_date.setText(birthdate);
			saveUserField("birthdate", birthdate);
		} catch (Exception e) {}

		String province = user.getHomeProvince();
		String city = user.getHomeCity();
		// Province "P" with a null city shows "P", and both null show an empty label. Only the
		// non-empty parts go into obj.
		tv_homeplace.setText(((province == null ? "" : province) + " " + (city == null ? "" : city)).trim());
		if (!TextUtils.isEmpty(province)) {
			saveUserField("homeProvince", province);
		}
		if (!TextUtils.isEmpty(city)) {
			saveUserField("homeCity", city);
		}

		et_like.setText(user.getHobbys());
	}

	/** 选择图片 */
	private void pickAvatarImage() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			PackageManager mPackageManager = getPackageManager();
			List<ResolveInfo> mList = mPackageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
			// Starts the picker only if some installed activity can handle it; otherwise shows the
			// toast.
			if (mList.size() > 0) {
				startActivityForResult(intent, 8);
			} else {
				ViewUtils.showToast("未在手机中找到图库，无法修改头像！");
			}
		} catch (Exception e) {}
	}

	@SuppressWarnings("deprecation")
	private Uri getAvatarUri() {
		// Each pick reuses the same file under the public Downloads folder. The method returns
		// null when external storage is not mounted, and the caller turns that into the no-SD-card
		// toast.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File avatarFile = new File(storageDir, ".xueba/temp/avatar.jpg");
			avatarFile.getParentFile().mkdirs();
			return Uri.fromFile(avatarFile);
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 8:// 修改用户头像
				if (data != null) {
					uri = getAvatarUri();
					if (uri == null) {
						ViewUtils.showToast("无SD卡！");
						break;
					}
					// return-data is false and EXTRA_OUTPUT is set, so the cropped image is
					// written to uri instead of returned in the intent. Case 9 therefore reads it
					// from that field.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(data.getData(), "image/*");
					intent.putExtra("crop", true);
					// aspectX , aspectY :宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					// outputX , outputY : 裁剪图片宽高
					intent.putExtra("outputX", 250);
					intent.putExtra("outputY", 250);
					intent.putExtra("scale", true);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
					intent.putExtra("noFaceDetection", true);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					PackageManager mPackageManager = getPackageManager();
					List<ResolveInfo> mList = mPackageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
					if (mList.size() > 0) {
						startActivityForResult(intent, 9);
					} else {
						ViewUtils.showToast("系统不支持剪裁图片");
					}
				} else {
					ViewUtils.showToast("生成头像失败");
				}
				break;
			case 9:// 保存新头像数据
				try {
					// Relies on uri set in case 8 of an earlier result; the image is shown first,
					// then uploaded from the file path.
					Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
					iv_avatar.setImageBitmap(bmp);
					uploadAvatar(uri.getPath());
				} catch (Exception e) {
					e.printStackTrace();
					ViewUtils.showToast("生成头像失败");
				}

				break;
			// Result from UserCityActivity, opened from the home-place label, carrying province
			// and city extras.
			case 22:
				if (data != null) {
					String province = data.getStringExtra("province");
					String city = data.getStringExtra("city");
					if (!TextUtils.isEmpty(province)) {
						saveUserField("homeProvince", province);
					}
					if (!TextUtils.isEmpty(city)) {
						saveUserField("homeCity", city);
					}
					// The label shows both values as returned, a missing one left out, but the
					// payload keeps only the non-empty ones.
					tv_homeplace.setText(((province == null ? "" : province) + " " + (city == null ? "" : city)).trim());
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through btn_back. On the first panel it only shows a toast and stays; on
		// the second it returns to the first panel.
		onClick(btn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			pickAvatarImage();
			break;
		case R.id.btn_back:
			if (ll_part1.getVisibility() == View.VISIBLE) {
				ViewUtils.showToast("请完善信息");
			} else {
				ll_part1.setVisibility(View.VISIBLE);
				ll_part2.setVisibility(View.GONE);
				btn_back.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_ok1:
			String name = et_name.getText().toString();
			// Only invalid characters are checked here; an empty name is caught later by
			// submitProfile.
			if (CommonUtils.containsInvalidChar(name)) {
				ViewUtils.showToast("姓名禁止输入表情");
				return;
			}
			ll_part1.setVisibility(View.GONE);
			ll_part2.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_ok2:
			String like = et_like.getText().toString();
			// The same character check is applied to hobbies before the submit checks run.
			if (CommonUtils.containsInvalidChar(like)) {
				ViewUtils.showToast("爱好禁止输入表情");
				return;
			}

			submitProfile();
			break;
		case R.id.tv_date:
			// 解析已选日期，失败时默认为2005-01-01
			if (mDatePickerDialog == null) {
				// The dialog is built once, so its starting date comes from the label at the first
				// open, and later opens reuse it.
				final Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(sdf.parse(tv_date.getText().toString()));
				} catch (Exception e) {
					try {
						calendar.setTime(sdf.parse("2005-01-01"));
					} catch (ParseException e1) {
						calendar.setTime(new Date());
					}
				}
				mDatePickerDialog = new DatePickerDialog(this, new NewUserBirthdateListener(this), calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
			mDatePickerDialog.show();
			break;
		case R.id.tv_homeplace:
			// The picked place comes back through onActivityResult under request 22.
			Intent intent = new Intent(this, UserCityActivity.class);
			intent.putExtra("school", false);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 22);
			break;
		}
	}
}
