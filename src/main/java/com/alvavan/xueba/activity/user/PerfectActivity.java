/*
 * Shows and edits the signed-in user's profile. It reads MyApplication.currentUser into the labels
 * and keeps each edit as pending JSON. Each row starts a picker or editor with a request code.
 * onActivityResult decodes the reply, records it through saveUserField, which writes both the
 * pending JSONObject obj and the matching field of currentUser by reflection, and then refreshes
 * the label. Pending edits are sent only when the user leaves: onBackPressed issues one PUT of
 * obj, or closes directly when nothing changed. The avatar takes a separate path: gallery pick,
 * system crop into a file on external storage, then an immediate multipart upload.
 */
package com.alvavan.xueba.activity.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.EditActivity;
import com.alvavan.xueba.activity.OptionActivity;
import com.alvavan.xueba.activity.SettingActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Grade;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.config.AppData;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.GradesLoader;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.ViewUtils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Profile editor screen. The request codes used with startActivityForResult are 1, 5, 6, 10 and 21
 * for text edits, 4 and 11 to 14 for option lists, 7 and 22 for location choices, and
 * FILE_CALLBACK then CROP_CALLBACK for the avatar.
 */
@TypeRange(min = R.layout.activity_perfect_info)
public class PerfectActivity extends BaseActivity {
    /**
     * ---------------界面跳转请求码--------------------
     */
    /**
     * 响应文件选择回调
     */
    private static final int FILE_CALLBACK = 8;

    /**
     * 响应图片剪裁回调
     */
    private static final int CROP_CALLBACK = 9;

    /**
     * ---------------界面跳转请求码--------------------
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 返回按钮
     */
    @FieldMarker
    private Button btn_back;

    /**
     * 设置按钮
     */
    @FieldMarker
    private Button btn_right;

    /**
     * 口令码按钮
     */
    @FieldMarker
    private Button btn_square;

    /**
     * 标题
     */
    private TextView tv_title;

    /**
     * 头像编辑
     */
    @FieldMarker
    private TextView tv_user_avatar;

    /**
     * 口令码
     */
    private TextView tv_square;

    /**
     * 性别
     */
    @FieldMarker
    private TextView tv_gender;

    /**
     * 真实姓名
     */
    @FieldMarker
    private TextView tv_real_name;


    /**
     * 年级
     */
    @FieldMarker
    private TextView tv_grade;

    /**
     * 系别
     */
    @FieldMarker
    private TextView tv_department;

    /**
     * 志向
     */
    @FieldMarker
    private TextView tv_tendency;


    /**
     * 成就
     */
    @FieldMarker
    private TextView tv_achievement;

    /**
     * 电话
     */
    @FieldMarker
    private TextView tv_phone;

    /**
     * 个性签名
     */
    @FieldMarker
    private TextView tv_signature;


    /**
     * 学校
     */
    @FieldMarker
    private TextView tv_school;

    /**
     * 家乡
     */
    @FieldMarker
    private TextView tv_home;

    /**
     * QQ
     */
    @FieldMarker
    TextView tv_qq;

    /**
     * 生日
     */
    @FieldMarker
    TextView tv_birthdate;

    /**
     * 爱好
     */
    @FieldMarker
    private TextView tv_hobbys;

    /**
     * 没有个性签名
     */
    @FieldMarker
    private TextView tv_signature_no;

    /**
     * 头像
     */
    private ImageView iv_avatar;

    // ---------------表单数据------------------

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 电话
     */
    private String phone;

    /**
     * qq
     */
    String qq;

    /**
     * 生日
     */
    String birthdate;

    /**
     * 个性签名
     */
    private String signature;

    /**
     * 性别
     */
    private int gender;

    /**
     * 爱好
     */
    private String hobbys;

    /**
     * 系别
     */
    private int astype;

    /**
     * 志向
     */
    private int tendency;

    /**
     * 成就
     */
    private int achievement;

    /**
     * 年级
     */
    int grade;

    /**
     * 裁剪图片
     */
    private Uri uri;

    /**
     * 生日选择
     */
    private DatePickerDialog mDatePickerDialog;


    /**
     * Progress dialog shared by the avatar upload, the profile submit and the grade loader. It is
     * created in onContentReady, so every path that uses it must run after that.
     */
    LoadingDialog mDialog;

