package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubcamera.StubCamera;

/** The app's connect path (startCancelThread): the camera's address comes from config.txt. */
@RunWith(RobolectricTestRunner.class)
public class ConnectWaiterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Integer> posted = new ArrayList<>();
    private UI_ModeMain app;
    private StubCamera camera;

    @Before
    public void setUp() {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        CameraHost.joinCameraWifi(app);
        app.mWifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        app.setCallback(new DelayedMessageActivity() {
            @Override
            public void sendDelayedMessage(int what, long delay) {
                synchronized (posted) {
                    posted.add(what);
                }
            }
        });
    }

    @After
    public void tearDown() {
        if (camera != null) camera.close();
    }

    private boolean wasPosted(int what) {
        synchronized (posted) {
            return posted.contains(what);
        }
    }

    @Test
    public void connectsToTheCameraInConfig() throws Exception {
        camera = CameraHost.startCamera(tmp.getRoot());
        CameraHost.configure(app, camera.ptpPort(), 0);
        app.startCancelThread();
        assertTrue(CameraHost.idleUntil(() -> wasPosted(4354)));
        assertEquals(4, app.cameraModel.wifi.status);
        assertTrue(app.controller.isSocketAlive());
        assertTrue(app.controller.isWifiAlive());
        app.controller.closeSession();
        assertTrue(CameraHost.idleUntil(() -> app.controller.getRecordState() != 0));
    }

    @Test
    public void noCameraPostsConnectFailed() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        CameraHost.configure(app, closed.getLocalPort(), 0);
        app.startCancelThread();
        assertTrue(CameraHost.idleUntil(() -> wasPosted(4355)));
        assertEquals(0, app.cameraModel.wifi.status);
    }
}
