package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.bean.Servers;
import com.alvavan.xueba.navigation.ServersDialog;

/**
 * Takes the server picked in the list as the choice that 确定 confirms, and shows it on the select
 * button.
 */
class ServersSelectListener implements ServersDialog.OnServerSelectedListener {
	private final SelectServerActivity activity;

	ServersSelectListener(SelectServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServerSelected(Servers.ServerInfor server) {
		activity.mServer = server;
		activity.btn_select.setText(server.getId() + "区");
	}
}