    /**
     * Pending changes keyed by server field name. saveUserField adds to it, onBackPressed checks
     * its length to decide whether to submit, and submitProfile sends it as the PUT body. Nothing
     * in this class removes entries.
     */
    JSONObject obj = new JSONObject();
    /**
     * Handlers for the profile PUT and the avatar upload, each built with this activity.
     * mUploadHandler is also passed to RequestParams.getEntity when the multipart body is built.
     */
    private ResponseHandler<String> mDataHandler = new PerfectQqBindHandler(this);
    private ResponseHandler<String> mUploadHandler = new PerfectAvatarHandler(this);

    /**
     * 上传头像
     *
     * @param path 文件路径
     */
    private void uploadAvatar(String path) {
        // The file goes in a multipart part named file. RequestParams.put throws when the file
        // cannot be found, and any exception before the post lands in the catch with a toast, so
        // the upload tip is shown only once the entity exists.
        try {
            RequestParams params = new RequestParams();
            params.put("file", new File(path));
            HttpEntity entity = params.getEntity(mUploadHandler);
            mDialog.showTip("上传头像中...");

            RequestHandle handler = HttpClientPool.getInstance().post(ApiUrls.filesUploadUrl, entity, mUploadHandler);
            // Hands the running request's handle to mDialog, the same pattern submitProfile
            // follows.
            mDialog.setHandle(handler);
        } catch (Exception e) {
            ViewUtils.showToast("上传头像失败");
        }
    }

    /**
     * 提交信息
     */
    private void submitProfile() {
        // Sends every pending field in obj as one JSON body, with a PUT to the current user's URL
        // built from the uid; the reply goes to mDataHandler. The caller shows the dialog tip
        // before calling this.
        long uid = MyApplication.currentUser.getUid();
        HttpJsonEntity entity = new HttpJsonEntity(false);
        entity.setPayload(obj);
        RequestHandle handler = HttpClientPool.getInstance().put(ApiUrls.getUserUrl(uid), entity, mDataHandler);
        mDialog.setHandle(handler);
    }

    /**
     * 记录待提交的修改，并保存到MyApplication.currentUser中
     */
    void saveUserField(String fieldName, Object objVal) {
        // Order matters: the value enters obj first, so it is still submitted even when
        // currentUser's runtime class declares no field of that name and the reflection step
        // throws. In that case only a warning with the field name is logged. fieldName must match
        // the Java field name exactly, and objVal must be assignable to that field's type,
        // otherwise set throws and is caught the same way.
        try {
            obj.put(fieldName, objVal);

            Field field = MyApplication.currentUser.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(MyApplication.currentUser, objVal);
        } catch (Exception e) {
            LogUtil2.warn(fieldName);
            e.printStackTrace();
        }
    }

    /**
     * 显示当前用户的资料
     */
    private void showUserProfile() {
        // 加载头像
        ViewUtils.loadAvatar(iv_avatar);

        // 口令码
        tv_square.setText(CommonUtils.INSTANCE.computeUserCode() + "");

        // 真实姓名
        realName = MyApplication.currentUser.getRealname();
        // Null strings from currentUser become empty, so the labels and the later EditActivity
        // starts never receive null.
        realName = realName == null ? "" : realName;
        tv_real_name.setText(realName);

        // 学校
        String school = MyApplication.currentUser.getSchool();
        school = school == null ? "" : school;
        tv_school.setText(school);

        // QQ
        qq = MyApplication.currentUser.getQq();
        qq = qq == null ? "" : qq;
        // A QQ number already on record locks the row: the label is disabled and its arrow
        // swapped, so the editor cannot be opened for it. An empty value leaves the row as laid
        // out.
        if (!TextUtils.isEmpty(qq)) {
            tv_qq.setText(qq);
            tv_qq.setEnabled(false);
            tv_qq.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_arrow_right_no, 0);
        }

