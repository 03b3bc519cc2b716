/*
 * The callback handed to loadHonors. invoke casts its argument to Honors, passes it to
 * onHonorsLoaded and returns Unit.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.alvavan.xueba.bean.honor.Honors;

final class HonorsLoadedHandler extends Lambda implements Function1 {
    final HonorsActivity activity;

    @Override
    public Object invoke(Object p1) {
        this.onHonorsLoaded((Honors) p1);
        return Unit.INSTANCE;
    }

    public final void onHonorsLoaded(Honors it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // 首次加载时才刷新界面
        if (this.activity.getHonors() == null) {
            // The honors must be stored before refreshHonors runs, because populateHonors reads
            // them and throws if they are null.
            this.activity.setHonors(it);
            HonorsActivity.refreshHonors(this.activity);
        } else {
            // Later results replace the data that HonorClickListener searches, but the tiles stay
            // as they were first drawn.
            this.activity.setHonors(it);
        }
    }

    HonorsLoadedHandler(HonorsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
