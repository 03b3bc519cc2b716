/*
 * Lets the user choose a server from a list fetched from ApiUrls.SERVERS, then requests that
 * server's data through a signed URL. loadServers runs on start and again whenever btn_select
 * finds no list. The picker dialog opens only when mServers.getChoiceService() is 0. Back must be
 * pressed twice within 5000 ms to exit.
 */
package com.alvavan.xueba.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.Servers;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.navigation.ServersDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

@TypeRange(R.layout.activity_select_server)
public class SelectServerActivity extends BaseActivity {
	private ResponseHandler<Servers> mServersHandler = new ServersResponseHandler(
			this, this);// 数据请求Handler
	private ResponseHandler<SimpleData> mHandler = new SimpleDataHandler(this,
			this);// 数据请求Handler

	@FieldMarker
	private Button btn_back;

	private TextView tv_title;

	LoadingDialog mDialog;

	@FieldMarker
	Button btn_select;
	@FieldMarker
	private Button btn_ok;

	ServersDialog mServersDialog;

	Servers mServers;
	Servers.ServerInfor mServer;
	/**
	 * Time of the last back press that only showed the exit toast; because it starts at 0, the
	 * first press always falls into the toast branch.
	 */
	private long exitTime;

	/**
	 * The GET carries no parameters, and the request is bound to the loading dialog.
	 */
	private void loadServers() {
		mDialog.showMessage("加载服务器列表中...");
		RequestHandle request = HttpClientPool.getInstance().get(
				ApiUrls.SERVERS, (RequestParams) null, mServersHandler);
		mDialog.bindRequest(request);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		btn_back.setVisibility(View.GONE);
		tv_title.setText(R.string.app_name);

		mDialog = new LoadingDialog(this);

		mServersDialog = new ServersDialog(this, new ServersSelectListener(this));

		loadServers();
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onBackPressed() {
		// Example: presses at 10000 ms and 13000 ms; the first press stores 10000, and the second
		// sees a 3000 ms gap and exits. A later press at 16000 would sit 6000 ms after the stored
		// time and only toast again.
		if (System.currentTimeMillis() - exitTime > 5000) {// 如果两次按键时间间隔大于5000毫秒，则不退出
			ToastUtil.showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();// 更新exitTime
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Picks the action by comparing the view against the button references rather than by view
		// id.
		if (btn_select == v) {
			if (mServers == null) {
				loadServers();
			} else {
				ArrayList<Servers.ServerInfor> list = mServers.getServers();
				// An absent or empty list triggers a fresh fetch instead of opening an empty
				// dialog.
				if (list == null || list.size() == 0) {
					loadServers();
				} else if (mServers.getChoiceService() == 0) {
					// Passes the current selection to the dialog; it may still be null here.
					mServersDialog.show(mServer);
				} else {
					ToastUtil.showToast("暂时不能换区 ╮(╯▽╰)╭");
				}
			}
		} else if (btn_ok == v) {

			if (mServer == null) {
				ToastUtil.showToast("请选择一个服务器");
			} else {
				mDialog.showMessage("加载数据中...");
				// The query is built by hand: serverUrl(id), then ?signature=, then SignUtil.sign
				// over the same id, with no request body.
				RequestHandle request = HttpClientPool.getInstance().getWithData(
						ApiUrls.serverUrl(mServer.getId())
								+ "?" + "signature="
								+ SignUtil.sign(this,mServer.getId()), (Object) null, mHandler);
				mDialog.bindRequest(request);
			}
		}
	}

}
