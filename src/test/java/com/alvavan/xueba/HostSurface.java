package com.alvavan.xueba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the host's surfaces (Robolectric gives a SurfaceView none): each SurfaceView gets a
 * bitmap as its surface once it is laid out (created, then changed to the view's size, as the
 * window does), its lockCanvas draws into that bitmap, and screenshots show it where the view is.
 * Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static class Holder extends FakeSurfaceHolder {
        Bitmap frame;

        /** The last frame posted. */
        public Bitmap frame() {
            return frame;
        }

        @Override
        public Canvas lockCanvas() {
            return frame == null ? null : new Canvas(frame);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return frame == null ? new Rect() : new Rect(0, 0, frame.getWidth(), frame.getHeight());
        }

        boolean fit(int width, int height) {
            if (width <= 0 || height <= 0 || frame != null && frame.getWidth() == width && frame.getHeight() == height) {
                return false;
            }
            boolean created = frame != null;
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (!created) {
                for (SurfaceHolder.Callback c : new ArrayList<>(getCallbacks())) {
                    c.surfaceCreated(this);
                }
            }
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            return true;
        }
    }

    /** Gives each shown SurfaceView under root its surface; true when one was created or resized. */
    static boolean fit(View v) {
        boolean changed = false;
        if (v == null || !v.isShown()) {
            return false;
        }
        if (v instanceof SurfaceView && ((SurfaceView) v).getHolder() instanceof Holder) {
            changed = ((Holder) ((SurfaceView) v).getHolder()).fit(v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                changed |= fit(((ViewGroup) v).getChildAt(i));
            }
        }
        return changed;
    }

    /** Draws each shown surface where its view is, then the views above it (its later siblings). */
    static void composite(View v, Canvas canvas) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof SurfaceView && ((SurfaceView) v).getHolder() instanceof Holder
                && ((Holder) ((SurfaceView) v).getHolder()).frame != null) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            canvas.drawBitmap(((Holder) ((SurfaceView) v).getHolder()).frame, at[0], at[1], null);
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
                View above = parent.getChildAt(i);
                if (above.isShown()) {
                    above.getLocationInWindow(at);
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    above.draw(canvas);
                    canvas.restore();
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                composite(((ViewGroup) v).getChildAt(i), canvas);
            }
        }
    }
}
