/*
 * Hosts one SurfaceView child that shows a camera preview rotated 90 degrees. initPreview creates
 * the child and registers this view for surface callbacks, and setCamera or switchCamera supply
 * the camera and its supported sizes. onMeasure picks mPreviewSize from them for the view size,
 * and onLayout centres the child at the preview's portrait aspect. The surface callbacks bind the
 * holder, apply mPreviewSize and start the preview, so a camera and a measured size must exist
 * before surfaceChanged runs.
 */
package com.syrirex.android.facerecog.view;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
	private final String TAG = "Preview";

	SurfaceView mSurfaceView;
	SurfaceHolder mHolder;
	Size mPreviewSize;
	List<Size> mSupportedPreviewSizes;
	Camera mCamera;

	public CameraPreview(Context context) {
		super(context);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * desiredwidth：预览宽 ，desiredheight：预览高 重新找到摄像头支持的预览大小
	 **/
	private Size getOptimalPreviewSize(List<Size> sizes, int desiredwidth,
			int desiredheight) {
		// First pass keeps sizes within 0.1 of the view's aspect ratio and under 960 wide,
		// choosing the height nearest desiredheight; a 720x1280 view has ratio 0.5625, so a
		// 1280x720 size (ratio 1.78) is skipped. Null sizes give null.
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) desiredwidth / desiredheight;
		if (sizes == null)
			return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = desiredheight;

		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;

			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;

			if (Math.abs(size.height - targetHeight) < minDiff
					&& size.width < 960) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// When nothing passes the aspect and width filters, the height nearest desiredheight wins
		// over all sizes; an empty list still returns null.
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * 初始化SurfaceView
	 **/
	public void initPreview() {
		mSurfaceView = new SurfaceView(getContext());
		addView(mSurfaceView);
		mHolder = mSurfaceView.getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed && getChildCount() > 0) {
			final View child = getChildAt(0);

			final int width = r - l;
			final int height = b - t;

			int previewWidth = width;
			int previewHeight = height;
			// The preview's shorter side becomes its width to match the portrait display
			// orientation, so 1280x720 is treated as 720 wide by 1280 high.
			if (mPreviewSize != null) {
				previewWidth = mPreviewSize.width > mPreviewSize.height ? mPreviewSize.height
						: mPreviewSize.width;
				previewHeight = mPreviewSize.width > mPreviewSize.height ? mPreviewSize.width
						: mPreviewSize.height;
			}

			// Aspect ratios are compared by cross-multiplying: a 1080x1800 view against 720x1280
			// gives 1382400 > 1296000, so the child is 720*1800/1280 = 1012 wide, placed from 34
			// to 1046 at full height; otherwise it spans the full width and is centred vertically.
			if (width * previewHeight > height * previewWidth) {
				final int scaledChildWidth = previewWidth * height
						/ previewHeight;
				child.layout((width - scaledChildWidth) / 2, 0,
						(width + scaledChildWidth) / 2, height);
			} else {
				final int scaledChildHeight = previewHeight * width
						/ previewWidth;
				child.layout(0, (height - scaledChildHeight) / 2, width,
						(height + scaledChildHeight) / 2);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = resolveSize(getSuggestedMinimumWidth(),	widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(),	heightMeasureSpec);
		setMeasuredDimension(width, height);

		if (mSupportedPreviewSizes != null) {
			mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
		}
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
		if (mCamera != null) {
			mSupportedPreviewSizes = mCamera.getParameters()
					.getSupportedPreviewSizes();
			// A new measure pass makes onMeasure choose mPreviewSize from this camera's sizes.
			requestLayout();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// mCamera and mPreviewSize must both be set before this callback, since neither is checked
		// for null here; the w and h arguments are not used.
		mCamera.setDisplayOrientation(90);
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		requestLayout();
		mCamera.setParameters(parameters);
		mCamera.startPreview();
		Log.e(TAG, "mPreviewSize.widt:h" + mPreviewSize.width + "----"
				+ "mPreviewSize.height:" + mPreviewSize.height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Binding is skipped when no camera is set yet; an IOException is logged and not rethrown.
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
				mCamera.setDisplayOrientation(90);
			}
		} catch (IOException exception) {
			Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null)
			mCamera.stopPreview();
	}

	/**
	 * Rebinds the preview to an existing surface without waiting for surface callbacks;
	 * mPreviewSize is chosen again here from the new camera's sizes for the current view size.
	 */
	public void switchCamera(Camera camera) {
		setCamera(camera);
		mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes,
				getMeasuredWidth(), getMeasuredHeight());
		try {
			// camera must be non-null, as it is used directly here, and mHolder must already exist
			// from initPreview.
			camera.setPreviewDisplay(mHolder);
		} catch (IOException exception) {
			Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		requestLayout();

		camera.setParameters(parameters);
		camera.setDisplayOrientation(90);
	}
}
