/*
 * Runs the scan screen's decode loop on the thread that owns this handler. The constructor builds
 * a MultiFormatReader with optional hints, starts the preview and asks for one frame. Each frame
 * arrives as a DECODE message and is decoded. A hit ends the loop by passing the result and a
 * thumbnail to ScanCode.handleDecode; a miss asks CameraManager for the next frame. The running
 * flag is cleared on success and by quit, and once it is cleared, late frames are dropped.
 */
package com.lorroren.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorroren.ui.ScanCode;
import com.lorroren.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Starts the preview for ScanCode and decodes one preview frame at a time; a frame with no code
 * in it asks for the next one, a decoded one goes to ScanCode.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;

	private final ScanCode activity;
	private final MultiFormatReader multiFormatReader;
	private boolean running;

	/**
	 * Null formats or character set leave the reader's defaults: every format it knows.
	 */
	public CaptureActivityHandler(ScanCode activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		running = true;
		// CameraManager.get() must already hold an opened camera; otherwise startPreview and
		// requestPreviewFrame do nothing and no frame ever arrives.
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		// Returning without asking for a new frame is what stops the loop after quit or after a
		// success.
		if (!running || message.what != DECODE) {
			return;
		}
		int width = message.arg1;
		int height = message.arg2;
		// The whole frame is used as the crop area: left and top are 0, width and height are the
		// full frame, and the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
				width, height, 0, 0, width, height, false);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// The reader is reset after every attempt, hit or miss, so no state from one frame
			// carries into the next.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			running = false;
			int[] pixels = source.renderThumbnail();
			// The pixels from renderThumbnail become an ARGB_8888 bitmap of the thumbnail size the
			// source reports.
			Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			activity.handleDecode(rawResult, barcode);
		} else {
			CameraManager.get().requestPreviewFrame(this, DECODE);
		}
	}

	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		// Drops any DECODE message already queued, so none is handled after quit.
		removeMessages(DECODE);
	}
}
