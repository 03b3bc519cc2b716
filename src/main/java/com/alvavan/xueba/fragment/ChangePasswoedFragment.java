/*
 * Collects the old password and a new one typed twice, checks them on the device, then sends a PUT
 * to the current user's URL with both passwords passed through DigestUtil.digest. onFragmentReady
 * must run first, because it creates the input method manager and the loading dialog that onClick
 * and onPause use, and it links the handler to the activity. The server's reply goes to
 * mDataHandler, a ChangePasswordHandler built with this fragment. onResume empties all three
 * fields, so typed text does not survive a pause and return.
 */
package com.alvavan.xueba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.DigestUtil;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import org.json.JSONObject;

@TypeRange(min = R.layout.fragment_change_passwoed)
public class ChangePasswoedFragment extends BaseFragment {

    @FieldMarker
    private Button btn_ok;
    @FieldMarker
    private Button btn_clear_old_password;
    @FieldMarker
    private Button btn_clear_password;
    @FieldMarker
    private Button btn_clear_repassword;

    EditText et_old_password;
    private EditText et_password;
    private EditText et_repassword;
    InputMethodManager imm;
    LoadingDialog mDialog;

    /**
     * Created once per fragment instance and reused for every submit; onFragmentReady gives it the
     * activity.
     */
    private ResponseHandler<SimpleData> mDataHandler = new ChangePasswordHandler(this);

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        et_old_password.requestFocus();
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested at once, and PasswordFocusRunnable is posted on the main handler to
        // run 200 ms later.
        ViewUtils.getMainHandler().postDelayed(new PasswordFocusRunnable(this), 200);
        mDialog = new LoadingDialog(activity);
        mDialog.setCancelable(true);
        mDataHandler.setActivity(getActivity());

        ShareUtils.bindClear(et_old_password, btn_clear_old_password);
        ShareUtils.bindClear(et_password, btn_clear_password);
        ShareUtils.bindClear(et_repassword, btn_clear_repassword);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_ok) {
            String oldPassword = et_old_password.getText().toString();
            String password = et_password.getText().toString();
            String repassword = et_repassword.getText().toString();
            // Checks run in order. The first failure shows a toast, focuses the field at fault and
            // returns, so later fields are not checked. For example, an empty old password is
            // reported even if the two new entries also differ.
            if (TextUtils.isEmpty(oldPassword)) {
                ViewUtils.showToast("原始密码不能为空");
                et_old_password.requestFocus();
                return;
            } else if (TextUtils.isEmpty(password)) {
                ViewUtils.showToast("新的密码不能为空");
                et_password.requestFocus();
                return;
            } else if (TextUtils.isEmpty(password)) {
                ViewUtils.showToast("新的密码不能为空");
                et_password.requestFocus();
                return;
            } else if (password.length() < 2 || password.length() > 16) {
                ViewUtils.showToast("请输入2-16位密码");
                et_password.requestFocus();
                return;
            } else if (TextUtils.isEmpty(repassword)) {
                ViewUtils.showToast("确认密码不能为空");
                et_repassword.requestFocus();
                return;
            } else if (!password.equals(repassword)) {
                ViewUtils.showToast("两次新的密码输入不一致");
                et_password.setText("");
                et_repassword.setText("");
                et_password.requestFocus();
                return;
            }
            mDialog.showTip("修改中...");
            // The dialog is shown first, then the keyboard is hidden using the window token of the
            // activity's focused view.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            JSONObject jsonObject = new JSONObject();
            // Only the DigestUtil.digest results of the two passwords go into the body, under the
            // keys oldpassword and password.
            try {
                jsonObject.put("oldpassword", DigestUtil.digest(oldPassword));
                jsonObject.put("password", DigestUtil.digest(password));
            } catch (Exception e) {

            }
            HttpJsonEntity httpJsonEntity = new HttpJsonEntity(false);
            httpJsonEntity.setPayload(jsonObject);
            // MyApplication.currentUser must be set, since its uid selects the URL; the reply is
            // delivered to mDataHandler.
            HttpClientPool.getInstance().put(ApiUrls.getUserUrl(MyApplication.currentUser.getUid()),
                    httpJsonEntity, mDataHandler);
        } else if (v == btn_clear_old_password) {
            et_old_password.setText("");
            et_old_password.requestFocus();
        } else if (v == btn_clear_password) {
            et_password.setText("");
            et_password.requestFocus();
        } else if (v == btn_clear_repassword) {
            et_repassword.setText("");
            et_repassword.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on imm having been set in onFragmentReady and on the activity having a focused
        // view.
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the form always starts blank.
        et_old_password.setText("");
        et_password.setText("");
        et_repassword.setText("");
    }
}
