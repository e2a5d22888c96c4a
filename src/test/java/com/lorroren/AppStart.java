/*
 * Starts the app as its launcher would and records where it ends up. Both servers take free ports,
 * and the loop then builds each activity the previous one started until one starts nothing more.
 * The last screen's decor view is drawn into a bitmap and written as a PNG. The servers are
 * stopped in finally even if a step fails.
 */
package com.lorroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.cardservice.CardService;
import stubs.cashierserver.CashierServer;

/**
 * The app's start in its host (Robolectric): starts the cashier server and card service stand-ins,
 * lets the host create BaseApp and the manifest's launcher activity, runs the splash, then saves a
 * screenshot of the screen the app lands on and prints which screen it is. Not part of the normal
 * test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets each server take any free port.
        CashierServer cashierServer = CashierServer.start(0);
        CardService cardService = CardService.start(0);
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Each pass builds the screen that the previous one started, and a null next intent
            // ends the chain.
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                // Idling the looper for one second lets delayed starts, such as the splash's, fire
                // before the next intent is read.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                intent = shadowOf(screen).getNextStartedActivity();
            }
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows from the qualifiers
            // in @Config.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app landed on " + screen.getClass().getName()
                    + "; screenshot: " + file.getAbsolutePath());
        } finally {
            cardService.stop();
            cashierServer.stop();
        }
    }
}
