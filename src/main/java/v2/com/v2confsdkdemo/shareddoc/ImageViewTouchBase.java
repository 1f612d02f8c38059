/*
 * Shows a RotateBitmap page through an image matrix built from two parts: a base that turns the
 * page and fits it into the view, and a supplementary matrix holding the viewer's zoom and scroll.
 * Every change ends in applyMatrix, which sets base then supplementary as the image matrix. Labels
 * are loaded from the context in onImageDraw, or added one at a time in onImageDrawLine, and are
 * drawn through that same matrix until recycledBitmap clears them.
 */
package v2.com.v2confsdkdemo.shareddoc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.v2.shareddoc.XPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import v2.com.v2confsdkdemo.activity.IConferenceLabel;
import v2av.RotateBitmap;

/**
 * Shows a shared page: the turned page is fitted into the view (the base), the viewer's zoom and
 * scroll are applied on top, and the page's labels are drawn over it in page coordinates.
 * getScale and zoomTo count the zoom from the fitted page (1).
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * Bounds of mScale: a zoomTo of 10 stops at 4, and one of 0.1 stops at 0.25.
     */
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 4f;

    private Context mContext;
    private RotateBitmap mBitmapDisplayed;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Applied after mBaseMatrix; it is reset to identity whenever the page is turned, or replaced
     * with resetSupp set.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    /**
     * The zoom already held in mSuppMatrix. zoomToNotCenter divides by it to find the step to
     * apply, so it must be reset whenever mSuppMatrix is.
     */
    private float mScale = 1f;
    /** Copies of the labels to draw, taken when they are handed over. */
    private final List<XPath> mLabels = new ArrayList<XPath>();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewTouchBase(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Only the MATRIX scale type makes the ImageView use setImageMatrix; with any other type
        // it places the drawable itself.
        setScaleType(ScaleType.MATRIX);
        mLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        mLabelPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** The context whose IConferenceLabel gives the labels of the page shown. */
    public void SetContext(Context context) {
        mContext = context;
    }

    public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
        mBitmapDisplayed = bitmap;
        setImageBitmap(bitmap == null ? null : bitmap.getBitmap());
        if (resetSupp) {
            mSuppMatrix.reset();
            mScale = 1f;
        }
        // The base is rebuilt after the bitmap is set because the fit depends on the new page's
        // turned size; onImageDraw then reloads that page's labels.
        setupBaseMatrix();
        onImageDraw();
    }

    public void rotateTo(int angle) {
        if (mBitmapDisplayed == null) {
            return;
        }
        mBitmapDisplayed.setRotation(angle);
        mSuppMatrix.reset();
        mScale = 1f;
        setupBaseMatrix();
    }

    public float getScale() {
        return mScale;
    }

    /** Zooms about the view's centre and keeps the page in view. */
    public void zoomTo(float scale) {
        zoomToNotCenter(true, scale);
    }

    /** Zooms about the view's centre; with center set the page is then moved back into view. */
    public void zoomToNotCenter(boolean center, float scale) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        // The step is relative: at mScale 2, a call with 3 posts a factor of 1.5, which leaves the
        // total zoom at 3.
        float factor = target / mScale;
        mSuppMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        mScale = target;
        if (center) {
            center();
        }
        applyMatrix();
    }

    /** Scrolls the page by the distance a finger moved the other way. */
    public void onScroll(float distanceX, float distanceY) {
        // Negated, so a distanceX of 30 moves the page 30 pixels to the left. No center() follows,
        // so scrolling can carry the page past its edges until the next zoomTo.
        mSuppMatrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
    }

    /** Redraws all labels of the page shown. */
    public void onImageDraw() {
        mLabels.clear();
        if (mContext instanceof IConferenceLabel) {
            Collection<XPath> labels = ((IConferenceLabel) mContext).getCurrentLabel();
            if (labels != null) {
                for (XPath label : labels) {
                    mLabels.add(copyOf(label));
                }
            }
        }
        invalidate();
    }

    /** Draws one more label, or the new points of a label already drawn. */
    public void onImageDrawLine(XPath label) {
        // Labels are matched by mName. A label with a null name never matches, so it is always
        // added as a new label.
        for (XPath drawn : mLabels) {
            if (drawn.mName != null && drawn.mName.equals(label.mName)) {
                // The points go onto the stored copy, never onto the caller's label, so the caller
                // may reuse or clear its own list.
                drawn.mPoints.addAll(label.mPoints);
                invalidate();
                return;
            }
        }
        mLabels.add(copyOf(label));
        invalidate();
    }

    public void recycledBitmap() {
        setImageBitmap(null);
        mLabels.clear();
        if (mBitmapDisplayed != null) {
            mBitmapDisplayed.recycle();
            mBitmapDisplayed = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit depends on the view size, so it is redone only when the bounds change. Before
        // the first layout the size is 0 and the base stays identity.
        if (changed) {
            setupBaseMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || mLabels.isEmpty()) {
            return;
        }
        canvas.save();
        // The image matrix maps page coordinates to the screen, so the labels follow the page's
        // turn, fit, zoom and scroll. save and restore keep the matrix out of any later drawing.
        canvas.concat(getImageMatrix());
        for (XPath label : mLabels) {
            drawLabel(canvas, label);
        }
        canvas.restore();
    }

    private void drawLabel(Canvas canvas, XPath label) {
        if (label.mPoints.isEmpty()) {
            return;
        }
        mLabelPaint.setColor(label.mColor);
        if ("text".equals(label.mPenType)) {
            if (label.mText != null) {
                mLabelPaint.setStyle(Paint.Style.FILL);
                // For text, mWidth is the text size; the floor of 1 keeps a width of 0 visible.
                mLabelPaint.setTextSize(Math.max(1, label.mWidth));
                XPath.XPoint at = label.mPoints.get(0);
                canvas.drawText(label.mText, at.x, at.y, mLabelPaint);
            }
            return;
        }
        mLabelPaint.setStyle(Paint.Style.STROKE);
        mLabelPaint.setStrokeWidth(Math.max(1, label.mWidth));
        Path path = new Path();
        XPath.XPoint first = label.mPoints.get(0);
        path.moveTo(first.x, first.y);
        for (XPath.XPoint p : label.mPoints) {
            path.lineTo(p.x, p.y);
        }
        canvas.drawPath(path, mLabelPaint);
    }

    /** The label's points are copied, since the sender may clear them once handed over. */
    private static XPath copyOf(XPath label) {
        XPath copy = new XPath();
        copy.mName = label.mName;
        copy.mColor = label.mColor;
        copy.mWidth = label.mWidth;
        copy.mText = label.mText;
        copy.mPenType = label.mPenType;
        copy.mPoints.addAll(label.mPoints);
        return copy;
    }

    private void setupBaseMatrix() {
        mBaseMatrix.reset();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (mBitmapDisplayed != null && mBitmapDisplayed.getBitmap() != null && viewWidth > 0 && viewHeight > 0) {
            // The fit scale uses the turned size. A 1000x500 page turned 90 degrees is 500x1000,
            // and in a 400x400 view the scale is min(0.8, 0.4) = 0.4.
            float scale = Math.min(viewWidth / mBitmapDisplayed.getWidth(), viewHeight / mBitmapDisplayed.getHeight());
            mBaseMatrix.postConcat(mBitmapDisplayed.getRotateMatrix());
            mBaseMatrix.postScale(scale, scale);
            // Centres the fitted page. With the numbers above the page is 200x400, so it shifts
            // 100 across and 0 down.
            mBaseMatrix.postTranslate((viewWidth - mBitmapDisplayed.getWidth() * scale) / 2f,
                    (viewHeight - mBitmapDisplayed.getHeight() * scale) / 2f);
        }
        applyMatrix();
    }

    /** Moves the page so that it fills the view where it can, or is centred where it is smaller. */
    private void center() {
        if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mSuppMatrix);
        m.mapRect(bounds);
        mSuppMatrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
    }

    private static float shift(float start, float end, float size) {
        // A span shorter than the view is centred. For example, 0 to 200 in a 400 view shifts by
        // (400 - 200) / 2 - 0 = 100, and 100 to 300 shifts by 0.
        if (end - start < size) {
            return (size - (end - start)) / 2f - start;
        }
        // A span longer than the view is moved back to close a gap at its start, or forward to
        // close a gap at its end; otherwise it stays where it is.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void applyMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
    }
}
