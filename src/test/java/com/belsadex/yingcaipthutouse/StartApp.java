package com.belsadex.yingcaipthutouse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start example (mvn -q test-compile exec:exec@start): starts the stand-in server, launches the
 * launcher activity under Robolectric, prints the visible text of the screen and, where Robolectric's
 * native graphics loads (x86), writes target/screenshots/start.png.
 */
public class StartApp {

    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86");
        if (nativeGraphics) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // the server starts in Robolectric's sandbox, where the app and the stand-in locks reach it
            TestSupport.startServer();
            // the door locks of seed-lock.json's doors are in the host's Bluetooth range
            for (StandInLock lock : StandInLock.seedLocks()) {
                lock.inRange();
            }
            final Activity activity = TestSupport.launch().get();
            final View screen = activity.getWindow().getDecorView();
            // the home tab's weather comes from the location at start and the weather service
            TestSupport.waitFor("the weather", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    TextView weather = (TextView) activity.findViewById(R.id.tv_weather);
                    return weather != null && weather.getText().length() > 0;
                }
            });
            System.out.println("Started " + activity.getClass().getName() + ". On the screen:");
            System.out.println(TestSupport.screenText(screen));
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("No screenshot: Robolectric's native graphics loads on x86 only, this is "
                        + System.getProperty("os.arch") + ".");
                return;
            }
            try {
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                File file = new File("target/screenshots/start.png");
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                System.out.println("Screenshot: " + file.getPath());
            } catch (Throwable e) {
                System.out.println("No screenshot: native graphics did not load here (" + e + ").");
            }
        }
    }
}
