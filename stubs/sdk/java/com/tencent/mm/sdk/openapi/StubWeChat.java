// Stand-in WeChat client and its settings (no WeChat app here).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A share is answered at once: sendReq starts the app's {@code <package>.wxapi.WXEntryActivity},
 * which hands its intent to handleIntent, and that delivers a BaseResp carrying {@link #errCode}.
 */
public final class StubWeChat implements IWXAPI {
    /** Whether WeChat counts as installed. */
    public static volatile boolean installed = true;
    /** errCode of the answer to each share: 0 is success, anything else a failure or a cancel. */
    public static volatile int errCode = 0;

    static final String EXTRA_ERR_CODE = "stub_wechat_err_code";
    private static final String TAG = "StubWeChat";

    private final Context context;

    StubWeChat(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return installed;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!installed) {
            return false;
        }
        Intent answer = new Intent();
        answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        answer.putExtra(EXTRA_ERR_CODE, errCode);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(answer, 0) == null) {
            Log.w(TAG, "no WXEntryActivity: the share answer is dropped");
            return false;
        }
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.onResp(resp);
        return true;
    }
}
