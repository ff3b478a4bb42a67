/*
 * Drives an ImageView's image matrix from touch gestures. The matrix drawn is baseMatrix, which
 * fits the drawable into the padded view, followed by suppMatrix, which holds the user's zoom and
 * pan; getScale reads suppMatrix alone, so 1 means fitted. Every change to suppMatrix goes through
 * applyMatrix, which clamps the image back inside the view, updates the edge flags that onScroll
 * uses to release the drag, and sets the image matrix. update rebuilds baseMatrix and must run
 * again when the drawable changes; only size changes trigger it on their own.
 */
package com.evsatix.photos.widget.smartImageView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the drawable is fitted and centred, pinch zooms between 1x and 3x,
 * a double tap toggles 1x and 2x, a drag moves the zoomed image within its bounds (handing the
 * drag to the parent, e.g. a ViewPager, at the image's left or right edge), and a single tap on
 * the image reports where it hit.
 */
public class SmartImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MIN_SCALE = 1f;
    /**
     * The double-tap target; from 2x or above, a double tap goes back to 1x.
     */
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call, so the next call overwrites a rect it returned.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * True when the image's left side lies inside the view within half a pixel, so it cannot pan
     * further right; atRightEdge is the same for the right side.
     */
    private boolean atLeftEdge = true;
    private boolean atRightEdge = true;
    private OnPhotoTapListener photoTapListener;

    public interface OnPhotoTapListener {
        /**
         * @param x where the tap hit, as a fraction of the image's width (0 left, 1 right)
         * @param y the same for its height
         */
        void onPhotoTap(View view, float x, float y);
    }

    public SmartImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type is needed for setImageMatrix to take effect; it replaces any scale
        // type set earlier.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        // Scales only if the image is not already at the limit in the direction of
                        // the pinch.
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            // The factor is clamped so the result stays between 1x and 3x: at 2.5x
                            // a factor of 1.5 becomes 3/2.5 = 1.2.
                            factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            applyMatrix();
                        }
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so moving two fingers does not also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distance is the last position minus the current one, so its negation moves
                // the image with the finger; applyMatrix then cancels any part that would leave
                // the bounds.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                ViewParent parent = SmartImageAttacher.this.imageView.getParent();
                // A negative distanceX means the finger moved right. At the left edge that drag
                // cannot pan the image, so the parent may take the gesture.
                boolean pastEdge = (atLeftEdge && distanceX < 0) || (atRightEdge && distanceX > 0);
                if (parent != null && pastEdge) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms about the tap point. Example: from 1.5x the target is 2x and the factor
                // 2/1.5 ≈ 1.33; from 2x or more the target is 1x.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps on the empty bands around the image are not reported.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(SmartImageAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed and goes to the view's own handling.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // Keep the drag until onScroll finds the image at an edge.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The touch is always consumed, so both detectors see the whole gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only size changes refit the image; a move alone keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * Fits the current drawable into the view again, at 1x.
     */
    public void update() {
        // Clears the zoom and pan, so the image returns to 1x.
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // A drawable without an intrinsic size, or a view not yet laid out, leaves baseMatrix as
        // the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // All scaling here is uniform, so the X scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // The base fit comes first, then the user's zoom and pan, so suppMatrix's focus points and
        // translations are in view pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the image inside the view (centred along a side where it is smaller), then draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            suppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                    correction(rect.top, rect.bottom, viewHeight));
            // Computed again after the correction, so the edge flags reflect the clamped position.
            rect = getDisplayRect();
            // The half-pixel tolerance absorbs float rounding.
            atLeftEdge = rect.left >= -0.5f;
            atRightEdge = rect.right <= viewWidth + 0.5f;
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // An image smaller than the view is centred. Example: 300 wide in a 400 view with its
            // left at 20 gives (400−300)/2 − 20 = 30, which moves the left to 50.
            return (viewSize - size) / 2 - start;
        }
        // A larger image always covers the view: a gap at the start is closed by moving back, and
        // a gap at the end by moving forward.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
