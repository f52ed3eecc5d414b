/*
 * Shows the geotagging screen: a toolbar of mode buttons, record and upload buttons, tag counters
 * and a list of recorded GPS tracks grouped by date. onCreate loads every toolbar bitmap and posts
 * message 2 to a GeoTaggingHandler, and onResume and onPause post messages 3 and 4, so lifecycle
 * work runs on that handler rather than inline. The init methods read state from the shared
 * modeMain object (wifi status, GPS channel count, connection flag, point lists), so modeMain must
 * be set before initViews runs. loadGpsDataList fills the adapter's list from cached stored tracks
 * and live points through groupGpsPoints and the time formatters. onDestroy detaches backgrounds,
 * recycles bitmaps and clears listeners, in that order.
 */
package com.main.Ui;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.adapter.GpsEntry;
import com.main.adapter.GpsListAdapter;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.gps.GpsPoint;
import com.main.gps.GpxFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Listeners, the handler and the refresh worker are all built with this activity, which is why
 * many view fields are package-private rather than private.
 */
public class UI_GeoTaggingMain extends DelayedMessageActivity {
    private static final String TAG = "UI_GeoTaggingMain";
    /**
     * Read once in onCreate and used as the base for every text size and for the list adapter's
     * row sizing.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private LinearLayout mHeaderLayout = null;
    private LinearLayout mInfoLayout = null;
    private LinearLayout mToolBarLayout = null;
    Button mControlModeButton = null;
    Button mBrowseCameraModeButton = null;
    Button mGeotaggingModeButton = null;
    Button mBrowsePictureModeButton = null;
    Button mSwitchModeButton = null;
    Button mRecordButton = null;
    Button mUploadDSCButton = null;

    private TextView mAllTagNumText = null;
    private TextView mGpsDescripText = null;
    TextView mRecordText = null;
    private TextView mSumTagTodayText = null;
    private TextView mTitleText = null;
    ListView mGpsInfoListView = null;
    GpsListAdapter mGpsListAdapter = null;
    /**
     * Raw list backing mGpsListAdapter; it holds GpsEntry rows, where a row with only a first
     * string is a date header or the "No Data" placeholder.
     */
    ArrayList dataList = null;
    List<String> gpxPaths = null;
    PowerManager.WakeLock wakeLock;
    WifiManager wifiManager = null;
    LocationManager locationManager = null;
    boolean isFirstLaunch = false;
    boolean isPaused = false;
    boolean isLoaded = false;
    int pendingCount = 0;
    /**
     * Never assigned in this class, yet the init methods dereference it without null checks while
     * onUserInteraction and onKeyDown check for null.
     */
    UI_ModeMain modeMain;

    /**
     * Posts an empty message whose what field is the id, so GeoTaggingHandler dispatches on the id
     * alone.
     */
    @Override
    public void sendDelayedMessage(int id, long delayMillis) {
        // The handler is nulled in releaseViews, so any message sent after onDestroy is silently
        // dropped instead of throwing.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = id;
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }
    private Handler handler = new GeoTaggingHandler(this);

    public Runnable refreshTask = new GeoTaggingWorker(this);

    /**
     * Ordinals passed to OsdBitmaps as one batch; every BackgroundId later fetched with getBitmap2
     * in the init methods appears here, so a new background must be added to this array or it is
     * never loaded.
     */
    private int[] toolbarImageIds = {
            BackgroundId.GEOTAGGING_TOOLBAR_BG.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_CAMERALINK_SELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_CAMERALINK_UNSELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_CAMERALINK_DISABLE.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_GEOTAGGING_SELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_SELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_UNSELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_REMOTESHUTTER_SELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_REMOTESHUTTER_UNSELECT.ordinal(),
            BackgroundId.GEOTAGGING_TOOLBAR_REMOTESHUTTER_DISABLE.ordinal(),
            BackgroundId.GEOTAGGING_TITLE_BG.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_UPLOAD_DISABLE.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_UPLOAD_NORMAL.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_UPLOAD_PRESS.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_REC_NORMAL.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_REC_PRESS.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_STOP_NORMAL.ordinal(),
            BackgroundId.GEOTAGGING_BUTTON_STOP_PRESS.ordinal(),
            BackgroundId.GEOTAGGING_BACKGROUND.ordinal(),
    };

    private void applyToolbarImages() {
        OsdBitmaps.loadBitmaps(this, toolbarImageIds);
    }