        // 电话
        phone = MyApplication.currentUser.getMobilenumber();
        phone = phone == null ? "" : phone;
        // Same lock as for QQ, applied to an existing phone number.
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
            tv_phone.setEnabled(false);
            tv_phone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_arrow_right_no, 0);
        }

        // 签名
        signature = MyApplication.currentUser.getSignature();
        signature = signature == null ? "" : signature;
        tv_signature.setText(signature);


        // These ints are stored codes, not list indexes; the blocks below map each one onto its
        // display array.
        gender = MyApplication.currentUser.getGender();
        astype = MyApplication.currentUser.getAstype();
        achievement = MyApplication.currentUser.getAchievement();
        grade = MyApplication.currentUser.getGrade();
        tendency = MyApplication.currentUser.getTendency();

        // Any non-negative gender code wraps into the array; a negative code leaves the label as
        // laid out.
        if (gender >= 0) {
            tv_gender.setText(AppData.genders[gender % AppData.genders.length]);
        }

        // astype is stored as position plus one, with the last position wrapping to 0 (see request
        // 12), so this undoes it. With 5 subjects, astype 1 gives index 0 and astype 0 gives index
        // 4.
        if (astype >= 0) {
            int index = (astype - 1 + AppData.subjects.length) % AppData.subjects.length;
            tv_department.setText(AppData.subjects[index]);
        }

        // achievement is stored as position plus one (request 4). The guard keeps the sum inside
        // the modulo non-negative. With 5 titles, achievement 3 shows index 2, achievement 0 wraps
        // to index 4, and -4 is the lowest accepted value, giving index 0.
        if (achievement >= 1 - AppData.titles.length) {
            int index = (achievement - 1 + AppData.titles.length) % AppData.titles.length;
            tv_achievement.setText(AppData.titles[index]);
        }

        // Default label when no loaded grade has the stored id. If ids repeat, the last match wins
        // because the loop does not stop early.
        tv_grade.setText("其它");
        for (Grade item : MyApplication.grades) {
            if (item.getId() == grade) {
                tv_grade.setText(item.getName());
            }
        }

        if (tendency >= 0) {
            int index = tendency % AppData.genders.length;
            tv_tendency.setText(AppData.genders[index]);
        }

        // 家乡
        String homeProvince = MyApplication.currentUser.getHomeProvince();
        String homeCity = MyApplication.currentUser.getHomeCity();
        homeProvince = homeProvince == null ? "" : homeProvince;
        homeCity = homeCity == null ? "" : homeCity;
        // With both parts missing, the label is a single space.
        tv_home.setText(homeProvince + " " + homeCity);

        // 生日
        birthdate = MyApplication.currentUser.getBirthdate();
        birthdate = birthdate == null ? "" : birthdate;
        tv_birthdate.setText(birthdate);

        // 爱好
        hobbys = MyApplication.currentUser.getHobbys();
        hobbys = hobbys == null ? "" : hobbys;
        tv_hobbys.setText(hobbys);
    }

    /**
     * Runs before the content is set. API level 13 and above gets the Holo light theme without an
     * action bar; older versions keep whatever theme is already set.
     */
    @Override
    protected void onPreCreate() {
        if (Build.VERSION.SDK_INT >= 13) {
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }
    }

    /**
     * Fills the labels from currentUser, then creates the cancelable dialog that later uploads and
     * submits depend on.
     */
    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setVisibility(View.VISIBLE);
        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText("编辑资料");

        showUserProfile();

        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
    }

    /**
     * Only RESULT_OK replies are handled. A cancelled picker or editor changes nothing, and
     * nothing is recorded in obj.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // ----------------------------------姓名---------------------------------
                    realName = data.getStringExtra("realname");
                    realName = realName == null ? "" : realName;
                    saveUserField("realname", realName);
                    tv_real_name.setText(realName);
                    break;
                case 10:
                    // ----------------------------------签名---------------------------------
                    signature = data.getStringExtra("signature");
                    signature = signature == null ? "" : signature;
                    saveUserField("signature", signature);
                    tv_signature.setText(signature);
                    break;
                case 6:
                    // ----------------------------------电话号码----------------------------------------
                    phone = data.getStringExtra("mobilenumber");
                    phone = phone == null ? "" : phone;
                    saveUserField("mobilenumber", phone);
                    tv_phone.setText(phone);
                    break;
                case 11:
                    // ----------------------------------年级--------------------------------------
                    int gradePosition = data.getIntExtra("position", MyApplication.grades.size() - 1);
                    Grade grade = MyApplication.grades.get(gradePosition);
                    this.grade = (int) grade.getId();
                    saveUserField("grade", this.grade);
                    tv_grade.setText(grade.getName());
                    break;
                case 12:
                    // Position p is stored as (p + 1) % length: with 5 subjects, positions 0 to 3
                    // become 1 to 4 and position 4 becomes 0. The label still uses the raw
                    // position.
                    int astypePosition = data.getIntExtra("position", AppData.subjects.length - 1);
                    astype = (astypePosition + 1) % AppData.subjects.length;
                    saveUserField("astype", astype);
                    tv_department.setText(AppData.subjects[astypePosition]);
                    break;
                case 13:
                    // ----------------------------------志向--------------------------------------
                    tendency = data.getIntExtra("position", AppData.genders.length - 1);
                    saveUserField("tendency", tendency);

                    tv_tendency.setText(AppData.genders[tendency]);
                    break;
                case 14:
                    // ----------------------------------性别--------------------------------------
                    gender = data.getIntExtra("position", AppData.genders.length - 1);
                    saveUserField("gender", gender);
                    tv_gender.setText(AppData.genders[gender]);
                    ViewUtils.loadAvatar(iv_avatar);
                    break;
                case 4:
                    // Position p is stored as p + 1, so the label reads titles[achievement - 1],
                    // which is titles[p]. A missing position gives achievement 2.
                    achievement = data.getIntExtra("position", 1) + 1;
                    saveUserField("achievement", achievement);
                    tv_achievement.setText(AppData.titles[achievement - 1]);
                    break;
                case 21:
                    // 爱好
                    hobbys = data.getStringExtra("hobbys");
                    hobbys = hobbys == null ? "" : hobbys;
                    saveUserField("hobbys", hobbys);
                    tv_hobbys.setText(hobbys);
                    break;
                case 5:
                    qq = data.getStringExtra("qq");
                    qq = qq == null ? "" : qq;
                    saveUserField("qq", qq);
                    tv_qq.setText(qq);
                    break;
                case 22:
                    // ----------------------------------家乡----------------------------------------
                    if (data != null) {
                        String province = data.getStringExtra("province");
                        String city = data.getStringExtra("city");
                        // Empty parts are not saved, and the label is rebuilt from the stored
                        // values.
                        if (!TextUtils.isEmpty(province)) {
                            saveUserField("homeProvince", province);
                        }

                        if (!TextUtils.isEmpty(city)) {
                            saveUserField("homeCity", city);
                        }
                        String homeProvince = MyApplication.currentUser.getHomeProvince();
                        String homeCity = MyApplication.currentUser.getHomeCity();
                        tv_home.setText((homeProvince == null ? "" : homeProvince) + " " + (homeCity == null ? "" : homeCity));
                    }
                    break;
                case 7:
                    // ----------------------------------学校----------------------------------------
                    if (data != null) {
                        String province = data.getStringExtra("province");
                        String city = data.getStringExtra("city");
                        String school = data.getStringExtra("school");
                        // Province and city are recorded only when non-empty, but only the school
                        // label is refreshed here.
                        if (!TextUtils.isEmpty(province)) {
                            saveUserField("province", province);
                        }

                        if (!TextUtils.isEmpty(city)) {
                            saveUserField("city", city);
                        }

                        if (!TextUtils.isEmpty(school)) {
                            saveUserField("school", school);
                            tv_school.setText(school);
                        }
                    }
                    break;
                case FILE_CALLBACK:
                    // ----------------------------------头像----------------------------------------
                    if (data != null) {
                        // The crop output goes to a fixed file. Without mounted external storage
                        // there is nowhere to write, so the crop is not started.
                        uri = createAvatarUri();
                        if (uri == null) {
                            ViewUtils.showToast("无SD卡！");
                            break;
                        }

                        // Asks the system crop activity for a square 250 by 250 PNG written to
                        // uri, instead of returned bitmap data. The resolve check below means
                        // startActivityForResult is only called when some activity can handle this
                        // intent.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(data.getData(), "image/*");
                        intent.putExtra("crop", true);
                        // aspectX aspectY 是宽高的比例
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // outputX outputY 是裁剪图片宽高
                        intent.putExtra("outputX", 250);
                        intent.putExtra("outputY", 250);
                        intent.putExtra("scale", true);
                        intent.putExtra("return-data", false);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                        intent.putExtra("noFaceDetection", true); // no face detection
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                        boolean resolved = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0;
                        if (resolved) {
                            startActivityForResult(intent, CROP_CALLBACK);
                        } else {
                            ViewUtils.showToast("系统不支持剪裁图片");
                        }
                    } else {
                        ViewUtils.showToast("生成头像失败");
                    }
                    break;
                case CROP_CALLBACK:
                    try {
                        // Reads back the file the crop wrote, through the uri kept in the field
                        // since the FILE_CALLBACK step, shows it, and uploads it. If uri is null
                        // or the image cannot be read, the catch shows the failure toast.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        iv_avatar.setImageBitmap(bitmap);
                        uploadAvatar(uri.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ViewUtils.showToast("生成头像失败");
                    }

                    break;
                default:
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with pending changes submits them instead of closing here; with an empty obj the
        // screen closes at once. btn_back routes through this same method.
        if (obj != null && obj.length() > 0) {
            mDialog.showTip("加载中...");
            submitProfile();
        } else {
            finish();
        }
    }

    /**
     * 从图库选择头像图片
     */
    private void pickAvatarFromGallery() {
        try {
            // Checks for a gallery handler first, so startActivityForResult is only called when
            // one exists. Any other exception ends the method without a message.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            boolean resolved = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0;
            if (resolved) {
                startActivityForResult(intent, FILE_CALLBACK);
            } else {
                ViewUtils.showToast("未在手机中找到图库，无法修改头像！");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 缓存头像地址
     */
    private Uri createAvatarUri() {
        // Returns null unless external storage is mounted. Otherwise it points at the same
        // avatar.jpg under the public Downloads folder every time and creates its parent folders,
        // so each crop overwrites the previous one.
        Uri result = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir.getPath() + "/.xueba/temp/avatar.jpg");
            file.getParentFile().mkdirs();
            result = Uri.fromFile(file);
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // 设置
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_square:
                // 口令码
                CharSequence text = tv_square.getText();
                if (!TextUtils.isEmpty(text)) {
                    ViewUtils.showToast("复制成功");
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (!manager.hasText() || !text.equals(manager.getText().toString())) {
                        manager.setText(text);
                    }
                }
                break;
            case R.id.tv_gender:
                // 性别
                intent = new Intent(this, OptionActivity.class).putExtra("num", gender).putExtra("flag", 14);
                startActivityForResult(intent, 14);
                break;
            case R.id.tv_department:
                // 系别
                intent = new Intent(this, OptionActivity.class).putExtra("num", astype).putExtra("flag", 12);
                startActivityForResult(intent, 12);
                break;
            case R.id.tv_grade:
                // 年级
                new GradesLoader(new StartOptionRunnable(this)).loadGrades(mDialog);
                break;
            case R.id.tv_tendency:
                // 志向
                intent = new Intent(this, OptionActivity.class).putExtra("num", tendency).putExtra("flag", 13);
                startActivityForResult(intent, 13);
                break;
            case R.id.tv_achievement:
                // 成就
                intent = new Intent(this, OptionActivity.class).putExtra("num", achievement).putExtra("flag", 4);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_school:
                // 学校
                intent = new Intent(this, UserCityActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 7);
                break;
            case R.id.tv_home:
                // 家乡
                intent = new Intent(this, UserCityActivity.class);
                intent.putExtra("school", false);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 22);
                break;
            case R.id.tv_birthdate:
                // The dialog is built once. Its start date is parsed from birthdate, then from the
                // fixed fallback string, then taken as today. Later opens reuse that first dialog,
                // and the picked date goes to PerfectBirthdateListener.
                if (mDatePickerDialog == null) {
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(sdf.parse(birthdate));
                    } catch (Exception e2) {
                        try {
                            calendar.setTime(sdf.parse("2005-01-01"));
                        } catch (ParseException e) {
                            calendar.setTime(new Date());
                        }
                    }
                    mDatePickerDialog = new DatePickerDialog(this, new PerfectBirthdateListener(this), calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                mDatePickerDialog.show();
                break;
            case R.id.tv_real_name:
                // 名字
                EditActivity.start(this, 1, realName);
                break;
            case R.id.tv_qq:
                EditActivity.start(this, 5, qq);
                break;
            case R.id.tv_phone:
                // 电话
                EditActivity.start(this, 6, phone);
                break;
            case R.id.tv_signature:
                // 签名
                tv_signature_no.performClick();
                break;
            case R.id.tv_signature_no:
                EditActivity.start(this, 10, signature);
                break;
            case R.id.tv_hobbys:
                EditActivity.start(this, 21, hobbys);
                break;
            case R.id.tv_user_avatar:
                // 导入本地图片
                pickAvatarFromGallery();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the dialog when the screen leaves the foreground. It is null only if
        // onContentReady has not run.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onStop();
    }
}
