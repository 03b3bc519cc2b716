/*
 * Shows a reward-request screen built from an Ask4Gratuity object. The object's message is
 * rendered as HTML, and its itype picks the icon and which of the green and orange buttons appear,
 * with what labels. The object comes from the launching intent on a fresh start and from the saved
 * bundle after recreation. onSaveInstanceState writes it back under the same "Ask4Gratuity" key,
 * so both reads and the write must use that key. Clicks branch on the same itype: the green button
 * and most orange cases open GratuityActivity with a ptype, itype 7 shares, and itypes 2 and 3
 * return RESULT_OK to the caller.
 */
package com.alvavan.xueba.activity.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.ShareActivity;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.gratuity.Ask4Gratuity;

@TypeRange(value = R.layout.activity_ask4_gratuity)
public class Ask4GratuityActivity extends BaseActivity {

	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_right;
	@FieldMarker
	private Button btn_green;
	@FieldMarker
	private Button btn_orange;
	private Ask4Gratuity mAsk4Gratuity;
	private ImageView iv_icon;
	private TextView tv_title, tv_content;

	@Override
	public void initData(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		tv_title.setText("求打赏");
		btn_right.setText(R.string.explain);
		// A null bundle means a fresh start; otherwise the copy stored by onSaveInstanceState is
		// used, so the screen keeps its data across rotation or process recreation.
		if (savedInstanceState == null) {
			mAsk4Gratuity = (Ask4Gratuity) getIntent().getSerializableExtra(
					"Ask4Gratuity");
		} else {
			mAsk4Gratuity = (Ask4Gratuity) savedInstanceState
					.getSerializable("Ask4Gratuity");
		}
		tv_content.setText(Html.fromHtml(mAsk4Gratuity.getMsg()));
		// Each itype sets the icon and both button visibilities explicitly, so the result does not
		// depend on the layout's defaults; for example itype 6 shows green labelled to_dad and
		// orange labelled to_mom.
		switch (mAsk4Gratuity.getItype()) {
		case 4:// 爸比打赏
			iv_icon.setImageResource(R.drawable.ask4_gratuity_happy);
			btn_green.setVisibility(View.VISIBLE);
			btn_orange.setVisibility(View.GONE);
			btn_green.setText(R.string.to_dad);
			break;
		case 5:// 妈咪打赏
			iv_icon.setImageResource(R.drawable.ask4_gratuity_happy);
			btn_green.setVisibility(View.GONE);
			btn_orange.setVisibility(View.VISIBLE);
			btn_orange.setText(R.string.to_mom);
			break;
		case 6:// 全部打赏
			iv_icon.setImageResource(R.drawable.ask4_gratuity_happy);
			btn_orange.setVisibility(View.VISIBLE);
			btn_green.setVisibility(View.VISIBLE);
			btn_green.setText(R.string.to_dad);
			btn_orange.setText(R.string.to_mom);
			break;
		// Itypes 2 and 3 share this branch, and their orange button finishes with RESULT_OK
		// instead of opening another screen (see onClick).
		case 3:// 选择课程
		case 2:// 选择课程
			iv_icon.setImageResource(R.drawable.ask4_gratuity_angry);
			btn_orange.setVisibility(View.VISIBLE);
			btn_green.setVisibility(View.GONE);
			btn_orange.setText(R.string.go_to_task_choice);
			break;
		case 7:// 朋友圈分享
			iv_icon.setImageResource(R.drawable.ask4_gratuity_happy);
			btn_orange.setVisibility(View.VISIBLE);
			btn_green.setVisibility(View.GONE);
			btn_orange.setText(R.string.show_off);
			break;
		// Unknown itypes hide both buttons with INVISIBLE rather than GONE, so they keep their
		// layout space but cannot be clicked.
		default:
			iv_icon.setImageResource(R.drawable.ask4_gratuity_cry);
			btn_orange.setVisibility(View.INVISIBLE);
			btn_green.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	protected void initListener() {}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("Ask4Gratuity", mAsk4Gratuity);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v == btn_right) {//规则
			// A missing rule text is replaced with an empty string, so TipActivity always receives
			// a non-null content extra.
			String desc = mAsk4Gratuity.getRuleDesc();
			if(desc == null)
				desc = "";
			startActivity(new Intent(Ask4GratuityActivity.this,
					TipActivity.class).putExtra("flag", 9).putExtra("content", desc));
		} else if (v == btn_green) {//绿色按钮
			// ptype 1 selects the dad variant of GratuityActivity, which sends it to the server as
			// its ptype parameter.
			Intent intent = new Intent(this, GratuityActivity.class);
			intent.putExtra("ptype", 1);
			startActivity(intent);
		} else if (v == btn_orange) {//橙色按钮
			// The orange action follows the labels set in initData: 7 shares, 2 and 3 return to
			// the caller, and any other value, such as 5 or 6, opens GratuityActivity with ptype
			// 2.
			int itype = mAsk4Gratuity.getItype();
			if(itype == 7){//朋友圈分享
				// When MyApplication.shareMode is 2, ShareActivity is opened with a fade
				// transition; any other mode falls back to the system share chooser.
				if(MyApplication.shareMode == 2){
					startActivity(new Intent(Ask4GratuityActivity.this, ShareActivity.class)
					.putExtra("InvitInfo", mAsk4Gratuity.getShareInfo()));
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}else
					shareInvitInfo(mAsk4Gratuity.getShareInfo());
			}else if(itype == 3 || itype == 2){//打赏通知页面下的按钮，前往选课
				// RESULT_OK reaches the caller only if this screen was started for a result; with
				// plain startActivity it is simply dropped.
				setResult(RESULT_OK);
				finish();
			}else{//打赏页的按钮，给妈咪打赏
				Intent intent = new Intent(this, GratuityActivity.class);
				intent.putExtra("ptype", 2);
				startActivity(intent);
			}
		}
	}
	
	/** 分享信息 */
	private void shareInvitInfo(InvitInfo invitInfo){
		// Only the title and the link are sent, as plain text, and the chooser lists every app
		// that handles ACTION_SEND.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, invitInfo.getShareTitle());
        shareIntent.putExtra(Intent.EXTRA_TITLE, invitInfo.getShareTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, invitInfo.getShareLink());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
	}
}
