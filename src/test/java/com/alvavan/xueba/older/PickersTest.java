package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.ImageActivity;
import com.alvavan.xueba.activity.user.SelectServerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void theServerPickerAndTheImageViewerShowTheirContent() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(Older.screen(SelectServerActivity.class));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), app.text("tv_title"));
            // the list of servers is asked for at once
            assertEquals(1, app.server.log().stream().filter(l -> l.contains("/coreapi/v1/servers")).count());

            File png = File.createTempFile("picture", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            app.open(Older.screen(ImageActivity.class).putExtra("url", "file://" + png.getPath()));
            ImageView iv = (ImageView) app.find("iv");
            for (int i = 0; i < 40 && iv.getDrawable() == null; i++) {
                Thread.sleep(50);
                app.settle();
            }
            assertNotNull(iv.getDrawable());
            app.click("iv");
            assertEquals("[SelectServerActivity]", app.stack().toString());
        }
    }
}
