/*
 * Lets the user spend points on QQ coins, phone credit or mobile data, with the kind chosen by the
 * intent's "flag" extra (0, 1 or 2). initView fills in the labels and fetches the option list for
 * that kind, with a loading dialog tied to the request. Grid clicks and text changes lead to
 * selectItem, which records selectPosition and puts a Boolean tag on the card and platform
 * buttons. onClick reads those tags, checks the QQ number or phone number, and opens mTipDialog.
 * The dialog's confirm listener gets type 1 for the card button or 0 for the platform button.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.RechargeInfor;
import com.alvavan.xueba.bean.RechargeItem;
import com.alvavan.xueba.bean.RechargeResult;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

/**
 * 充值界面（包括话费、流量和Q币）
 */
@TypeRange(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

	@FieldMarker
	private Button btn_back;
	@FieldMarker
	Button btn_clear;
	@FieldMarker
	Button btn_card;// 点卡
	@FieldMarker
	Button btn_platform;// 平台币
	private TextView tv_title;
	private TextView tv_from;
	private TextView tv_recharge_type;// 类型（流量、话费、Q币）
	private TextView tv_my_points;
	TextView tv_sp;// 手机运营商
	GridView gv;
	EditText et;

	/**
	 * Recharge kind read in initView: 0 is QQ coins, 1 is phone credit, 2 is data. Any other value
	 * makes initView throw.
	 */
	int flag;
	MyPoints mPoints;
	LoadingDialog mProgressDialog;// 加载提示框
	TipDialog mTipDialog;// 弹出框
	TipDialog mResultTipDialog;// 提示框
	int selectPosition = -1;// 选中的条目，未选中时为-1
	/**
	 * Confirm listener of mTipDialog. onClick sets its type just before showing the dialog, so the
	 * type always matches the button pressed last.
	 */
	private RechargeTipListener mListener = new RechargeTipListener(this);
	/**
	 * selectItem and onClick read getPar_values() from this with a position, so it must be set
	 * before the grid or the buttons are used.
	 */
	RechargeInfor mInfor;
	String lastPhone;// 上次充值的手机号

	/**
	 * Both handlers are built with this activity and attached to it again in initView.
	 */
	ResponseHandler<RechargeInfor> mInforHandler = new RechargeInforHandler(this);
	ResponseHandler<RechargeResult> mRechargeResultHandler = new RechargeResultHandler(this);

	/** 选中条目后，根据金币和输入内容更新点卡和平台币按钮的状态 */
	void selectItem(int position, boolean showTip) {
		RechargeItem item = mInfor.getPar_values().get(position);
		// An item that costs more points than the user has is turned away. For example, an item of
		// 1000 points with 800 held gives only the toast, and selectPosition and the button tags
		// stay as they were.
		if (item.getPoints() > mPoints.getPoints()) {
			if (showTip) {
				ToastUtil.show("金币不足");
			}
		} else if (et.getText().length() < 5 && flag == 0) {
			if (showTip) {
				ToastUtil.show("请准确输入你要充值的QQ号码");
			}
		} else {
			// Selection is committed only here, after both checks pass.
			lastPhone = mInfor.getMobile();
			selectPosition = position;
			// onClick reads these tags: mcard_status 0 gives false and the style marked as
			// unavailable, and any other value gives true.
			if (item.getMcard_status() == 0) {
				btn_card.setTag(false);
				btn_card.setBackgroundResource(2130837642);// 不可用样式
			} else {
				btn_card.setTag(true);
				btn_card.setBackgroundResource(2130837537);// 可用样式
			}
			// Same rule for the platform button, driven by the item's status field.
			if (item.getStatus() == 0) {
				btn_platform.setTag(false);
				btn_platform.setBackgroundResource(2130837642);
			} else {
				btn_platform.setTag(true);
				btn_platform.setBackgroundResource(2130837537);
			}
		}
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		mProgressDialog = new LoadingDialog(this);
		String[] tips = new String[] { "取消", "确认" };
		// Cancel has a null listener and confirm uses mListener. Title and message are replaced
		// each time onClick calls show.
		mTipDialog = new TipDialog(this, "确认兑换", "", tips, new View.OnClickListener[] { null, mListener });
		// 兑换结果
		String[] tips2 = new String[] { "我知道了" };
		mResultTipDialog = new TipDialog(this, "结果", "", tips2, new View.OnClickListener[] { mResultListener });
		mInforHandler.attach(this);
		mRechargeResultHandler.attach(this);
		Intent i = getIntent();
		// Defaults to 0, so a missing extra means a QQ recharge.
		flag = i.getIntExtra("flag", 0);
		// The activity needs this extra; a missing one would fail on getPoints in the next line.
		mPoints = (MyPoints) i.getSerializableExtra("MyPoints");
		tv_my_points.setText(getString(R.string.my_points, mPoints.getPoints()));
		com.c.a.a.l r = null;
		// Each case sets the labels for its kind and starts the info request. For any other flag r
		// stays null, which triggers the exception below.
		switch (flag) {
		case 0:
			tv_title.setText("充Q币");
			tv_from.setText("您要充值的QQ号");
			tv_recharge_type.setText("请选择充值数量");
			r = HttpClientPool.getInstance().request(ApiUrls.RECHARGE_QQ_INFO, (com.c.a.a.n) null, mInforHandler);
			break;
		case 1:
			tv_title.setText("充话费");
			tv_from.setText("您要充值的手机");
			tv_recharge_type.setText("请选择充值金额");
			r = HttpClientPool.getInstance().request(ApiUrls.RECHARGE_PHONE_INFO, (com.c.a.a.n) null, mInforHandler);
			break;
		case 2:
			tv_title.setText("充流量");
			tv_from.setText("您要充值的手机");
			tv_recharge_type.setText("请选择流量类型");
			r = HttpClientPool.getInstance().request(ApiUrls.RECHARGE_FLOW_INFO, (com.c.a.a.n) null, mInforHandler);
			break;
		}
		if (r == null) {
			throw new RuntimeException("非法充值方式！");
		}
		// Binds the request handle to the loading dialog before showing it.
		mProgressDialog.setRequestHandle(r);
		mProgressDialog.show("加载中...");
		et.addTextChangedListener(new PhoneTextWatcher(RechargeActivity.this));
		gv.setOnItemClickListener(new RechargeItemClickListener(RechargeActivity.this));
	}

	/** 结果提示框的监听器 */
	private View.OnClickListener mResultListener = new ResultDismissListener(RechargeActivity.this);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_clear:// 清空
			et.setText("");
			et.requestFocus();
			break;
		case R.id.btn_card:
			// Only selectItem sets this tag, so it is null until an item passes its checks. Null
			// or false falls to the else branch.
			Object b = v.getTag();
			if (b != null && (Boolean) b) {
				// 点卡兑换
				String to = et.getText().toString();
				mListener.setType(1);
				// selectPosition is valid here because a true tag is set only together with it.
				RechargeItem par = mInfor.getPar_values().get(selectPosition);
				int points = par.getPoints();
				int par_value = par.getPar_value();
				switch (flag) {
				case 0:
					// A QQ number is checked only by length, at least five characters.
					if (to.length() >= 5) {
						mTipDialog.show("确认兑换", "确认使用" + points + "金币，兑换一张" + par_value + "Q币的充值卡？");
					} else {
						switch (flag) {
						case 0:
							ToastUtil.show("请准确输入您要充值的QQ号码");
							break;
						case 1:
							ToastUtil.show("请选择金额");
							break;
						case 2:
							ToastUtil.show("请选择数量");
							break;
						}
					}
					break;
				case 1:
					// Phone kinds require Util.isPhone to accept the typed text before confirming.
					if (Util.isPhone(to)) {
						mTipDialog.show("确认兑换", "确认使用" + points + "金币，兑换一张" + par_value + "元的" + mInfor.getSp() + "话费充值卡？");
					} else {
						ToastUtil.show("不存在的手机号码");
					}
					break;
				case 2:
					if (Util.isPhone(to)) {
						mTipDialog.show("确认兑换", "确认使用" + points + "金币，兑换一张" + par_value + "MB的" + mInfor.getSp() + "流量充值卡？");
					} else {
						ToastUtil.show("不存在的手机号码");
					}
					break;
				}
			} else {
				// A chosen item whose button tag is false gets the limit message; with nothing
				// chosen, the user is asked to pick an item.
				if (selectPosition >= 0) {
					ToastUtil.show("今日兑换限额已到，无法继续兑换");
				} else {
					ToastUtil.show("请选择您需要兑换的条目");
				}
			}
			break;
		case R.id.btn_platform:// 平台币
			Object b2 = v.getTag();
			if (b2 != null && (Boolean) b2) {
				// 开始充值
				String to = et.getText().toString();
				// Type 0 marks a platform recharge for the confirm listener.
				mListener.setType(0);
				RechargeItem par = mInfor.getPar_values().get(selectPosition);
				int points = par.getPoints();
				int par_value = par.getPar_value();
				switch (flag) {
				case 0:
					if (to.length() >= 5) {
						mTipDialog.show("确认充值", "确认使用" + points + "金币，给QQ：" + to + "充值" + par_value + "个Q币？");
					} else {
						ToastUtil.show("请准确输入您要充值的QQ号码");
					}
					break;
				case 1:
					if (Util.isPhone(to)) {
						mTipDialog.show("确认充值", "确认使用" + points + "金币，给手机" + to + "充值" + par_value + "元话费？");
					} else {
						ToastUtil.show("不存在的手机号码");
					}
					break;
				case 2:
					if (Util.isPhone(to)) {
						mTipDialog.show("确认充值", "确认使用" + points + "金币，给手机" + to + "充值" + par_value + "MB流量？");
					} else {
						ToastUtil.show("不存在的手机号码");
					}
					break;
				}
			} else {
				if (selectPosition >= 0) {
					ToastUtil.show("今日充值限额已到，无法继续充值");
				} else {
					switch (flag) {
					case 0:
						ToastUtil.show("请选择数量");
						break;
					case 1:
						ToastUtil.show("请选择金额");
						break;
					case 2:
						ToastUtil.show("请选择数量");
						break;
					}
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}



	@Override
	public void onPause() {
		// Cancels any toast still showing from this activity before it leaves the foreground.
		ToastUtil.cancel(this);
		super.onPause();
	}
}
