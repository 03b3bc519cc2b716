package com.alvavan.xueba.activity.honor;

import a.d.b.j;
import a.d.b.k;
import a.l;

import com.alvavan.xueba.bean.honor.Honors;

final class HonorsLoadedHandler extends k implements a.d.a.b_2 {
    final HonorsActivity activity;

    @Override
    public Object a(Object p1) {
        this.onHonorsLoaded((Honors) p1);
        return l.a;
    }

    /**
     * Later loads only replace the stored data and the screen keeps its first rendering, while
     * click handlers already read the newer data.
     */
    public final void onHonorsLoaded(Honors it) {
        j.b(it, "it");
        // 首次加载时才刷新界面
        if (this.activity.getHonors() == null) {
            this.activity.setHonors(it);
            HonorsActivity.refreshHonors(this.activity);
        } else {
            this.activity.setHonors(it);
        }
    }

    HonorsLoadedHandler(HonorsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
