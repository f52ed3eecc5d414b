package com.main.Ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowWifiInfo;

import stubcamera.StubCamera;

/**
 * The host's part of a run, for the tests and the launcher: the stand-in camera over a folder of
 * pictures, the phone joined to the camera's Wi-Fi, and config.txt pointing at the camera.
 */
public class CameraHost {
    /** Starts the stand-in camera (any free PTP/IP port) over DCIM/100TEST in dir with two pictures. */
    public static StubCamera startCamera(File dir) throws IOException {
        File folder = new File(dir, "100TEST");
        folder.mkdirs();
        for (int i = 1; i <= 2; i++) {
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 240; y++)
                for (int x = 0; x < 320; x++) image.setRGB(x, y, (x * i) << 8 | y);
            ImageIO.write(image, "jpg", new File(folder, "IMG_000" + i + ".JPG"));
        }
        return StubCamera.start(folder, 0);
    }

    /** The phone's Wi-Fi is on and joined to the camera's network. */
    public static void joinCameraWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CAMERA");
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Writes config.txt (test mode, the camera at 127.0.0.1:port) and has the app read it again. */
    public static void configure(UI_ModeMain app, int port, int testMode) throws IOException {
        FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/com.ability.cameraapp/data/config.txt");
        writer.write("version:1.0\r\ntestmode:" + testMode + "\r\ncamera:127.0.0.1:" + port + "\r\n");
        writer.close();
        app.prepareDirectories();
    }

    /** Idles the main looper until done holds, for at most 20 s; false on time out. */
    public static boolean idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }
}
