/*
 * Submits an error report. The user's description must be at least five characters. The marked
 * bitmap from ReportMarksActivity.sTargetBitmap is written as a JPEG at quality 30 to the private
 * file last_report.jpg, scaled down to 720 pixels wide if it is wider. That file is then posted as
 * the multipart field "file" to the upload URL, with ReportMarksUploadCallback handling the
 * response and the loading dialog tied to the request. ReportMarksCommitCallback is created up
 * front and holds this activity too.
 */
package com.alvavan.xueba.activity.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 错题提交
 */
@TypeRange(min = R.layout.activity_commit_report_marks)
public class ReportMarksCommitActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private ImageView iv_marks;
    EditText et_describe;
    @FieldMarker
    private Button btn_commit;
    LoadingDialog mDialog;

    /**
     * Arrives in the intent that ReportMarksActivity forwards unchanged.
     */
    LRDMESegmentEntity mSegmentEntity;

    ResponseHandler<SimpleData> mDataHandler = new ReportMarksCommitCallback(this);
    private ResponseHandler<String> mUploadHandler = new ReportMarksUploadCallback(this);

    @Override
    protected void onPreCreate() {

    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        mSegmentEntity = (LRDMESegmentEntity) getIntent().getSerializableExtra("LRDMESegmentEntity");

        tv_title.setText("提交错误");
        btn_back.setVisibility(View.VISIBLE);
        // Displays the same Bitmap object that ReportMarksActivity drew into, not a copy of it.
        iv_marks.setImageBitmap(ReportMarksActivity.sTargetBitmap);
        mDialog = new LoadingDialog(this);
        // Cancelable, so the user can dismiss the dialog during an upload.
        mDialog.setCancelable(true);
    }


    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn_commit) {
            // Counts UTF-16 characters, so five Chinese characters pass; spaces count too.
            if (et_describe.getEditableText().toString().length() < 5) {
                ViewUtils.showToast("描述不能少于五个字");
            } else {
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE truncates the file, so each report replaces the previous one.
                    fos = openFileOutput("last_report.jpg", MODE_PRIVATE);
                    if (fos != null) {
                        int width = ReportMarksActivity.sTargetBitmap.getWidth();
                        // Example: a 1080×1350 mark bitmap is scaled to 720 × (720*1350/1080) =
                        // 900 before compression; narrower bitmaps are written as they are.
                        if (width > 720) {//分辨率过高
                            Bitmap map = Bitmap.createScaledBitmap(ReportMarksActivity.sTargetBitmap, 720, 720 * ReportMarksActivity.sTargetBitmap.getHeight() / width, true);//720分辨率
                            map.compress(Bitmap.CompressFormat.JPEG, 30, fos);//压缩质量30
                            // Only the temporary scaled copy is recycled; the shared original is
                            // still shown by this screen and ReportMarksActivity.
                            map.recycle();
                        } else {
                            ReportMarksActivity.sTargetBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);//压缩质量30
                        }

                        fos.flush();

                        // The finally block closes the stream again; closing an already closed
                        // FileOutputStream has no effect.
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ViewUtils.showToast("上传异常");
                    // Any write failure stops here, so a partial or missing file is never
                    // uploaded.
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // Runs only if writing the file above succeeded.
                uploadFile("last_report.jpg");//从本地缓存读取
            }

        }
    }

    private void uploadFile(String filename) {
        try {
            RequestParams params = new RequestParams();
            // getFileStreamPath resolves to the same internal file that openFileOutput wrote.
            params.put("file", getFileStreamPath(filename));
            // Because a file is present, this builds a multipart body, and the handler also
            // receives upload progress.
            HttpEntity entity = params.getEntity(mUploadHandler);

            mDialog.showTip("上传中...");
            RequestHandle call = HttpClientPool.getInstance().post(ApiUrls.filesUploadUrl, entity, mUploadHandler);
            mDialog.setHandle(call);
        } catch (Exception e) {
            // Reached if building the body or sending fails before the dialog shows; no request is
            // made then.
            ViewUtils.showToast("上传异常");
        }
    }
}
