/*
 * Shows a list of sign-in statuses passed in by the caller and lets the user trigger a sign-in
 * request. The list and a status flag come from intent extras on first creation and from the saved
 * state after recreation; onSaveInstanceState writes both back under the same keys. Tapping the
 * sign button disables it and issues a parameterless GET, handing the button to
 * SignResponseHandler and the request handle to the loading dialog.
 */
package com.alvavan.xueba.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.SignStatusAdapter;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

import java.util.ArrayList;

@TypeRange(min = R.layout.activity_sign)
public class SignActivity extends BaseActivity {

    private TextView tv_title;
    @FieldMarker
    private Button btn_back;
    private ArrayList<SignStatus> mSignStatus;
    private ListView lv;
    LoadingDialog mDialog;

    @Override
    protected void onPreCreate() {
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {

        tv_title.setText("签到");
        btn_back.setVisibility(View.VISIBLE);
        mDialog = new LoadingDialog(this);
        boolean status;
        // A null bundle means a fresh start, so the intent is read; after recreation the saved
        // copy is used instead.
        if (savedInstanceState == null) {
            mSignStatus = (ArrayList<SignStatus>) getIntent().getSerializableExtra("SignStatuss");
            status = getIntent().getBooleanExtra("status", false);
        } else {
            mSignStatus = (ArrayList<SignStatus>) savedInstanceState.getSerializable("SignStatuss");
            status = savedInstanceState.getBoolean("status", false);
        }
        SignStatusAdapter adapter = new SignStatusAdapter(this, mSignStatus, status);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sign:
                //同步数据
                Button btn = (Button) v;
                // Disabled at once so further taps cannot start more requests while this one runs.
                btn.setEnabled(false);
                HttpClientPool pool = HttpClientPool.getInstance();
                ResponseHandlerInterface callback = new SignResponseHandler(this, btn);
                RequestHandle handle = pool.get(ApiUrls.signInUrl, (RequestParams) null, callback);
                mDialog.setHandle(handle);
                mDialog.showTip("数据同步中...");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("SignStatuss", mSignStatus);
        // The flag is always read from the intent, which Android keeps across recreation, so the
        // saved value matches the original extra.
        outState.putBoolean("status", getIntent().getBooleanExtra("status", false));
        super.onSaveInstanceState(outState);
    }
}
