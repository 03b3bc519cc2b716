/*
 * Callback for a page change and for updated point, mic and camera counts.
 */
package com.alvavan.xueba.rts;

public interface ProgressListener {

    public void onPageChanged(int page);

    public void onPointsUpdated(int userPoints, int micCount, int cameraCount);

}
