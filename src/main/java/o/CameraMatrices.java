/*
 * Holds matrix state: a queue of float arrays keyed by time, two 4x4 matrices and a dirty flag.
 * The static helper builds a yaw-only rotation matrix.
 */
package o;

import android.opengl.Matrix;

import com.google.android.exoplayer2.util.TimedValueQueue;

final class CameraMatrices {
    final TimedValueQueue<float[]> matrixQueue = new TimedValueQueue<>();
    final float[] mvpMatrix = new float[16];
    final float[] rotationMatrix = new float[16];
    boolean dirty;

    public CameraMatrices() {
    }

    // Builds a rotation about the Y axis from the given matrix's elements 8 and 10
    public static void extractYawMatrix(float[] output, float[] rotation) {
        Matrix.setIdentityM(output, 0);
        // Scales by the length of elements 8 and 10. For example, 3 and 4 give 5, so
        // output[0]=0.8, output[2]=0.6, output[8]=-0.6 and output[10]=0.8.
        float sqrt = (float) Math.sqrt((rotation[8] * rotation[8]) + (rotation[10] * rotation[10]));
        output[0] = rotation[10] / sqrt;
        output[2] = rotation[8] / sqrt;
        output[8] = (-rotation[8]) / sqrt;
        output[10] = rotation[10] / sqrt;
    }
}
