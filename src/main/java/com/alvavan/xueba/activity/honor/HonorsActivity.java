/*
 * Shows the user's honors as three horizontally paged rows: completed courses, correct problems
 * and full stars. Each row has a total count, a held count, a gap message and one tile per honor.
 * onContentReady sets the title and the pager spacing. onStart requests honors through loadHonors
 * with a HonorsLoadedHandler, which stores the result and calls populateHonors only on the first
 * load. Tile taps go to HonorClickListener, which reads the stored honors back through getHonors.
 * showError displays a tip in a lazily created LoadingDialog, and showEmpty dismisses that dialog.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.honor.Honor;
import com.alvavan.xueba.bean.honor.Honors;
import com.alvavan.xueba.build.R$id;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HonorApiKt;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 荣誉：完成课程、答对题目、满星三类奖状
 */
@TypeRange(min = R.layout.activity_honors)
public final class HonorsActivity extends BaseActivity implements ErrorView {
    /**
     * The reflection descriptor for the delegated dialog property. getDialog reads it at index 0.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HonorsActivity.class), "dialog", "getDialog()Lcom/alvavan/xueba/dialog/LoadingDialog;"))};
    /**
     * A static entry point; its start method launches this screen.
     */
    public static final HonorsActivityCompanion Companion = new HonorsActivityCompanion(null);
    /**
     * Maps view ids to views. It is created on the first getCachedView call.
     */
    private HashMap findViewCache;
    /**
     * Compared by reference in onClick; a tap on this view finishes the screen.
     */
    @FieldMarker
    private Button btn_back;
    /**
     * Compared by reference in onClick; a tap on this view opens TipActivity.
     */
    @FieldMarker
    private Button btn_tip;
    /**
     * Null until the first load completes. HonorsLoadedHandler tests this null to decide whether
     * the tiles are drawn.
     */
    private Honors honors;
    /**
     * Dereferenced in onContentReady, where a null value throws a NullPointerException.
     */
    private TextView tv_title;
    private final int itemD = ViewUtils.getDimensionPixelSize(R.dimen.padding_left);
    /**
     * The pixel size of 140dp. It is read only by the padding calculation.
     */
    private final int itemW = ViewUtils.dp2px(140.0F);
    /**
     * The side padding that leaves room for exactly itemW plus 10dp in the middle. For example, if
     * the screen is 1080px wide and dp2px gives 30 and 420, the padding is (1080 - 30 - 420) / 2 =
     * 315.
     */
    private final int padding = (ViewUtils.getScreenWidth() - ViewUtils.dp2px(10.0F) - this.itemW) / 2;
    /**
     * The dialog is built by HonorsActivityDialogFactory on the first getDialog call and is reused
     * after that.
     */
    private final Lazy dialogDelegate = LazyKt.lazy((Function0) new HonorsActivityDialogFactory(this));


