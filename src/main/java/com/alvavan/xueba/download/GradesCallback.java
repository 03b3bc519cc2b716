/*
 * Handles the grades reply from GradesLoader by caching the grades in memory and in preferences,
 * then moving on to load the current user. A failure logs the user out only when the caller asked
 * for it through the first vararg flag. The optional dialog is closed when the request finishes.
 */
package com.alvavan.xueba.download;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.Grades;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.NavigationUtil;

import org.apache.http.Header;

class GradesCallback extends ResponseHandler<Grades> {
    final GradesLoader loader;
    final LoadingDialog dialog;
    /**
     * Varargs array from loadGrades; it may be empty, so its length is checked before index 0 is
     * read.
     */
    final boolean[] showLoading;

    GradesCallback(GradesLoader loader, LoadingDialog dialog, boolean[] showLoading) {
        this.loader = loader;
        this.dialog = dialog;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Grades response) {
        // Assigned first because the next lines persist the version and serialize this same static
        // list.
        MyApplication.grades = response.getGrades();
        PrefsHelper.getInstance().putString("grades_ver", response.getVer());
        PrefsHelper.getInstance().putString("grades", JSON.toJSONString(MyApplication.grades));
        // Continues to the inherited ensureUserLoaded, which ends in the loader's onComplete.
        loader.ensureUserLoaded();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Example: loadGrades(dialog) gives an empty array and never logs out; loadGrades(dialog,
        // true) logs out after the base failure handling.
        if (showLoading.length > 0 && showLoading[0]) {
            NavigationUtil.logout();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        if (showLoading.length > 0 && showLoading[0]) {
            NavigationUtil.logout();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
