/*
 * UI-thread task posted by NetQualityListener when its 10 s window ends; it passes the listener's
 * min, max and peak to the presenter's view through showNetResult.
 */
package com.alvavan.xueba.download;

final class QualityReporter
    implements Runnable
{
    final NetQualityListener listener;

    QualityReporter(NetQualityListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.factory.presenter.getView().showNetResult(listener.getMin(), listener.getMax(), listener.getPeak());
    }
}
