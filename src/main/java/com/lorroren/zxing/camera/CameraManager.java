/*
 * Wraps one Camera behind a static holder: init replaces the holder and get returns it. Calls go
 * in order: openCamera with a surface, then startPreview, then any number of requestPreviewFrame
 * calls, and finally stopPreview or closeCamera. The previewing flag makes start and stop
 * idempotent and keeps frame requests off a camera whose preview has stopped.
 */
package com.lorroren.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the camera for the scan screen: opens it on the preview surface, starts and stops the
 * preview and hands single preview frames (NV21) to a handler.
 */
public final class CameraManager {

	/**
	 * Null until init runs; get returns whatever init set last.
	 */
	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;

	/**
	 * Each scan screen starts with a manager of its own.
	 */
	public static void init(Context context) {
		cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns null on a device with no back-facing camera, and that case
			// becomes an IOException here.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeCamera() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first, so no frame is delivered after the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame width and height
	 * as arg1 and arg2 and the NV21 bytes as obj.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The size is read when the frame arrives, so the dimensions the handler gets
					// match this frame.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
