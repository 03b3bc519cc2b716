/*
 * Static helpers that share through the WeChat SDK, report analytics events and set view
 * visibility from text or user data. Both share methods create and register an API handle, show a
 * toast and stop if the client is not installed, and otherwise send one SendMessageToWX request
 * whose scene is 1 or 0, chosen by the boolean argument. bindClear pairs with ClearButtonWatcher,
 * which keeps the button updated after later edits.
 */
package com.alvavan.xueba.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.UserEntity;
import com.umeng.analytics.MobclickAgent;

public final class ShareUtils {
    public static final void shareImage(Activity receiver, boolean toFriend, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$share");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // A new API handle is created and registered on every call, and nothing is cached between
        // shares.
        IWXAPI mIwxapi = WXAPIFactory.createWXAPI((Context) receiver, "YOUR_WECHAT_APP_ID");
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        Intrinsics.checkExpressionValueIsNotNull(mIwxapi, "mIwxapi");
        if (!mIwxapi.isWXAppInstalled()) {
            ViewUtils.showToast("你还未安装微信客户端");
        } else {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = (WXMediaMessage.IMediaObject) imgObj;
            // The thumbnail is the whole bitmap scaled with filtering to 56 by 39 pixels, whatever
            // its aspect ratio; the message carries only the encoded bytes, so the scaled copy is
            // recycled once it is encoded.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 56, 39, true);
            byte[] thumbData = Util.bmpToByteArray(thumbBmp, true);
            thumbBmp.recycle();
            msg.thumbData = thumbData;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp gives each request its own transaction id, formed as honor
            // followed by the current time.
            req.transaction = "honor" + System.currentTimeMillis();
            req.message = msg;
            req.scene = toFriend ? 1 : 0;
            mIwxapi.sendReq((BaseReq) req);
        }
    }

    public static final void shareInvite(Activity receiver, boolean isTimeLine, InvitInfo invitInfo) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$share");
        Intrinsics.checkParameterIsNotNull(invitInfo, "invitInfo");
        IWXAPI mIwxapi = WXAPIFactory.createWXAPI((Context) receiver, "YOUR_WECHAT_APP_ID");
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        Intrinsics.checkExpressionValueIsNotNull(mIwxapi, "mIwxapi");
        if (!mIwxapi.isWXAppInstalled()) {
            ViewUtils.showToast("你还未安装微信客户端");
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = invitInfo.getShareLink();
            WXMediaMessage msg = new WXMediaMessage((WXMediaMessage.IMediaObject) webPage);
            msg.title = invitInfo.getShareTitle();
            msg.description = invitInfo.getShareSummary();
            // Only timeline shares have every 红包 in the title and description replaced with 惊喜,
            // and the false argument makes the match case-sensitive.
            if (isTimeLine) {
                String text = msg.title;
                Intrinsics.checkExpressionValueIsNotNull(text, "msg.title");
                msg.title = StringsKt.replace(text, "红包", "惊喜", false);
                text = msg.description;
                Intrinsics.checkExpressionValueIsNotNull(text, "msg.description");
                msg.description = StringsKt.replace(text, "红包", "惊喜", false);
            }

            // The thumbnail is always the app icon resource, not an image taken from the invite.
            Bitmap thumb = BitmapFactory.decodeResource(receiver.getResources(), R.drawable.xueba_icon);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = isTimeLine ? 1 : 0;
            mIwxapi.sendReq((BaseReq) req);
        }
    }

    public static final void reportEvent(Context receiver, String event) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$onEvent");
        Intrinsics.checkParameterIsNotNull(event, "event");
        // The reported event id is the decimal hash code of the event name rather than the name
        // itself; for example the event "a" is reported as "97".
        MobclickAgent.onEvent(receiver, String.valueOf(event.hashCode()));
    }

    public static final void bindClear(EditText receiver, Button btn) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$bindClear");
        Intrinsics.checkParameterIsNotNull(btn, "btn");
        String text = receiver.getText().toString();
        // Sets the starting state, because the watcher only reacts to later changes: 4 is
        // INVISIBLE for empty text and 0 is VISIBLE.
        btn.setVisibility(((CharSequence) text).length() == 0 ? 4 : 0);

        receiver.addTextChangedListener((TextWatcher) (new ClearButtonWatcher(btn)));
    }

    public static final void setVipView(UserEntity receiver, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$setVipView");
        Intrinsics.checkParameterIsNotNull(imageView, "iv");
        // The icon is shown only for usertype 2; any other type makes it INVISIBLE (4), which
        // keeps its space.
        imageView.setVisibility(receiver.getUsertype() == 2 ? 0 : 4);
    }
}
