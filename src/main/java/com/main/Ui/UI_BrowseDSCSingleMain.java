/*
 * Shows one image from the browse list with fit-to-view scaling, pinch and drag zoom, swipe
 * navigation, a position and capture-info header, and toolbar buttons for switching screens or
 * importing. onCreate loads the drawables and posts message 2 to this screen's own handler.
 * onResume and onPause post messages 3 and 4 the same way. The shared browseData (thumbnailPaths,
 * currentIndex) in modeMain.cameraModel holds the list position: loadCurrentImage decodes the
 * entry at currentIndex, showImage fits and centres it, and handleSwipe moves the index and posts
 * event 2059 again. importCurrentFile and saveToDirectory drive modeMain.controller and block in
 * modeMain.waitAction, treating a result of zero or less as success.
 */
package com.main.Ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.OsdBitmaps;
import com.main.camera.data.ImageInfo;

import java.io.File;

/**
 * Overrides sendDelayedMessage so all delayed work goes through this screen's handler, which is
 * dropped on destroy.
 */
public class UI_BrowseDSCSingleMain extends DelayedMessageActivity {
    /**
     * Upper limit on the matrix x-scale. When clampZoom finds the scale above it, it reverts to
     * savedMatrix instead of clamping the scale to 8.
     */
    private static final float MAX_SCALE = 8.0f;

    private static final String TAG = "UI_BrowseDSCSingleMain";

    // These matrices will be used to move and zoom image
    Matrix drawMatrix = new Matrix();
    /**
     * Snapshot of drawMatrix that clampZoom reverts to. showImage replaces both matrices with
     * identity matrices for each new image, so zoom never carries over between images.
     */
    Matrix savedMatrix = new Matrix();
    // We can be in one of these 3 states
    private static final int MODE_NONE = 0;
    /**
     * clampZoom checks the scale bounds only in MODE_ZOOM. In the other modes it only recentres.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    PowerManager.WakeLock wakeLock;

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Dereferenced by every init, load and file method, so it must be set before initViews runs.
     * onDestroy clears its isFinishing flag and then drops the reference.
     */
    UI_ModeMain modeMain;

    private FrameLayout titleLayout = null;
    private LinearLayout toolBarLayout = null;
    Button controlModeButton = null;
    Button browseCameraModeButton = null;
    Button geotaggingModeButton = null;
    Button browsePictureModeButton = null;
    Button importButton;
    private TextView indexText;
    private TextView infoText;
    ImageView imageFrame;
    private ProgressBar waitProgressBar;
    ProgressDialog downloadDialog = null;
    private Dialog warningDialog = null;

    float pivot;
    /**
     * Scale at which the whole bitmap fits the view. It is recomputed per image in fitImageToView
     * and is the lower zoom bound in clampZoom.
     */
    private float fitScale;
    /**
     * The x correction that translateToCenter last applied. Dragging a centred image right by d
     * pixels yields -d, and dragging it left yields +d. handleSwipe reads only this value.
     */
    private float horizontalOffset = 0;
    
    /**
     * updateInfoText needs shotPrefix and shotTimestamp to be non-null, and the timestamp to have
     * at least 15 characters.
     */
    String shotPrefix;
    String shotTimestamp;
    private String captureInfo;

    int directoryIndexes[];
    /**
     * saveToDirectory indexes this with the directory number parsed from the current file name, so
     * it must cover every such number.
     */
    String directoryNames[];
    int selectedIndex;

    /**
     * Direction of the last swipe. loadCurrentImage keeps skipping undecodable files in this same
     * direction.
     */
    private boolean movingForward = true;
    /**
     * Consecutive decode failures. It is reset after a success, or when it reaches the list size.
     */
    private int failedLoads = 0;

    // Remember some things for zooming
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    int touchMode = MODE_NONE;
    /**
     * Owned by this screen: loadCurrentImage recycles the previous bitmap before decoding the next
     * one.
     */
    Bitmap currentBitmap = null;

