/*
 * Presents a picker listing provinces, cities or schools fetched from the server. onCreate reads
 * the start level, the school flag and the already chosen province and city from the intent, then
 * requestData issues the GET for that level through one shared response handler. loadList turns a
 * JSON array reply into a fresh adapter for the given level. Results of screens launched from here
 * are handed back to the caller in onActivityResult.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.CityEntity;
import com.alvavan.xueba.bean.ProvinceEntity;
import com.alvavan.xueba.bean.SchoolEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

import java.util.ArrayList;
import java.util.List;

public class UserCityActivity extends Activity {
    /**
     * 跳转省列表
     */
    public static final int LAUNCHPROVINCE = 1;
    /**
     * 跳转城市列表
     */
    public static final int LAUNCHCITY = 2;
    /**
     * 跳转学校列表
     */
    public static final int LAUNCHSCHOOL = 3;

    /**
     * 全局标记  区域或者学校
     */
    int globalType;

    /**
     * 列表集合
     */
    ListView listView = null;

    /**
     * 列表适配器
     */
    CityListAdapter adapter = null;

    /**
     * Read from the school extra, default true; true titles the screen 学校, false 家乡.
     */
    boolean schoolEnd = true;

    /**
     * 保持当前省份
     */
    ProvinceEntity province;
    /**
     * 保持当前城市
     */
    CityEntity city;
    /**
     * 回调处理器 所有跳转共用
     */
    private AsyncHttpResponseHandler handler = new CityListHandler(this);

    /**
     * On API 21 and up the translucent flag is cleared, content is laid out behind the status bar
     * and the bar is painted fully transparent; on API 19 and 20 the translucent flag is used;
     * older versions are left alone.
     */
    private void AndroidLTrans() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Translucent status bar
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Draw background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 加载列表
     */
    @SuppressWarnings("unchecked")
    final void loadList(final int globalType, final String response) {
        List<?> list = null;
        Class<?> clazz = null;
        // The level selects the element class; a value outside 1 to 3 leaves clazz null and the
        // list unchanged.
        if (globalType == LAUNCHPROVINCE) {
            clazz = ProvinceEntity.class;
        }
        if (globalType == LAUNCHCITY) {
            clazz = CityEntity.class;
        }
        if (globalType == LAUNCHSCHOOL) {
            clazz = SchoolEntity.class;
        }
        if (clazz != null) {
            try {
                list = JSON.parseArray(response, clazz);
            } catch (Exception e) {
                list = new ArrayList<Object>();
            }
            adapter = new CityListAdapter(this, this, list);
            listView.setAdapter(adapter);

        }

    }

    /**
     * Sets the header prompt and starts the GET for the given level; the city level needs province
     * set, and the school level needs both province and city.
     */
    void requestData(final int flag) {
        RequestHandle handler = null;
        TextView cityShow = (TextView) findViewById(R.id.dialog_city_show);
        switch (flag) {
            case LAUNCHPROVINCE:
                cityShow.setText("请选择省份");
                handler = HttpClientPool.getInstance().get(ApiUrls.provincesUrl, (RequestParams) null, this.handler);
                break;
            case LAUNCHCITY:
                cityShow.setText("请选择城市");
                int provinceId = province.getId();
                handler = HttpClientPool.getInstance().get(ApiUrls.getCitiesUrl(provinceId), (RequestParams) null, this.handler);
                break;
            case LAUNCHSCHOOL:
                cityShow.setText("选择学校");
                provinceId = province.getId();
                int id = city.getId();
                handler = HttpClientPool.getInstance().get(ApiUrls.getSchoolsUrl(provinceId, id), (RequestParams) null, this.handler);
                LayoutInflater inflater = getLayoutInflater();
                View item = inflater.inflate(R.layout.dialog_city_item, null);
                TextView city_text = (TextView) item.findViewById(R.id.city_text);
                city_text.setText("没有我的学校？");
                item.setOnClickListener(new CityEditClickListener(this));
                // Only the school level gets the extra 没有我的学校？ footer row, which opens
                // EditActivity.
                listView.addFooterView(item);
                break;
        }
        // For a flag outside 1 to 3 the handle passed on is null.
        mDialog.setHandle(handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is forwarded; a province-level result with code 1 matches no case and is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LAUNCHSCHOOL:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case LAUNCHCITY:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // Code 7 is the footer's EditActivity; its data is returned with the current
                // province and city names added, so both must be set.
                case 7:
                    setResult(RESULT_OK, data.putExtra("province", province.getProvince()).putExtra("city", city.getCity()));
                    finish();
                    break;
            }
        }
    }

    LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate and setContentView, ahead of the first
        // layout.
        AndroidLTrans();
        super.onCreate(savedInstanceState);
        // The activity adds itself to the shared BaseActivity.activitys list here and removes
        // itself in onDestroy.
        BaseActivity.activitys.add(this);
        setContentView(R.layout.dialog_city);
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
        mDialog.showTip("加载数据中...");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new CityBackClickListener(this));
        listView = (ListView) findViewById(R.id.city_list);
        Intent intent = getIntent();
        // Without a flag extra the screen starts at the province level, 1.
        globalType = intent.getIntExtra("flag", 1);
        schoolEnd = intent.getBooleanExtra("school", true);
        province = (ProvinceEntity) intent.getSerializableExtra("ProvinceEntity");
        city = (CityEntity) intent.getSerializableExtra("CityEntity");
        if (schoolEnd) {
            tv_title.setText("学校");
        } else {
            tv_title.setText("家乡");
        }
        // mDialog and listView must already exist, since requestData sets the dialog's handle and
        // may add a footer to the list.
        requestData(globalType);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        BaseActivity.activitys.remove(this);
        super.onDestroy();
    }
}
