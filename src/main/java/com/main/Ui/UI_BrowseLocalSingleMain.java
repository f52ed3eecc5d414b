/*
 * Shows one photo or video from the browse list held in modeMain.cameraModel.browseData, with a
 * toolbar for moving to the previous or next entry, deleting, sharing and returning to thumbnails.
 * A photo is decoded into currentBitmap and drawn through imageMatrix, which is rebuilt from the
 * EXIF rotation, a fit-to-view scale and a centering shift, and is later adjusted by pinch and
 * drag; a video plays in a VideoView with a MediaController. Lifecycle steps become numbered
 * messages on a Handler through sendDelayedMessage, and user actions become numbered events posted
 * to modeMain. The list, the current index and the recording flag belong to modeMain, so it must
 * be non-null before the views are set up. onCreate loads the bitmaps that the init methods fetch,
 * and onDestroy releases the backgrounds before it drops the buttons.
 */
package com.main.Ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ability.cameraapp.R;
import com.main.adapter.MediaFileScanner;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Extends DelayedMessageActivity, which is why sendDelayedMessage is an override; the touch and
 * click listeners created below all receive this activity and act on its package-visible fields.
 */
public class UI_BrowseLocalSingleMain extends DelayedMessageActivity{

    //touch event state :
    // NONE, idle, first touch down
    private static final int STATE_NONE = 0;
    // DRAG, First Touch, then drag
    private static final int STATE_DRAG = 1;
    // Zoom, two points touch, then zoom
    private static final int STATE_ZOOM = 2;
    //max scale, to define max zoom scale rate
    private static final float MAX_SCALE = 8.0f;
    /**
     * Used as the first argument of every log call, including the one in the static findVideoUri.
     */
    private static  final String TAG                   = "UI_BrowseLocalSingleMain";
    //screen size
    private int             screenWidth           = 0;
    /**
     * Both sizes are read from the default display in onCreate; screenWidth sets the size of the
     * video play button in initVideoPlayButton.
     */
    private int             screenHeight          = 0;
    //toolbar layout
    private LinearLayout    toolbarLayout         = null;
    //control setting layout
    private LinearLayout    settingLayout         = null;
    //delete button
    Button             deleteButton          = null;
    //share button
    Button             shareButton           = null;
    //thumbnail button
    Button             thumbnailButton       = null;
    //video play button
    Button             videoPlayButton       = null;
    //left button
    Button             leftButton            = null;
    //right button
    Button             rightButton           = null;
    //single photo or video view title text
    private TextView        titleText             = null;
    //Image frame layer, to show the photo
    ImageView               imageFrame            = null;
    //video player
    VideoView               videoFrame            = null;
    //video play control
    MediaController         mediaController       = null;
    //progress bar loading
    ProgressBar             waitProgress          = null;

    //默认文件路径
    private String          mediaDirectory        = Environment.getExternalStorageDirectory().getPath() + "/dcim/Link123/";
    /**
     * Raw list that loadFileList rebuilds from scratch on each call, so entries from an earlier
     * scan never carry over.
     */
    public ArrayList        mediaFiles            = null;
    WifiManager             wifiManager           = null;
    PowerManager.WakeLock   wakeLock              = null;

    /**
     * When true, the next Back key posts event 1036 to modeMain and clears this flag, skipping the
     * normal Back handling.
     */
    private boolean         exitPending           = false;

    /**
     * Transform applied to imageFrame. showCurrentImage rebuilds it on each display, and
     * checkScaleLimits and alignImage then change it in place.
     */
    Matrix                  imageMatrix           = new Matrix();
    /**
     * Snapshot that checkScaleLimits restores when a pinch pushes the scale above MAX_SCALE.
     */
    Matrix                  savedMatrix           = new Matrix();
    //start and current point of the touch event
    PointF                  touchDownPoint        = new PointF();
    /**
     * Filled by getMidPoint with the point halfway between the two fingers.
     */
    PointF                  touchMidPoint         = new PointF();
    //touch mode flag: init, drag and zoom
    int                     touchMode             = STATE_NONE;
    float                   zoomBase;
    //minimum zoom scale rate
    private float           minScale;
    //image count
    int                     imageCount;

    //image orientation flag
    int                     exifOrientation       = -1;
    //bitmap
    Bitmap                  currentBitmap         = null;
    //scroll offset
    int                     scrollOffsetS;
    int                     scrollOffsetT;
    //false while the error image stands in for a photo that cannot be read
    boolean                 fileReadable          = true;
    //photo (jpg) flag; false for a video
    boolean                 showingPhoto          = true;
    //x offset
    float                   horizontalOffset      = 0;
    //browse direction flag
    boolean                 movingForward         = true;
    //main mode
    UI_ModeMain                    modeMain              = null;
    boolean                 needsRefresh          = false;
    /**
     * Set to true each time createShareIntent builds an intent.
     */
    private boolean         shareReady            = true;
    Intent                  pendingIntent         = null;

    //同步事件处理
    private Handler messageHandler = new BrowseLocalSingleHandler(this);

    /**
     * Runnable bound to this activity and handed to other code as a task object.
     */
    public Runnable delayedTask = new BrowseFlagProcessor(this);

