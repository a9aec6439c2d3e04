package com.calvorix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.fragment.VideoFragment;
import com.calvorix.android.widget.ActionCallback;

/**
 * Shows a picture fitted to the view; pinch or double tap zooms it (1x to 3x), a drag pans it while
 * zoomed and a single tap is reported to the touch listener. While zoomed, the fragment's pager
 * keeps its hands off the touches.
 */
public class ZoomableImageView extends ImageView {
    private static final float MAX_SCALE = 3f;
    /**
     * baseMatrix fits the picture to the view, zoomMatrix holds the user's zoom and pan, and
     * drawMatrix is both combined.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ImageLoader.ImageContainer request;
    private VideoFragment fragment;
    ImageDisplayListener listener;
    ActionCallback onImageTouchedListener;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The matrix scale type lets setImageMatrix control the drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    public void setFragment(VideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A picture already shown (a cached one comes at once from setImageUrl) is reported straight
     * away.
     */
    public void setListener(ImageDisplayListener listener) {
        this.listener = listener;
        // Covers a cached picture that showBitmap displayed before the listener was set.
        if (listener != null && getDrawable() != null) {
            listener.onImageDisplayed();
        }
    }

    public void setOnImageTouchedListener(ActionCallback onImageTouchedListener) {
        this.onImageTouchedListener = onImageTouchedListener;
    }

    /**
     * Loads the picture through the app's image loader; must be called on the UI thread.
     */
    public void setImageUrl(String url) {
        if (request != null) {
            // Otherwise a late answer for the old url could replace the new picture.
            request.cancelRequest();
        }
        request = CalvorixApp.instance.getImageLoader().get(url, new ZoomImageListener(this));
    }

    final void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Each new picture starts at 1x, fitted.
        zoomMatrix.reset();
        fitImage();
        if (listener != null) {
            listener.onImageDisplayed();
        }
    }

    public float getScale() {
        zoomMatrix.getValues(values);
        // The zoom matrix holds only uniform scale and translation, so its X scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    /**
     * Scales to the given zoom around the focus point; 1 or less shows the whole picture again.
     */
    public void zoomTo(float scale, float focusX, float focusY) {
        if (scale <= 1f) {
            zoomMatrix.reset();
        } else {
            // Relative to the current zoom: going from 1.5x to 2x scales by about 1.33.
            float delta = scale / getScale();
            zoomMatrix.postScale(delta, delta, focusX, focusY);
        }
        applyMatrix();
    }

    final void panBy(float dx, float dy) {
        if (getScale() > 1f) {
            // onScroll distances are previous minus current position, so they are negated to
            // follow the finger.
            zoomMatrix.postTranslate(-dx, -dy);
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Skipped before layout (width 0) and for drawables with no size, such as a colour.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Fits the whole picture: 1000x500 in a 1080x1920 view scales by 1.08 to 1080x540, shifted
        // down 690.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        applyMatrix();
    }

    /**
     * Keeps the picture centred where it is smaller than the view and edge to edge where larger.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(r);
        // The correction goes into zoomMatrix itself, so the next gesture starts from corrected
        // bounds.
        zoomMatrix.postTranslate(correction(r.left, r.right, getWidth()), correction(r.top, r.bottom, getHeight()));
        // Rebuilt so the drawn matrix includes the correction.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            // Fits, so centre it: size 1000 with the picture at 100..700 gives (1000 - 600) / 2 -
            // 100 = 100, moving it to 200..800.
            return (size - (end - start)) / 2f - start;
        }
        // Larger, so close any gap at either edge: at 50..1550 in 1000 it moves by -50.
        return start > 0 ? -start : end < size ? size - end : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, since a pinch and a drag can come in one gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (fragment != null) {
            // The pager stays off while zoomed or while a second finger is down, so a pinch
            // starting at 1x is not taken as a page swipe.
            fragment.setInterceptTouch(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }
}
