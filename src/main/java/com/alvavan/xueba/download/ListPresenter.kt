/*
 * Loads one page of the current user's pending or completed courses for a CoursesView. loadPending
 * and loadCompleted choose term 0 or 1, and requestList hands the view, used also as an ErrorView,
 * to loadCourses together with two callback objects built on this presenter; the companion getView
 * lets those objects reach the private view.
 */
package com.alvavan.xueba.download

import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.contract.CoursesView
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.net.loadCourses
import com.alvavan.xueba.view.LoadState

class ListPresenter(mIView: CoursesView) {

    companion object COMPANION {
        fun getView(presenter: ListPresenter): CoursesView {
            return presenter.view
        }
    }

    private var view : CoursesView = mIView

    fun loadPending(position: Int) {
        requestList(0,position)
    }

    fun loadCompleted(position: Int) {
        requestList(1, position)
    }



    /**
     * 请求数据
     */
    fun requestList(type: Int, position: Int,
                    uid: Int = (MyApplication.getInstance() as MyApplication).currentUser.uid) {

        val isPending = type == 0

        // Position 0 skips this loading state, so only later pages show it.
        if (position != 0) view.showList(isPending, LoadState.loading)

        // The page is position / 6, so position 12 asks for page 2 and positions 12 to 17 all map
        // to that same page.
        loadCourses(
                errorView = view as ErrorView,
                term = type,
                page = position / 6,
                uid = uid,
                errorCallBack = ButtonStateUpdater(this,isPending),
                callBack = CoursesStateUpdater(this,isPending, position))
    }

}