    /**
     * Must run before releaseViews, because it dereferences the view fields that releaseViews sets
     * to null.
     */
    private void releaseImages() {
        // Backgrounds are detached first so no view still holds a drawable whose bitmap is about
        // to be recycled.
        mUploadDSCButton.setBackgroundDrawable(null);
        mRecordButton.setBackgroundDrawable(null);
        mToolBarLayout.setBackgroundDrawable(null);
        mHeaderLayout.setBackgroundDrawable(null);
        mInfoLayout.setBackgroundDrawable(null);

        mControlModeButton.setBackgroundDrawable(null);
        mBrowseCameraModeButton.setBackgroundDrawable(null);
        mGeotaggingModeButton.setBackgroundDrawable(null);
        mBrowsePictureModeButton.setBackgroundDrawable(null);
        OsdBitmaps.recycleBitmaps(toolbarImageIds);
        // Cleared so the same id set cannot be recycled a second time through this field.
        toolbarImageIds = null;
    }

    /**
     * Removes listeners before dropping each reference, since every listener holds this activity
     * and would otherwise keep it reachable through the views.
     */
    private void releaseViews() {
        mToolBarLayout = null;
        mHeaderLayout = null;
        mInfoLayout = null;

        mControlModeButton.setOnTouchListener(null);
        mControlModeButton.setOnClickListener(null);
        mControlModeButton = null;
        mBrowseCameraModeButton.setOnTouchListener(null);
        mBrowseCameraModeButton.setOnClickListener(null);
        mBrowseCameraModeButton = null;
        mGeotaggingModeButton.setOnTouchListener(null);
        mGeotaggingModeButton.setOnClickListener(null);
        mGeotaggingModeButton = null;
        mBrowsePictureModeButton.setOnTouchListener(null);
        mBrowsePictureModeButton.setOnClickListener(null);
        mBrowsePictureModeButton = null;

        // Every view field must have been initialised, or this method throws.
        if (mSwitchModeButton != null) {
            mSwitchModeButton.setOnTouchListener(null);
            mSwitchModeButton.setOnClickListener(null);
            mSwitchModeButton = null;
        }

        mRecordButton.setOnTouchListener(null);
        mRecordButton.setOnClickListener(null);
        mRecordButton = null;

        mUploadDSCButton.setOnTouchListener(null);
        mUploadDSCButton.setOnClickListener(null);
        mUploadDSCButton = null;

        mAllTagNumText = null;
        mGpsDescripText = null;
        mRecordText = null;
        mSumTagTodayText = null;
        mTitleText = null;

        // Detaching the adapter drops the list view's link to dataList and to this activity held
        // by the adapter.
        mGpsInfoListView.setAdapter(null);
        mGpsInfoListView = null;
        dataList = null;
        mGpsListAdapter = null;

        wakeLock = null;
        wifiManager = null;
        handler = null;
        refreshTask = null;
    }

    /**
     * Each init step looks up its view and applies a background that applyToolbarImages has
     * already loaded, so this must run after onCreate's bitmap load.
     */
    public void initViews() {
        initToolBarLayout();
        initInfoLayout();
        initHeaderLayout();

        // The geotagging, upload and record buttons read modeMain.cameraModel here, so a null
        // modeMain fails at this stage.
        initControlModeButton();
        initBrowseCameraModeButton();
        initGeotaggingModeButton();
        initBrowsePictureModeButton();
        initUploadDscButton();
        initSwitchModeButton();
        initRecordButton();

        initTitleText();
        initAllTagNumText();
        initGpsDescripText();
        initRecordText();
        initSumTagTodayText();
        initListView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_geotagging);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getWidth and getHeight give the current display size in pixels, so the sizes
        // follow the orientation at creation time.
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
        Log.v(TAG, "screenWidth = " + mScreenWidth + ",screenHeight = " + mScreenHeight);
        applyToolbarImages();
        // The screen's views are not built here; building is left to whatever the handler does for
        // message 2.
        sendDelayedMessage(2, 0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        UI_ModeMain.log(TAG, "onResume ", 1);
        // Resume handling is posted as message 3 rather than run inline.
        sendDelayedMessage(3, 0L);
    }

