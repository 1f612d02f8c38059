/*
 * Clips a GLTextureView to a rounded rectangle through its outline, and forwards surface events to
 * one SurfaceProvider. Creation is always reported together with the size. A provider therefore
 * sees onSurfaceCreated followed by onSurfaceChanged, whether it was set before or after the
 * surface appeared.
 */
package v2.com.v2confsdkdemo.roundedtextureview;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import javax.microedition.khronos.opengles.GL10;

/**
 * Video view with rounded corners. Its SurfaceProvider gets the view's SurfaceTexture when the
 * surface exists (at once if it already does) and each new size; no GL context is kept, so the
 * GL10 handed on is null.
 */
public class CircleSurfaceView extends GLTextureView {

    public interface SurfaceProvider {
        void onSurfaceCreated(GLTextureView view, SurfaceTexture surface);

        void onSurfaceChanged(GLTextureView view, GL10 gl, int width, int height);
    }

    private SurfaceProvider mProvider;
    private int mCornerRadius;

    public CircleSurfaceView(Context context) {
        super(context);
        init();
    }

    public CircleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads mCornerRadius each time the outline is built; a radius of 0 gives a plain
                // rectangle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        // Makes the view rebuild its outline, so the new radius takes effect at once.
        invalidateOutline();
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        mProvider = provider;
        // Replays creation and the current size for a provider set after the surface exists, which
        // would otherwise never hear of it.
        if (provider != null && isAvailable()) {
            provider.onSurfaceCreated(this, getSurfaceTexture());
            provider.onSurfaceChanged(this, null, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSurfaceCreated(SurfaceTexture surface, int width, int height) {
        // With no provider the events are dropped, not stored; a provider set later gets a replay
        // only if the surface is still available.
        if (mProvider != null) {
            mProvider.onSurfaceCreated(this, surface);
            mProvider.onSurfaceChanged(this, null, width, height);
        }
    }

    @Override
    protected void onSurfaceChanged(int width, int height) {
        if (mProvider != null) {
            mProvider.onSurfaceChanged(this, null, width, height);
        }
    }
}
