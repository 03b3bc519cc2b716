/*
 * Handles the splash-ad response by parsing it as JSON and saving its enabled flag, link and a
 * splash image URL to preferences. The image URL chosen matches the screen's shape, and an HTTP
 * image is preloaded so it can be shown later. Any exception is printed and dropped, so values
 * written before the failure remain stored.
 */
package com.alvavan.xueba;

import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alvavan.xueba.db.PrefsHelper;

import org.apache.http.Header;

class SplashAdHandler extends com.alvavan.xueba.net.ResponseHandler<String> {

    final WelcomeActivity activity;

    SplashAdHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            JSONObject obj = JSON.parseObject(content);
            int ad_enabled = obj.getIntValue("enabled");
            PrefsHelper.getInstance().putInt("ad_enabled", ad_enabled);
            String url = obj.getString("url");
            PrefsHelper.getInstance().putString("ad_url", url);

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Adding 0.0f forces float division so the ratio keeps its fraction.
            float r = metrics.widthPixels / (metrics.heightPixels + 0.0f);
            String img;
            // A 1080x1920 screen gives 0.5625 and takes splashUrl169; a 768x1024 screen gives 0.75
            // and takes splashUrl43.
            if (r <= 0.7f) {
                img = obj.getString("splashUrl169");
            } else {
                img = obj.getString("splashUrl43");
            }
            // A missing key is stored as an empty string, which also fails the http check below.
            if (img == null) img = "";
            PrefsHelper.getInstance().putString("ad_img_url", img);
            if (img.startsWith("http")) {
                // The image is requested at full screen size with a listener that does nothing, so
                // the call only warms the loader's cache.
                ImageLoader.getInstance().loadImage(
                        img, new ImageSize(metrics.widthPixels, metrics.heightPixels),
                        MyApplication.imageOptions, new SimpleImageLoadingListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
