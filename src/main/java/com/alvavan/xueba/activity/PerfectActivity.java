/*
 * Shows the signed-in user's profile for editing (flag extra true or absent) or for completing a
 * new registration (flag false), and collects every change into the static userInfo JSON. init
 * reads each field from BaseApplication.currentUser, turns coded integers into labels, and passes
 * them through fillInfoField and saveUserInfo. Those two methods write both userInfo and the field
 * of the same name on currentUser. Dialogs, the date picker and child screens add further keys,
 * and onActivityResult reads child results back from userInfo. Back or commit posts userInfo
 * through submitInfo, and mDataHandler closes the screen once the server answers.
 */
package com.alvavan.xueba.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.d.TipDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.e.RequestParams;
import com.alvavan.xueba.f.AchievementNames;
import com.alvavan.xueba.f.AchievementUtil;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@TypeRange(R.layout.activity_perfect)
public class PerfectActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back, common_btn_commit;
    @FieldMarker
    private TextView tv_real_name, tv_school, tv_area, tv_achievement,
            tv_phone_num, tv_invitcode, tv_user_name, tv_bind_email, tv_qq;
    @FieldMarker
    TextView tv_gender, tv_department, tv_gaokao_time, tv_textbook,
            tv_birthday;
    private TextView tv_title;
    private FrameLayout fl_area, ll_bind_email, fl_department, fl_birthday,
            fl_gender, fl_invitcode;

    // 是否是修改资料页面
    private boolean mFlag;
    /**
     * Order matters: the textbook dialog's index and fillInfoField both map A to 0, B to 1 and
     * anything else to 2.
     */
    final String[] mTeachMaterial = new String[] { "人教A版", "人教B版", "其他版" };
    /**
     * Kept as empty strings rather than null so the TextUtils checks and setText calls in init and
     * onActivityResult always get a value; being static, they outlive this instance.
     */
    public static String realName = "", qq = "", mobileNumber = "";

    /**
     * Static buffer of pending changes whose keys match currentUser's field names; it becomes the
     * request body in submitInfo. It is replaced with an empty object at the end of init in edit
     * mode and after a successful save.
     */
    public static JSONObject userInfo = new JSONObject();

    // 存入修改过的资料
    public static void saveUserInfo(String key, Object value) {
        // The key is put into userInfo first, so the change is still submitted if the reflection
        // below fails. The field is looked up by the same name on currentUser's class; a missing
        // field or a value of the wrong type throws, and the exception is caught and logged with
        // the key.
        try {
            userInfo.put(key, value);
            Field field = BaseApplication.currentUser.getClass().getDeclaredField(key);
            field.setAccessible(true);
            // nceetime arrives as an Integer from the year dialog but as a String from
            // fillInfoField, so it is normalised through toString and parseInt; for example,
            // "2016" becomes 2016.
            if ("nceetime".equals(key)) {
                field.set(BaseApplication.currentUser, Integer.parseInt(value.toString()));
            } else {
                field.set(BaseApplication.currentUser, value);
            }
        } catch (Exception e) {
            Log.e("fast", key);
            e.printStackTrace();
        }
    }

    /**
     * Records a prefilled profile value and shows it. Empty or null values are skipped entirely,
     * which leaves both the label and userInfo untouched. Labels for gender, textbook, track and
     * achievement are stored as numeric codes; other keys are stored as the raw string.
     */
    private static void fillInfoField(String key, String value,
            TextView textView) {

        if (!TextUtils.isEmpty(value)) {
            // 将name的性别 人教版 文理科 转化为 0 1 2
            if ("gender".equals(key)) {

                // Any label other than 男, including 女, is stored as 1.
                if ("男".equals(value)) {
                    saveUserInfo(key, 0);
                } else {
                    saveUserInfo(key, 1);
                }
            } else if ("teachmaterial".equals(key)) {

                if ("人教A版".equals(value)) {
                    saveUserInfo(key, 0);
                } else if ("人教B版".equals(value)) {
                    saveUserInfo(key, 1);
                } else {
                    saveUserInfo(key, 2);
                }
            } else if ("astype".equals(key)) {

                // Track codes: 文科 is 1, 理科 is 2, and everything else, such as 不确定, is 0.
                if ("文科".equals(value)) {
                    saveUserInfo(key, 1);
                } else if ("理科".equals(value)) {
                    saveUserInfo(key, 2);
                } else {
                    saveUserInfo(key, 0);
                }
            } else if ("achievement".equals(key)) {

                // Defaults to 0 when the label is not found. A match at index i is stored as i +
                // 1, so a label equal to names[2] gives 3.
                saveUserInfo(key, 0);
                for (int i = 0; i < AchievementNames.names.length; i++) {
                    if (AchievementNames.names[i].equals(value)) {
                        saveUserInfo(key, i + 1);
                        break;
                    }
                }
            } else {
                saveUserInfo(key, value);
            }
            textView.setText(value);
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // A missing extra means edit mode, because the default is true.
        mFlag = intent.getBooleanExtra("flag", true);

        // 设置共用的titlebar
        tv_title.setVisibility(View.VISIBLE);
        common_btn_commit.setText("提交");


        // Edit mode saves on back instead of through the commit button. Completion mode hides
        // department, area and birthday, and asks before leaving.
        if (mFlag) {
            // 改资料的页面
            btn_back.setVisibility(View.VISIBLE);
            tv_title.setText("修改个人资料");
            common_btn_commit.setVisibility(View.GONE);

        } else {
            // 完善资料的页面
            common_btn_commit.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.VISIBLE);

            fl_department.setVisibility(View.GONE);
            fl_area.setVisibility(View.GONE);
            fl_birthday.setVisibility(View.GONE);

            tv_title.setText("完善个人资料");
            // The left button finishes the activity through mOKListener; the right button has no
            // listener and only closes the dialog.
            mTipDialog = new TipDialog(this, "取消注册", "您要取消这次注册吗？",
                    new String[] { "取消注册", "继续注册" },
                    new View.OnClickListener[] { mOKListener, null });

            // 默认高考年份
            BaseApplication.currentUser.setNceetime(2016);

        }

        tv_user_name.setClickable(false);
        tv_user_name.setText(BaseApplication.currentUser.getUsername());
        String strEmail = BaseApplication.currentUser.getEmail();
        realName = BaseApplication.currentUser.getRealname();
        realName = realName == null ? "" : realName;
        // 出生日期
        String strBirthDate = BaseApplication.currentUser.getBirthdate();
        // Codes other than 0 and 1 leave the label empty, so fillInfoField skips gender.
        Integer iGender = BaseApplication.currentUser.getGender();
        String strIGenderMale = "";
        if (iGender == 0) {
            strIGenderMale = "男";
        } else if (iGender == 1) {
            strIGenderMale = "女";
        }
        // 学校
        String strSchool = BaseApplication.currentUser.getSchool();
        // 地区
        String strProvince = "";
        String strCity = "";
        String strNceetime = "";
        strProvince = BaseApplication.currentUser.getProvince();
        strCity = BaseApplication.currentUser.getCity();

        strNceetime = String.valueOf(BaseApplication.currentUser.getNceetime());
        strNceetime = new StringBuilder(strNceetime).toString();

        Integer textBook = BaseApplication.currentUser.getTeachmaterial();
        String strTextBook = "";

        // Any code other than 0 or 1 shows 其它版本, which fillInfoField maps back to 2; for example,
        // a stored 5 is saved as 2.
        if (textBook == 0) {
            strTextBook = "人教A版";
        } else if (textBook == 1) {
            strTextBook = "人教B版";
        } else {
            strTextBook = "其它版本";
        }

        Integer iType = BaseApplication.currentUser.getAstype();
        String strType = "";

        // An unmatched code such as 3 leaves strType empty, so the track is neither saved nor
        // shown.
        if (iType == 0) {
            strType = "不确定";
        } else if (iType == 1) {
            strType = "文科";
        } else if (iType == 2) {
            strType = "理科";
        }

        // 成就
        String strAchievement = null;
        strAchievement = AchievementUtil.getName(BaseApplication.currentUser
                .getAchievement());

        // QQ
        qq = BaseApplication.currentUser.getQq();
        qq = qq == null ? "" : qq;
        mobileNumber = BaseApplication.currentUser.getMobilenumber();
        mobileNumber = mobileNumber == null ? "" : mobileNumber;

        // 邮箱等帐号信息保存
        if (!TextUtils.isEmpty(strEmail)) {
            tv_bind_email.setText(strEmail);
            tv_bind_email.setOnClickListener(null);
            saveUserInfo("email", strEmail);
            // 邮箱已经设置过  就隐藏绑定权限
            tv_bind_email.setCompoundDrawables(null, null, null, null);

        }
        // Existing phone and QQ values are locked the same way, by making the labels unclickable
        // and dropping their drawables.
        if (!TextUtils.isEmpty(mobileNumber)) {
            tv_phone_num.setText(mobileNumber);
            tv_phone_num.setClickable(false);
            tv_phone_num.setCompoundDrawables(null, null, null, null);
        }
        if (!TextUtils.isEmpty(qq)) {
            tv_qq.setText(qq);
            tv_qq.setClickable(false);

            tv_qq.setCompoundDrawables(null, null, null, null);
        }

        // 填充个人信息字段
        fillInfoField("mobilenumber1", mobileNumber, tv_phone_num);
        fillInfoField("qq", qq, tv_qq);
        fillInfoField("realname", realName, tv_real_name);
        fillInfoField("birthdate", strBirthDate, tv_birthday);
        fillInfoField("gender", strIGenderMale, tv_gender);
        fillInfoField("school", strSchool, tv_school);
        fillInfoField("nceetime", strNceetime, tv_gaokao_time);
        fillInfoField("teachmaterial", strTextBook, tv_textbook);
        fillInfoField("astype", strType, tv_department);
        fillInfoField("achievement", strAchievement, tv_achievement);

        // The area is shown only when both parts are present. It is joined without a separator
        // here but with two spaces in onResume.
        if (!(TextUtils.isEmpty(strProvince) || TextUtils.isEmpty(strCity))) {
            tv_area.setText(new StringBuilder(String.valueOf(strProvince))
                    .append(strCity).toString());
            saveUserInfo("province", strProvince);
            saveUserInfo("city", strCity);
        }
        // Edit mode discards the values stored above so that only later changes are submitted;
        // currentUser keeps them, because saveUserInfo has already set its fields.
        if (mFlag) {
            userInfo = new JSONObject();
        }
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, including a cancelled child screen, is ignored, and the
        // superclass is not called.
        if (resultCode == RESULT_OK) {

            // Request codes match those used in onClick: 1 name, 2 invite code, 3 email, 4
            // achievement, 5 QQ, 6 phone. Each case reads the new value from userInfo rather than
            // from the result Intent. A missing key throws JSONException, which is swallowed, so
            // the label keeps its old text.
            switch (requestCode) {
            // 编辑真实姓名
            case 1:
                try {

                    realName = userInfo.getString("realname");
                    realName = realName == null ? "" : realName;
                    tv_real_name.setText(realName);
                } catch (JSONException e) {
                }
                break;
            // 编辑邀请码
            case 2:
                try {
                    tv_invitcode.setText(userInfo.getString("invitcode"));
                } catch (JSONException e) {
                }
                break;

            // 编辑绑定邮箱
            case 3:
                try {
                    tv_bind_email.setText(userInfo.getString("email"));
                } catch (JSONException e) {
                }
                break;
            // 编辑成就
            case 4:
                try {
                    // Stored as a numeric code and turned back into a label for display.
                    int achievement = userInfo.getInt("achievement");
                    tv_achievement.setText(AchievementUtil.getName(achievement));
                } catch (JSONException e) {
                }
                break;
            case 5:
                try {
                    qq = userInfo.getString("qq");
                    qq = qq == null ? "" : qq;
                    tv_qq.setText(qq);
                } catch (JSONException e) {
                }
                break;
            case 6:
                try {
                    mobileNumber = userInfo.getString("mobilenumber");
                    mobileNumber = mobileNumber == null ? ""
                            : mobileNumber;
                    tv_phone_num.setText(mobileNumber);
                } catch (JSONException e) {
                }
            default:
                break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

   

    @Override
    public void onBackPressed() {
        if (mFlag) {
            // Edit mode submits only when there are pending changes; otherwise it just closes.
            // After a submit, the activity finishes from mDataHandler once the server responds,
            // whatever the status.
            if (userInfo != null && userInfo.length() > 0) {
                mDialog.show("加载中...");
                submitInfo();
            } else {
                finish();
            }
        } else {
            // Completion mode never leaves directly; only the dialog's 取消注册 button finishes.
            mTipDialog.showDialog();
        }
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {

        // 学校
        case R.id.tv_school:
            // School and area share the province picker and differ only in the static sAutoSelect
            // flag, which is true for school.
            UserCityActivity.startProvincePicker(this);
            UserCityActivity.sAutoSelect = true;
            break;
        // 地区
        case R.id.tv_area:
            UserCityActivity.startProvincePicker(this);
            UserCityActivity.sAutoSelect = false;
            break;

        // 返回键
        case R.id.btn_back:
            onBackPressed();
            break;

        // 提交并完成注册
        case R.id.common_btn_commit:
            // 如果要完成提交即跳转到主页 需要显示必须的这些信息
            JSONObject mJsonObj = userInfo;

            // qq, realname, school, achievement and nceetime must all be present. In completion
            // mode, init has already stored any of these that currentUser held.
            if (mJsonObj == null || !mJsonObj.has("qq")
                    || !mJsonObj.has("realname") || !mJsonObj.has("school")
                    || !mJsonObj.has("achievement") || !mJsonObj.has("nceetime")

            ) {
                ToastUtil.show("请完善所有信息后再提交");
            } else {
                mDialog.show("提交中...");
                submitInfo();
            }

            break;

        // 绑定邮箱
        case R.id.tv_bind_email:
            EditNameActivity.start(this, 3);
            break;

        // 邀请码
        case R.id.tv_invitcode:
            EditNameActivity.start(this, 2);
            break;

        // 成就
        case R.id.tv_achievement:
            startActivityForResult(new Intent(this, AchievementActivity.class),
                    4);
            break;

        // 高考时间
        case R.id.tv_gaokao_time:
            // Only the digits of the chosen label are kept, so 2017年 becomes 2017 and is saved as
            // an Integer.
            final String strNceetime[] = { "2016年", "2017年", "2018年", "2019年" };
            new AlertDialog.Builder(this)
                    .setTitle("高考时间")
                    .setItems(strNceetime,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    tv_gaokao_time.setText(strNceetime[which]);
                                    // 只保留年份数字
                                    String strGaoKaoTime = tv_gaokao_time
                                            .getText().toString()
                                            .replaceAll("\\D", "");

                                    saveUserInfo("nceetime",
                                            Integer.parseInt(strGaoKaoTime));
                                }
                            }).show();

            break;
        case R.id.tv_textbook:

            new AlertDialog.Builder(this)
                    .setTitle("选择教材版本")
                    .setItems(mTeachMaterial,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // 这里item是根据选择的方式,所点击的那一行position构建的
                                    tv_textbook.setText(mTeachMaterial[which]);

                                    // 将name的性别 人教版 文理科 转化为 0 1 2
                                    String s4Department = tv_textbook.getText()
                                            .toString();
                                    // Compares against the label just set, so the dialog index
                                    // maps to 0, 1 and 2 in the same order as mTeachMaterial.
                                    if ("人教A版".equals(s4Department)) {
                                        saveUserInfo("teachmaterial", 0);
                                    } else if ("人教B版".equals(s4Department)) {
                                        saveUserInfo("teachmaterial", 1);

                                    } else {
                                        saveUserInfo("teachmaterial", 2);
                                    }
                                }
                            })
                    .show();
            break;

        case R.id.tv_phone_num:
            EditNameActivity.start(this,6);
            break;
        // 性别
        case R.id.tv_gender:
            new AlertDialog.Builder(this)
                    .setTitle("选择性别")
                    .setItems(new String[] { "男", "女" },
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    // Index 0 is 男 and is stored as 0; index 1 is 女 and is stored
                                    // as 1, matching fillInfoField.
                                    String gender = which == 0 ? "男" : "女";
                                    tv_gender.setText(gender);
                                    gender = which == 0 ? "0" : "1";
                                    saveUserInfo("gender",
                                            Integer.parseInt(gender));

                                }
                            }).show();

            break;
        // 文理科
        case R.id.tv_department:
            final String[] strDepartments = { "文科", "理科", "不确定" };
            new AlertDialog.Builder(this)
                    .setTitle("选择文理科")
                    .setItems(strDepartments,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    String gender = "";
                                    // Dialog order differs from code order: index 0 (文科) gives 1,
                                    // index 1 (理科) gives 2, and index 2 (不确定) gives 0.
                                    switch (which) {

                                    case 0:
                                        gender = "1";
                                        break;
                                    case 1:
                                        gender = "2";
                                        break;
                                    default:
                                        gender = "0";
                                        break;
                                    }
                                    String name = strDepartments[which];

                                    tv_department.setText(name);

                                    // 0 未定 1文科 2理科
                                    saveUserInfo("astype",
                                            Integer.parseInt(gender));

                                }
                            }).show();

            break;
        // 生日
        case R.id.tv_birthday:
            // The picker opens on today's date.
            final Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            break;
        // 编辑qq号
        case R.id.tv_qq:
            EditNameActivity.start(this, 5);
            break;
        // 编辑真实姓名
        case R.id.tv_real_name:
            EditNameActivity.start(this, 1);

            break;

        default:
            break;
        }

    }


    TipDialog mTipDialog, mTeachMaterialTipDialog;


    /**
     * Used by mTipDialog's 取消注册 button to leave without submitting.
     */
    View.OnClickListener mOKListener = new View.OnClickListener() {

        // 取消注册
        @Override
        public void onClick(View v) {
            finish();
        }
    };



    /**
     * Handles the reply to the post made in submitInfo. Status 200 clears userInfo so nothing is
     * sent again. Every status, whether success or not, closes the screen and dismisses the
     * loading dialog.
     */
    private com.c.a.a.h mDataHandler = new com.c.a.a.h() {

        @Override
        public final void a(com.c.a.a.l response, int statueCode) {

            switch (statueCode) {

            case 200:
                // 保存资料成功
                userInfo = new JSONObject();
                finish();
                break;

            case 500:
                ToastUtil.show("服务异常，请稍后再试");
                finish();
                break;
            default:
                ToastUtil.show("服务异常，请稍后再试");
                finish();
                break;
            }
            mDialog.dismiss();
        }
    };

    LoadingDialog mDialog;

    /**
     * Sends the whole userInfo object as JSON to ApiUrls.userUrl for the current uid and hands the
     * returned handle to mDialog. Callers show the dialog before calling this.
     */
    final void submitInfo() {

        long id = BaseApplication.currentUser.getUid();
        RequestParams params = new RequestParams();
        params.setJson(userInfo);
        com.c.a.a.l h = HttpClientPool.getInstance().post(ApiUrls.userUrl(id), params,
                mDataHandler);
        mDialog.setRequestHandle(h);
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // DatePicker months are zero-based, so index 2 becomes 3.
            monthOfYear = monthOfYear + 1;

            StringBuilder date = new StringBuilder();
            date.append(year).append("-");
            // Month and day are zero-padded to two digits, so month 3 and day 7 are written as 03
            // and 07, in year-month-day order.
            if (monthOfYear < 10) {
                date.append("0");
            }
            date.append(monthOfYear).append("-");
            if (dayOfMonth < 10) {
                date.append("0");
            }
            date.append(dayOfMonth);

            tv_birthday.setText(date);
            // 将birthdate转化为String
            saveUserInfo("birthdate", date.toString());
        }
    };


    @Override
    protected void onStop() {
        // mDialog is created at the end of init, so it may still be null here.
        if(mDialog != null)
        mDialog.dismiss();
        super.onStop();
    }

  

    @Override
    public void onResume() {

        // 获取学校名字
        if (userInfo != null) {

            try {
                String school = userInfo.get("school").toString();
                tv_school.setText(school);
            } catch (JSONException e) {
            }
            // 填充省和城市
            try {
                String province = userInfo.getString("province");
                String city = userInfo.getString("city");
                tv_area.setText(province + "  " + city);
            } catch (JSONException e) {
            }
        }
        super.onResume();
    }

    
}
