package com.main.Ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.main.background.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubcamera.StubCamera;

/**
 * The start command (README "Start"; kept out of the normal test run): starts the stand-in camera,
 * does the host's part (the phone on the camera's Wi-Fi, config.txt pointing at 127.0.0.1), launches
 * the main menu, waits until it is connected and saves the screen to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        UI_ModeMain app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        File pictures = new File("target/launcher-pictures");
        StubCamera camera = CameraHost.startCamera(pictures);
        CameraHost.joinCameraWifi(app);
        CameraHost.configure(app, camera.ptpPort(), 0);
        UI_WelcomeMain menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup().get();
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4 && !DialogHelper.isShowing(menu)));
        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main menu connected to the stand-in camera at 127.0.0.1:" + camera.ptpPort()
                + "; screen saved to target/main-menu.png");
        menu.stopStatsTimer();
        app.isWorking = true;
        camera.close();
    }
}
