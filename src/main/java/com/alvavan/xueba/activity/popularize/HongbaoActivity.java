/*
 * Shows a red-envelope popup whose count and summary come from a RedEnvelopes object. That object
 * and an exid are taken from the intent on a fresh start, or restored from saved state under the
 * keys "RedEnvelopes" and "id". Tapping btn asks the server to open the envelope, with exid as a
 * query parameter, and the reply goes to mRedEnvelopesHandler; any other tap slides the panel away
 * through dismissWithAnimation. Two share helpers are provided: shareToSystem sends the title and
 * link through the system chooser, and shareToQQ posts to Qzone with an icon written to external
 * storage. The back key is ignored.
 */
package com.alvavan.xueba.activity.popularize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.ResponseHandlerInterface;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.RedEnvelopes;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@TypeRange(value=R.layout.activity_hongbao)
public class HongbaoActivity extends BaseActivity {

	@FieldMarker
	private Button btn, btn_cancel;
	private TextView tv_num, tv_summary;
	private LinearLayout ll;
	private long mExid;
	private Tencent mTencent;
	private IUiListener mQQListener = new QQShareListener(this);
	LoadingDialog mDialog;
	RedEnvelopes mRedEnvelopes;
	private ResponseHandler<RedEnvelopes> mRedEnvelopesHandler = new RedEnvelopesHandler(this, this);
	
	@Override
	public void initData(Bundle savedInstanceState) {
		mDialog = new LoadingDialog(this);
		if (savedInstanceState == null) {
			mRedEnvelopes = (RedEnvelopes) getIntent()
					.getSerializableExtra("RedEnvelopes");
			// Defaults to 0 when no id extra is passed; the value is appended to the request URL
			// as exid.
			mExid = getIntent().getLongExtra("id", 0);
		} else {
			mRedEnvelopes = (RedEnvelopes) savedInstanceState
					.getSerializable("RedEnvelopes");
			mExid = savedInstanceState.getLong("id", 0);
		}
		// The total count is formatted into the hongbao_num string resource.
		tv_num.setText(getString(R.string.hongbao_num, mRedEnvelopes.getTotalNum()));
		tv_summary.setText(mRedEnvelopes.getSummary());
	}

	@Override
	public void onClick(View v) {
		if (v == btn) {
			mDialog.setMessage("加载中...");
			// No body parameters are sent; exid travels only in the query string.
			HttpClientPool.getInstance().send(ApiUrls.OPEN_RED_ENVELOPE +"?exid="+ mExid,
					(Object) null, (ResponseHandlerInterface) mRedEnvelopesHandler);
		} else {
			// Any view other than btn, btn_cancel included, resets clickShare and starts the
			// slide-out.
			clickShare = false;
			dismissWithAnimation();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("RedEnvelopes", mRedEnvelopes);
		outState.putLong("id", mExid);
		super.onSaveInstanceState(outState);
	}
	
	/** 分享信息 */
	private void shareToSystem(InvitInfo invitInfo){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, invitInfo.getShareTitle());
        shareIntent.putExtra(Intent.EXTRA_TITLE, invitInfo.getShareTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, invitInfo.getShareLink());
        startActivity(Intent.createChooser(shareIntent, "示例应用"));
	}
	
	/**
	 * 向QQ空间发分享内容
	 * @param shareInfo 分享信息
	 */
	final void shareToQQ(InvitInfo shareInfo){
		// The Tencent instance is created on the first share and reused afterwards.
		if (mTencent == null)
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        Bundle params = new Bundle();
        // req_type 1, together with title, summary, targetUrl and an imageUrl list, makes up the
        // parameter set passed to shareToQzone.
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getShareTitle());
        params.putString("summary", shareInfo.getShareSummary());
        params.putString("targetUrl",  shareInfo.getShareLink());
        
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.honbao_icon);
        //将图片保存至本地
        String imageUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.demoapp/temp/hongbao.png";
        File imageFile = new File(imageUrl);
		// The icon is written only when the file is absent, so later shares reuse the copy already
		// on disk; mkdirs creates the hidden folder chain first.
		if(!imageFile.exists()){
			imageFile.getParentFile().mkdirs();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(imageFile);
				// Quality 80 is ignored here because PNG is lossless.
				bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, mQQListener);
	}
	
	/**
	 * isfinish makes dismissWithAnimation run at most once, so repeated taps do not start a second
	 * animation or post a second HideRunnable.
	 */
	boolean isfinish = false, clickShare = false;
	final void dismissWithAnimation(){
		if(!isfinish){
			isfinish = true;
			// The panel slides down from its place by 262dp, converted to pixels, over 300 ms,
			// speeding up as it goes.
			ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "translationY", new float[]{0.0F, ToastUtil.dipToPx(262.0F)}).setDuration(300L);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.start();
			// The 300 ms delay matches the animation length, so HideRunnable runs once the panel
			// has left the screen.
			ToastUtil.getHandler().postDelayed(new HideRunnable(this), 300);
		}
		
	}
	
	/**
	 * Left empty so the back key is swallowed and the popup has to be closed through its own
	 * views.
	 */
	@Override
	public void onBackPressed() {
	}

	
}
