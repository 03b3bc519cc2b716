/*
 * Walks the region tree one request per level. show starts at parent 0 with an empty path, and
 * each reply's names fill a list dialog. A tap then asks for the children of the tapped region,
 * with its name added to the path. When a reply comes back null or empty, the path built so far
 * goes to the listener, so the server data sets how many levels are chosen. The listener field is
 * read only when that last reply arrives, so it may be set after show.
 */
package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvavan.xueba.bean.DeliverAddress;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * Picks a receiver's region level by level (province, city, district) from the server's region
 * list, as the mall's address picker does; the listener gets the names joined by spaces.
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
        pick(0, "");
    }

    /** Lists the regions under parent; a level with none ends the choice. */
    private void pick(long parent, final String picked) {
        RequestParams params = new RequestParams();
        params.put("parent", parent);
        HttpClientPool.getInstance().get(ApiUrls.addressUrl, params, new ResponseHandler<ArrayList<DeliverAddress>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final ArrayList<DeliverAddress> regions) {
                if (regions == null || regions.isEmpty()) {
                    // An empty path means nothing was chosen, for example when the top level
                    // itself is empty, so the listener is not called.
                    if (listener != null && !picked.isEmpty()) {
                        listener.onCitySelected(picked);
                    }
                    return;
                }
                String[] names = new String[regions.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = regions.get(i).getName();
                }
                // Each level opens a new dialog; an items dialog closes itself on a tap before the
                // next level's request goes out.
                new AlertDialog.Builder(CityPickerDialog.this.context).setTitle("选择省、市、区").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeliverAddress region = regions.get(which);
                        // Example: tapping 广东 and then 广州 gives the path "广东 广州", because a space
                        // is added only once the path is non-empty.
                        pick(region.getId(), picked.isEmpty() ? region.getName() : picked + " " + region.getName());
                    }
                }).show();
            }
        });
    }
}