    WifiManager wifiManager = null;

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, or Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_browse_camera_single);

        // get the device screen size
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
        // The full display size is used only to size the header text. Centring uses the image
        // view's own size.
        screenWidth = display.getWidth();   // deprecated 
        screenHeight = display.getHeight();  // deprecated 

        // load the drawables
        initDrawables();

        // With zero delay the message still goes through the handler's queue, so it is handled on
        // a later pass of the message loop, after onCreate returns.
        sendDelayedMessage(2, 0);
    }

    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onResume() {
        super.onResume();
        UI_ModeMain.log(TAG, "onResume ", 1);

        // Resume and pause work is also deferred through the handler, as messages 3 and 4.
        sendDelayedMessage(3, 0);
    }

    public void onPause() {
        super.onPause();
        UI_ModeMain.log(TAG, "onPause ", 1);

        sendDelayedMessage(4, 0);
    }

    public void onDestroy() {
        super.onDestroy();
        UI_ModeMain.log(TAG, "onDestroy ", 1);

        // Order matters: releaseDrawables uses the view fields that releaseViews then nulls.
        releaseDrawables();
        releaseViews();

        System.gc();
        // The flag is cleared while the reference still exists, because the next line drops it.
        modeMain.isFinishing = false;
        modeMain = null;
    }

    //
    // BACK
    //
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed even when nothing is posted. Event 18 goes out only if modeMain exists
        // and reports key bit 1 enabled, and only after the disableKey call.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (modeMain != null && modeMain.isKeyEnabled(1L)) {
                modeMain.disableKey(0x0FFFFFFFL);
                modeMain.postEvent(18);
            }
        } else {
            result = super.onKeyDown( keyCode, event );
        }
        return result;
    }

    /**
     * Loads the twelve BitmapDrawables. releaseDrawables recycles each one, so a drawable added
     * here needs a matching release step there.
     */
    private void initDrawables() {
        titleBackground = OsdBitmaps.loadRawDrawable(this, R.drawable.old_browse_single_title_bg);
        
        toolBarBackground = OsdBitmaps.loadRawDrawable(this, R.drawable.app_bar);

        importButtonBackground = OsdBitmaps.loadRawDrawable(this, R.drawable.toolbarbutton_upload_normal_0);

        // emptyDrawable is loaded from the upload button's pressed-state resource.
        emptyDrawable = OsdBitmaps.loadRawDrawable(this, R.drawable.toolbarbutton_upload_press_0);

        cameraLinkSelected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_cameralink_select);

        cameraLinkUnselected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_cameralink_unselect);

    	geotaggingSelected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_geotagging_select);

        geotaggingUnselected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_geotagging_unselect);

        albumSelected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_myalbum_select);

        albumUnselected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_myalbum_unselect);

        remoteShutterSelected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_remoteshutter_select);

        remoteShutterUnselected = OsdBitmaps.loadRawDrawable(this, R.drawable.old_toolbar_remoteshutter_unselect);
    }

    /**
     * Backgrounds are detached from the views before their bitmaps are recycled, so no view is
     * left drawing a recycled bitmap.
     */
    private void releaseDrawables() {
        importButton.setBackgroundDrawable(null);
        titleLayout.setBackgroundDrawable(null);
        toolBarLayout.setBackgroundDrawable(null);
        controlModeButton.setBackgroundDrawable(null);
        browseCameraModeButton.setBackgroundDrawable(null);
        geotaggingModeButton.setBackgroundDrawable(null);
        browsePictureModeButton.setBackgroundDrawable(null);

        // Each drawable is unhooked from its view callback before its bitmap is recycled, then
        // nulled. A null drawable or bitmap returned by loadRawDrawable would throw here.
        titleBackground.setCallback(null);
        titleBackground.getBitmap().recycle();
        titleBackground = null;
        emptyDrawable.setCallback(null);
        emptyDrawable.getBitmap().recycle();
        emptyDrawable = null;
        importButtonBackground.setCallback(null);
        importButtonBackground.getBitmap().recycle();
        importButtonBackground = null;
        toolBarBackground.setCallback(null);
        toolBarBackground.getBitmap().recycle();
        toolBarBackground = null;
        cameraLinkSelected.setCallback(null);
        cameraLinkSelected.getBitmap().recycle();
        cameraLinkSelected = null;
        cameraLinkUnselected.setCallback(null);
        cameraLinkUnselected.getBitmap().recycle();
        cameraLinkUnselected = null;
        geotaggingSelected.setCallback(null);
        geotaggingSelected.getBitmap().recycle();
        geotaggingSelected = null;
        geotaggingUnselected.setCallback(null);
        geotaggingUnselected.getBitmap().recycle();
        geotaggingUnselected = null;
        albumSelected.setCallback(null);
        albumSelected.getBitmap().recycle();
        albumSelected = null;
        albumUnselected.setCallback(null);
        albumUnselected.getBitmap().recycle();
        albumUnselected = null;
        remoteShutterSelected.setCallback(null);
        remoteShutterSelected.getBitmap().recycle();
        remoteShutterSelected = null;
        remoteShutterUnselected.setCallback(null);
        remoteShutterUnselected.getBitmap().recycle();
        remoteShutterUnselected = null;
    }

    /**
     * Touch and click listeners are cleared before the references are dropped, because each
     * listener was built with this activity. Nulling handler makes any later sendDelayedMessage
     * call a no-op.
     */
    private void releaseViews() {
        importButton.setOnTouchListener(null);
        importButton.setOnClickListener( null );
        importButton = null;
        titleLayout = null;
        toolBarLayout = null;
        controlModeButton.setOnTouchListener(null);
        controlModeButton.setOnClickListener( null );
        controlModeButton = null;
        browseCameraModeButton.setOnTouchListener(null);
        browseCameraModeButton.setOnClickListener( null );
        browseCameraModeButton = null;
        geotaggingModeButton.setOnTouchListener(null);
        geotaggingModeButton.setOnClickListener( null );
        geotaggingModeButton = null;
        browsePictureModeButton.setOnTouchListener(null);
        browsePictureModeButton.setOnClickListener( null );
        browsePictureModeButton = null;
        indexText = null;
        infoText = null;
        imageFrame.setOnTouchListener(null);
        imageFrame = null;

        waitProgressBar = null;
        downloadDialog = null;
        warningDialog = null;
        shotPrefix = null;
        shotTimestamp = null;
        captureInfo = null;
        directoryIndexes = null;
        directoryNames = null;
        drawMatrix = null;
        savedMatrix = null;
        startPoint = null;
        midPoint = null;
        wifiManager = null;
        wakeLock = null;
        handler = null;
        refreshTask = null;
    }

    /**
     * Requires initDrawables to have run and modeMain to be set. The image frame is wired last.
     */
    public void initViews() {
        initIndexText();
        initInfoText();
        initTitleLayout();
        initToolBarLayout();
        initImportButton();
        initControlModeButton();
        initBrowseCameraModeButton();
        initGeotaggingModeButton();
        initBrowsePictureModeButton();
        initWaitProgressBar();
        initImageFrame();
    }

    public void initWaitProgressBar() {
        waitProgressBar = (ProgressBar) findViewById(R.id.browseSingle_waitProgressBar);
        // The spinner stays visible until showImage hides it. handleSwipe shows it again while the
        // next file loads.
        waitProgressBar.setVisibility(View.VISIBLE);
    }

    public void initImageFrame() {
        imageFrame = (ImageView) findViewById(R.id.browseSingle_imageFrame);
        // The frame starts disabled. Zoom and swipe gestures go through
        // SingleImageZoomTouchListener, which receives this activity.
        imageFrame.setEnabled(false);

        imageFrame.setOnTouchListener( new SingleImageZoomTouchListener(this) );
    }

    /**
     * Returns the distance between the first two pointers; it needs at least two pointers, or
     * getX(1) throws. For points (0,0) and (3,4) it returns 5.
     */
    float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into point without allocating. For (0,0) and
     * (4,2) the result is (2,1).
     */
    void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Decodes the full file at sample size 1 in ARGB_8888, which uses 4 bytes per pixel: a
     * 1000x750 image takes 3,000,000 bytes. The result feeds showImage through the event posted at
     * the end.
     */
    final void loadCurrentImage() {
        String filePath = modeMain.cameraModel.browseData.thumbnailPaths.get(modeMain.cameraModel.browseData.currentIndex);
        Log.v(TAG,"filePath " + filePath);
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The old bitmap is recycled before decoding so two full-size bitmaps are never held at
        // once.
        if( currentBitmap != null && !currentBitmap.isRecycled() ) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        currentBitmap = BitmapFactory.decodeFile( filePath, options );
        // A file that fails to decode is skipped in the direction of the last swipe, with
        // wrap-around, and 2059 is posted again. 2060 is posted after a successful decode, or once
        // every entry has failed in a row.
        if( currentBitmap == null && ++failedLoads < modeMain.cameraModel.browseData.thumbnailPaths.size() ) {
            // Trace with 3 paths that all fail: failedLoads goes to 1 and then 2, and each time
            // the index steps and 2059 is posted. On the third failure 3 < 3 is false, so the
            // counter resets and 2060 is posted with currentBitmap null. Forward from index 2
            // wraps to 0.
            if( movingForward ) {
                if( modeMain.cameraModel.browseData.currentIndex < modeMain.cameraModel.browseData.thumbnailPaths.size()-1 )
                    ++modeMain.cameraModel.browseData.currentIndex;
                else
                    modeMain.cameraModel.browseData.currentIndex = 0;
                modeMain.postEvent(2059);
            } else {
                if( modeMain.cameraModel.browseData.currentIndex > 0 )
                    --modeMain.cameraModel.browseData.currentIndex;
                else
                    modeMain.cameraModel.browseData.currentIndex = modeMain.cameraModel.browseData.thumbnailPaths.size()-1;
                modeMain.postEvent(2059);
            }
        } else {
            // On the all-failed path currentBitmap is null, and showImage then skips drawing but
            // still updates the text.
            failedLoads = 0;
            modeMain.postEvent(2060);
        }
    }

    /**
     * Fit, then centre, then apply: the new identity matrices mean fitImageToView scales from
     * scratch. It needs the frame laid out, because a width of zero gives a fitScale of zero.
     */
    public void showImage() {
        waitProgressBar.setVisibility(View.INVISIBLE);
        if( currentBitmap != null ) {
            imageFrame.setImageBitmap(currentBitmap);
            drawMatrix = new Matrix();
            savedMatrix = new Matrix();
            fitImageToView();
            centerImage();
            imageFrame.setImageMatrix(drawMatrix);
        }
        // currentIndex is zero-based, so one is added for display.
        setIndexText( modeMain.cameraModel.browseData.currentIndex+1, modeMain.cameraModel.browseData.thumbnailPaths.size() );
        updateInfoText();
    }

    /**
     * The scale is read once, before either fix. Below fitScale, setScale replaces the whole
     * matrix and drops translation, and the centring at the end puts the image back in place.
     * Example: with fitScale 0.5, a pinch to 0.3 becomes 0.5 centred, and a pinch to 9 reverts to
     * savedMatrix.
     */
    final void clampZoom() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        if (touchMode == MODE_ZOOM) {
            if (values[Matrix.MSCALE_X] < fitScale) {
                drawMatrix.setScale(fitScale, fitScale);
            }
            if (values[Matrix.MSCALE_X] > MAX_SCALE) {
                drawMatrix.set(savedMatrix);
            }
        }
        centerImage();
    }
    
    /** Image fitting */
    private void fitImageToView() {
        // Takes the smaller ratio so the whole bitmap is visible. For a 1080x1920 view and a
        // 4000x3000 bitmap the ratios are 0.27 and 0.64, so the image is drawn at 1080x810.
        int windowWidth = imageFrame.getWidth();
        int windowHeight = imageFrame.getHeight();
        Log.v(TAG,"witdh" + windowWidth + " " + windowHeight);
        
        int dWidth = currentBitmap.getWidth();
        int dHeight = currentBitmap.getHeight();
        fitScale = Math.min( (float)windowWidth / (float)dWidth, (float)windowHeight / (float)dHeight );        
        drawMatrix.postScale(fitScale, fitScale);
    }
    
    private void centerImage() {
        if( currentBitmap != null ) {
            translateToCenter( true, true );
        }
    }
    
    /**
     * Center the image in the view, but perform only the axis-specified translations.
     */
    protected void translateToCenter(boolean horizontal, boolean vertical) {
        // Works on a copy so that measuring the mapped bounds does not change drawMatrix.
        Matrix m = new Matrix();
        m.set(drawMatrix);

        RectF rect = new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        m.mapRect( rect );
        
        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        // The local sizes shadow the screen-size fields on purpose: centring is relative to the
        // image view. An axis smaller than the view is centred. Otherwise, any gap at the leading
        // or trailing edge is closed.
        if (vertical) {
            int screenHeight = imageFrame.getHeight();
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = imageFrame.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            int screenWidth = imageFrame.getWidth();
            // Example: for a view 1080 wide and an image 810 wide whose left edge is at 100,
            // deltaX = (1080-810)/2 - 100 = 35. For an image 2000 wide whose left edge is at 50,
            // deltaX = -50.
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        
        horizontalOffset = deltaX;
        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Swipes when the centring correction exceeds half the view width. With a width of 1080, an
     * offset below -540 (image dragged right) goes to the previous entry and one above 540 goes to
     * the next, wrapping at both ends. The frame is cleared before posting 2059, the same event
     * loadCurrentImage posts when it skips a file.
     */
    final void handleSwipe() {
        int windowWidth = imageFrame.getWidth();
        if( horizontalOffset < -windowWidth/2 ) {
            movingForward = false;
            waitProgressBar.setVisibility(View.VISIBLE);
            imageFrame.setImageDrawable(null);
            if( modeMain.cameraModel.browseData.currentIndex > 0 )
                --modeMain.cameraModel.browseData.currentIndex;
            else
                modeMain.cameraModel.browseData.currentIndex = modeMain.cameraModel.browseData.thumbnailPaths.size()-1;
            modeMain.postEvent(2059);
        } else if( horizontalOffset > windowWidth/2 ) {
            movingForward = true;
            waitProgressBar.setVisibility(View.VISIBLE);
            imageFrame.setImageDrawable(null);
            if( modeMain.cameraModel.browseData.currentIndex < modeMain.cameraModel.browseData.thumbnailPaths.size()-1 )
                ++modeMain.cameraModel.browseData.currentIndex;
            else
                modeMain.cameraModel.browseData.currentIndex = 0;
            modeMain.postEvent(2059);
        }
    }

    // Convert dp to px (for screen size)
    @SuppressWarnings("unused")
    private int dpToPx(float dp)
    {
        Resources r = getApplicationContext().getResources();
        // Adds 0.5 to round: 10.3 dp at density 2.0 gives 20.6 + 0.5, which becomes 21 px.
        return (int) ((dp * r.getDisplayMetrics().density) + 0.5f);
    }
    
    // Convert px to dp (for screen size)
    @SuppressWarnings("unused")
    private int pxToDp(float px)
    {
        Resources r = getApplicationContext().getResources();
        // Subtracts 0.5 before dividing, so 21 px at density 2.0 gives 10 dp.
        return (int) ((px - 0.5f) / r.getDisplayMetrics().density);
    }

    public void initTitleLayout() {
        titleLayout = (FrameLayout) findViewById( R.id.browseSingle_TitleLayout );
        // Uses a drawable from initDrawables, so that method must have run first.
        titleLayout.setBackgroundDrawable(titleBackground);
    }

    public void initToolBarLayout() {
        toolBarLayout = (LinearLayout) findViewById( R.id.browseSingle_ToolBarLayout );
        toolBarLayout.setBackgroundDrawable(toolBarBackground);
    }

    public void initControlModeButton() {
        controlModeButton = (Button) findViewById( R.id.browseSingle_ControlModeButton);
        // Enabled only while wifi.status is 4. The picture-browse button has no such
        // check and stays enabled.
        controlModeButton.setEnabled( modeMain.cameraModel.wifi.status == 4 );
        // Each mode button starts with its unselected drawable. The selected variants are
        // package-visible fields that the listener classes, built with this activity, can reach.
        controlModeButton.setBackgroundDrawable( remoteShutterUnselected );
        controlModeButton.setOnTouchListener( new SingleRemoteButtonTouchListener(this) );
        controlModeButton.setOnClickListener( new SingleOpenRemoteClickListener(this) );
    }

    public void initBrowseCameraModeButton() {
        browseCameraModeButton = (Button) findViewById( R.id.browseSingle_BrowseCameraModeButton);
        browseCameraModeButton.setEnabled( modeMain.cameraModel.wifi.status == 4 );
        browseCameraModeButton.setBackgroundDrawable( cameraLinkUnselected );
        browseCameraModeButton.setOnTouchListener( new SingleCameraLinkButtonTouchListener(this) );
        browseCameraModeButton.setOnClickListener( new BrowseNoOpClickListener(this) );
    }

    public void initGeotaggingModeButton() {
        geotaggingModeButton = (Button) findViewById( R.id.browseSingle_GeotaggingModeButton);
        geotaggingModeButton.setEnabled( modeMain.cameraModel.wifi.status == 4 );
        geotaggingModeButton.setBackgroundDrawable(geotaggingUnselected );
        geotaggingModeButton.setOnTouchListener( new BrowsePressTouchListener(this) );
        geotaggingModeButton.setOnClickListener( new DscSingleBrowseClickListener(this) );
    }

    public void initBrowsePictureModeButton() {
        browsePictureModeButton = (Button) findViewById( R.id.browseSingle_BrowsePictureModeButton);
        browsePictureModeButton.setBackgroundDrawable( albumUnselected );
        browsePictureModeButton.setOnTouchListener( new SingleAlbumButtonTouchListener(this) );
        browsePictureModeButton.setOnClickListener( new SingleOpenLocalBrowseClickListener(this) );
    }

    private void initImportButton() {
        importButton = (Button) findViewById( R.id.browseSingle_importButton );
        importButton.setBackgroundDrawable(importButtonBackground);
        importButton.setOnTouchListener( new SingleImportButtonTouchListener(this) );
        importButton.setOnClickListener( new SingleActionClickListener(this) );
    }

    public void initIndexText() {
        indexText = (TextView)findViewById( R.id.browseSingle_indexText );
        // screenHeight/30 is integer division and is in pixels. Dividing by density turns it into
        // the sp value that setTextSize expects by default. Example: height 1920 at density 3.0
        // gives 64/3.0 + 0.5, which becomes 21.
        int textSize = (int)( screenHeight/30/getResources().getDisplayMetrics().density + 0.5f );
        indexText.setTextSize( textSize );
        indexText.setText( ""+(modeMain.cameraModel.browseData.currentIndex+1)+" / "+modeMain.cameraModel.browseData.thumbnailPaths.size() );
    }

    public void initInfoText() {
        infoText = (TextView)findViewById( R.id.browseSingle_infoText );
        // Same scaling at one forty-fifth of the height: 1920 at density 3.0 gives 42/3.0 + 0.5,
        // which becomes 14.
        int textSize = (int)( screenHeight/45/getResources().getDisplayMetrics().density + 0.5f );
        infoText.setTextSize( textSize );
        infoText.setText("");
    }

    private void updateInfoText() {
        // Reads fixed positions from the timestamp: characters 0-3, 4-5 and 6-7 form the date, and
        // 9-10, 11-12 and 13-14 form the time. The character at index 8 is skipped. A shorter
        // string throws StringIndexOutOfBoundsException.
        infoText.setText( "" +
                shotPrefix.toUpperCase()+"   "+
                shotTimestamp.substring(0,4)+"/"+
                shotTimestamp.substring(4,6)+"/"+
                shotTimestamp.substring(6,8)+"  "+
                shotTimestamp.substring(9,11)+":"+
                shotTimestamp.substring(11,13)+":"+
                shotTimestamp.substring(13,15) );
    }

    public int importCurrentFile() {
        // Selects the camera object given by loadDirIndex and loadThumbnailIndex, then blocks in
        // waitAction on action 770 before reading its info.
        modeMain.controller.setFolderPath(modeMain.cameraModel.browseData.saveDir, modeMain.cameraModel.browseData.thumbnailDir);
        modeMain.controller.selectObject( modeMain.cameraModel.browseData.loadDirIndex, modeMain.cameraModel.browseData.loadThumbnailIndex );

        int result = modeMain.waitAction( 770, 30, 2000 );

        if( result <= 0 ) {
            ImageInfo info = modeMain.controller.getImageInfo();
            String imageFilename = info.filename;
            // The type is the lowercased text after the last dot, so "IMG_0001.JPG" gives "jpg". A
            // name without a dot yields the whole name.
            String sFileType = imageFilename.substring( imageFilename.lastIndexOf(".")+1, imageFilename.length() ).toLowerCase();
            int nImageIndex = info.thumbWidth;
            int nExifDataSize = info.thumbCompressedSize;

            // The local name encodes directory, object and type, so directory 3, object 7 gives
            // "3-7_jpg.jpg". saveToDirectory parses the numbers back out of this pattern.
            String fileName = new String( modeMain.cameraModel.browseData.loadDirIndex+"-"+modeMain.cameraModel.browseData.loadThumbnailIndex+"_"+sFileType+".jpg" );

            UI_ModeMain.log( TAG, "sFileType:" + sFileType, 2 );

            // audio files are not downloaded
            if (!sFileType.equals("wav")) {
                modeMain.controller.saveObjectAs( modeMain.cameraModel.browseData.loadDirIndex, modeMain.cameraModel.browseData.loadThumbnailIndex, fileName );

                result = modeMain.waitAction( 771, 5, 3000 );
                if (result <= 0) {
                    // Appending to the shared list raises the total shown in the index text the
                    // next time it is refreshed.
                    modeMain.cameraModel.browseData.thumbnailPaths.add( modeMain.cameraModel.browseData.thumbnailDir+fileName );
                }
            }
        }
        return result;
    }
    
    //
    // Save the current selected image file to selected directory
    //
    
    final int saveToDirectory() {
        int dirNum, objNum, result;
        String name;

        //Get the current selected file
        String curFileName = modeMain.cameraModel.browseData.thumbnailPaths.get(modeMain.cameraModel.browseData.currentIndex);

        //Get the directory and object number from the filename
        dirNum = Integer.parseInt(curFileName.substring(curFileName.lastIndexOf("/") + 1, curFileName.lastIndexOf("-")));
        objNum = Integer.parseInt(curFileName.substring(curFileName.lastIndexOf("-") + 1, curFileName.lastIndexOf("_")));
        UI_ModeMain.log( TAG, "file name:" + curFileName + " nDirNum:" + dirNum + " nObjNum:" + objNum, 2 );

        //Set image folder path
        modeMain.controller.setFolderPath(modeMain.cameraModel.browseData.saveDir+directoryNames[dirNum]+"/",
                modeMain.cameraModel.browseData.thumbnailDir);

        modeMain.controller.selectObject( dirNum, objNum);
        result = modeMain.waitAction(770, 30, 2000);
        if( result <= 0 ) {
            name = modeMain.controller.getImageInfo().filename;
            File usFile = new File( modeMain.cameraModel.browseData.saveDir+directoryNames[dirNum]+"/"+name );
            
            //Check if the file is duplicated
            if (usFile.exists()){
                // Finds the first free suffix: if "A.JPG" exists, it tries "A(0).JPG", then
                // "A(1).JPG", and so on. The split uses the first dot, so a name with no dot
                // throws here.
                int duplicateIndex = -1;
                do {
                    duplicateIndex++;
                    usFile = new File(modeMain.cameraModel.browseData.saveDir + directoryNames[dirNum] + "/"
                    +name.substring(0, name.indexOf(".")) + "(" + duplicateIndex + ")" + name.substring(name.indexOf(".")));
                }while (usFile != null && usFile.exists());
                name = new String(name.substring(0, name.indexOf(".")) + "(" + duplicateIndex + ")" + name.substring(name.indexOf(".")));
            }
            UI_ModeMain.log( TAG, "file name:" + name, 2 );

            //Rename the object and save it to the selected directory
            modeMain.controller.renameObject(dirNum, objNum, name);
            result = modeMain.waitAction(773, 30, 0);
        }
        return result;
    }

    void setIndexText( int current, int total ) {
        // For (3, 10) this shows "3 / 10".
        indexText.setText(new StringBuilder().append(current).append(" / ").append(total).toString());
    }

    final void showDownloadProgress() {
        // The spinner cannot be cancelled by the user, and the field is kept so it can be
        // dismissed later. releaseViews only drops the reference.
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setMessage("Original image downloading...");
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }
    final void showWarning( boolean visible, boolean cancelable, String message ) {
        // Any existing dialog is dismissed first, so this screen shows at most one warning.
        // Passing visible=false just dismisses it.
        if( warningDialog != null ) {
            warningDialog.dismiss();
        }
        warningDialog = null;
        if( visible ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setCancelable( cancelable );
            builder.setTitle( "warning" );
            builder.setMessage( message );
            warningDialog = builder.show();
        }
    }

    /**
     * Created during construction, so it uses the looper of the thread that constructs the
     * activity. It receives this activity in order to reach its fields.
     */
    private Handler handler = new SingleBrowseHandler(this);

    @Override
    public void sendDelayedMessage(int what, long timeMillis) {
        // After releaseViews has nulled the handler, calls here are ignored. Only the what field
        // is set on the message.
        if( handler != null ) {
            final Message message = handler.obtainMessage();
            message.what = what;
            handler.sendMessageDelayed(message, timeMillis);
        }
    }

    /**
     * Built with this activity. releaseViews drops the reference.
     */
    public Runnable refreshTask = new SingleFlagProcessorRunnable(this);
    // This screen's request bits (BrowseFlags), set by its handler and polled by refreshTask. They
    // are its own: the album's worker, still running below this screen, polls processFlags.
    long processFlags = 0;

    /**
     * Each drawable is loaded in initDrawables, installed on a view by an init method, and
     * recycled in releaseDrawables.
     */
    private BitmapDrawable titleBackground = null;
    BitmapDrawable emptyDrawable = null;
    BitmapDrawable importButtonBackground = null;
    private BitmapDrawable toolBarBackground = null;
    BitmapDrawable cameraLinkSelected = null;
    BitmapDrawable cameraLinkUnselected = null;
    BitmapDrawable geotaggingSelected = null;
    BitmapDrawable geotaggingUnselected = null;
    BitmapDrawable albumSelected = null;
    BitmapDrawable albumUnselected = null;
    BitmapDrawable remoteShutterSelected = null;
    BitmapDrawable remoteShutterUnselected = null;
}
