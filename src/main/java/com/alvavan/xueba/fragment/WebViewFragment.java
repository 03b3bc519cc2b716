package com.alvavan.xueba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a web page. The page can call back into the app through JsBridge; links are followed in
 * the same view with the same headers.
 */
@TypeRange(min = R.layout.fragment_webview)
public class WebViewFragment extends BaseFragment {

    WebView wv;
    ProgressBar pb;
    TextView tv;
    /** Told before the host closes on the page's request; the host when it is a CloseListener. */
    CloseListener mListener;
    /** Extra headers sent with every page load. */
    final Map<String, String> head = new HashMap<String, String>();

    /**
     * withToken sends the login token as Authorization with the page and every link it opens.
     */
    public static WebViewFragment newInstance(String url, boolean withToken) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("withToken", withToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CloseListener) {
            mListener = (CloseListener) context;
        }
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        if (args != null && args.getBoolean("withToken") && !TextUtils.isEmpty(MyApplication.token)) {
            head.put("Authorization", MyApplication.token);
        }
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wv.setWebViewClient(new FragmentWebViewClient(this));
        wv.setWebChromeClient(new ProgressWebChromeClient(this));
        wv.addJavascriptInterface(new JsBridge(this), "JsBridge");
        if (!TextUtils.isEmpty(url)) {
            wv.loadUrl(ServerConfig.redirect(url), head);
        }
    }

    /**
     * Steps back in the page history. False when there is none, so the host can close.
     */
    public boolean goBack() {
        if (wv != null && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return false;
    }
}
