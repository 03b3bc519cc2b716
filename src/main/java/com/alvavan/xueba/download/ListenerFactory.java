/*
 * Supplier given to LazyKt.lazy by AudioOrNetTestPresenter; create builds a NetQualityListener
 * that reaches the presenter through this factory's presenter field.
 */
package com.alvavan.xueba.download;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ListenerFactory extends Lambda implements Function0 {
    final AudioOrNetTestPresenter presenter;

    ListenerFactory(AudioOrNetTestPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final NetQualityListener create() {
        return new NetQualityListener(this);
    }
}
