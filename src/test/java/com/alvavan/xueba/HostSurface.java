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

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the host's surfaces (Robolectric gives a SurfaceView none): each SurfaceView gets a
 * bitmap as its surface when it is laid out (created, then changed to the view's size, as the
 * window does), its lockCanvas draws into that bitmap, and screenshots show it where the view is.
 * Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {
    @RealObject
    private SurfaceView surfaceView;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = reflector(Frame.class, surfaceView).setFrame(left, top, right, bottom);
        holder.fit(right - left, bottom - top);
        return changed;
    }

    @ForType(SurfaceView.class)
    interface Frame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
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

        void fit(int width, int height) {
            if (width <= 0 || height <= 0 || frame != null && frame.getWidth() == width && frame.getHeight() == height) {
                return;
            }
            boolean created = frame != null;
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (!created) {
                for (SurfaceHolder.Callback c : new ArrayList<>(getCallbacks())) {
                    c.surfaceCreated(this);
                }
            }
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
        }
    }

    /** The same surface for a VideoView (the host's player draws into it); Robolectric's own VideoView shadow would not take SurfaceView's calls above. */
    @Implements(android.widget.VideoView.class)
    public static class Video extends HostSurface {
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
