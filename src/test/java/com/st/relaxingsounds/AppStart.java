package com.st.relaxingsounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.st.relaxingsounds.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher would (splash, loader, 2.5 s wait, main screen)
 * and saves a PNG of each screen. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.prepare();
        ActivityController<SplashActivity> splash = AppHost.startSplash();
        settle();
        save(splash.get().getWindow().getDecorView(), "splash.png");
        ActivityController<MainActivity> main = AppHost.followSplash(splash.get());
        settle();
        save(main.get().getWindow().getDecorView(), "main.png");
    }

    /** Gives Glide's background loads time to reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
    }

    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
