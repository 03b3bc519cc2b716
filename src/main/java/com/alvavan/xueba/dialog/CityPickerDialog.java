package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvavan.xueba.bean.CityEntity;
import com.alvavan.xueba.bean.ProvinceEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * Picks a province, then one of its cities, from the server's lists; the listener gets
 * "province city".
 */
public class CityPickerDialog {

    public interface OnCitySelectedListener {
        void onCitySelected(String city);
    }

    private final Context context;
    private OnCitySelectedListener listener;

    public CityPickerDialog(Context context) {
        this.context = context;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        HttpClientPool.getInstance().get(ApiUrls.provincesUrl, (RequestParams) null, new ResponseHandler<ArrayList<ProvinceEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final ArrayList<ProvinceEntity> provinces) {
                if (provinces == null || provinces.isEmpty()) {
                    return;
                }
                String[] names = new String[provinces.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = provinces.get(i).getProvince();
                }
                new AlertDialog.Builder(context).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickCity(provinces.get(which));
                    }
                }).show();
            }
        });
    }

    private void pickCity(final ProvinceEntity province) {
        HttpClientPool.getInstance().get(ApiUrls.getCitiesUrl(province.getId()), (RequestParams) null, new ResponseHandler<ArrayList<CityEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final ArrayList<CityEntity> cities) {
                if (cities == null || cities.isEmpty()) {
                    return;
                }
                String[] names = new String[cities.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = cities.get(i).getCity();
                }
                new AlertDialog.Builder(context).setTitle("选择城市").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCitySelected(province.getProvince() + " " + cities.get(which).getCity());
                        }
                    }
                }).show();
            }
        });
    }
}
