/*
 * Presents a bottom share panel for an invitation read from the launching intent and sends its
 * title, summary and link to WeChat chat or timeline, QQ, Qzone, Weibo, SMS, the clipboard or the
 * system chooser. initData must run first, since it loads mInvitInfo and creates the WeChat and
 * Weibo handles that the share methods use; the QQ handle is created lazily on the first QQ or
 * Qzone share. onClick dispatches on the tapped view's id and then always calls onBackPressed,
 * which slides the panel out once and schedules the close. The intent handoff to mWBAPI happens in
 * initData on restore and again in onNewIntent.
 */
package com.alvavan.xueba.activity.popularize;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

import com.c.a.s;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.j;
import com.sina.weibo.sdk.d.p;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.util.WeiboTokenKeeper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

@TypeRange(R.layout.activity_share)
public class ShareActivity extends BaseActivity implements com.sina.weibo.sdk.api.share.f {

    private LinearLayout ll;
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

    /**
     * Created in initData; both shareToWeibo and onNewIntent call into it, so it must exist before
     * any click or new intent arrives.
     */
    private com.sina.weibo.sdk.api.share.g mWBAPI = null;
    /**
     * Stays null until the first QQ or Qzone share, then is reused for later ones.
     */
    private Tencent mTencent;
    private IWXAPI mIwxapi;
    /**
     * One listener instance receives the results of both QQ and Qzone shares.
     */
    private IUiListener mQQListener = new QQShareListener(this);
    /**
     * Filled from the "InvitInfo" intent extra in initData; every share path reads its title,
     * summary or link from it.
     */
    private InvitInfo mInvitInfo;
    /**
     * Set on the first back press so later presses and clicks neither replay the exit animation
     * nor post a second close task.
     */
    boolean isfinish = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        mInvitInfo = (InvitInfo) getIntent().getSerializableExtra("InvitInfo");
        // The WeChat handle is created and registered with the same app id before any
        // shareToWeChat call checks whether the client is installed.
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mIwxapi.registerApp("YOUR_WX_APP_ID");

        // 创建微博分享接口实例
        mWBAPI = com.sina.weibo.sdk.api.share.p.a(this, "YOUR_WEIBO_APP_KEY");
        mWBAPI.b();
        // mWBAPI receives the launching intent only when the activity is being recreated from
        // saved state; a fresh launch skips this.
        if (savedInstanceState != null) {
            mWBAPI.a(getIntent(), this);
        }

