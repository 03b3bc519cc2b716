/*
 * Loads and shares a reward request for one parent. ptype, 1 or 2, is read from the starting
 * intent and sent as the ptype parameter of both server requests. initData fires the info request
 * and registers the WeChat API. Pressing the commit button fetches share data through
 * mShareInfoHandler, and shareToWeChat builds a web-page message with a square thumbnail, sends it
 * to WeChat and reports the share to the server. The LoadingDialog is bound to each request
 * handle.
 */
package com.alvavan.xueba.activity.popularize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.gratuity.ShareInfo;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.io.ByteArrayOutputStream;

@TypeRange(value = R.layout.activity_gratuity)
public class GratuityActivity extends BaseActivity {

	@FieldMarker
	private Button btn_back;
	@FieldMarker
	Button btn_commit;
	TextView tv_say, tv_footnote, tv_tool_tip, tv_title;
	private int ptype;
	private IWXAPI mIwxapi;
	LoadingDialog mDialog;

	@Override
	public void initData(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		mDialog = new LoadingDialog(this);
		tv_title.setText("求打赏");
		tv_say.setText("加载中...");
		// Defaults to 0 when the extra is missing; the value is sent unchanged, as a string, in
		// both requests.
		ptype = getIntent().getIntExtra("ptype", 0);// 1：爸，2：麻
		RequestParams params = new RequestParams();
		params.put("ptype", ptype + "");
		RequestHandle handle = HttpClientPool.getInstance().send(ApiUrls.GRATUITY_INFO, params,
				new GratuityInfoCallback(this));
		mDialog.bindRequest(handle);
		mDialog.setMessage("加载中...");
		// The same app id goes to createWXAPI and registerApp, and registration happens here,
		// before any sendReq in shareToWeChat.
		mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initListener() {}

	@Override
	public void onClick(View v) {
		if (v == btn_commit) {
			RequestParams params = new RequestParams();
			params.put("ptype", ptype + "");
			RequestHandle handle = HttpClientPool.getInstance().send(ApiUrls.SHARE_INFO, params,
					mShareInfoHandler);
			mDialog.bindRequest(handle);
			mDialog.setMessage("加载中...");
		} else {
			// Every click that is not on btn_commit, btn_back included, closes the screen.
			finish();
		}
	}

	/**
	 * Created during construction with a reference to this activity, so it exists before any click
	 * can arrive.
	 */
	private ResponseHandler<ShareInfo> mShareInfoHandler = new ShareInfoHandler(this);

	/**
	 * 分享信息至微信
	 */
	void shareToWeChat(boolean circle, InvitInfo shareInfo) {
		// Returns early with a toast when WeChat is not installed, so nothing is sent to WeChat
		// and the server is not notified either.
		if(!mIwxapi.isWXAppInstalled()){
			ToastUtil.show("你还未安装微信客户端");
			return;
		}
		
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = shareInfo.getShareLink();
		WXMediaMessage message = new WXMediaMessage(webpageObject);
		message.title = shareInfo.getShareTitle();
		message.description = shareInfo.getShareSummary();
		// For timeline posts the word 红包 is replaced by 惊喜 in both title and description, while
		// direct chats keep the original text.
		if(circle){//朋友圈中不提红包
			message.title = message.title.replace("红包", "惊喜");
			message.description = message.description.replace("红包", "惊喜");
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
		message.thumbData = bitmapToBytes(bmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();

		// The millisecond timestamp makes each transaction string distinct, so WeChat's reply can
		// be matched to this request.
		req.transaction = "webpage" + System.currentTimeMillis(); 
		req.message = message;
		req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		mIwxapi.sendReq(req);
		// The flag is stored right after sendReq, before any reply arrives, so it records that a
		// share was started, not that it succeeded.
		PrefsHelper.getInstance().put("wx_key", true);
		//通知服务器已发起微信分享
		RequestParams params = new RequestParams();
		params.put("wx", "-1");
		HttpClientPool.getInstance().send(ApiUrls.WECHAT_SHARE, params, new WeChatShareCallback(this));
	}
	
	private byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle){
		// A one-byte array is returned when the image is not square, so the caller still gets a
		// non-null thumbnail value.
		byte[] bytes = new byte[1];
		if(bitmap.getWidth() != bitmap.getHeight()){
			ToastUtil.show("系统图片异常");
			return bytes;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling frees the bitmap's pixels, so the caller must not draw or compress it
		// afterwards.
		if(isRecycle)
			bitmap.recycle();
		bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