    /**
     * Wraps the code in a Message's what field and queues it on messageHandler after delay
     * milliseconds; if the handler is null the request is dropped. The codes used here are 2 from
     * onCreate, 3 from onResume and 4 from onPause.
     */
    @Override
    public void sendDelayedMessage(int msg,long delay){

        if(this.messageHandler !=null){
            Message message = this.messageHandler.obtainMessage();
            message.what = msg;
            this.messageHandler.sendMessageDelayed(message,delay);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_browse_picture_single);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();

        // Must run before any init method, because those fetch their drawables from OsdBitmaps by
        // the ids loaded here.
        this.loadBackgrounds();

        UI_ModeMain.log(TAG,"onCreate ",1);
        // View setup is queued as message 2 rather than done inline, so it happens after onCreate
        // has returned.
        this.sendDelayedMessage(2, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
        UI_ModeMain.log(TAG,"onResume ",1);

        // Sends message 3 only when modeMain exists and its UI state is 1; in every other state a
        // resume does nothing beyond the log line.
        if(this.modeMain != null && this.modeMain.cameraModel.uiState == 1){
            this.sendDelayedMessage(3,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UI_ModeMain.log(TAG,"onActivityResult requestCode:"+requestCode,1);
        // Logs the modeMain reference itself, which shows whether it was still set when the result
        // came back.
        UI_ModeMain.log(TAG,"BackFromVideoPlayer modeMain Pointer: " + modeMain, 1);
        if(this.modeMain != null){
            // Only request code 4 is acted on, by posting event 1033; the base method is called
            // for every code.
            switch(requestCode){

                case 4:
                    this.modeMain.postEvent(1033);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        UI_ModeMain.log(TAG,"onPause ",1);

        // Sends message 4 unless modeMain is null or its UI state is 3.
        if(this.modeMain != null && this.modeMain.cameraModel.uiState != 3){
            this.sendDelayedMessage(4, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UI_ModeMain.log(TAG,"onStop ",1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UI_ModeMain.log(TAG,"onDestroy ",1);
        // The cleanup runs only while modeMain is set. recycleBackgrounds has to come before
        // clearListeners, because clearListeners nulls the button fields that recycleBackgrounds
        // still reads.
        if (this.modeMain != null)
        {
            this.recycleBackgrounds();
            this.clearListeners();
            // clear memory
            System.gc();
            // reset finish mark
            this.modeMain.isFinishing = false;
        }
        // Cleared on every path, so the lifecycle callbacks after this one see a null modeMain and
        // skip their work.
        this.modeMain = null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key on this screen restarts the idle timer of modeMain.
        if (this.modeMain != null && this.modeMain.idleChecker != null)
        {
            this.modeMain.idleChecker.resetIdleTimer();
        }
    }

    //按键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even with no modeMain. With exitPending set it posts 1036;
        // otherwise, in UI state 0 and only if key mask 1 is enabled, it sets deadline to 1,
        // disables the mask 268435455 and posts event 20. Every other key goes to the base class.
        boolean processed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(this.modeMain != null){
                    if(this.exitPending) {
                        UI_ModeMain.log(TAG,"KEYCODE_BACK ",1);
                        this.modeMain.postEvent(1036);
                        this.exitPending = false;
                    }
                    else if(this.modeMain.cameraModel.uiState == 0)
                    {
                        if(this.modeMain.isKeyEnabled(1L))
                        {
                            this.modeMain.deadline = 1L;
                            this.modeMain.disableKey(268435455L);
                            this.modeMain.postEvent(20);
                        }
                    }
                }
                processed = true;
                break;
            default:
                processed = super.onKeyDown(keyCode, event);
                break;
        }
        return processed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        UI_ModeMain.log(TAG,"onSaveInstanceState ",1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        UI_ModeMain.log(TAG,"onRestoreInstanceState ",1);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Ordinals of the BackgroundId entries this screen needs. loadBackgrounds loads them and
     * recycleBackgrounds frees them and then nulls this array, so the array covers one load and
     * recycle pair.
     */
    private int[] toolbarResourceIds = new int[]{
            BackgroundId.BROWSE_SINGLE_TOOLBAR_BG.ordinal(),
            BackgroundId.BROWSE_SINGLE_THUMBNAIL_SELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_THUMBNAIL_UNSELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWLEFT_SELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWRIGHT_SELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_DELETE_SELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_DELETE_UNSELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_SHARE_SELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_SHARE_UNSELECT.ordinal(),
            BackgroundId.BROWSE_SINGLE_SETTINGCHOOSE_BG.ordinal(),
            BackgroundId.BROWSE_SINGLE_FILE_ERROR_BIG.ordinal(),
            BackgroundId.BROWSE_SINGLE_MOVIE_FILE_BIG.ordinal(),
            BackgroundId.BROWSE_SINGLE_VIDEO_PLAY_ICON.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE.ordinal(),
            BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE.ordinal(),
    };
	
	private void loadBackgrounds()
    {
        OsdBitmaps.loadBitmaps(this, toolbarResourceIds);
    }

    /**
     * The views drop their drawables before the bitmaps are recycled, so no view is left holding a
     * recycled bitmap. All seven views must already exist, so initViews has to have run first.
     */
    private void recycleBackgrounds()
    {
        toolbarLayout.setBackgroundDrawable(null);
        settingLayout.setBackgroundDrawable(null);
        thumbnailButton.setBackgroundDrawable(null);
        leftButton.setBackgroundDrawable(null);
        rightButton.setBackgroundDrawable(null);
        deleteButton.setBackgroundDrawable(null);
        shareButton.setBackgroundDrawable(null);
        OsdBitmaps.recycleBitmaps(toolbarResourceIds);
        this.toolbarResourceIds = null;
    }

    /**
     * Removes both listeners from each of the five toolbar buttons and drops the references; after
     * this, updateNavButtons and recycleBackgrounds can no longer run.
     */
    private void clearListeners()
    {
        this.deleteButton.setOnTouchListener(null);
        this.deleteButton.setOnClickListener(null);
        this.deleteButton = null;

        this.shareButton.setOnTouchListener(null);
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;

        this.thumbnailButton.setOnTouchListener(null);
        this.thumbnailButton.setOnClickListener(null);
        this.thumbnailButton = null;

        this.leftButton.setOnTouchListener(null);
        this.leftButton.setOnClickListener(null);
        this.leftButton = null;

        this.rightButton.setOnTouchListener(null);
        this.rightButton.setOnClickListener(null);
        this.rightButton = null;
    }

    //======initViews=======
    final void initViews(){
        //browse single progress bar init
        this.initProgressBar();
        //toolbar init
        this.initToolbar();
        //browse control setting init
        this.initSettingLayout();
        //video play button init
        this.initVideoPlayButton();
        //image frame init
        this.initImageFrame();
        //video frame init
        this.initVideoFrame();
        //thumbnail button init
        this.initThumbnailButton();
        //left button init
        this.initLeftButton();
        //right button init
        this.initRightButton();
        //delete button init
        this.initDeleteButton();
        //share button init
        this.initShareButton();
    }

    //========process progress layout=====
    public void initProgressBar() {
        // The spinner starts visible and stays up until showCurrentImage or prepareVideo hides it.
        this.waitProgress = (ProgressBar) findViewById(R.id.browsePictureSingle_watiProgressBar);
        this.waitProgress.setVisibility(View.VISIBLE);
    }

    public void initImageFrame() {
        // The image view starts hidden; the pinch and drag handling lives in the attached
        // ImageZoomTouchListener.
        this.imageFrame = (ImageView) findViewById(R.id.browsePictureSingle_imageFrame);
        this.imageFrame.setVisibility(View.INVISIBLE);

        this.imageFrame.setOnTouchListener(new ImageZoomTouchListener(this));
    }

    //========video frame init===================
    private void initVideoFrame() {
        this.videoFrame = (VideoView) findViewById(R.id.browsePictureSingle_videoFrame);
        this.videoFrame.setVisibility(View.INVISIBLE);
        // The controller is anchored to the video view and attached to it, so its play and seek
        // bar appear over the video.
        this.mediaController = new MediaController(this);

        this.mediaController.setAnchorView(this.videoFrame);
        this.videoFrame.setMediaController(this.mediaController);

        this.videoFrame.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoFrame.setOnTouchListener(new ProgressTouchListener(this));
        this.videoFrame.setOnErrorListener(new MediaErrorListener(this));
    }

    /** Determine the space between the two fingers */
    float getFingerSpacing(MotionEvent event) {
        // Straight-line distance between pointer 0 and pointer 1, so the event must hold at least
        // two pointers; fingers at (0,0) and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the two fingers */
    void getMidPoint(PointF point, MotionEvent event) {
        // Writes the average of the two pointer positions into the given PointF instead of
        // allocating one; (100,200) and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public void onLoadFinished() {

    }

    //delete current index file operation
    final void deleteCurrentFile() {

        // Reads the entry at the current index, so browseIndex must be within fileList.
        String filePath = (String) modeMain.cameraModel.browseData.fileList.get(modeMain.cameraModel.browseData.browseIndex);
        File file = new File(filePath);
        // Takes the text after the last dot; a path with no dot yields the whole path, which then
        // counts as a video.
        String prefix = filePath.substring(filePath.lastIndexOf(".") + 1);
        // A jpg is looked up in the images table and anything else in the videos table. When the
        // media store has a row whose data column equals the path, the row is deleted by its id;
        // otherwise the file itself is deleted.
        if (prefix.toLowerCase().equals("jpg")) {
            Uri uri = Uri.fromFile(file);
            String[] projection = new String[] { Images.Media._ID };
            String[] selectionArgs = new String[] { filePath };
            if (uri != null){
                Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,projection, Images.Media.DATA + "=?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media._ID));
                    UI_ModeMain.log(TAG,"Delete image id : "+ id,2);
                    uri = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, id);
                    this.getContentResolver().delete(uri, null, null);
                }
                else file.delete();
                if (cursor != null) cursor.close();
            }
        } else {
            Uri uri = Uri.fromFile(file);
            String[] projection = new String[] { Images.Media._ID };
            String[] selectionArgs = new String[] { filePath };

            if (uri != null) {
                Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, projection, Video.Media.DATA + "=?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media._ID));
                    UI_ModeMain.log(TAG,"Delete video id : "+ id,2);
                    uri = ContentUris.withAppendedId(Video.Media.EXTERNAL_CONTENT_URI, id);

                    this.getContentResolver().delete(uri, null, null);
                }
                else file.delete();
                if (cursor != null) cursor.close();
            }
        }

        // The removed index is recorded in modeMain.pending, which is created on first use, before
        // the entry leaves the list.
        if (this.modeMain.pending == null) this.modeMain.pending = new ArrayList();
        this.modeMain.pending.add(modeMain.cameraModel.browseData.browseIndex);

        // browseIndex is left unchanged, so it now names the following entry: with [a,b,c] at
        // index 1, b is removed and index 1 names c. Deleting the last entry leaves the index
        // equal to the new size.
        modeMain.cameraModel.browseData.fileList.remove(modeMain.cameraModel.browseData.browseIndex);
    }

    final void loadBitmap() {
        System.gc();
        String filePath = (String) modeMain.cameraModel.browseData.fileList.get(modeMain.cameraModel.browseData.browseIndex);

        BitmapFactory.Options options = new BitmapFactory.Options();
        UI_ModeMain.log(TAG,"filePath "+ filePath,1);
        // The previous bitmap is recycled first, so two full-size decodes are never held at once.
        if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }

        int tmpScale = 1;
        options.inSampleSize = tmpScale;
        // With inJustDecodeBounds set, this pass reads only the header and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // One device model always decodes at one quarter of each side; every other device decodes
        // at full size.
        if (android.os.Build.MODEL.equals("GT-P5110"))
            options.inSampleSize = 4;
        else
            options.inSampleSize = tmpScale;

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            // Sets inNativeAlloc through reflection; every reflection failure is caught and
            // printed, so on platforms without the field the options stay as they were.
            BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException nse) {
            nse.printStackTrace();
        }

        try {
            this.currentBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error the decode is retried at sample size 2, halving each
            // side; a 4000x3000 photo becomes 2000x1500, a quarter of the pixels.
            options.inSampleSize = 2;
            this.currentBitmap = BitmapFactory.decodeFile(filePath, options);
        }

        // If decoding gave nothing, the thumbnail embedded in the EXIF data is decoded instead. If
        // that is absent too, currentBitmap stays null and showCurrentImage shows the error image.
        if (this.currentBitmap == null) {
            ExifInterface exif = null;
            byte[] thumbnial = null;
            try {
                exif = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exif != null && (thumbnial = exif.getThumbnail()) != null) {
                this.currentBitmap = BitmapFactory.decodeByteArray(thumbnial, 0, thumbnial.length);
                UI_ModeMain.log(TAG,"thumbnial "+ this.currentBitmap,1);
            }
        }
    }

    //获取视频文件thumbnail缩略图
    public void loadVideoThumbnail()
    {
        String filePath = (String) this.modeMain.cameraModel.browseData.fileList.get(this.modeMain.cameraModel.browseData.browseIndex);
        UI_ModeMain.log(TAG,"filePath "+ filePath,1);
        // The previous bitmap is recycled first, as in loadBitmap.
        if (this.currentBitmap != null && !this.currentBitmap.isRecycled())
        {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }

        // MINI_KIND asks for a mid-size frame. A null result is handled by showCurrentImage, which
        // shows the movie placeholder.
        this.currentBitmap = ThumbnailUtils.createVideoThumbnail(filePath,Images.Thumbnails.MINI_KIND);
    }

    //将当前索引文件显示在主界面上
    final void showCurrentImage() {
        String filePath = (String) modeMain.cameraModel.browseData.fileList.get(modeMain.cameraModel.browseData.browseIndex);
        UI_ModeMain.log(TAG,"filePath "+ filePath,2);
        // With no decoded bitmap, the placeholder is chosen by showingPhoto. The shared OsdBitmaps
        // image is copied, so that the later recycle of currentBitmap frees the copy and not the
        // shared bitmap. Only the photo placeholder marks the file unreadable.
        if(this.currentBitmap==null){
            if (this.showingPhoto){
                Bitmap b1 = OsdBitmaps.getBitmap2(
                        BackgroundId.BROWSE_SINGLE_FILE_ERROR_BIG).getBitmap();
                this.currentBitmap = b1.copy(Bitmap.Config.ARGB_8888,true);
                this.imageFrame.setImageBitmap(this.currentBitmap);
                this.fileReadable = false;
            }
            else {
                Bitmap b1 = OsdBitmaps.getBitmap2(
                        BackgroundId.BROWSE_SINGLE_MOVIE_FILE_BIG).getBitmap();
                this.currentBitmap = b1.copy(Bitmap.Config.ARGB_8888,true);
                this.imageFrame.setImageBitmap(this.currentBitmap);
                this.fileReadable = true;
            }
        }
        else {
            this.imageFrame.setImageBitmap(this.currentBitmap);
            this.fileReadable = true;
        }


        this.waitProgress.setVisibility(View.INVISIBLE);

        // The matrix is rebuilt from scratch: rotation first, then the fit scale, then the
        // centering shift. Rotating about the origin moves the image into negative coordinates (a
        // 90° turn maps x,y to -y,x), and centerImage measures the mapped bounds and moves it back
        // into view.
        this.imageMatrix = new Matrix();
        //rotating image
        if (this.exifOrientation == ExifInterface.ORIENTATION_NORMAL){
            this.imageMatrix.postRotate(0);
        }else if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            this.imageMatrix.postRotate(90);
        }else if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            this.imageMatrix.postRotate(180);
        }else if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            this.imageMatrix.postRotate(270);
        }

        this.savedMatrix = new Matrix();

        this.fitImageToView();
        this.centerImage();
        this.imageFrame.setImageMatrix(this.imageMatrix);
    }

    //adapt video to show
    final void prepareVideo() {
        // Starting and then pausing at once leaves the video stopped at position 0, with the
        // controller shown so the user can press play.
        this.videoFrame.start();
        this.videoFrame.pause();
        this.videoFrame.seekTo(0);
        this.mediaController.show();
        this.waitProgress.setVisibility(View.INVISIBLE);
    }

    //check the image scale against the zoom limits
    final void checkScaleLimits() {
        float newscale = 0;
        float r = 0;
        float[] p = new float[9];
        // Recovers the uniform scale from the matrix entries, whose layout depends on the
        // rotation. Rotated 90° and scaled by s, the top row is [0, -s], so p[1] is -s and
        // newscale becomes s. At 180° p[0] is -s, and at 270° p[1] is +s.
        this.imageMatrix.getValues(p);

        if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            newscale =  -p[1];
            r = 90;
        }else if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            newscale = -p[0];
            r = 180;
        }else if(this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            newscale = p[1];
            r = 270;
        }else{
            newscale = p[0];
        }

