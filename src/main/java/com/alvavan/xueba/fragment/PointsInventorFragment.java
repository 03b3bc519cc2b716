/*
 * Shows the invite-reward page from an Invitions and an InvitInfo passed as serialized arguments
 * through newInstance. initView builds either an empty state (promo image, summary and share
 * button) or a panel with balance, totals and one row per invitee. Claiming goes btn_get →
 * InventorDialogActivity for result → onActivityResult, which posts the current balance. Firing
 * goes btn_fire, which toggles the delete buttons in edit mode, then a row's btn_del, which posts
 * the invitee name. Both fire actions are refused while btn_get is enabled, that is, while
 * unclaimed points remain.
 */
package com.alvavan.xueba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.popularize.InventorDialogActivity;
import com.alvavan.xueba.activity.ShareActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.Invite;
import com.alvavan.xueba.bean.Invitions;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

@TypeRange(R.layout.fragment_points_inventor)
public class PointsInventorFragment extends BaseFragment {

  private InvitInfo mInvitInfo;

  Invitions mInvitions;

  TipDialog2 mTipDialog;

  @FieldMarker
  Button btn_get;

  @FieldMarker
  private Button btn;

  @FieldMarker
  private Button btn_inventor;

  @FieldMarker
  private Button btn_fire;

  private ViewGroup ll_no;

  private ViewGroup sv_have;

  private ImageView iv;

  private TextView tv_tip;

  private TextView tv_limit;

  TextView tv_total;

  TextView tv_num;
  TextView tv_today;
  TextView tv_current;

  ViewGroup ll;

  LoadingDialog mDialog;

  /**
   * The keys here must match the ones initView reads back.
   */
  public static PointsInventorFragment newInstance(Invitions invitions, InvitInfo invitInfo) {
    PointsInventorFragment mPointsInventorFragment = new PointsInventorFragment();
    Bundle arg = new Bundle();
    arg.putSerializable("Invitions", invitions);
    arg.putSerializable("InvitInfo", invitInfo);
    mPointsInventorFragment.setArguments(arg);
    return mPointsInventorFragment;
  }

