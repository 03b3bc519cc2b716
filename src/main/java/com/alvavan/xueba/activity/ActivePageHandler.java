/*
 * Handles the active-page response for the main screen. It pushes the returned points into the
 * mall and opens the page URL in a dialog-style web view, or else shows the noticeboard text in a
 * bottom dialog. It then sets the global booking flag, toggles the discovery tab's cherished
 * entry, and stores the response as the last active page. The store comes last because the show
 * check compares the new URL against the page stored by the previous response.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.ActivePage;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.fragment.MainDiscoveryFragment;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

public final class ActivePageHandler extends ResponseHandler<ActivePage> {
    final MainActivity activity;

    ActivePageHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ActivePage response) {
        // A null response changes nothing, not even the stored active page.
        if (response != null) {
            MainActivity.updateMallPoints(this.activity, response.getPoints());
            String url = response.getUrl();
            String noticeboard = response.getNoticeboard();
            // Only show when in front and the url differs from the last active page (a notice shows
            // when there is no page)
            boolean showPage = MainActivity.isFront(this.activity) && (MainActivity.getActivePage() == null || !TextUtils.equals(url, MainActivity.getActivePage().getUrl()));
            // The URL takes priority over the noticeboard. For example, when the URL equals the
            // stored page's URL, showPage is false and neither the page nor a notice appears.
            if (!TextUtils.isEmpty(url) && showPage){
                Intent intent = new Intent(this.activity, WebviewDialogStyleActivity.class);
                intent.putExtra("url", url);
                this.activity.startActivity(intent);
            }else if (!TextUtils.isEmpty(noticeboard) && showPage)
                new BottomDialog(this.activity).setTitleAndTip("", noticeboard).setPositiveDown("朕知道了", (View.OnClickListener) null).show();
            boolean z;
            // Any positive booking_enabled turns booking on, and zero or a negative value turns it
            // off.
            if (response.getBooking_enabled() > 0) {
                z = true;
            } else {
                z = false;
            }
            MyApplication.enableFlag = z;
            MainDiscoveryFragment fragment = MainActivity.getDiscoveryFragment(this.activity);
            if (fragment != null) {
                boolean z2;
                // Only exactly 1 shows the cherished entry, so a value of 2 hides it, unlike the
                // booking check above.
                if (response.getItip_enabled() == 1) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                fragment.setCherishedVisible(z2);
            }
            MainActivity.setActivePage(response);
        }
    }
}