        // Limits apply only while two fingers are zooming. Below the fit scale the matrix is
        // rebuilt at that scale with the same rotation. Above MAX_SCALE the snapshot in
        // savedMatrix is restored.
        if (this.touchMode == STATE_ZOOM) {
            UI_ModeMain.log(TAG,"p[1]:"+p[1]+" minScaleR:"+minScale+" MAX_SCALE:"+MAX_SCALE,3);
            if (newscale < this.minScale) {
                this.imageMatrix = new Matrix();
                this.imageMatrix.postRotate(r);
                this.imageMatrix.postScale(this.minScale, this.minScale);
                this.centerImage();
            }
            if (newscale > MAX_SCALE) {
                this.imageMatrix.set(this.savedMatrix);
            }
        }

        // Centering runs after every check, so even a plain drag is pulled back to the edges by
        // alignImage.
        this.centerImage();
    }

    private void fitImageToView() {
        UI_ModeMain.log(TAG,"witdh" + this.imageFrame.getWidth() + " " + this.imageFrame.getHeight(), 2);
        float scale = 1;
        // At 90° or 270° the image on screen is as wide as the bitmap is tall, so the sides are
        // swapped before the ratios are taken.
        boolean swapSides = this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || this.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270;
        float bitmapW = swapSides ? this.currentBitmap.getHeight() : this.currentBitmap.getWidth();
        float bitmapH = swapSides ? this.currentBitmap.getWidth() : this.currentBitmap.getHeight();
        // The smaller ratio makes the whole image fit. Rotated 90°, a 4000x3000 bitmap counts as
        // 3000x4000; in a 1080x1920 view the ratios are 0.36 and 0.48, so the scale is 0.36. A
        // view not yet laid out has size 0 and gives scale 0.
        scale = Math.min(this.imageFrame.getWidth()/bitmapW, this.imageFrame.getHeight()/bitmapH);
        // Kept as the lower zoom limit for checkScaleLimits.
        this.minScale = scale;
        this.imageMatrix.postScale(scale, scale);
    }

    private void centerImage() {
        this.alignImage(true, true);
    }

    protected void alignImage(boolean horizontal, boolean vertical) {
        float deltaX = 0;
        float deltaY = 0;
        Matrix currentMatrix = new Matrix();
        currentMatrix.set(this.imageMatrix);
        // Mapping the bitmap bounds through the current matrix gives the rectangle the image
        // covers on screen, rotation and zoom included.
        RectF rect =new RectF(0,0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight());

        currentMatrix.mapRect(rect);
        float deltaYF = rect.height();
        float deltaXF=rect.width();

        if (vertical) {
            int screenH = this.imageFrame.getHeight();
            // An image shorter than the view is centered. A taller one is only pulled back when it
            // leaves a gap at the top or bottom edge.
            if (deltaYF < screenH)
                deltaY = (screenH - deltaYF)/2 - rect.top;
            else if (rect.top > 0)
                deltaY = -rect.top;
            else if (rect.bottom < screenH)
                deltaY = this.imageFrame.getHeight() - rect.bottom;
        }

        if (horizontal) {
            int screenW = this.imageFrame.getWidth();
            // In a 1080-wide view, a 540-wide image at left 0 gets deltaX (1080-540)/2-0 = 270; a
            // 1440-wide image at left 100 gets -100 so its left edge meets the view's left edge.
            if (deltaXF < screenW)
                deltaX = (screenW - deltaXF)/2 - rect.left;
            else if (rect.left > 0)
                deltaX = -rect.left;
            else if (rect.right < screenW)
                deltaX = screenW- rect.right;
        }

        // The horizontal correction is kept for switchImageByOffset: a large negative value means
        // the image was dragged right, a large positive one that it was dragged left.
        this.horizontalOffset = deltaX;
        this.imageMatrix.postTranslate(deltaX, deltaY);
    }

    //switch photo
    final boolean switchImageByOffset() {
        boolean  bRet = true;
        int screenW = this.imageFrame.getWidth();
        // A shift of more than half the view width changes the entry. In a 1080-wide view, a
        // 540-wide image dragged to left 900 gives 270-900 = -630 < -540, so the previous entry is
        // shown. The method returns false only when it changed entries and posted event 1027. At
        // either end of the list it returns true.
        if (this.horizontalOffset < - screenW/2) {
            // While recording, navigation jumps to the nearest non-jpg entry; otherwise it steps
            // by one within 0 and imageCount-1.
            if (this.modeMain.isRecording) {
                int next = findNextImageIndex( modeMain.cameraModel.browseData.browseIndex , false );
                if (next == -1){
                    return bRet;
                }
                modeMain.cameraModel.browseData.browseIndex = next;
            }else {
                if (modeMain.cameraModel.browseData.browseIndex <= 0) return bRet;
                modeMain.cameraModel.browseData.browseIndex--;
            }
            this.movingForward = false;
            modeMain.postEvent(1027);
            bRet = false;
        }else if (this.horizontalOffset > screenW/2) {
            if (this.modeMain.isRecording) {
                int next = findNextImageIndex( this.modeMain.cameraModel.browseData.browseIndex , true );
                if (next == -1){
                    return bRet;
                }
                this.modeMain.cameraModel.browseData.browseIndex = next;
            }else {
                if (this.modeMain.cameraModel.browseData.browseIndex >= this.imageCount - 1) return bRet;
                this.modeMain.cameraModel.browseData.browseIndex ++;
            }
            this.movingForward = true;
            this.modeMain.postEvent(1027);
            bRet = false;
        }
        return bRet;
    }

    //======video play and edit browse dialog=====
    private void loadFileList() {
        // The list is replaced and filled by the scanner from mediaDirectory; the third argument
        // is passed as null.
        this.mediaFiles = null;
        this.mediaFiles = new ArrayList();
        this.mediaFiles.clear();

        MediaFileScanner scanner  = new MediaFileScanner();
        scanner.scanDirectory(this.mediaDirectory, this.mediaFiles, null);
    }

    //======toolbar
    //toolbar init
    public void initToolbar(){
        this.toolbarLayout = (LinearLayout) findViewById(R.id.browsePictureSingle_ToolbarLayout);
        // The drawables come from OsdBitmaps, so loadBackgrounds must have run first.
        this.toolbarLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_TOOLBAR_BG));
        this.toolbarLayout.setVisibility(View.VISIBLE);
    }

    //control and setting layout init
    public void initSettingLayout(){
        this.settingLayout = (LinearLayout) findViewById(R.id.browsePictureSingle_ControlSettingLayout);
        this.settingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_SETTINGCHOOSE_BG));
        this.settingLayout.setVisibility(View.VISIBLE);
    }

    //屏幕上的按钮设定
    public void initThumbnailButton(){
        this.thumbnailButton = (Button) findViewById(R.id.browsePictureSingle_Thumbnail);
        // The button starts with its unselected drawable; its look on touch and its action are
        // handled by the two listeners attached here.
        this.thumbnailButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_THUMBNAIL_UNSELECT));
        this.thumbnailButton.setOnTouchListener(new ThumbnailTouchListener(this));
        this.thumbnailButton.setOnClickListener(new ThumbnailClickListener(this));
    }

    //视频缩略图播放按钮设定
    public void initVideoPlayButton(){
        this.videoPlayButton = (Button) findViewById(R.id.browsePictureSingle_videoPlayButton);
        this.videoPlayButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.videoPlayButton.setVisibility(View.INVISIBLE);
        // Square side is 6/21 of the screen width, centered in its FrameLayout. The multiplication
        // happens before the integer division, so 1080 gives 6480/21 = 308.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.screenWidth*6/21,this.screenWidth*6/21 );
        params.gravity = Gravity.CENTER;
        this.videoPlayButton.setLayoutParams(params);
        this.videoPlayButton.setOnTouchListener(new VideoPlayTouchListener(this));
        this.videoPlayButton.setOnClickListener(new BrowseLocalSingleDeleteClickListener(this));
    }

    public void initLeftButton(){
        this.leftButton = (Button) findViewById(R.id.browsePictureSingle_Left);

        // Reads modeMain, so it must be set before initViews. While recording, the arrow is
        // enabled only if a non-jpg entry lies before the current one; otherwise only index 0
        // disables it.
        if (this.modeMain.isRecording) {
            int resultLeft = findNextImageIndex(this.modeMain.cameraModel.browseData.browseIndex, false);
            if (resultLeft != -1) {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
                this.leftButton.setEnabled(true);
            } else {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE));
                this.leftButton.setEnabled(false);
            }
            UI_ModeMain.log(TAG, "nBrowseIndex : " + this.modeMain.cameraModel.browseData.browseIndex + " resultLeft " + resultLeft, 0);
        } else {
            if (this.modeMain.cameraModel.browseData.browseIndex == 0) {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE));
                this.leftButton.setEnabled(false);
            } else {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
                this.leftButton.setEnabled(true);
            }
        }
        this.leftButton.setOnTouchListener(new BrowseLocalSingleLeftArrowTouchListener(this));
        this.leftButton.setOnClickListener(new BrowseLocalSingleLeftArrowClickListener(this));
    }

    //向右箭头状态切换显示
    public void initRightButton(){
        this.rightButton = (Button) findViewById(R.id.browsePictureSingle_Right);
        // While recording, the arrow is enabled only if a non-jpg entry lies after the current
        // one; otherwise only the last index of fileList disables it.
        if (this.modeMain.isRecording) {
            int resultRight = findNextImageIndex(this.modeMain.cameraModel.browseData.browseIndex, true);
            if (resultRight != -1) {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
                this.rightButton.setEnabled(true);
            } else {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE));
                this.rightButton.setEnabled(false);
            }
            UI_ModeMain.log(TAG, "nBrowseIndex : " + this.modeMain.cameraModel.browseData.browseIndex + " resultRight " + resultRight, 0);
        } else {
            if (this.modeMain.cameraModel.browseData.browseIndex == this.modeMain.cameraModel.browseData.fileList.size() - 1) {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE));
                this.rightButton.setEnabled(false);
            } else {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
                this.rightButton.setEnabled(true);
            }
        }

        this.rightButton.setOnTouchListener(new ArrowRightTouchListener(this));
        this.rightButton.setOnClickListener(new ArrowRightClickListener(this));
    }

    public void initDeleteButton(){
        this.deleteButton = (Button) findViewById(R.id.browsePictureSingle_Delete);
        // Starts with the unselected drawable; the delete flow is in the attached listeners.
        this.deleteButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_DELETE_UNSELECT));
        this.deleteButton.setOnTouchListener(new DeleteTouchListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    //分享处理
    public void initShareButton(){
        this.shareButton = (Button) findViewById(R.id.browsePictureSingle_Share);
        this.shareButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_SHARE_UNSELECT));
        this.shareButton.setOnTouchListener(new ShareTouchListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
    }

    //create share intent for the file
    public Intent createShareIntent(String filePath){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri shareMediaUri = null;

        File file = new File(filePath);
        this.shareReady = true;

        String prefix = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (prefix.toLowerCase().equals("jpg")) {
            UI_ModeMain.log(TAG,"image",3);
            shareIntent.setType("image/*");
            shareMediaUri =  Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareMediaUri);
        }
        else{
            UI_ModeMain.log(TAG,"video type:"+filePath.substring(filePath.lastIndexOf(".")+1)+" file name:"+filePath.substring(filePath.lastIndexOf("/")+1),3);
            shareIntent.setType("video/*");
            // Four values for a media store row: title is the text after the last slash, so
            // "/a/b/clip.mp4" gives "clip.mp4", plus the type, the path and the size in bytes.
            ContentValues values = new ContentValues(4);
            values.put(Video.Media.TITLE, filePath.substring(filePath.lastIndexOf("/") + 1));
            values.put(Video.Media.MIME_TYPE, "video/*");
            values.put(Video.Media.DATA, filePath);
            File fileValue = new File(filePath);
            values.put(Video.Media.SIZE, fileValue.length());

            ContentResolver resolver = getContentResolver();

            // On this model, and from Android 10 on (where the media store refuses a row that names a
            // file path), no media store row is inserted. An existing row is looked up, and the
            // plain file Uri is the last resort.
            if(Build.MODEL.equals("ASUS_T00J") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                String str = null;

                if((str = findVideoUri(this,filePath)) != null)
                    shareMediaUri = Uri.parse(str);
                else
                    shareMediaUri = Uri.fromFile(fileValue);
            }
            else
            {
                // An insert into the external store is tried first, then the internal store. If
                // both give null, an existing row is looked up, and the plain file Uri is the last
                // resort.
                shareMediaUri = resolver.insert(Video.Media.EXTERNAL_CONTENT_URI,values);
                if(shareMediaUri == null)
                    shareMediaUri = resolver.insert(Video.Media.INTERNAL_CONTENT_URI,values);
                if(shareMediaUri == null){
                    String str = null;

                    if((str = findVideoUri(this,filePath)) != null)
                        shareMediaUri = Uri.parse(str);
                    else
                        shareMediaUri = Uri.fromFile(fileValue);
                }
            }

            UI_ModeMain.log(TAG,"uri:"+shareMediaUri,3);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareMediaUri);
        }
        return shareIntent;
    }

    //find video uri
    public static String findVideoUri(Context context, String path){
        long id = -1;

        ContentResolver resolver=context.getContentResolver();
        UI_ModeMain.log(TAG,"Loading file " + path, 3);

        String [] proj={Video.VideoColumns._ID};
        String[] selectionArgs={path};
        Uri uri=Video.Media.EXTERNAL_CONTENT_URI;
        UI_ModeMain.log(TAG,"Find in MediaUri = " + uri.toString(), 3);

        Cursor cursor=resolver.query(uri, proj,
                MediaStore.Video.Media.DATA + "=?",
                selectionArgs,
                null);


        // Only the first matching row is used; id stays -1 when the cursor is empty, and -1 is the
        // value that sends the search on to the next table.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(proj[0]);
            id = cursor.getLong(column_index);
            UI_ModeMain.log(TAG,"Video ID is " + id, 3);
        }
        cursor.close();
        if(id != -1){
            uri=Uri.parse(uri.toString()+"/"+id);
            return uri.toString();
        }
        else{
            uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            UI_ModeMain.log(TAG,"Find in MediaUri = " + uri.toString(), 3);
            cursor=resolver.query(uri, proj,
                    MediaStore.Video.Media.DATA + "=?",
                    selectionArgs,
                    null);
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(proj[0]);
                id = cursor.getLong(column_index);
                UI_ModeMain.log(TAG,"Video ID is " + id, 3);
            }
            cursor.close();

            if(id != -1){
                uri=Uri.parse(uri.toString()+"/"+id);
                return uri.toString();
            }
            else{
                uri = Uri.parse("content://media/external/file");
                UI_ModeMain.log(TAG,"Find in MediaUri = " + uri.toString(), 3);
                cursor=resolver.query(uri, proj,
                        MediaStore.Video.Media.DATA + "=?",
                        selectionArgs,
                        null);
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(proj[0]);
                    id = cursor.getLong(column_index);
                    UI_ModeMain.log(TAG,"Video ID is " + id, 3);
                }
                cursor.close();

                if(id != -1){
                    uri=Uri.parse(uri.toString()+"/"+id);
                    return uri.toString();
                }

            }

        }
        return null;
    }
	
	//find the nearest non-jpg file index in the given direction, -1 if none
    int findNextImageIndex(int index, boolean forward) {
        if (forward) {
            int n = index + 1;
            while (n < this.modeMain.cameraModel.browseData.fileList.size()) {
                String strPath = (String) this.modeMain.cameraModel.browseData.fileList.get(n);
                int dot = strPath.lastIndexOf(".");
                String prefix = strPath.substring(dot + 1, strPath.length());
                if (!(prefix.toLowerCase()).equals("jpg")) {
                    return n;
                }
                n ++;
            }
        } else {
            int n = index - 1;
            while (n >= 0) {
                String strPath = (String) this.modeMain.cameraModel.browseData.fileList.get(n);
                int dot = strPath.lastIndexOf(".");
                String prefix = strPath.substring(dot + 1, strPath.length());
                if (!(prefix.toLowerCase()).equals("jpg")) {
                    return n;
                }
                n --;
            }
        }
        return -1;
    }

    //取得当前文件的方向属性
    final int readExifOrientation(String filePath) {
        // Returns the EXIF orientation tag. Both a missing tag and an unreadable file give -1,
        // which showCurrentImage treats as no rotation.
        int orientation = -1;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    //update navigation buttons state
    final void updateNavButtons(){
        //update navigation btn state
        if (this.modeMain.isRecording) {
            // Same rules as initLeftButton and initRightButton, applied to the existing buttons
            // after the index has moved; both button fields must still be set.
            int resultLeft = findNextImageIndex(this.modeMain.cameraModel.browseData.browseIndex, false);
            if (resultLeft != -1) {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
                this.leftButton.setEnabled(true);
            } else {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE));
                this.leftButton.setEnabled(false);
            }
            UI_ModeMain.log(TAG, "nBrowseIndex : " + this.modeMain.cameraModel.browseData.browseIndex + " resultLeft " + resultLeft, 0);

            int resultRight = findNextImageIndex(this.modeMain.cameraModel.browseData.browseIndex, true);
            if (resultRight != -1) {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
                this.rightButton.setEnabled(true);
            } else {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE));
                this.rightButton.setEnabled(false);
            }
            UI_ModeMain.log(TAG, "nBrowseIndex : " + this.modeMain.cameraModel.browseData.browseIndex + " resultRight " + resultRight, 0);
        }else {
            if (this.modeMain.cameraModel.browseData.browseIndex == 0) {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE));
                this.leftButton.setEnabled(false);
            } else {
                this.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
                this.leftButton.setEnabled(true);
            }

            if (this.modeMain.cameraModel.browseData.browseIndex == this.modeMain.cameraModel.browseData.fileList.size() - 1) {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE));
                this.rightButton.setEnabled(false);
            } else {
                this.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
                this.rightButton.setEnabled(true);
            }
        }
    }
}