        // 分享面板从下方滑入
        s animator = s.a(ll, "translationY", new float[]{ToastUtil.dpToPx(262f), 0f}).a(300L);
        AccelerateInterpolator accelerator = new AccelerateInterpolator();
        animator.a(accelerator);
        animator.a();
    }

    /**
     * 发送短信
     */
    private void sendSms(String shareContent) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareContent);
        // Nothing happens when no installed activity resolves the smsto: intent, so a device
        // without an SMS app gets neither an error nor a toast.
        if (getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0) {
            startActivity(intent);
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.api.share.c_2 response) {

    }

    /**
     * 微信分享
     *
     * @param isFriendCircle true:分享到朋友圈，否则分享给好友
     */
    private void shareToWeChat(boolean isFriendCircle) {
        // Without the WeChat client the method stops after a toast, before any bitmap is decoded.
        if (!mIwxapi.isWXAppInstalled()) {
            ToastUtil.showToast("你还未安装微信客户端");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mInvitInfo.getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = mInvitInfo.getShareTitle();
        msg.description = mInvitInfo.getShareSummary();
        // Timeline posts swap every occurrence of "红包" for "惊喜" in both title and summary; chat
        // messages keep the text as given.
        if (isFriendCircle) {
            msg.title = msg.title.replace("红包", "惊喜");
            msg.description = msg.description.replace("红包", "惊喜");
        }

        Resources res = getResources();
        // The icon is decoded fresh for each share and recycled inside bitmapToThumbData because
        // true is passed.
        Bitmap bmp  = BitmapFactory.decodeResource(res, R.drawable.honbao_icon);
        msg.thumbData = bitmapToThumbData(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current epoch milliseconds, so shares
        // at least a millisecond apart get distinct tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mIwxapi.sendReq(req);
        // False is stored under "wx_key" right after the request is handed to WeChat, without
        // waiting for any share result.
        PrefsHelper.getInstance().put("wx_key", false);
    }

    /*
     * 将正方形图片转为PNG字节数组
     */
    private byte[] bitmapToThumbData(Bitmap bmp, boolean needRecycle) {
        byte[] result;
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        // A non-square bitmap is rejected with a toast and a one-element zero array, and is not
        // recycled even when needRecycle is true; a 120x96 image, for example, yields {0}.
        if (bmpWidth != bmpHeight) {
            ToastUtil.showToast("系统图片异常");
            return new byte[1];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect; compression must finish before recycling,
        // since a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does not touch the bytes already copied into result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        // 设置多媒体消息
        com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
        // The message carries text, image and webpage parts together, each built by its helper
        // below.
        weiboMessage.a = buildTextObject();
        weiboMessage.b = buildImageObject();
        weiboMessage.c = buildWebpageObject();
        // 初始化微博的分享消息
        j request = new j();
        // The current epoch milliseconds, as a string, tag this request.
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = weiboMessage;
        // Both branches send the same request; the second also passes auth info, a stored access
        // token and a WeiboAuthCallback.
        if (mWBAPI.a()) {
            mWBAPI.a(this, request);
        } else {
            com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(this, "YOUR_WEIBO_APP_KEY", "http://www.demo-app.example/" , "");
            com.sina.weibo.sdk.a.b_2 token = WeiboTokenKeeper.readAccessToken(getApplicationContext());
            // The token string stays empty when WeiboTokenKeeper has nothing saved.
            String sinaToken = "";
            if (token != null) {
                sinaToken = token.b();
            }
            mWBAPI.a(this, request, authInfo, sinaToken, new WeiboAuthCallback(this));
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // 创建Tencent实例
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mInvitInfo.getShareTitle());
        params.putString("summary", mInvitInfo.getShareSummary());
        params.putString("targetUrl", mInvitInfo.getShareLink());
        Bitmap bitmap  = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
        // The icon is cached as a PNG at a fixed path under public Downloads/.xueba/temp and
        // written only when that file is missing, so later shares reuse the existing file as is.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/.xueba/temp/hongbao.png";
        File temp = new File(filePath);
        if (!temp.exists()) {
            // Parent folders are created before the stream opens; a FileNotFoundException is only
            // printed, and the path is added to the list below either way.
            temp.getParentFile().mkdirs();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(temp);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Qzone takes the image as a list of local paths under "imageUrl", whereas shareToQQ
        // passes a single string.
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        params.putStringArrayList("imageUrl", list);
        mTencent.shareToQzone(this, params, mQQListener);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        // 创建Tencent实例
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mInvitInfo.getShareTitle());
        params.putString("summary", mInvitInfo.getShareSummary());
        params.putString("targetUrl", mInvitInfo.getShareLink());
        // QQ gets the invitation's own image address rather than the locally cached icon used for
        // Qzone.
        params.putString("imageUrl", mInvitInfo.getShareImage());
        params.putString("appName", "晨光书院");
        mTencent.shareToQQ(this, params, mQQListener);
    }

    /**
     * 分享到其他应用的默认分享
     */
    private void shareByChooser() {
        // Plain text only: the link is the body, the title fills both subject and title extras,
        // and the user picks the target app in the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mInvitInfo.getShareTitle());
        intent.putExtra(Intent.EXTRA_TITLE, mInvitInfo.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, mInvitInfo.getShareLink());
        startActivity(Intent.createChooser(intent, "晨光书院"));
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.g = mInvitInfo.getShareTitle();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        Resources res = getResources();
        // Each builder decodes its own copy of the icon, and none of these copies is recycled
        // here.
        Bitmap bmp  = BitmapFactory.decodeResource(res, R.drawable.honbao_icon);
        imageObject.b(bmp);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = p.a();
        mediaObject.d = mInvitInfo.getShareTitle();
        mediaObject.e = mInvitInfo.getShareSummary();

        Resources res = getResources();
        Bitmap bmp  = BitmapFactory.decodeResource(res, R.drawable.honbao_icon);
        mediaObject.a(bmp);
        mediaObject.a = mInvitInfo.getShareLink();
        mediaObject.g = "";
        return mediaObject;
    }

    @Override
    public void onBackPressed() {
        if (!isfinish) {
            isfinish = true;
            // 分享面板向下滑出，动画结束后再执行关闭
            s animator = s.a(ll, "translationY", new float[]{0f, ToastUtil.dpToPx(262f)}).a(300L);
            AccelerateInterpolator accelerator = new AccelerateInterpolator();
            animator.a(accelerator);
            animator.a();
            // The close task is delayed by 300 ms, the same length as the slide-out, and is posted
            // on ToastUtil's handler.
            ToastUtil.getHandler().postDelayed(new CloseRunnable(this), 300L);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each new intent goes to mWBAPI with this activity as the callback, the same call
        // initData makes on restore.
        mWBAPI.a(intent, this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through to onBackPressed, just as every handled case does.
        switch (v.getId()) {
            case R.id.tv_wx:
                shareToWeChat(false);
                break;
            case R.id.tv_wxq:
                shareToWeChat(true);
                break;
            case R.id.tv_qq:
                shareToQQ();
                break;
            case R.id.tv_qzone:
                shareToQzone();
                break;
            case R.id.tv_weibo:
                shareToWeibo();
                break;
            case R.id.tv_message:
                // SMS uses the short link after a space, while copy and the chooser use the full
                // link.
                sendSms(mInvitInfo.getShareTitle() + " " + mInvitInfo.getShareShortLink());
                break;
            case R.id.tv_copy:
                // Title and link are joined with no separator; Java turns a null part into "null",
                // so the empty check trips only when both parts are empty strings.
                String content = mInvitInfo.getShareTitle() + mInvitInfo.getShareLink();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("系统异常！");
                    break;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // A repeat copy is refused when the clipboard already holds exactly this string.
                if (clipboard.hasText() && content.equals(clipboard.getText().toString())) {
                    ToastUtil.showToast("你已经复制过了！");
                    break;
                }
                clipboard.setText(content);
                ToastUtil.showToast("复制成功！");
                break;
            case R.id.tv_more:
                shareByChooser();
                break;
        }
        // Every tap, including the copy path's early breaks, ends by closing the panel.
        onBackPressed();
    }
}
