/*
 * Private singleton usable as a () -> Int that returns the current user's uid, read anew on each
 * call.
 */
package com.alvavan.xueba.net

import com.alvavan.xueba.MyApplication

private object UserIdProvider: () -> Int {
	override fun invoke(): Int = getUserId()

	fun getUserId(): Int {
		return (MyApplication.getInstance() as MyApplication).currentUser.uid
	}
}
