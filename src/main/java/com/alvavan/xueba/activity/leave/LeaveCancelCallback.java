package com.alvavan.xueba.activity.leave;

final class LeaveCancelCallback extends a.d.b.k implements a.d.a.b_2 {
    final LeaveCancelClickListener cancelClickListener;

    LeaveCancelCallback(LeaveCancelClickListener leaveCancelClickListener) {
        super(1);
        this.cancelClickListener = leaveCancelClickListener;
    }

    @Override
    public Object a(Object obj) {
        onLeaveCancelled((String) obj);
        return a.l.a;
    }

    /**
     * Whatever string comes back, it reports -1 (RESULT_OK) and closes NoTimeActivity, the same as
     * the no-id path.
     */
    public final void onLeaveCancelled(String it) {
        a.d.b.j.b(it, "it");
        this.cancelClickListener.activity.setResult(-1);
        this.cancelClickListener.activity.finish();
    }
}
