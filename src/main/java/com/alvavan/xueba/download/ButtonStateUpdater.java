/*
 * Callback run with an integer code from a ListPresenter load: it sets the list chosen by the
 * enabled flag back to LoadState.enable and passes the code to setStatus with the flag inverted.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.view.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ButtonStateUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    final boolean enabled;
    final ListPresenter owner;

    ButtonStateUpdater(ListPresenter owner, boolean enabled) {
        super(1);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke(Integer obj) {
        // The boxed Integer is unboxed through Number before the update runs.
        update(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void update(int errorCode) {
        ListPresenter.COMPANION.getView(owner).showList(enabled, LoadState.enable);
        ListPresenter.COMPANION.getView(owner).setStatus(!enabled, errorCode);
    }
}