  /**
   * The share title becomes both subject and title, and the share link becomes the plain-text
   * body, sent through a system chooser.
   */
  private void shareInvite() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, mInvitInfo.getShareTitle());
    intent.putExtra(Intent.EXTRA_TITLE, mInvitInfo.getShareTitle());
    intent.putExtra(Intent.EXTRA_TEXT, mInvitInfo.getShareLink());
    startActivity(Intent.createChooser(intent, "示例应用"));
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mDialog = new LoadingDialog(activity);
    // Assumes the fragment was built through newInstance, so its arguments are present.
    mInvitions = (Invitions) getArguments().getSerializable("Invitions");

    mInvitInfo = (InvitInfo) getArguments().getSerializable("InvitInfo");

    // The empty state is used when the invitations object is null, or when its invitee list is
    // null or empty.
    if (mInvitions == null || mInvitions.getInvitees() == null || mInvitions.getInvitees().size() == 0) {
      ll_no.setVisibility(View.VISIBLE);
      sv_have.setVisibility(View.GONE);
      // The image is scaled to the screen width minus 36dp.
      iv.setImageBitmap(CommonUtils.INSTANCE.loadScaledResource(R.drawable.inventor_img, ToastUtil.getScreenWidth() - ToastUtil.dip2px(36.0F)));
      tv_tip.setText(Html.fromHtml(mInvitInfo.getSummary()));
      // Only an enable value of exactly 1 turns the share button on.
      if (mInvitInfo.getEnable() == 1) {
        btn.setEnabled(true);
      } else {
        btn.setEnabled(false);
      }
    } else {
      ll_no.setVisibility(View.GONE);
      sv_have.setVisibility(View.VISIBLE);
      if (mInvitInfo.getEnable() == 1) {
        btn_inventor.setEnabled(true);
      } else {
        btn_inventor.setEnabled(false);
      }
      tv_today.setText("今日领取 " + mInvitions.getTodayAdded());
      int left = mInvitions.getCurrentBalance();
      tv_current.setText("可以领取 " + left);
      // btn_get is enabled exactly when the balance is positive, and the fire actions rely on that
      // state.
      if (left > 0) {
        tv_num.setVisibility(View.VISIBLE);
        btn_get.setEnabled(true);
      } else {
        tv_num.setVisibility(View.INVISIBLE);
        btn_get.setEnabled(false);
      }
      tv_total.setText("累计奖励 " + mInvitions.getHistoryTotal());

      // The limit text is formatted from the current and upper-limit invitee counts.
      tv_limit.setText(getString(R.string.inventor_limit, mInvitions.getCurrentInvitees(), mInvitions.getUpperLimitInvitees()));

      btn_fire.setText(Html.fromHtml("我的矿工（<font color='#FF8500'>解雇</font>）"));
      // The tag holds a Boolean that each btn_fire click flips. The new value picks the label and
      // is passed to each row's toggle runnable.
      btn_fire.setTag(true);

      ArrayList<Invite> invitees = mInvitions.getInvitees();

      // Clears earlier rows so that running initView again does not duplicate them.
      ll.removeAllViews();

      if (invitees != null) {
        int count = invitees.size();

        LogUtil2.debug(JSON.toJSONString(invitees));
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);

        for (int i = 0; i < count; i++) {
          // Inflated with the parent's layout params but not attached, then added explicitly.
          View item = inflater.inflate(R.layout.fragment_points_inventor_item, ll, false);
          ll.addView(item);
          InviteeViewHolder holder = new InviteeViewHolder(this, item);

          Invite invite = invitees.get(i);
          holder.tv_points.setText("+" + invite.getPoints());
          String name = invite.getName();
          if (TextUtils.isEmpty(name)) {
            name = "没有名字";
          }
          holder.tv_name.setText(name);
          // The delete button carries its Invite so that onClick can read the invitee's name.
          holder.btn_del.setTag(invite);

          // Gender 0 and 1 get their own icons; any other value gets the neutral icon.
          int gender = invite.getGender();
          if (gender == 0) {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rank_male, 0, 0, 0);
          } else if (gender == 1) {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rank_female, 0, 0, 0);
          } else {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rank_none, 0, 0, 0);
          }
        }

      }

    }
  }

  private ResponseHandler<SimpleData> mHandler = new ReceivePointsHandler(this);

  ResponseHandler<SimpleData> mRelieveinviteeHandler = new RelieveInviteeHandler(this);

  /**
   * Set to the delete button just clicked, before the relieve request is sent.
   */
  Button mFireClickButton;

  /**
   * 解雇
   */
  private ResponseHandler<SimpleData> mRelievedescHandler = new RelieveDescHandler(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the startActivityForResult call in onClick. btn_get is disabled first
    // so it cannot be pressed again while the claim is pending.
    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
      btn_get.setEnabled(false);
      com.loopj.android.http.RequestParams mRequestParams = new com.loopj.android.http.RequestParams();
      // 积分
      mRequestParams.put("points", mInvitions.getCurrentBalance());
      // 领取
      com.loopj.android.http.RequestHandle requestHandle = HttpClientPool.getInstance().request(ApiUrls.RECEIVE_INVITE_POINTS, mRequestParams,
              mHandler);
      // Links the loading dialog to this request while it runs.
      mDialog.setRequestHandle(requestHandle);
      mDialog.show("领取中...");
    }

  }

  @Override
  public void onClick(View v) {
    if (v == btn_get) {
      // The current balance is passed to the dialog activity as "num".
      startActivityForResult(new Intent(activity, InventorDialogActivity.class).putExtra("num", mInvitions.getCurrentBalance()), 1);
    } else if (v == btn || v == btn_inventor) {
      // Share mode 2 opens ShareActivity with a fade transition; any other mode uses the system
      // share chooser.
      if (MyApplication.shareMode == 2) {
        startActivity(new Intent(activity, ShareActivity.class).putExtra("InvitInfo", mInvitInfo));
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
      } else {
        shareInvite();
      }
    } else if (v == btn_fire) {
      // Refuses to enter edit mode while points are still unclaimed.
      if (btn_get.isEnabled()) {
        ToastUtil.show("请先领取今日的奖励，以防损失金币！");
      } else {
        boolean doReduce = false;
        boolean isNewFire = !(Boolean) v.getTag();
        if (isNewFire) {
          doReduce = true;
        } else {
          doReduce = false;
        }
        btn_fire.setTag(doReduce);
        btn_fire.setText(Html.fromHtml(isNewFire ? "我的矿工（<font color='#FF8500'>解雇</font>）" : "我的矿工（<font color='#FF8500'>完成</font>）"));

        int count = ll.getChildCount();

        // toggle the delete buttons one after another
        for (int i = 0; i < count; i++) {
          View chiView = ll.getChildAt(i);
          View item = chiView.findViewById(R.id.btn_del);
          // Staggers the rows by 100ms each; three rows toggle at 0, 100 and 200ms.
          ToastUtil.postDelayed(new FireButtonToggleRunnable(this, doReduce, item), i * 100);
        }
      }

    } else if (v.getId() == R.id.btn_del) {
      // Same gate as btn_fire: deleting is refused while points remain unclaimed.
      if (btn_get.isEnabled()) {
        ToastUtil.show("请先领取今日的奖励，以防损失金币！");
      } else {
        mFireClickButton = (Button) v;
        com.loopj.android.http.RequestParams mRequestParams = new com.loopj.android.http.RequestParams();
        // The invitee is identified to the server only by its name.
        mRequestParams.put("name", ((Invite) v.getTag()).getName());
        com.loopj.android.http.RequestHandle requestHandle = HttpClientPool.getInstance().request(ApiUrls.RELIEVE_DESC, mRequestParams, mRelievedescHandler);
        mDialog.setRequestHandle(requestHandle);
        mDialog.show("加载中...");
      }
    }
  }
}
