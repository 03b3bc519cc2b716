/*
 * Shows one user's profile card, taken from the launching intent or from saved state, and turns
 * the relationship with that user into one main button action. initData fills the views and stores
 * an action code in the button's tag, and onClick reads that code to open chat, accept a request
 * or open the add-friend screen. The blacklist link and the "more" button both open the delete
 * screen. onResume refreshes the blacklist label, and any add or delete screen that returns OK
 * closes the card.
 */
package com.alvavan.xueba.activity.social;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.im.cache.FriendCache;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.FriendRequestHelper;

/**
 * 个人名片
 * 
 */
@TypeRange(R.layout.activity_personal_cards)
public class PersonalCardsActivity extends BaseActivity {
	/**
	 * Tag holds the action code set in initData: 0 chat, 1 accept request, 2 add friend. With no
	 * tag, clicks do nothing.
	 */
	@FieldMarker
	Button btn;//加为好友，发消息，通过验证
	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_right;
	@FieldMarker
	private Button btn_meili;
	private TextView tv_title;
	@FieldMarker
	private TextView tv_black;//加入黑名单，移除黑名单
	
	PersonalCards mPersonalCards;
	ResponseHandler<SimpleData> mSimpleDataHandler =  new CardDataHandler(this);
	private boolean isFromFriendList;
	private ImageView iv_face;
	private ImageView iv_vip;
	private TextView tv_lv;
	private TextView tv_sign;
	private TextView tv_school;
	private TextView tv_address;
	private TextView tv_name;
	private TextView tv_black_tip;
	TextView tv_meili;
	@Override
	public void initData(Bundle savedInstanceState) {
		
		
		// A fresh launch reads the extras, while a recreated activity reads the keys written in
		// onSaveInstanceState.
		if(savedInstanceState == null){
			mPersonalCards = (PersonalCards) getIntent().getSerializableExtra("PersonalCards");
			isFromFriendList = getIntent().getBooleanExtra("fromFriendList", false);
		}else{
			mPersonalCards = (PersonalCards) savedInstanceState.getSerializable("PersonalCards");
			isFromFriendList = savedInstanceState.getBoolean("fromFriendList", false);
		}

		// Every later step dereferences the card, so the screen closes before touching any view.
		if(mPersonalCards == null){
			finish();
			return;
		}
		
		//标题显示
		btn_back.setVisibility(View.VISIBLE);
		tv_title.setText("详细信息");
		
		// Cards opened from the friend list offer the "more" button instead of the underlined
		// blacklist link.
		if(isFromFriendList){
			btn_right.setVisibility(View.VISIBLE);
			tv_black.setVisibility(View.INVISIBLE);
			btn_right.setText("更多");
		}else{
			btn_right.setVisibility(View.INVISIBLE);
			tv_black.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_black.setVisibility(View.VISIBLE);
		}
		
		int gender = mPersonalCards.getGender();
		if(gender == 0){
			tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rank_male, 0);
		}else if(gender == 1){
			tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rank_female, 0);
		}else{
			tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rank_none, 0);
		}
		// The default avatar is set first so it stays visible while the image loads, or if there
		// is no avatar path.
		iv_face.setImageResource(R.drawable.avatar_none);
		String avatar = mPersonalCards.getAvatar();
		if(!TextUtils.isEmpty(avatar)){
			ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_BASE_URL + avatar, iv_face,MyApplication.imageOptions);
		}
		tv_lv.setText("lv."+mPersonalCards.getLevel());
		String psign = mPersonalCards.getPsign();
		tv_sign.setText(psign);
		String school = mPersonalCards.getSchool();
		school = TextUtils.isEmpty(school) ? "未知" : school;
		tv_school.setText(school);
		String province = mPersonalCards.getProvince();
		String city = mPersonalCards.getCity();
		String add = "未知";
		// If either part is present, both are joined with a space and a null becomes empty. For
		// example, province "A" and city null give "A ". If both are empty, the text stays "未知".
		if(!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)){
			add = (province == null ? "" : province) + " " + (city == null ? "" : city);
		}
		tv_address.setText(add);
		String nickname = mPersonalCards.getNickname();
		nickname = TextUtils.isEmpty(nickname) ? "没有名字" : nickname;
		tv_name.setText(nickname);
		
		// On the viewer's own card all action controls are hidden and the button gets no tag.
		if(mPersonalCards.getUid() == MyApplication.currentUser.getUid()){//自己登录的个人名片
			btn.setVisibility(View.GONE);
			tv_black.setVisibility(View.GONE);
			tv_black_tip.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
		}else{//查看别人的个人名片
			String faccid = mPersonalCards.getFaccid();
			// Without an account id the button is disabled and untagged, and the blacklist link is
			// hidden.
			if(TextUtils.isEmpty(faccid)){
				tv_black.setVisibility(View.INVISIBLE);
				btn.setEnabled(false);
				btn.setText("拒绝申请");
			}else{
				//本地是否是好友关系
				if(FriendCache.getInstance().isFriend(faccid)){//好友关系
					btn.setTag(0);
					btn.setText("发消息");
				}else{
					//是否由对方发起好友关系
					if(getIntent().getBooleanExtra("isAddFriend", false)){
						btn.setTag(1);
						btn.setText("通过验证");
					}else{//选择加好友
						btn.setTag(2);
						btn.setText("加为好友");
					}
				}
			}
		}
		
		//魅力值
		tv_meili.setText(mPersonalCards.getUsercp()+"");

		// Type 2 shows the VIP icon. Type 4 shows the expired icon only when the card belongs to
		// the logged-in user, checked through getUserInfo rather than currentUser. Any other type
		// hides the icon.
		switch (mPersonalCards.getUsertype()) {
		case 2:
			iv_vip.setVisibility(View.VISIBLE);
			iv_vip.setImageResource(R.drawable.icon_vip);
			break;
		case 4:
			if (((MyApplication) MyApplication.getInstance()).getUserInfo().getUid() == mPersonalCards.getUid()) {
				iv_vip.setVisibility(View.VISIBLE);
				iv_vip.setImageResource(R.drawable.icon_vip_expire);
			} else {
				iv_vip.setVisibility(View.GONE);
			}
			break;
		default:
			iv_vip.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//添加或删除好友页面返回成功后关闭名片
		if(requestCode == 0 && resultCode == RESULT_OK){
			finish();
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v == btn){
			Object tag = v.getTag();
			// No tag means initData found this was the viewer's own card or had no account id.
			if(tag == null || !(tag instanceof Integer)){
				return;
			}
			switch ((Integer) tag) {
			case 0:
				startActivity(new Intent(this, P2PChatActivity.class)
						.putExtra("account", mPersonalCards.getFaccid())
						.putExtra("name", mPersonalCards.getNickname()));
				break;
			case 1:
				FriendRequestHelper.acceptRequest(btn,mPersonalCards.getFaccid(),new AddFriendCallback(this));
				break;
			case 2:
				startActivityForResult(new Intent(this, FriendAddActivity.class)
				.putExtra("PersonalCards", mPersonalCards), 0);
				break;
			}
		}else if(v == tv_black || v == btn_right){
			startActivityForResult(new Intent(this, FriendDelActivity.class)
			.putExtra("faccid", mPersonalCards.getFaccid())
			.putExtra("nickname", mPersonalCards.getNickname()), 0);
		}else if(v == btn_meili){
			// The dialog is built once, on the first tap. Its text keeps the name shown at that
			// moment, and later taps reuse it.
			if(mTipDialog == null){
				mDialog = new LoadingDialog(this);
				String ss = "送花将花费<font color='#FE9712'>2</font>金币，对方将获得<font color='#FE9712'>1</font>金币和<font color='#FE9712'>1</font>点魅力，确定送花给"+ tv_name.getText().toString() + "吗？";
				mTipDialog = new TipDialog2(this).setContent("", ss).useHtml().setPositiveButton("确认", new SendFlowerCallback(this));
			}
			mTipDialog.show();
		}else{
			finish();
		}
	}
	LoadingDialog mDialog;
	TipDialog2 mTipDialog;
	
	@Override
	public void onResume() {
		// Checked on every resume, so returning from the delete screen updates the label. The
		// warning appears only while the main button is visible, so it stays hidden on the
		// viewer's own card.
		if(NIMClient.getService(FriendService.class).isInBlackList(mPersonalCards.getFaccid()) && btn.getVisibility() == View.VISIBLE){
	    	tv_black_tip.setVisibility(View.VISIBLE);
	    	tv_black.setText("移除黑名单");
	    }else{
	    	tv_black_tip.setVisibility(View.GONE);
	    	tv_black.setText("加入黑名单");
	    }
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are written here so initData can restore them without the original extras.
		outState.putSerializable("PersonalCards", mPersonalCards);
		outState.putBoolean("fromFriendList", isFromFriendList);
		super.onSaveInstanceState(outState);
	}
}