    @Override
    public void onPause() {
        super.onPause();
        UI_ModeMain.log(TAG, "onPause ", 1);
        // Pause handling is posted as message 4.
        sendDelayedMessage(4, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UI_ModeMain.log(TAG, "onDestroy ", 1);
        // Images go first, then views, then modeMain is released; reversing the first two would
        // throw on the nulled view fields.
        releaseImages();
        releaseViews();
        System.gc();
        // Clears modeMain's finishing flag before this screen drops its reference.
        modeMain.isFinishing = false;
        modeMain = null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key restarts modeMain's idle countdown, when one exists.
        if (modeMain != null && modeMain.idleChecker != null) {
            modeMain.idleChecker.resetIdleTimer();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag = true;
        if (i == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed by returning true; it triggers the mode change only
            // when key mask 1 is enabled, and then disables the keys before posting event 16 so
            // repeated presses do not post it twice.
            if (modeMain != null && modeMain.isKeyEnabled(1L)) {
                modeMain.disableKey(0xfffffffL);
                modeMain.deadline = 1L;
                modeMain.postEvent(16);
            }
        } else {
            // Other keys keep the default Activity handling.
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    /**
     * The list starts invisible and shares dataList with the adapter, so filling dataList and
     * notifying the adapter is what shows rows.
     */
    public void initListView() {
        dataList = new ArrayList();
        mGpsInfoListView = (ListView) findViewById(R.id.geotagging_gpsInfolistView);
        mGpsInfoListView.setVisibility(View.INVISIBLE);
        // The adapter also receives the screen height, from which it sizes its rows.
        mGpsListAdapter = new GpsListAdapter(this, dataList, mScreenHeight);
        mGpsInfoListView.setAdapter(mGpsListAdapter);
    }

    public void initControlModeButton() {
        mControlModeButton = (Button) findViewById(R.id.geotagging_ControlModeButton);
        mControlModeButton.setEnabled(true);
        // Integer division comes first, then density, then +0.5 before truncation rounds to the
        // nearest unit; for a 1920-pixel height at density 3: 1920/60 = 32, 32/3 ≈ 10.67, plus 0.5
        // is 11.17, giving size 11, which setTextSize treats as scaled pixels.
        int size = (int) ((mScreenHeight / 60) / getResources().getDisplayMetrics().density + 0.5F);
        mControlModeButton.setTextSize(size);
        mControlModeButton.setText(R.string.remote_shutter);
        mControlModeButton.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        mControlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_REMOTESHUTTER_UNSELECT));
        mControlModeButton.setTextColor(getResources().getColor(R.color.gray6));
        mControlModeButton.setOnTouchListener(new RemoteShutterTouchListener(this));
        mControlModeButton.setOnClickListener(new RemoteShutterClickListener(this));
    }

    public void initBrowseCameraModeButton() {
        mBrowseCameraModeButton = (Button) findViewById(R.id.geotagging_BrowseCameraModeButton);
        mBrowseCameraModeButton.setEnabled(true);
        int size = (int) ((mScreenHeight / 60) / getResources().getDisplayMetrics().density + 0.5F);
        mBrowseCameraModeButton.setTextSize(size);
        mBrowseCameraModeButton.setText(R.string.camera_link);
        mBrowseCameraModeButton.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        mBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_CAMERALINK_UNSELECT));
        mBrowseCameraModeButton.setTextColor(getResources().getColor(R.color.gray6));
        mBrowseCameraModeButton.setOnTouchListener(new CameraLinkTouchListener(this));
        mBrowseCameraModeButton.setOnClickListener(new CameraLinkClickListener(this));
    }

