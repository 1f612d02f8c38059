/*
 * Fans a TextureView's surface events out to the subclass hooks and to every listener added, the
 * view having registered itself as its own SurfaceTextureListener in both constructors. On create
 * and resize the hook runs before the listeners, so a subclass is set up by the time they hear of
 * the surface. On destroy every listener is asked, and the texture is released only if all of them
 * return true.
 */
package v2.com.v2confsdkdemo.roundedtextureview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TextureView whose surface events go to any number of listeners (addSurfaceTextureListener)
 * and to the subclass hooks onSurfaceCreated and onSurfaceChanged. The video players draw
 * straight into the view's SurfaceTexture, so no GL thread is kept.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Copy-on-write, so a listener may be added while an event is being fanned out: the running
     * loop keeps the old list, and the new listener hears only later events.
     */
    private final List<SurfaceTextureListener> mListeners = new CopyOnWriteArrayList<SurfaceTextureListener>();

    public GLTextureView(Context context) {
        super(context);
        super.setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSurfaceTextureListener(this);
    }

    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        mListeners.add(listener);
    }

    protected void onSurfaceCreated(SurfaceTexture surface, int width, int height) {
    }

    protected void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        onSurfaceCreated(surface, width, height);
        for (SurfaceTextureListener l : mListeners) {
            l.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceChanged(width, height);
        for (SurfaceTextureListener l : mListeners) {
            l.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /** The texture is released here only if every listener agrees. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean release = true;
        for (SurfaceTextureListener l : mListeners) {
            // &= rather than && so that every listener is still told of the destruction after one
            // has returned false; with no listeners the answer stays true.
            release &= l.onSurfaceTextureDestroyed(surface);
        }
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        for (SurfaceTextureListener l : mListeners) {
            l.onSurfaceTextureUpdated(surface);
        }
    }
}