    /**
     * Inflates item_honors with no parent and labels it "lv." plus the level, so level 3 shows
     * "lv.3". The background depends on whether the honor is held, and a HonorClickListener bound
     * to this honor handles taps. The caller fills in iv_name and tv_black afterwards.
     */
    private final View createHonorView(Honor honor) {
        View view = this.getLayoutInflater().inflate(R.layout.item_honors, null, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflate");
        TextView levelView = (TextView)view.findViewById(R$id.tv_lv);
        Intrinsics.checkExpressionValueIsNotNull(levelView, "inflate.tv_lv");
        levelView.setText((CharSequence)("lv." + honor.getLevel()));
        if (honor.getHold()) {
            ((LinearLayout)view.findViewById(R$id.ll_honor)).setBackgroundResource(R.drawable.ic_honor_able);
        } else {
            ((LinearLayout)view.findViewById(R$id.ll_honor)).setBackgroundResource(R.drawable.ic_honor_disable);
        }

        view.setOnClickListener((View.OnClickListener)(new HonorClickListener(this, honor)));
        return view;
    }

    /**
     * Gives HonorsLoadedHandler access to the private populateHonors.
     */
    public static final void refreshHonors(HonorsActivity activity) {
        activity.populateHonors();
    }

    /**
     * Applies the same page margin, taken from the padding_left dimension, and the same offscreen
     * limit to all three pagers. When padding is positive, it also sets equal left and right
     * padding on each pager.
     */
    private final void setupViewPagers() {
        ViewPager cPager = (ViewPager)this.getCachedView(R$id.vp_c);
        Intrinsics.checkExpressionValueIsNotNull(cPager, "vp_c");
        cPager.setPageMargin(this.itemD);
        ViewPager jPager = (ViewPager)this.getCachedView(R$id.vp_j);
        Intrinsics.checkExpressionValueIsNotNull(jPager, "vp_j");
        jPager.setPageMargin(this.itemD);
        ViewPager sPager = (ViewPager)this.getCachedView(R$id.vp_s);
        Intrinsics.checkExpressionValueIsNotNull(sPager, "vp_s");
        sPager.setPageMargin(this.itemD);
        ViewPager pager = (ViewPager)this.getCachedView(R$id.vp_c);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_c");
        // The limit 4 keeps up to four pages on each side of the current page attached, instead of
        // letting the pager recreate them while swiping.
        pager.setOffscreenPageLimit(4);
        pager = (ViewPager)this.getCachedView(R$id.vp_j);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_j");
        pager.setOffscreenPageLimit(4);
        pager = (ViewPager)this.getCachedView(R$id.vp_s);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_s");
        pager.setOffscreenPageLimit(4);
        // The padding is zero or negative when the screen is no wider than itemW plus 10dp. In
        // that case the pagers keep their existing padding.
        if (this.padding > 0) {
            ((ViewPager)this.getCachedView(R$id.vp_c)).setPadding(this.padding, 0, this.padding, 0);
            ((ViewPager)this.getCachedView(R$id.vp_j)).setPadding(this.padding, 0, this.padding, 0);
            ((ViewPager)this.getCachedView(R$id.vp_s)).setPadding(this.padding, 0, this.padding, 0);
        }

    }

    /**
     * Fills all three rows from honors and throws a NullPointerException if honors is still null.
     * For each row, it shows the total count, builds one tile per honor while counting the held
     * ones, and installs a fresh adapter. It then shows the gap text and the held count. At the
     * end it scrolls each pager according to its held count.
     */
    private final void populateHonors() {
        TextView degreeView = (TextView)this.getCachedView(R$id.tv_degree);
        Intrinsics.checkExpressionValueIsNotNull(degreeView, "tv_degree");
        Honors current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        degreeView.setText((CharSequence)current.getDegree());
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        Honor[] completedCourses = current.getCompletedCourses();
        TextView sizeView = (TextView)this.getCachedView(R$id.tv_size_c);
        Intrinsics.checkExpressionValueIsNotNull(sizeView, "tv_size_c");
        // The total number of course honors, counting both held and unheld ones.
        sizeView.setText((CharSequence)String.valueOf(completedCourses.length));
        int heldCourses = 0;
        ArrayList<View> courseViews = new ArrayList<>();
        Intrinsics.checkExpressionValueIsNotNull(completedCourses, "completedCourses");
        // The tile position. It is compared with heldCourses to find the tile that directly
        // follows an unbroken run of held tiles.
        int index = 0;

        // 已获得的奖状及紧接其后的下一个奖状显示获得条件，其余隐藏
        for (Honor honor : completedCourses) {
            int next = index + 1;
            Intrinsics.checkExpressionValueIsNotNull(honor, "honor");
            View itemView = this.createHonorView(honor);
            courseViews.add(itemView);
            ((ImageView)itemView.findViewById(R$id.iv_name)).setImageResource(R.drawable.text_sx);
            if (honor.getHold()) {
                ++heldCourses;
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "节课"));
            } else if (heldCourses == index) {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "节课"));
            } else {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setVisibility(View.GONE);
            }

            index = next;
        }

        ViewPager coursePager = (ViewPager)this.getCachedView(R$id.vp_c);
        Intrinsics.checkExpressionValueIsNotNull(coursePager, "vp_c");
        // A new adapter replaces any tiles left over from an earlier fill.
        coursePager.setAdapter((PagerAdapter)(new HonorsActivity$MyPagerAdapter(courseViews)));
        TextView lastView = (TextView)this.getCachedView(R$id.tv_last_c);
        Intrinsics.checkExpressionValueIsNotNull(lastView, "tv_last_c");
        StringBuilder builder = (new StringBuilder()).append("~距离奖状升级还需");
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        // For example, a gap of 3 gives "~距离奖状升级还需3节课~".
        lastView.setText((CharSequence)builder.append(current.getCompletedCoursesGap()).append("节课~").toString());
        TextView numView = (TextView)this.getCachedView(R$id.tv_num_c);
        Intrinsics.checkExpressionValueIsNotNull(numView, "tv_num_c");
        numView.setText((CharSequence)String.valueOf(heldCourses));
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        Honor[] correctProblems = current.getCorrectProblems();
        sizeView = (TextView)this.getCachedView(R$id.tv_size_j);
        Intrinsics.checkExpressionValueIsNotNull(sizeView, "tv_size_j");
        sizeView.setText((CharSequence)String.valueOf(correctProblems.length));
        int heldProblems = 0;
        ArrayList<View> problemViews = new ArrayList<>();
        Intrinsics.checkExpressionValueIsNotNull(correctProblems, "correctProblems");
        index = 0;

        // Follows the same rules as the course loop, using the "道题" unit and heldProblems.
        for (Honor honor : correctProblems) {
            int next = index + 1;
            Intrinsics.checkExpressionValueIsNotNull(honor, "honor");
            View itemView = this.createHonorView(honor);
            problemViews.add(itemView);
            ((ImageView)itemView.findViewById(R$id.iv_name)).setImageResource(R.drawable.text_dt);
            if (honor.getHold()) {
                ++heldProblems;
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "道题"));
            } else if (heldProblems == index) {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "道题"));
            } else {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setVisibility(View.GONE);
            }

            index = next;
        }

        ViewPager problemPager = (ViewPager)this.getCachedView(R$id.vp_j);
        Intrinsics.checkExpressionValueIsNotNull(problemPager, "vp_j");
        problemPager.setAdapter((PagerAdapter)(new HonorsActivity$MyPagerAdapter(problemViews)));
        lastView = (TextView)this.getCachedView(R$id.tv_last_j);
        Intrinsics.checkExpressionValueIsNotNull(lastView, "tv_last_j");
        builder = (new StringBuilder()).append("~距离奖状升级还需");
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        lastView.setText((CharSequence)builder.append(current.getCorrectProblemsGap()).append("道题~").toString());
        numView = (TextView)this.getCachedView(R$id.tv_num_j);
        Intrinsics.checkExpressionValueIsNotNull(numView, "tv_num_j");
        numView.setText((CharSequence)String.valueOf(heldProblems));
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        Honor[] fullStars = current.getFullStars();
        sizeView = (TextView)this.getCachedView(R$id.tv_size_s);
        Intrinsics.checkExpressionValueIsNotNull(sizeView, "tv_size_s");
        sizeView.setText((CharSequence)String.valueOf(fullStars.length));
        int heldStars = 0;
        ArrayList<View> starViews = new ArrayList<>();
        Intrinsics.checkExpressionValueIsNotNull(fullStars, "fullStars");
        index = 0;

        // Follows the same rules as the course loop, using the "次" unit and heldStars.
        for (Honor honor : fullStars) {
            int next = index + 1;
            Intrinsics.checkExpressionValueIsNotNull(honor, "honor");
            View itemView = this.createHonorView(honor);
            starViews.add(itemView);
            ((ImageView)itemView.findViewById(R$id.iv_name)).setImageResource(R.drawable.text_sh);
            if (honor.getHold()) {
                ++heldStars;
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "次"));
            } else if (heldStars == index) {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setText((CharSequence)(String.valueOf(honor.getConditions()) + "次"));
            } else {
                TextView conditionView = (TextView)itemView.findViewById(R$id.tv_black);
                Intrinsics.checkExpressionValueIsNotNull(conditionView, "view.tv_black");
                conditionView.setVisibility(View.GONE);
            }

            index = next;
        }

        ViewPager starPager = (ViewPager)this.getCachedView(R$id.vp_s);
        Intrinsics.checkExpressionValueIsNotNull(starPager, "vp_s");
        starPager.setAdapter((PagerAdapter)(new HonorsActivity$MyPagerAdapter(starViews)));
        lastView = (TextView)this.getCachedView(R$id.tv_last_s);
        Intrinsics.checkExpressionValueIsNotNull(lastView, "tv_last_s");
        builder = (new StringBuilder()).append("~距离奖状升级还需");
        current = this.honors;
        if (current == null) {
            Intrinsics.throwNpe();
        }

        lastView.setText((CharSequence)builder.append(current.getFullStarsGap()).append("次~").toString());
        numView = (TextView)this.getCachedView(R$id.tv_num_s);
        Intrinsics.checkExpressionValueIsNotNull(numView, "tv_num_s");
        numView.setText((CharSequence)String.valueOf(heldStars));
        ViewPager pager = (ViewPager)this.getCachedView(R$id.vp_c);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_c");
        // Moves to position heldCourses - 1, or 0 when nothing is held. For example, 3 held honors
        // select item 2, which is the last held tile when the held honors come first.
        pager.setCurrentItem(heldCourses == 0 ? 0 : heldCourses - 1);
        pager = (ViewPager)this.getCachedView(R$id.vp_j);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_j");
        pager.setCurrentItem(heldProblems == 0 ? 0 : heldProblems - 1);
        pager = (ViewPager)this.getCachedView(R$id.vp_s);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_s");
        pager.setCurrentItem(heldStars == 0 ? 0 : heldStars - 1);
    }

    /**
     * Looks each id up with findViewById once and caches the result. A null result is stored too,
     * but because get then returns null, the lookup runs again on the next call.
     */
    public View getCachedView(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        HashMap cache = this.findViewCache;
        View cached = (View)cache.get(i);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(i);
            cache.put(i, view);
        }

        return view;
    }

    @Override
    public void onContentReady(Bundle bundle) {
        TextView titleView = this.tv_title;
        if (titleView == null) {
            Intrinsics.throwNpe();
        }

        titleView.setText((CharSequence)"荣誉");
        this.setupViewPagers();
    }

    public final void setHonors(Honors honors) {
        this.honors = honors;
    }

    @Override
    public void showError(String tip, RequestHandle handle) {
        // The request handle is given to the dialog before the tip is shown.
        this.getDialog().setHandle(handle);
        this.getDialog().showTip(tip);
    }

    public final Honors getHonors() {
        return this.honors;
    }

    public final LoadingDialog getDialog() {
        Lazy delegate = this.dialogDelegate;
        KProperty property = delegatedProperties[0];
        return (LoadingDialog)delegate.getValue();
    }

    @Override
    public void showEmpty() {
        this.getDialog().dismiss();
    }

    @Override
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, this.btn_back)) {
            this.finish();
        } else if (Intrinsics.areEqual(v, this.btn_tip)) {
            Intent intent = new Intent((Context)this, TipActivity.class).putExtra("flag", 13);
            this.startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen sends a new request. Only the first
        // result redraws the rows.
        HonorApiKt.loadHonors(this, (Function1) (new HonorsLoadedHandler(this)));
    }
}