    public void initGeotaggingModeButton() {
        mGeotaggingModeButton = (Button) findViewById(R.id.geotagging_GeotaggingModeButton);
        // The only tab without listeners; it shows the selected image and is enabled only when the
        // wifi status equals 4.
        mGeotaggingModeButton.setEnabled(modeMain.cameraModel.wifi.status == 4);
        int size = (int) ((mScreenHeight / 60) / getResources().getDisplayMetrics().density + 0.5F);
        mGeotaggingModeButton.setTextSize(size);
        mGeotaggingModeButton.setText(R.string.geotagging);
        mGeotaggingModeButton.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        mGeotaggingModeButton.setTextColor(getResources().getColor(R.color.gray7));
        mGeotaggingModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_GEOTAGGING_SELECT));

    }

    public void initBrowsePictureModeButton() {
        mBrowsePictureModeButton = (Button) findViewById(R.id.geotagging_BrowsePictureModeButton);
        int textSize = (int) ((mScreenHeight / 60) / getResources().getDisplayMetrics().density + 0.5F);
        mBrowsePictureModeButton.setTextSize(textSize);
        mBrowsePictureModeButton.setText(R.string.my_albums);
        mBrowsePictureModeButton.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        mBrowsePictureModeButton.setTextColor(getResources().getColor(R.color.gray6));
        mBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_UNSELECT));
        mBrowsePictureModeButton.setOnTouchListener(new MyAlbumTouchListener(this));
        mBrowsePictureModeButton.setOnClickListener(new MyAlbumClickListener(this));
    }

    public void initUploadDscButton() {
        mUploadDSCButton = (Button) findViewById(R.id.geotagging_uploadDSCButton);
        // The channel count is both the enable test and the total shown by mAllTagNumText, so with
        // zero tags the button is disabled and shows the disabled image.
        mUploadDSCButton.setEnabled(modeMain.cameraModel.gpsData.channel > 0);

        if (modeMain.cameraModel.gpsData.channel > 0) {
            mUploadDSCButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_NORMAL));
        } else {
            mUploadDSCButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_DISABLE));
        }
        mUploadDSCButton.setOnTouchListener(new UploadTouchListener(this));
        mUploadDSCButton.setOnClickListener(new UploadClickListener(this));
    }

    public void initSwitchModeButton() {
        mSwitchModeButton = (Button) findViewById(R.id.geotagging_switchModeButton);
        mSwitchModeButton.setEnabled(true);
        mSwitchModeButton.setOnTouchListener(new ButtonTouchListener(this));
        mSwitchModeButton.setOnClickListener(new ToggleClickListener(this));
    }

    public void initRecordButton() {
        mRecordButton = (Button) findViewById(R.id.geotagging_recordButton);
        mRecordButton.setEnabled(true);

        // While GPS is connected the button shows the stop image; otherwise it shows the record
        // image, matching the text set by initRecordText.
        if (modeMain.cameraModel.gpsData.connected) {
            mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_STOP_NORMAL));
        } else {
            mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_REC_NORMAL));
        }
        mRecordButton.setOnTouchListener(new RecordTouchListener(this));
        mRecordButton.setOnClickListener(new GeoTaggingShutterClickListener(this));
    }

    public void initToolBarLayout() {
        mToolBarLayout = (LinearLayout) findViewById(R.id.geotagging_ToolBarLayout);
        mToolBarLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_BG));
    }

    private void initHeaderLayout() {
        mHeaderLayout = (LinearLayout) findViewById(R.id.geotagging_headerLayout);
        mHeaderLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_TITLE_BG));
    }

    private void initInfoLayout() {
        mInfoLayout = (LinearLayout) findViewById(R.id.geotagging_InfoLayout);
        mInfoLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BACKGROUND));
    }

    public void initTitleText() {
        mTitleText = (TextView) findViewById(R.id.geotagging_titleText);
        mTitleText.setText(R.string.geotagging);
        // Uses the same rounding as the mode buttons but a larger share of the screen height
        // (1/25), so the title is the largest text apart from the record text (1/20).
        int textSize = (int) ((mScreenHeight / 25) / getResources().getDisplayMetrics().density + 0.5F);
        mTitleText.setTextSize(textSize);
    }

    public void initAllTagNumText() {
        mAllTagNumText = (TextView) findViewById(R.id.geotagging_allTagNumText);
        mAllTagNumText.setText(getResources().getString(R.string.show_totaltags, modeMain.cameraModel.gpsData.channel));
        int textSize = (int) ((mScreenHeight / 35) / getResources().getDisplayMetrics().density + 0.5F);
        mAllTagNumText.setTextSize(textSize);
    }

    /**
     * Null-guarded so the handler or worker can call it before initViews or after releaseViews
     * without throwing.
     */
    public void refreshAllTagNum() {
        if (mAllTagNumText != null) {
            mAllTagNumText.setText(getResources().getString(R.string.show_totaltags, modeMain.cameraModel.gpsData.channel));
        }
    }

    public void initGpsDescripText() {
        mGpsDescripText = (TextView) findViewById(R.id.geotagging_gpsDescripText);
        mGpsDescripText.setText(R.string.about_geotagging);
        int textSize = (int) ((mScreenHeight / 35) / getResources().getDisplayMetrics().density + 0.5F);
        mGpsDescripText.setTextSize(textSize);
    }

    public void initRecordText() {
        mRecordText = (TextView) findViewById(R.id.geotagging_recordText);
        if (modeMain.cameraModel.gpsData.connected) {
            mRecordText.setText(R.string.recording);
        } else {
            mRecordText.setText("");
        }
        int textSize = (int) ((mScreenHeight / 20) / getResources().getDisplayMetrics().density + 0.5F);
        mRecordText.setTextSize(textSize);
    }

    public void initSumTagTodayText() {
        mSumTagTodayText = (TextView) findViewById(R.id.geotagging_sumTagTodayText);
        // itemsA is the list of points counted for the current session; an empty list shows the
        // no-tag message, otherwise its size fills the tag-count string.
        if (modeMain.cameraModel.gpsData.itemsA.size() == 0) {
            mSumTagTodayText.setText(R.string.no_tag_state);
        } else {
            mSumTagTodayText.setText(getResources().getString(R.string.record_tag_state, modeMain.cameraModel.gpsData.itemsA
                .size()));
        }
        int textSize = (int) ((mScreenHeight / 30) / getResources().getDisplayMetrics().density + 0.5F);
        mSumTagTodayText.setTextSize(textSize);
    }

    /**
     * Same text rules as initSumTagTodayText, guarded against a missing view.
     */
    public void refreshSumTagToday() {
        if (mSumTagTodayText != null) {
            if (modeMain.cameraModel.gpsData.itemsA.size() == 0) {
                mSumTagTodayText.setText(R.string.no_tag_state);
            } else {
                mSumTagTodayText.setText(getResources().getString(R.string.record_tag_state, modeMain.cameraModel.gpsData.itemsA
                    .size()));
            }
        }
    }

    /**
     * dataList must already exist, so initListView has to run before this.
     */
    public void loadGpsDataList() {
        UI_ModeMain.log(TAG, "gpsDataList:" + modeMain.cameraModel.gpsData.itemsB, 2);
        // itemsB is built only on the first call and kept on the shared gpsData object, so later
        // screens reuse the parsed files instead of reading them again.
        if (modeMain.cameraModel.gpsData.itemsB == null) {
            modeMain.cameraModel.gpsData.itemsB = new ArrayList();
            // Stored tracks are looked up in the "gpx/" subfolder under gpsData.address; address
            // must therefore end with a separator.
            File file = new File(modeMain.cameraModel.gpsData.address + "gpx/");
            List list = new ArrayList();
            // listFiles returns null when the path is not a readable directory.
            File[] files = file.listFiles();
            // The cache is already set to an empty list here. A missing or unreadable directory
            // leaves it empty, and later calls do not scan again.
            if (files == null)
                files = new File[0];
            for (File f : files) {
                if (f != null)
                    list.add(f.getPath());
            }

            // NameComparator sets the order of files, so it also sets the order of the date groups
            // in the list.
            Collections.sort(list, new NameComparator(this));
            UI_ModeMain.log(TAG, "lstPaths.size():" + list.size(), 2);
            // Stored tracks, except the one currently being recorded
            for (int index = 0; index < list.size(); index++) {
                if (!((String) list.get(index)).equals(modeMain.cameraModel.gpsData.name)) {
                    UI_ModeMain.log(TAG, "lstPath:" + (String) list.get(index), 2);
                    ArrayList arraylist = GpxFile.readGpxFile((String) list.get(index));
                    groupGpsPoints(arraylist, modeMain.cameraModel.gpsData.itemsB);
                }
            }
        }
        // Stored tracks are inserted at the front, and live points from itemsA are grouped after
        // them, so the current session appears last.
        dataList.addAll(0, modeMain.cameraModel.gpsData.itemsB);
        if (modeMain.cameraModel.gpsData.itemsA != null && modeMain.cameraModel.gpsData.itemsA.size() > 0) {
            groupGpsPoints(modeMain.cameraModel.gpsData.itemsA, dataList);
        }
        // With no stored or live data, a single header-style placeholder row keeps the list from
        // being empty.
        if (dataList.size() == 0) {
            dataList.add(new GpsEntry("No Data", null, null, 0));
        }
    }

    // Adds a date header, then one entry per track with its start time, end time and point count.
    private void groupGpsPoints(ArrayList arraylist, ArrayList arraylist1) {
        // The first point supplies the only date header and the first track's start time, so
        // arraylist must hold at least one point. A single-point list yields the header and one
        // single-point track entry.
        String s = formatDate(((GpsPoint) arraylist.get(0)).time);
        UI_ModeMain.log(TAG, "dateStr:" + s, 2);
        arraylist1.add(new GpsEntry(s, null, null, 0));

        // s1 holds the start time of the track being scanned, k its track id and i its point count
        // so far.
        String s1 = formatTime(((GpsPoint) arraylist.get(0)).time);
        int k = ((GpsPoint) arraylist.get(0)).trackId;
        int i = 1;
        // The loop below starts at index 1, so a single point would otherwise get no track entry.
        if (arraylist.size() == 1) {
            arraylist1.add(new GpsEntry(null, s1, s1, i));
        }
        UI_ModeMain.log(TAG, "gpxPointList.size():" + arraylist.size(), 2);
        for (int j = 1; j < arraylist.size(); j++) {
            // A change of trackId closes the previous track: its end time is the time of the point
            // before j. For track ids 1,1,2 this adds an entry with 2 points ending at point 1,
            // then starts a new track at point 2.
            if (((GpsPoint) arraylist.get(j)).trackId != k) {
                String s2 = formatTime(((GpsPoint) arraylist.get(j - 1)).time);
                arraylist1.add(new GpsEntry(null, s1, s2, i));
                UI_ModeMain.log(TAG, "gpsDataList.add:" + s1 + " " + s2 + " " + i, 2);
                String s3 = formatTime(((GpsPoint) arraylist.get(j)).time);
                int l = ((GpsPoint) arraylist.get(j)).trackId;
                s1 = s3;
                // Reset to 0 because the increment just below counts point j as the first point of
                // the new track.
                i = 0;
                k = l;
            }
            // Runs for every point, including the first point of a new track.
            i++;
            // The last point closes whatever track is open, so for ids 1,1,2 the final entry has
            // start and end both at point 2 and a count of 1.
            if (j == arraylist.size() - 1) {
                String s4 = formatTime(((GpsPoint) arraylist.get(j)).time);
                arraylist1.add(new GpsEntry(null, s1, s4, i));
                UI_ModeMain.log(TAG, "gpsDataList.add:" + s1 + " " + s4 + " " + i, 2);
            }
        }

    }

    // Formats as e.g. "Jan 5,2024"
    private String formatDate(long l) {
        // Produces month digits, day digits, a comma and the year, with zero padding, in the
        // default time zone.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MMdd','yyyy");
        String s = simpledateformat.format(new Date(l));
        // The first two characters are the month number 1 to 12, which selects the three-letter
        // name with its trailing space.
        int i = Integer.parseInt(s.substring(0, 2));

        String month = null;
        if (1 == i)
            month = "Jan ";
        else if (2 == i)
            month = "Feb ";
        else if (3 == i)
            month = "Mar ";
        else if (4 == i)
            month = "Apr ";
        else if (5 == i)
            month = "May ";
        else if (6 == i)
            month = "Jun ";
        else if (7 == i)
            month = "Jul ";
        else if (8 == i)
            month = "Aug ";
        else if (9 == i)
            month = "Sep ";
        else if (10 == i)
            month = "Oct ";
        else if (11 == i)
            month = "Nov ";
        else if (12 == i)
            month = "Dec ";
        // Drops a leading zero from the day, so a day of 07 shows as 7 while 17 is kept whole.
        if (s.substring(2, 3).equals("0")) {
            s = month + s.substring(3);
        } else {
            s = month + s.substring(2);
        }

        return s;
    }

    // Formats as 12-hour clock time with an AM/PM suffix
    private String formatTime(long l) {
        // 24-hour time with a zero-padded hour; the first two characters are parsed as the hour
        // below.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("HH':'mm");
        String s = simpledateformat.format(new Date(l));
        int i = Integer.parseInt(s.substring(0, 2));
        String format2;

        // Hours 13 to 23 drop 12 and lose their padding, so 14:05 becomes 2:05 PM; 12:30 stays
        // 12:30 PM; hours 1 to 11 keep their text, so 09:40 becomes 09:40 AM.
        if (i > 12) {
            i = i - 12;
            format2 = new String(i + s.substring(2) + " PM");
        } else if (i == 12) {
            format2 = new String(s + " PM");
        } else if (i == 0) {
            // Midnight hour 00 is shown as 12, so 00:15 becomes 12:15 AM.
            format2 = new String("12" + s.substring(2) + " AM");
        } else {
            format2 = new String(s + " AM");
        }

        return format2;
    }

}
