/*
 * Runs a camera preview that decodes QR codes through the zxing CaptureActivityHandler, which
 * calls handleDecode with each result. The preview surface can appear before or after onResume.
 * The hasSurface flag and the surface callbacks make sure initCamera runs once the surface exists,
 * and onPause quits the handler and closes the camera. With type 1, a decoded payment code opens
 * Payment with the amount and worktype. With type 3, the text is AES-decrypted with a resource key
 * and a cashier id from it opens Cashier_SetPassword. Every decode ends this screen, with a beep
 * and vibration first.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.cashier.Cashier_SetPassword;
import com.lorroren.util.AESUtils;
import com.lorroren.zxing.camera.CameraManager;
import com.lorroren.zxing.decoding.CaptureActivityHandler;
import com.lorroren.zxing.decoding.InactivityTimer;
import com.lorroren.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描界面 可以扫描付款码，也可以扫描收银员二维码
 */
public class ScanCode extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * Created in initCamera and dropped in onPause, so each resume builds a new handler;
	 * getHandler returns null while the camera is closed.
	 */
	private CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrateEnabled;
	private ViewfinderView viewfinderView;
	/**
	 * The flag is set only in surfaceCreated and cleared in surfaceDestroyed, which tells onResume
	 * whether it may open the camera right away.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * 1 is a payment-code scan and 3 is a cashier QR scan. For other values no extras are read,
	 * and handleDecode only finishes.
	 */
	private int scanType;
	private String workType = "";
	private String totalAmount;
	/**
	 * The key is loaded only for type 3, the only path that decrypts.
	 */
	private String aesKey;
	private String clearText;
	private String cashierId;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.scan_code);
		Intent it = getIntent();
		scanType = it.getIntExtra("type", 0);
		if (scanType == 1) {
			totalAmount = it.getStringExtra("totalamount");
			workType = it.getStringExtra("worktype");
		}else if (scanType==3) {
			aesKey = this.getResources().getString(R.string.aes_key);
		}
		initViews();
	}

	private void initViews() {
		Button cancelScanButton = (Button) this.findViewById(R.id.btn_cancel_scan);
		cancelScanButton.setOnClickListener(new ScanCloseListener(this));
		// CameraManager.init has to run before any CameraManager.get() call in onResume,
		// initCamera or onPause.
		CameraManager.init(getApplication());
		this.viewfinderView = (ViewfinderView) this
				.findViewById(R.id.viewfinder_view);
		this.hasSurface = false;
		this.inactivityTimer = new InactivityTimer(this);
	}

	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) this
				.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// On a first launch the surface usually does not exist yet, so the camera opens later from
		// surfaceCreated through the registered callback.
		if (this.hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		this.decodeFormats = null;
		this.characterSet = null;
		this.playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off in silent or vibrate ringer mode, but vibrateEnabled is still set
		// to true, so the vibration still happens.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			this.playBeep = false;
		}
		initBeepSound();
		this.vibrateEnabled = true;
	}

	protected void onPause() {
		super.onPause();
		// The handler is quit before the camera closes and is then set to null, so the next
		// initCamera creates a new one.
		if (this.captureHandler != null) {
			this.captureHandler.quit();
			this.captureHandler = null;
		}
		CameraManager.get().closeCamera();
	}

	protected void onDestroy() {
		// The beep player is released only here and not in onPause, so the sound prepared on the
		// first resume is reused across later resumes.
		this.inactivityTimer.shutdown();
		if (this.beepPlayer != null) {
			this.beepPlayer.release();
		}
		super.onDestroy();
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// The guard stops a repeated surfaceCreated from opening the camera a second time.
		if (!this.hasSurface) {
			this.hasSurface = true;
			initCamera(surfaceHolder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		this.hasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Each decode restarts the inactivity timer and gives feedback before the text is checked,
		// so an empty result still beeps before the failure toast.
		this.inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		if (resultString.equals("")) {
			Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
		} else {
			Log.e("mylog", "付款码扫描结果:resultString=" + resultString);
			if (scanType == 1) {// 付款码
				Intent intent = new Intent(this, Payment.class);
				intent.putExtra("type", 1);// 1代表是付款码
				intent.putExtra("totalamount", totalAmount);// 商户输入的金额
				intent.putExtra("result", resultString);
				intent.putExtra("worktype", workType);
				startActivity(intent);
			} else if (scanType == 3) {// 扫描收银员Id
				Log.e("mylog", "收银员 用户信息resultString="+resultString);
				clearText = AESUtils.decrypt(aesKey, resultString);
				Log.e("mylog", "解密之后的信息clearText="+clearText);
				if (clearText != null) {
					// The decrypted text is comma-separated, and the cashier id is the second
					// field. A failed decryption, or a missing or empty id, returns RESULT_OK with the
					// original intent.
					String[] fields = clearText.split(",");
					// For example, decrypted text "a,42,b" gives the cashier id "42", while text
					// with no comma leaves cashierId null.
					cashierId = fields.length > 1 ? fields[1] : null;
					if (cashierId != null && !cashierId.equals("")) {
						Intent intent = new Intent(this, Cashier_SetPassword.class);
						intent.putExtra("str_cashierId", cashierId);
						startActivity(intent);
					}else {
						setResult(RESULT_OK, getIntent());
						Log.e("mylog", "扫描完成 解码成功 信息错误？？clearText"+clearText);
					}
				}else {
					setResult(RESULT_OK, getIntent());
				}
			}
		} 
		// finish runs on every path, including an empty result or an unknown scan type, so one
		// scan always closes this screen.
		finish();
	}

	/**
	 * Initialize the camera handler.
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, the screen says so and closes.
		try {
			CameraManager.get().openCamera(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "相机打开失败!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "相机打开失败!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// This check keeps a single handler while the camera stays open between surface callbacks.
		if (this.captureHandler == null) {
			this.captureHandler = new CaptureActivityHandler(this,
					this.decodeFormats, this.characterSet);
		}
	}

	public Handler getHandler() {
		return this.captureHandler;
	}

	public ViewfinderView getViewfinderView() {
		return this.viewfinderView;
	}

	public void drawViewfinder() {
		this.viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// The player is built only once, and only when beeping is allowed. If loading the raw
		// resource fails, beepPlayer goes back to null and playBeepAndVibrate then skips the
		// sound.
		if (this.playBeep && this.beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.beepPlayer = new MediaPlayer();
			this.beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.beepPlayer.setOnCompletionListener(this.beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				this.beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The beep plays at one tenth volume on the music stream, which
				// setVolumeControlStream also ties to the hardware volume keys.
				this.beepPlayer.setVolume(0.1F, 0.1F);
				this.beepPlayer.prepare();
			} catch (IOException e) {
				this.beepPlayer = null;
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new ScanCompletionListener(this);

	private void playBeepAndVibrate() {
		if ((this.playBeep) && (this.beepPlayer != null)) {
			this.beepPlayer.start();
		}
		if (this.vibrateEnabled) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
		}
	}
}
