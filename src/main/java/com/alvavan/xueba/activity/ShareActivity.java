/*
 * Panel that slides up and shares the invitation from the InvitInfo extra through WeChat chat or
 * moments, QQ, Qzone, Weibo, SMS, the clipboard or the system chooser. onContentReady registers
 * the WeChat and Weibo APIs and starts the slide-in. Each click runs one share path and then
 * always calls onBackPressed, which slides the panel out and posts ShareFinishTask after the
 * animation. The Tencent instance is created lazily and shared by the QQ and Qzone paths, which
 * report to one ShareListener. Intents arriving later are forwarded to the Weibo API with this
 * activity as the callback.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.util.WeiboTokenStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TypeRange(value = R.layout.activity_share)
public class ShareActivity extends BaseActivity implements com.sina.weibo.sdk.api.share.f {
    @FieldMarker
    private TextView tv_wx;
    @FieldMarker
    private TextView tv_wxq;
    @FieldMarker
    private TextView tv_qq;
    @FieldMarker
    private TextView tv_qzone;
    @FieldMarker
    private TextView tv_weibo;
    @FieldMarker
    private TextView tv_message;
    @FieldMarker
    private TextView tv_copy;
    @FieldMarker
    private TextView tv_more;
    private IWXAPI mIwxapi;
    private InvitInfo mInvitInfo;
    /**
     * Null until onContentReady, so onNewIntent and shareToWeibo both depend on that having run
     * first.
     */
    private com.sina.weibo.sdk.api.share.g mWeiboShareAPI = null;
    private Tencent mTencent;
    private LinearLayout ll;
    /**
     * One listener instance receives the results of both QQ and Qzone shares.
     */
    private IUiListener mQQListener = new ShareListener(this);
    /**
     * Opens an SMS composer with no recipient and the text prefilled, but only if some activity
     * resolves smsto:. Otherwise nothing happens, which avoids the ActivityNotFoundException
     * startActivity would throw.
     */
    private void sendSms(String data) {

        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", data);
        PackageManager mPackageManager = getPackageManager();
        List<ResolveInfo> mResolve = mPackageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (mResolve.size() > 0) {
            startActivity(intent);
        }
    }

    /**
     * Encodes a square bitmap as PNG bytes for the WeChat thumbnail; a non-square one shows a
     * toast and yields one zero byte instead of image data. PNG is lossless, so the quality of 100
     * has no effect. With isRecycle true the bitmap is freed right after compress, so the caller
     * must not draw it afterwards.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        byte[] result;
        if (bitmap.getWidth() != bitmap.getHeight()) {
            ViewUtils.showToast("系统图片异常");
            result = new byte[1];
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            if (isRecycle) {
                bitmap.recycle();
            }
            result = stream.toByteArray();
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void shareToWeChat(boolean b) {
        if (!mIwxapi.isWXAppInstalled()) {
            ViewUtils.showToast("你还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mInvitInfo.getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mInvitInfo.getShareTitle();
        msg.description = mInvitInfo.getShareSummary();
        // true means moments, where 红包 in title and description is replaced with 惊喜; a one-to-one
        // chat keeps the text as served.
        if (b) {
            msg.title = msg.title.replace("红包", "惊喜");
            msg.description = msg.description.replace("红包", "惊喜");
        }

        // A fresh bitmap is decoded on every share, because bitmapToBytes recycles it after
        // encoding.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.xueba_icon);
        msg.thumbData = bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes transaction ids differ between taps.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = b ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mIwxapi.sendReq(req);
        // wx_key is set to false as soon as the request is handed over, without waiting for
        // WeChat's answer.
        PrefsHelper.getInstance().put("wx_key", Boolean.valueOf(false));
    }

    private void shareToWeibo() {
        com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
        //分享文本
        weiboMessage.a = createTextObject();
        //分享图片
        weiboMessage.b = createImageObject();
        //分享网页
        weiboMessage.c = createWebpageObject();

        // 2. 初始化从第三方到微博的消息请求
        com.sina.weibo.sdk.api.share.j request = new com.sina.weibo.sdk.api.share.j();
        // 用transaction唯一标识一个请求
        request.a = String.valueOf(System.currentTimeMillis());
        // When mWeiboShareAPI.a() is true the request is sent with the activity alone. Otherwise
        // an a_2 is built from the app key and redirect URL and sent together with the saved token
        // and a WeiboAuthListener.
        request.c = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        if (mWeiboShareAPI.a()) {
            mWeiboShareAPI.a(ShareActivity.this, request);
        } else {
            com.sina.weibo.sdk.a.a_2 mAuthInfo = new com.sina.weibo.sdk.a.a_2(ShareActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.zhixing.example/", "");

            // loadToken may return null, in which case the empty token string is sent.
            com.sina.weibo.sdk.a.b_2 mAccessToken = WeiboTokenStorage.loadToken(getApplicationContext());
            String token = "";
            if (mAccessToken != null) {
                token = mAccessToken.b();
            }
            mWeiboShareAPI.a(ShareActivity.this, request, mAuthInfo, token, new WeiboAuthListener(ShareActivity.this));
        }
    }

    /**
     * Builds a Qzone share with req_type 1, the invite title, summary and link, and one local
     * image path; the Tencent instance is created on first use by either QQ path and then kept.
     */
    private void shareToQzone() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mInvitInfo.getShareTitle());
        params.putString("summary", mInvitInfo.getShareSummary());
        params.putString("targetUrl", mInvitInfo.getShareLink());

        // honbao_icon is written once into a hidden temp folder under public Downloads, and later
        // calls find the file and skip writing, though the bitmap is still decoded. If writing
        // fails the stack trace is printed and the path is passed anyway.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
        String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.zhixing/temp/hongbao.png";
        File target = new File(targetPath);
        if (!target.exists()) {
            target.getParentFile().mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(target);
                try {
                    thumb.compress(Bitmap.CompressFormat.PNG, 80, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Qzone takes imageUrl as a list of paths, whereas shareToQQ passes a single string from
        // getShareImage.
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(targetPath);
        params.putStringArrayList("imageUrl", imgs);
        mTencent.shareToQzone(this, params, mQQListener);
    }

    /**
     * Shares to a QQ chat using the image from getShareImage rather than a local file, with 知行书院
     * as app name.
     */
    private void shareToQQ() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mInvitInfo.getShareTitle());
        params.putString("summary", mInvitInfo.getShareSummary());
        params.putString("targetUrl", mInvitInfo.getShareLink());
        params.putString("imageUrl", mInvitInfo.getShareImage());
        params.putString("appName", "知行书院");
        mTencent.shareToQQ(this, params, mQQListener);
    }

    /**
     * Plain-text ACTION_SEND whose body is only the share link; the title fills both subject and
     * title extras, and the chooser headed 知行书院 lets the user pick any app.
     */
    private void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mInvitInfo.getShareTitle());
        intent.putExtra(Intent.EXTRA_TITLE, mInvitInfo.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, mInvitInfo.getShareLink());
        intent = Intent.createChooser(intent, "知行书院");
        startActivity(intent);
    }

    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.g = mInvitInfo.getShareTitle();
        return textObject;
    }

    /**
     * createImageObject and createWebpageObject each decode honbao_icon separately, so one Weibo
     * share decodes it twice.
     */
    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
        imageObject.b(bitmap);
        return imageObject;
    }

    private WebpageObject createWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = com.sina.weibo.sdk.d.p.a();
        mediaObject.d = mInvitInfo.getShareTitle();
        mediaObject.e = mInvitInfo.getShareSummary();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
        mediaObject.a(bitmap);
        mediaObject.a = mInvitInfo.getShareLink();
        mediaObject.g = "";
        return mediaObject;
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Every share path dereferences mInvitInfo, so the launching intent must carry an
        // InvitInfo under this key.
        mInvitInfo = (InvitInfo) intent.getSerializableExtra("InvitInfo");

        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");

        // b() is called right after the API is created. When savedInstanceState is non-null, the
        // current intent is also passed to a() with this activity as the f callback, as
        // onNewIntent does for later intents.
        mWeiboShareAPI = com.sina.weibo.sdk.api.share.p.a(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.b();
        if (savedInstanceState != null) {
            mWeiboShareAPI.a(this.getIntent(), this);
        }
        // Slides ll up from 262dp below into place over 300 ms; onBackPressed runs the
        // mirror-image animation.
        ObjectAnimator q_container = ObjectAnimator.ofFloat(ll, "translationY", new float[]{ViewUtils.dp2px(262.0F), 0.0F}).setDuration(300L);
        q_container.setInterpolator(new AccelerateInterpolator());
        q_container.start();
    }

    @Override
    public void a(com.sina.weibo.sdk.api.share.c_2 baseResponse) {
    }

    /**
     * Set on the first back press so later presses and share clicks neither restart the slide-out
     * nor post a second finish.
     */
    boolean isfinish = false;

    /**
     * super is never called, so the default back action is replaced and the activity closes only
     * after the slide-out.
     */
    @Override
    public void onBackPressed() {
        if (!isfinish) {
            isfinish = true;
            ObjectAnimator q_container = ObjectAnimator.ofFloat(ll, "translationY", new float[]{0.0F, ViewUtils.dp2px(262.0F)}).setDuration(300L);
            q_container.setInterpolator(new AccelerateInterpolator());
            q_container.start();
            // Finishing waits 300 ms, the length of the slide-out.
            ViewUtils.getMainHandler().postDelayed(new ShareFinishTask(this), 300L);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx: {
                shareToWeChat(false);
                break;
            }
            case R.id.tv_wxq: {
                shareToWeChat(true);
                break;
            }
            case R.id.tv_qq: {
                shareToQQ();
                break;
            }
            case R.id.tv_qzone: {
                shareToQzone();
                break;
            }
            case R.id.tv_weibo: {
                shareToWeibo();
                break;
            }
            case R.id.tv_message: {
                // SMS sends the title, a space and the short link, while copying joins the title
                // and full link with no separator.
                sendSms(mInvitInfo.getShareTitle() + " " + mInvitInfo.getShareShortLink());
                break;
            }
            case R.id.tv_copy: {
                // String concatenation turns a null part into the text null, so this check fires
                // only when both parts are empty strings.
                String data = mInvitInfo.getShareTitle() + mInvitInfo.getShareLink();
                if (TextUtils.isEmpty(data)) {
                    ViewUtils.showToast("系统异常！");
                    break;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copying the same text again is refused with a toast; any other clipboard content
                // is overwritten.
                if (cmb.hasText()) {
                    if (data.equals(cmb.getText().toString())) {
                        ViewUtils.showToast("你已经复制过了！");
                        break;
                    }
                }
                cmb.setText(data);
                ViewUtils.showToast("复制成功！");
                break;
            }
            case R.id.tv_more: {
                shareBySystem();
                break;
            }
        }
        // Reached after every branch, including the toast-only ones, since their break leaves only
        // the switch; the panel therefore slides away even when nothing was shared.
        onBackPressed();
    }

    /**
     * Each new intent is handed to the Weibo API with this activity as callback, which requires
     * mWeiboShareAPI to have been set in onContentReady.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.a(intent, this);
    }
}
