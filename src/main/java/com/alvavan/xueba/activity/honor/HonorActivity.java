/*
 * Shows one honor badge passed in the launching intent under "Honor". From this screen the user
 * can send its id to the award request, save the badge layout as a PNG, or share it as an image.
 * onContentReady reads the honor into a field and fills in the title, the claim button, the type
 * caption, the level and the points. onClick then dispatches each tap by comparing the view with
 * the bound button, image and text fields. Views not held in fields are looked up through a per-id
 * cache. A loading dialog, created lazily on first use, reports request results through the
 * ErrorView methods.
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

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.bean.honor.Honor;
import com.alvavan.xueba.build.R$id;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HonorApiKt;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

@TypeRange(
   min = R.layout.activity_honor
)
public final class HonorActivity extends BaseActivity implements ErrorView {

   static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HonorActivity.class), "dialog",
         "getDialog()Lcom/alvavan/xueba/dialog/ProgressDialog;"))};
   public static final HonorActivityCompanion Companion = new HonorActivityCompanion(null);
   /**
    * Created on the first lookup, this map goes from view id to the view found for it.
    */
   private HashMap _$_findViewCache;
   @FieldMarker
   private Button btn_back;
   @FieldMarker
   private Button btn_get;
   /**
    * Holds the loading dialog until the first getDialog call creates it through
    * HonorActivityDialogFactory.
    */
   private final Lazy dialog$delegate;
   /**
    * Set only in onContentReady from the intent extra. Every later reader checks it and throws an
    * uninitialized-property exception if it is still null, so clicks that need it must come after
    * onContentReady.
    */
   private Honor honor;
   @FieldMarker
   private ImageView iv_save;
   @FieldMarker
   private ImageView iv_share;
   private TextView tv_title;
   @FieldMarker
   private TextView tv_wx;
   @FieldMarker
   private TextView tv_wxq;


   public HonorActivity() {
      // Nothing is built here. The factory runs on the first getDialog call, and later calls reuse
      // that same dialog.
      this.dialog$delegate = LazyKt.lazy((Function0)(new HonorActivityDialogFactory(this)));
   }

   /**
    * Looks up each view once and caches it by id. A null result is stored too, but because get
    * then returns null again, the next call for that id retries findViewById.
    */
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public final Button getBtnGet() {
      return this.btn_get;
   }

   /**
    * Returns the single lazily created dialog that showEmpty and showError share.
    */
   public final LoadingDialog getDialog() {
      Lazy delegate = this.dialog$delegate;
      KProperty property = $$delegatedProperties[0];
      return (LoadingDialog)delegate.getValue();
   }

   @Override
   public void onContentReady(Bundle bundle) {
      // A missing extra closes the screen without filling anything in. The cast assumes the extra
      // is a Honor and throws ClassCastException otherwise.
      Serializable extra = this.getIntent().getSerializableExtra("Honor");
      if(extra == null) {
         this.finish();
      } else {
         this.honor = (Honor)extra;
         // tv_title must already be bound when this runs; if the field is null, throwNpe raises a
         // NullPointerException.
         TextView textView = this.tv_title;
         if(textView == null) {
            Intrinsics.throwNpe();
         }

         textView.setText((CharSequence)"");
         Honor honor = this.honor;
         if(honor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("honor");
         }

         // A true exchange flag hides the claim button and shows iv_disable; a false one does the
         // reverse, so exactly one of the two is visible.
         if(honor.getExchange()) {
            Button button = this.btn_get;
            if(button == null) {
               Intrinsics.throwNpe();
            }

            button.setVisibility(View.GONE);
            // iv_disable comes through the id cache, so repeated reads cost a single findViewById.
            ImageView disableView = (ImageView)this._$_findCachedViewById(R$id.iv_disable);
            Intrinsics.checkExpressionValueIsNotNull(disableView, "iv_disable");
            disableView.setVisibility(View.VISIBLE);
         } else {
            Button button = this.btn_get;
            if(button == null) {
               Intrinsics.throwNpe();
            }

            button.setVisibility(View.VISIBLE);
            ImageView disableView = (ImageView)this._$_findCachedViewById(R$id.iv_disable);
            Intrinsics.checkExpressionValueIsNotNull(disableView, "iv_disable");
            disableView.setVisibility(View.GONE);
         }

         honor = this.honor;
         if(honor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("honor");
         }

         // The type picks the caption wording and the name image: 1 counts lessons, 2 counts
         // correct answers, and any other value counts knowledge points. For example, type 2 with
         // conditions 50 builds 累计答对 + 50 + 道题.
         switch(honor.getType()) {
         case 1:
            textView = (TextView)this._$_findCachedViewById(R$id.tv_num);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_num");
            StringBuilder lessonBuilder = new StringBuilder().append("累计完成");
            honor = this.honor;
            if(honor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("honor");
            }

            textView.setText((CharSequence)lessonBuilder.append(honor.getConditions()).append("节课").toString());
            ((ImageView)this._$_findCachedViewById(R$id.iv_name)).setImageResource(R.drawable.text_sh);
            break;
         case 2:
            textView = (TextView)this._$_findCachedViewById(R$id.tv_num);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_num");
            StringBuilder questionBuilder = new StringBuilder().append("累计答对");
            honor = this.honor;
            if(honor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("honor");
            }

            textView.setText((CharSequence)questionBuilder.append(honor.getConditions()).append("道题").toString());
            ((ImageView)this._$_findCachedViewById(R$id.iv_name)).setImageResource(R.drawable.text_dt);
            break;
         default:
            textView = (TextView)this._$_findCachedViewById(R$id.tv_num);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_num");
            StringBuilder pointBuilder = new StringBuilder().append("累计点亮");
            honor = this.honor;
            if(honor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("honor");
            }

            textView.setText((CharSequence)pointBuilder.append(honor.getConditions()).append("个知识点").toString());
            ((ImageView)this._$_findCachedViewById(R$id.iv_name)).setImageResource(R.drawable.text_sh);
         }

         TextView infoView = (TextView)this._$_findCachedViewById(R$id.tv_lv);
         Intrinsics.checkExpressionValueIsNotNull(infoView, "tv_lv");
         // The level gets a "lv." prefix, so level 3 reads lv.3. The points follow as their plain
         // decimal string.
         StringBuilder levelBuilder = new StringBuilder().append("lv.");
         honor = this.honor;
         if(honor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("honor");
         }

         infoView.setText((CharSequence)levelBuilder.append(honor.getLevel()).toString());
         infoView = (TextView)this._$_findCachedViewById(R$id.tv_point);
         Intrinsics.checkExpressionValueIsNotNull(infoView, "tv_point");
         honor = this.honor;
         if(honor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("honor");
         }

         infoView.setText((CharSequence)String.valueOf(honor.getPoints()));
      }

   }

   @Override
   public void onClick(View view) {
      // Taps are matched by identity against the bound fields in this order. A view that matches
      // none of them only hides the share panel.
      if(Intrinsics.areEqual(view, this.btn_back)) {
         this.finish();
      } else {
         Honor honor;
         if(Intrinsics.areEqual(view, this.btn_get)) {
            honor = this.honor;
            if(honor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("honor");
            }

            // The honor id goes to loadHonorsAwards together with a handler built on this
            // activity. getBtnGet makes the claim button reachable from outside the activity.
            HonorApiKt.loadHonorsAwards(this, honor.getId(), (Function1)(new HonorActivityDisabledHandler(this)));
         } else if(Intrinsics.areEqual(view, this.iv_save)) {
            LinearLayout honorLayout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(honorLayout, "ll_honor");
            // The drawing cache must be enabled before getDrawingCache is called, because that
            // method returns null while the cache is disabled. The resulting bitmap is the
            // ll_honor layout as it is currently drawn.
            honorLayout.setDrawingCacheEnabled(true);
            honorLayout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(honorLayout, "ll_honor");
            Bitmap bitmap = honorLayout.getDrawingCache();
            File esd = Environment.getExternalStorageDirectory();
            Intrinsics.checkExpressionValueIsNotNull(esd, "esd");
            String path = esd.getPath();
            // For example, uid 42 and honor id 7 give <external
            // storage>/com.alvavan.xueba/honor_42_7.png.
            StringBuilder dirBuilder = (new StringBuilder()).append(path).append("/com.alvavan.xueba");
            // The file name joins the current user's uid and the honor id, so each user gets one
            // file per honor. This also means MyApplication.currentUser must be set before saving.
            StringBuilder nameBuilder = (new StringBuilder()).append("honor_");
            UserEntity user = MyApplication.currentUser;
            Intrinsics.checkExpressionValueIsNotNull(user, "MyApplication.currentUser");
            nameBuilder = nameBuilder.append(user.getUid()).append('_');
            honor = this.honor;
            if(honor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("honor");
            }

            String fileName = nameBuilder.append(honor.getId()).append(".png").toString();
            File file = new File(dirBuilder.toString(), fileName);
            // mkdirs creates the app folder under external storage if it is missing. Its result is
            // ignored, so a failure surfaces as FileNotFoundException below.
            file.getParentFile().mkdirs();
            // An existing file with the same name is left as it is, and nothing is written or
            // scanned, yet the success toast below still shows. Saving the same honor again for
            // the same user therefore never replaces the image.
            if(!file.exists()) {
               try {
                  FileOutputStream stream = new FileOutputStream(file);
                  // PNG is lossless, so the quality value of 90 has no effect on the output.
                  bitmap.compress(Bitmap.CompressFormat.PNG, 90, (OutputStream)stream);
                  stream.flush();
                  stream.close();
               } catch (FileNotFoundException e) {
                  e.printStackTrace();
                  // If the file cannot be opened, the method returns without any toast.
                  return;
               } catch (IOException e) {
                  e.printStackTrace();
                  // A failed write deletes the partial file, so the next save writes it again
                  // instead of skipping it as already existing.
                  file.delete();
                  return;
               }

               // Below API 23, the image is also inserted into the MediaStore. A failure there is
               // only logged, and the save still reports success.
               if(Build.VERSION.SDK_INT < 23) {
                  try {
                     MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), (String)null);
                  } catch (FileNotFoundException e) {
                     e.printStackTrace();
                  }
               }

               // This broadcast asks the media scanner to index the new file so that gallery apps
               // can list it.
               Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
               intent.setData(Uri.fromFile(file));
               this.sendBroadcast(intent);
            }
            ViewUtils.showToast("保存成功");
         } else if(Intrinsics.areEqual(view, this.iv_share)) {
            LinearLayout shareLayout = (LinearLayout)this._$_findCachedViewById(R$id.ll_share);
            Intrinsics.checkExpressionValueIsNotNull(shareLayout, "ll_share");
            // This only shows the share panel; the actual sharing waits for a tap on tv_wx or
            // tv_wxq.
            shareLayout.setVisibility(View.VISIBLE);
         } else if(Intrinsics.areEqual(view, this.tv_wx)) {
            // Both share targets hide the panel and capture ll_honor the same way saving does.
            // They differ only in the boolean passed to ShareUtils.shareImage: false for tv_wx and
            // true for tv_wxq.
            LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_share);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_share");
            layout.setVisibility(View.GONE);
            layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_honor");
            layout.setDrawingCacheEnabled(true);
            layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_honor");
            Bitmap bitmap = layout.getDrawingCache();
            // A null drawing cache fails this check and throws before any sharing starts.
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            ShareUtils.shareImage(this, false, bitmap);
         } else if(Intrinsics.areEqual(view, this.tv_wxq)) {
            LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_share);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_share");
            layout.setVisibility(View.GONE);
            layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_honor");
            layout.setDrawingCacheEnabled(true);
            layout = (LinearLayout)this._$_findCachedViewById(R$id.ll_honor);
            Intrinsics.checkExpressionValueIsNotNull(layout, "ll_honor");
            Bitmap bitmap = layout.getDrawingCache();
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            ShareUtils.shareImage(this, true, bitmap);
         } else {
            LinearLayout shareLayout = (LinearLayout)this._$_findCachedViewById(R$id.ll_share);
            Intrinsics.checkExpressionValueIsNotNull(shareLayout, "ll_share");
            shareLayout.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public void showEmpty() {
      // An empty result only dismisses the loading dialog.
      this.getDialog().dismiss();
   }

   @Override
   public void showError(String s, RequestHandle x) {
      // The request handle is set on the dialog before showTip runs, so the tip is shown with the
      // failed request already attached.
      this.getDialog().setHandle(x);
      this.getDialog().showTip(s);
   }
}
