/*
 * Sends the parent and student sales-lead form. submit stops with a toast when the two mobile
 * numbers match. Otherwise it builds the form map and sends it as JSON to the sales-leads URL,
 * showing a progress text with the request handle, and ParentInfoCallback reports the result and
 * clears it.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.contract.MessageView;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.ViewUtils;

import java.util.HashMap;

public class ParentInfoSubmitter {

    MessageView view;

    public ParentInfoSubmitter(MessageView view){
        this.view = view;
    }

    public void submit(boolean isMale,String parentMobile,String studentName,String studentMobile,
                       String qq,String callPeriod,String providence,boolean tryStudy){
        // A null student mobile skips this check; equal numbers send nothing.
        if (studentMobile != null && studentMobile.equals(parentMobile)){
            ViewUtils.showToast("家长手机号与学生手机号重复");
            return;
        }

        HashMap params = new HashMap<>();
        // isMale maps to "man", otherwise "women", under the "relation" key.
        if (isMale){
            params.put("relation", "man");
        }else{
            params.put("relation", "women");
        }
        params.put("parentMobile",parentMobile);
        params.put("name", studentName);
        params.put("mobile", studentMobile);
        params.put("qq", qq);
        params.put("callperiod",callPeriod);
        // The providence argument is sent under the "title" key.
        params.put("title", providence);
        // tryStudy maps to one of two fixed strings under "attendtraining".
        if (tryStudy){
            params.put("attendtraining","是");
        }else{
            params.put("attendtraining","否");
        }
        // The URL carries the current user's uid; the returned client goes to showError together
        // with the loading text.
        com.loopj.android.http.RequestHandle client = HttpClientPool.getInstance().getJsonWithFreshClient(ApiUrls.getSalesLeadsUrl(((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid()), params, new ParentInfoCallback(this));
        // ParentInfoCallback.onFinish later calls showEmpty to clear this progress state.
        view.showError("提交中", client);
    }
}
