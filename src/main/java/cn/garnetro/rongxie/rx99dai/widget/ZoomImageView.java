package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its picture fitted to the view and then enlarged by a scale, about the
 * view's centre (NinePicActivity shows its picture at twice the fitted size).
 */
public class ZoomImageView extends AppCompatImageView {

    private float scale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Sets the zoom over the fitted size: 1 shows the whole picture, 2 shows it twice as large.
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The super constructor sets the drawable before this class's fields are assigned, so
        // scale is still 0 then.
        if (drawable == null || viewWidth == 0 || viewHeight == 0 || scale <= 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float zoom = Math.min((float) viewWidth / width, (float) viewHeight / height) * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(zoom, zoom);
        matrix.postTranslate((viewWidth - width * zoom) / 2f, (viewHeight - height * zoom) / 2f);
        setImageMatrix(matrix);
    }
}
