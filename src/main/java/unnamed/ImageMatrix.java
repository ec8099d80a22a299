/*
 * Keeps nine floats and goes through android.graphics.Matrix only to invert them.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * A 3x3 matrix in android.graphics.Matrix's value order.
 */
public class ImageMatrix {
    public final float[] values;

    public ImageMatrix(float[] values) {
        // Copied on the way in and out, so neither side can change the other's array.
        this.values = values.clone();
    }

    /**
     * The inverse of this matrix. The view's matrix maps the picture onto the view; its inverse
     * maps what is drawn in view coordinates onto the picture. A matrix without an inverse gives
     * the identity.
     */
    public ImageMatrix invert() {
        Matrix matrix = new Matrix(), inverse = new Matrix();
        matrix.setValues(values);
        // A matrix that cannot be inverted, such as one that scales by 0, falls back to the
        // identity.
        if (!matrix.invert(inverse)) return new ImageMatrix(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        float[] r = new float[9];
        inverse.getValues(r);
        return new ImageMatrix(r);
    }

    public float[] toValues() {
        return values.clone();
    }
}
