/*
 * Second step of firing an invitee in PointsInventorFragment: the cost text from the first request
 * is shown in a TipDialog2, and 解雇 posts RELIEVE_INVITEE with the invitee's name, which
 * mRelieveinviteeHandler handles. Both requests share the loading dialog mDialog.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.Invite;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * The server told what firing this miner costs: that text is asked for confirmation, and 解雇
 * sends the firing with the same name.
 */
class RelieveDescHandler extends ResponseHandler<SimpleData> {
  final PointsInventorFragment fragment;

  RelieveDescHandler(PointsInventorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(SimpleData data) {
    // The Invite is read from the tag of the tapped remove button, mFireClickButton, and the
    // confirm action uses its name.
    final Invite invite = (Invite) fragment.mFireClickButton.getTag();
    // Without a server message, a default question is built around the name, for example 确定解雇
    // followed by the name and 吗？.
    String desc = data == null || data.getMsg() == null ? "确定解雇" + invite.getName() + "吗？" : data.getMsg();
    fragment.mTipDialog = new TipDialog2(fragment.getActivity()).setContent("", desc).useHtml()
        .setNegativeButton("取消", (View.OnClickListener) null)
        .setPositiveButton("解雇", v -> {
          fragment.mTipDialog.dismiss();
          RequestParams params = new RequestParams();
          params.put("name", invite.getName());
          RequestHandle requestHandle = HttpClientPool.getInstance().post(ApiUrls.RELIEVE_INVITEE, params,
              fragment.mRelieveinviteeHandler);
          // The handle is given to mDialog before the dialog shows, tying it to this firing
          // request.
          fragment.mDialog.setRequestHandle(requestHandle);
          fragment.mDialog.show("解雇中...");
        });
    fragment.mTipDialog.show();
  }

  @Override
  public void onFinish() {
    // This closes the loading for the cost request; the confirm dialog shown above is separate and
    // stays open.
    fragment.mDialog.dismiss();
  }
}
