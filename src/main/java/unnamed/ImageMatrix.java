package unnamed;

/**
 * A 3x3 matrix in android.graphics.Matrix's value order.
 */
public class ImageMatrix {
    public final float[] values;

    public ImageMatrix(float[] values) {
        this.values = values.clone();
    }

    /**
     * The inverse of this matrix. The view's matrix maps the picture onto the view; its inverse
     * maps what is drawn in view coordinates onto the picture. A matrix without an inverse gives
     * the identity.
     */
    public ImageMatrix invert() {
        float[] m = values;
        float[] r = {m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
            m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
            m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        float determinant = m[0] * r[0] + m[1] * r[3] + m[2] * r[6];
        if (determinant == 0) return new ImageMatrix(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        for (int i = 0; i < 9; i++) r[i] /= determinant;
        return new ImageMatrix(r);
    }

    public float[] toValues() {
        return values.clone();
    }
}
