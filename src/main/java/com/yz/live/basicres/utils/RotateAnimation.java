/*
 * Rotates a view about the Y axis with a Camera while moving it along Z, which produces a 3D flip.
 * The framework calls initialize, which creates the Camera, before applyTransformation runs for
 * each frame with the interpolated progress.
 */
package com.yz.live.basicres.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float depthZ;
    public final float pivotX;
    public final float pivotY;
    public final boolean reverse;
    public Camera camera;

    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        // Linear blend of the two angles; for example, from 0 to 180 at time 0.5 gives 90 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();
        // save and restore keep each frame's camera changes from accumulating into the next frame.
        camera.save();
        // With reverse the depth moves from 0 to depthZ over the run; without it, the depth moves
        // from depthZ back to 0, so the view ends at its normal depth.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin before the camera matrix applies and back afterwards, so
        // the rotation turns about pivotX and pivotY rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate( centerX, centerY);
    }
}
