/*
 * Draws two kinds of overlay: a reward popup on an activity's decor view and lines of scrolling
 * barrage text inside a full-size container. Each overlay carries a fixed view id, so a new call
 * first finds and removes the previous one. The popup spins its background without end and is
 * closed through RewardClickListener; each barrage line slides from the right edge to past the
 * left edge with ObjectAnimator, and RemoveViewListener removes the line once its animation ends.
 */
package com.alvavan.xueba.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.Barrages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RewardBarrageView {

    /**
     * 显示奖励
     */
    public static void showReward(Activity activity, int type, int reward) {
        showReward(activity, type, reward, null);
    }
    public static void showReward(Activity activity, int type, int reward, Runnable onDismiss) {

        // Overlays attach to the window's decor view; chest, reward and level-up views left there
        // are removed first.
        final ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
        removeRewardViews(parentView);

        final View vRewardAll = LayoutInflater.from(activity).inflate(R.layout.view_get_reward, parentView, false);
        // The id lets the next showReward call find and remove this view.
        vRewardAll.setId(R.id.id_reward);

        final ImageView ivBg = (ImageView) vRewardAll.findViewById(R.id.iv_bg);
        ImageView ivReward = (ImageView) vRewardAll.findViewById(R.id.iv_reward);
        TextView tvReward = (TextView) vRewardAll.findViewById(R.id.tv_reward);

        String tip = "";
        switch (type) {
            case 0:
                tip = "金币";
                ivReward.setImageResource(R.drawable.reward_jinbi);
                break;
            case 1:
                tip = "学分";
                ivReward.setImageResource(R.drawable.reward_jinyan);
                break;
            case 2:
                tip = "体力";
                ivReward.setImageResource(R.drawable.reward_tili);
                break;
            default:
                // Other types carry the card kind above the low eight bits: type 769 shifts to 3
                // and shows the reward_yanshika image, and any kind besides 1 and 3 reuses the
                // reward_daduika image.
                switch (type >> 8) {
                    case 1:
                        tip = "答对卡";
                        ivReward.setImageResource(R.drawable.reward_daduika);
                        break;
                    case 3:
                        tip = "延时卡";
                        ivReward.setImageResource(R.drawable.reward_yanshika);
                        break;
                    default:
                        tip = "未知卡";
                        ivReward.setImageResource(R.drawable.reward_daduika);
                        break;
                }
                break;
        }
        tvReward.setText(tip + " +" + reward);

        parentView.addView(vRewardAll);

        // The moment of showing goes to the click listener, which ignores taps during the first
        // two seconds.
        final long startTime = System.currentTimeMillis();
        vRewardAll.setOnClickListener(new RewardClickListener(startTime, parentView, vRewardAll, onDismiss));

        // One turn every 10 seconds around the image's center, restarted endlessly at constant
        // speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivBg.startAnimation(rotateAnimation);
    }

    public static void removeBarrages(final ViewGroup parentView) {
        if (parentView != null) {
            View vBarrageAll = parentView.findViewById(R.id.id_barrages);
            if (vBarrageAll != null) {
                parentView.removeView(vBarrageAll);
            }
        }
    }

    public static void showBarrages(final ViewGroup parentView, List<Barrages> barragesList, int col) {

        // Nothing is drawn without a parent or a list; an empty list still replaces any old
        // container with an empty one.
        if (parentView == null || barragesList == null) {
            return;
        }

        final Context context = parentView.getContext();
        final FrameLayout vBarrageAll = new FrameLayout(context);

        removeBarrages(parentView);

        // The id ties this container to removeBarrages; it fills the parent, sits below the status
        // bar through its top padding and stays transparent.
        vBarrageAll.setId(R.id.id_barrages);
        vBarrageAll.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        vBarrageAll.setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0);
        vBarrageAll.setBackgroundColor(0);
        parentView.addView(vBarrageAll);

        int topMargin = 0;
        // Number of 30 dp rows fitting in 250 dp less the status bar: at density 3 with a 72 px
        // status bar, (750 - 72) / 90 gives 7 rows.
        int line = (ViewUtils.dp2px(250.0F) - ViewUtils.getStatusBarHeight()) / ViewUtils.dp2px(30.0F);
        Set<Integer> randomSet = new HashSet<>();
        for (Barrages barrages : barragesList) {
            // A negative col keeps every line on that fixed row; otherwise each line draws a
            // random row not yet taken, and the taken set is cleared once every row is used so the
            // draw can always end.
            if (col >= 0) {
                // 所有行都已占用时重新分配，避免死循环
                if (randomSet.size() >= line) {
                    randomSet.clear();
                }
                do {
                    col = (int) (Math.random() * line);
                } while (randomSet.contains(col));
                randomSet.add(col);
            }
            topMargin = col * ViewUtils.dp2px(30.0F);
            int fontSize = 16;
            // Types 2 and 3 are shown at 20 sp, all others at 16.
            switch (barrages.getBstype()) {
                case 2:
                case 3:
                    fontSize = 20;
                    break;
                default:
                    fontSize = 16;
                    break;
            }
            // Duration and start time are multiplied by 1000 into milliseconds, and every line
            // starts 200 ms after its start time.
            animateBarrage(context, vBarrageAll, topMargin, barrages.getBmsg(), fontSize,
                    (long) (barrages.getDuration() * 1000L), (long) (barrages.getStarttime() * 1000L) + 200L);
        }
    }

    private static void animateBarrage(Context context, ViewGroup parentView, int topMargin,
                                       String msg, int fontSize, long duration, long startTime) {

        TextView vBarrage = new TextView(context);
        // The view is attached before measuring and begins just past the right edge through a left
        // margin of the screen width.
        parentView.addView(vBarrage);

        int screenWidth = ViewUtils.getScreenWidth();
        // Upper bound on the width; measuring with AT_MOST against it yields the text's own width,
        // which then replaces the layout size.
        int textWidth = ViewUtils.dp2px(fontSize * 100);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.leftMargin = screenWidth;
        vBarrage.setLayoutParams(params);
        vBarrage.setTextSize(fontSize);
        vBarrage.setTextColor(ViewUtils.getColor(R.color.text_orange));
        vBarrage.setText(Html.fromHtml(msg));

        vBarrage.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = vBarrage.getMeasuredWidth();
        int height = vBarrage.getMeasuredHeight();

        ViewGroup.LayoutParams vlp = vBarrage.getLayoutParams();
        vlp.width = width;
        vlp.height = height;
        vBarrage.setLayoutParams(vlp);

        // Moving by screen width plus view width carries the right end of the text fully past the
        // left edge.
        int distance = screenWidth * -1 - width;
        // The given duration covers one screen width and is stretched so the speed stays the same:
        // screen 1080, text 540 and 6000 ms give 9000 ms.
        duration = (width + screenWidth) * duration / screenWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(vBarrage, "translationX", 0, distance).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // The listener's end callback removes the text view from the container.
        animator.addListener(new RemoveViewListener(parentView, vBarrage));
        // startTime is the delay already converted to milliseconds.
        animator.setStartDelay(startTime);
        animator.start();
    }

    /**
     * Clears any chest, reward or level-up view left in the parent, each found by its fixed id.
     */
    private static void removeRewardViews(ViewGroup parentView) {
        View vChest = parentView.findViewById(R.id.id_chest);
        if (vChest != null) {
            parentView.removeView(vChest);
        }
        View vReward = parentView.findViewById(R.id.id_reward);
        if (vReward != null) {
            parentView.removeView(vReward);
        }
        View vLvUp = parentView.findViewById(R.id.id_lv_up);
        if (vLvUp != null) {
            parentView.removeView(vLvUp);
        }
    }
}
