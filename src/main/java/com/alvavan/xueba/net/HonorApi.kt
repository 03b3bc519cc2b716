package com.alvavan.xueba.net

import com.alvavan.xueba.bean.honor.Honors
import com.alvavan.xueba.config.ApiUrls
import com.alvavan.xueba.contract.ErrorView
import com.loopj.android.http.RequestHandle

/**
 * Honors of the current user (the server knows the user by the token); the view shows the loading
 * state meanwhile.
 */
fun ErrorView.loadHonors(callBack: (Honors) -> Unit): RequestHandle? =
		showLoading(this, HttpClientPool.getInstance().getWithFreshClient(ApiUrls.honorsUrl, null, viewHandler(this, callBack)))

/**
 * Claims the award of the honor with the given id; the reply text is not used.
 */
fun ErrorView.loadHonorsAwards(id: Long, callBack: (String) -> Unit): RequestHandle? =
		showLoading(this, HttpClientPool.getInstance().getJsonWithFreshClient(ApiUrls.awardsUrl, hashMapOf("honorId" to id), viewHandler(this, callBack)))
