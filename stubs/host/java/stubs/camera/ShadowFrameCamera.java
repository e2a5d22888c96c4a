package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.common.BitMatrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Stands in for the device camera pointed at a code: the host's camera (Robolectric's ShadowCamera)
 * that also keeps the camera the app opened, so a run can hand it one NV21 preview frame of its
 * preview size (640x480) showing a picture: a BitMatrix of zxing's writers (dark modules black) or
 * a Bitmap as a screen shows it (transparent pixels white), centred on white.
 * Register with @Config(shadows = ShadowFrameCamera.class).
 */
@Implements(Camera.class)
public class ShadowFrameCamera extends ShadowCamera {
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        // Camera id 0 is opened here, whereas the platform's open() picks the first back-facing
        // camera and gives null when there is none.
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    @Resetter
    public static void reset() {
        opened = null;
        ShadowCamera.clearCameraInfo();
    }

    /** The surface of a SurfaceView is ready: what the system tells the view's callbacks. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** The opened camera delivers the frame to the preview callback the app set, if any. */
    public static void show(byte[] nv21) {
        ((ShadowCamera) Shadow.extract(opened)).invokePreviewCallback(nv21);
    }

    public static byte[] frame(BitMatrix code) {
        int[] luminance = new int[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                luminance[y * code.getWidth() + x] = code.get(x, y) ? 0 : 255;
            }
        }
        return frame(luminance, code.getWidth(), code.getHeight());
    }

    public static byte[] frame(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], a = Color.alpha(p);
            int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = (grey * a + 255 * (255 - a)) / 255;
        }
        return frame(pixels, w, h);
    }

    private static byte[] frame(int[] luminance, int w, int h) {
        Camera.Size size = opened.getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 255);
        // Every frame carries no colour, since its chroma bytes sit at the neutral 128, whereas a
        // real camera's preview does.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        int left = (width - w) / 2, top = (height - h) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int fx = left + x, fy = top + y;
                if (fx >= 0 && fx < width && fy >= 0 && fy < height) {
                    nv21[fy * width + fx] = (byte) luminance[y * w + x];
                }
            }
        }
        return nv21;
    }
}
