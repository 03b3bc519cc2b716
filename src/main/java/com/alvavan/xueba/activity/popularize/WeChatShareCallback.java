package com.alvavan.xueba.activity.popularize;

import com.alvavan.xueba.net.ResponseHandler;

/**
 * The server is only told that a WeChat share started; its answer changes nothing on the page.
 */
class WeChatShareCallback extends ResponseHandler<String> {
	private final GratuityActivity activity;

	WeChatShareCallback(GratuityActivity activity) {
		this.activity = activity;
	}
}
