/*
 * Builds each frame's matrix from a Camera. It interpolates an angle between the from and to
 * degrees, applies a Z translation and then a Y-axis rotation, and shifts the result so the turn
 * happens about the given centre. initialize creates the Camera, so it has to run before
 * applyTransformation.
 */
package ll.formwork.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画. reverse 为 true 时Z轴深度随时间增大(远离), 否则减小(靠近).
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the interpolated time: from 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save and restore keep one frame's translate and rotate from building up on the Camera
		// for the next frame.
		mCamera.save();
		// With depthZ 300 and reverse false, the depth goes from 300 at the start to 0 at the end.
		// With reverse true, it goes from 0 to 300.
		mCamera.translate(0.0f, 0.0f, mDepthZ * (mReverse ? interpolatedTime : 1.0f - interpolatedTime));
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// 以 (centerX, centerY) 为旋转中心
		matrix.preTranslate(-mCenterX, -mCenterY);
		// The pre-translation is applied before the camera transform and the post-translation
		// after it, so points move to the origin, turn, and move back.
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
