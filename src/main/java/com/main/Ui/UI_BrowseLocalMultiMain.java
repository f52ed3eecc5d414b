/*
 * Shows the locally stored photos and videos in mainMode.cameraModel.browseData.fileList as a
 * four-column grid and lets the user select entries to delete or share them. checkedList and
 * typeList run parallel to fileList, one element per index, and every method that removes entries
 * keeps all three in step. Skin bitmaps are loaded in onCreate, drawn by the init methods and
 * recycled in onDestroy, which first detaches them from the views. The init methods and most
 * actions read mainMode, so it must be assigned before they run. Timed work goes to the handler
 * through sendDelayedMessage, and screen-level transitions go to mainMode.postEvent.
 */
package com.main.Ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.adapter.GridAdapter;
import com.main.adapter.ListItemAdapter;
import com.main.adapter.MediaFileScanner;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity for the multi-select local browse screen; it supplies the DelayedMessageActivity hook
 * by posting to its own handler.
 */
public class UI_BrowseLocalMultiMain extends DelayedMessageActivity
{

     
    
    private static final String TAG = "UI_BrowseLocalMultiMain";
    private int screenWidth = 0;
    private int screenHeight = 0; 
    /**
     * Folder under external storage that deleteFilesInRoot scans; it ends in a slash, so the
     * scanner gets a directory path.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Link123/";
    
    //layouts
    GridView gridView = null;
    LinearLayout toolbarLayout = null;
    FrameLayout settingLayout = null;
    LinearLayout menuLayout = null;
    private LinearLayout menuBackground = null;
    LinearLayout chooseTabLayout = null;
    LinearLayout bottomLayout = null;
    
    //buttons
    Button controlModeButton = null;
    Button browseCameraModeButton = null;
    Button geotaggingModeButton = null;
    Button browsePictureModeButton = null;
    Button settingButton = null; 
    Button deleteButton = null;
    Button cancelButton = null;
    Button selectAllButton = null;
    
    //texts
    TextView titleText = null;
    private TextView deleteNumberText = null;
    
    //image adapter
    GridAdapter gridAdapter = null;
    
    //setting layout stuff
    private ListView optionList = null;
    /**
     * Labels for the three option rows; static, so it is shared by every instance and rebuilt only
     * when this instance's optionList is still null.
     */
    private static ArrayList optionNames = null;
    /**
     * One Boolean per option row, in the same order as optionNames; showMenu clears and refills
     * this same list on each call instead of replacing it.
     */
    static ArrayList optionChecked = null;
    /**
     * When positive, the back key posts event 1036 and leaves browseMode and the selection alone.
     */
    int menuDepth = 0;
    private ListItemAdapter optionAdapter = null;
    //control setting
    private ImageView deleteShareIcon = null;
    
    WifiManager wifiManager = null;
    PowerManager.WakeLock wakeLock = null;
    
    /**
     * Filled by deleteFilesInRoot with the scanned paths and sorted by StringNameComparator.
     */
    ArrayList  pathList = null;             //存放所有图片路径  
    /**
     * Second output of scanDirectory; deleteFilesInRoot deletes each file named in it from disk.
     */
    private ArrayList deletePaths = null;
    /**
     * Selection flags parallel to fileList: true at index i means fileList entry i is selected.
     */
    ArrayList<Boolean> checkedList = null;
    /**
     * Kind codes parallel to fileList, taken from the extension: 3 for mp4, 2 for avi, 1 for mov
     * and 0 for anything else; browseMode 2 treats only code 0 as selectable.
     */
    ArrayList typeList = null;

    UI_ModeMain mainMode = null;
    
    /**
     * Passed to gridAdapter.setDisplayMode; 0 is the state the back key returns to, and 2 limits
     * select-all and isAllChecked to kind-0 entries.
     */
    int browseMode = 0;
    /**
     * Both objects are built around this activity and are set to null in releaseViews, after which
     * sendDelayedMessage drops every request.
     */
    private Handler handler = new BrowseLocalMultiHandler(this);
    public Runnable refreshTask = new BrowseLocalMultiFlagLoop(this);
    /**
     * Ordinals of every BackgroundId this activity draws through getBitmap2, so one loadBitmaps
     * call covers them all and one recycleBitmaps call frees them together; add any new skin id
     * here too.
     */
    private int[] resourceIds = 
        {   
            BackgroundId.BROWSE_MULTI_TOOLBAR_BG.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_CAMERALINK_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_CAMERALINK_UNSELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_CAMERALINK_DISABLE.ordinal(),
            
            BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_UNSELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_MYALBUM_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_SELECT.ordinal(),
            
            BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_UNSELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_DISABLE.ordinal(),
            
            BackgroundId.BROWSE_MULTI_SETTING_BG.ordinal(),
            BackgroundId.BROWSE_MULTI_SETTING_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_SETTING_UNSELECT.ordinal(),
            
            BackgroundId.BROWSE_MULTI_SETTINGCHOOSE_BG.ordinal(),
            
            BackgroundId.BROWSE_MULTI_SELECTALL_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_SELECTALL_UNSELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_UNSELECTALL_SELECT.ordinal(),
            BackgroundId.BROWSE_MULTI_UNSELECTALL_UNSELECT.ordinal(),
            
            BackgroundId.BROWSE_MULTI_TOOLBAR_DELETE.ordinal(),
            BackgroundId.BROWSE_MULTI_TOOLBAR_SHARE.ordinal()
        };
    
    @Override    
    public void sendDelayedMessage(int msgcode, long delayMillis)
    {
        // The handler is null once releaseViews has run, so late calls are dropped without error.
        if (handler != null)    
        {
            Message msg = handler.obtainMessage();
            msg.what = msgcode;
            handler.sendMessageDelayed(msg, delayMillis);
        }        
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features once content has been added. Views are not set up here; initViews, initGrid and
     * initControls use the screen size captured below, so they must run after this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_browse_picture_multi);
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Raw pixel size of the default display; every size, spacing and font calculation in this
        // class divides these two values.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        UI_ModeMain.log(TAG, "onCreate", 0);
        UI_ModeMain.log(TAG, "mRootPath=" + rootPath, 1);
        
        // Bitmaps are loaded before any init method asks OsdBitmaps for them.
        applyResourceSkin();
    }
    
    /**
     * The back key is always reported as consumed, even with no mainMode, so it never reaches the
     * default handling that would finish the activity; its effect depends on state, checked in
     * order: open menu, selection mode, then leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed = true;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (mainMode != null)
                {
                    if (menuDepth > 0)
                    {
                        UI_ModeMain.log(TAG, "KEYCODE_BACK ", 1);
                        mainMode.postEvent(1036); 
                    }
                    else if (browseMode > 0)
                    {
                        // Leaves selection mode: the adapter goes back to display mode 0, every
                        // check is cleared, and the same event 1036 as the menu case is posted.
                        browseMode = 0;
                        gridAdapter.setDisplayMode(browseMode);
                        setAllChecked(false);
                        mainMode.postEvent(1036);
                    }
                    else
                    { 
                        // Runs only while isKeyEnabled(1L) holds; it sets deadline to 1, passes
                        // the mask 0xfffffffL (which includes bit 1) to disableKey, then posts
                        // event 16.
                        if (mainMode.isKeyEnabled(1L))
                        { 
                            mainMode.deadline = 1L;
                            mainMode.disableKey(0xfffffffL);
                            mainMode.postEvent(16); 
                        }
                    }
                } 
                break;

            default:
                // Any other key falls through to the default handling and its result.
                consumed = super.onKeyDown(keyCode, event); 
        }
        
        return consumed;
    } 
     
    @Override
    protected void onResume()
    {
        super.onResume();
        UI_ModeMain.log(TAG, "onResume", 1);
        // Message code 2 is posted with no delay on every resume, the first showing included.
        sendDelayedMessage(2, 0);
    }
     
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        UI_ModeMain.log(TAG, "onDestroy", 1);
        // Backgrounds are released before views because releaseBackgrounds uses the view fields
        // that releaseViews sets to null.
        releaseBackgrounds();
        releaseViews();
        System.gc();
        // Clears the owner's isFinishing flag, then drops the reference so the activity no longer
        // points at mainMode.
        mainMode.isFinishing = false;
        mainMode = null;
    }
 
    @Override
    public void onPause()
    {
        super.onPause();
        UI_ModeMain.log(TAG, "onPause ", 1);
 
        if (mainMode != null)
        { 
            // Message 4 is posted on pause unless cameraModel.step is 3 or 1; with no mainMode
            // nothing is posted.
            if (mainMode.cameraModel.step != 3 && 
                mainMode.cameraModel.step != 1)
            {
                sendDelayedMessage(4, 0);
            }         
        } 
    }
    
    @Override
    public void onStop()
    {
    	super.onStop(); 
    	UI_ModeMain.log(TAG, "onStop ", 1);
    }
 
    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        // Each touch or key event restarts the owner's idle timer, when both the owner and its
        // checker exist.
        if (mainMode != null && mainMode.idleChecker != null)
            mainMode.idleChecker.resetIdleTimer();
    }
     
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
        UI_ModeMain.log(TAG, "onActivityResult requestCode:" + requestCode, 1);
        switch (requestCode)
        {
            // A result for request code 2 schedules action 1048 on mainMode after 200 ms;
            // resultCode and data are not read, and other request codes do nothing here.
            case 2:
                if (mainMode != null)
                    mainMode.startDelayedAction(1048, 200L);
                break;
            default:
                break;
        }
 
        super.onActivityResult(requestCode, resultCode, data);
    }
     
    private void applyResourceSkin()
    {        
        OsdBitmaps.loadBitmaps(this, resourceIds);
    }
     
    /**
     * Drawables are taken off every view before the shared bitmaps are recycled, since a view that
     * still holds a recycled bitmap fails when it next draws. The unguarded views come from
     * initViews; the null-checked ones are created only by initControls and may not exist.
     */
    private void releaseBackgrounds()
    {
        menuBackground.setBackgroundDrawable(null); 
        toolbarLayout.setBackgroundDrawable(null); 
        
        controlModeButton.setBackgroundDrawable(null);
        browseCameraModeButton.setBackgroundDrawable(null);
        geotaggingModeButton.setBackgroundDrawable(null);
        browsePictureModeButton.setBackgroundDrawable(null);
        settingLayout.setBackgroundDrawable(null);
        settingButton.setBackgroundDrawable(null);
        
        if (deleteShareIcon != null)
            deleteShareIcon.setBackgroundDrawable(null);
        
        if (chooseTabLayout != null)
            chooseTabLayout.setBackgroundDrawable(null);

        if (bottomLayout != null)
            bottomLayout.setBackgroundDrawable(null);

        if (selectAllButton != null)
            selectAllButton.setBackgroundDrawable(null);
        
        // After this resourceIds is null, so this method is meant to run once, from onDestroy.
        OsdBitmaps.recycleBitmaps(resourceIds);
        resourceIds = null;        
    }
     
    /**
     * Removes adapters and listeners so the views stop referring back to this activity, then drops
     * the fields. gridView can be null here because initViews resets it when mainMode.isStopped
     * and initGrid may never have run; buttons from initControls are null-checked for the same
     * reason.
     */
    private void releaseViews()
    {
        if (gridView != null)
        {
            gridView.setAdapter(null);
            gridView.setOnItemClickListener(null);
            gridView.setOnItemLongClickListener(null); 
            gridView = null;
        }
        
        toolbarLayout = null;
        
        controlModeButton.setOnTouchListener(null); 
        controlModeButton.setOnClickListener(null); 
        controlModeButton = null;
        
        browseCameraModeButton.setOnTouchListener(null); 
        browseCameraModeButton.setOnClickListener(null); 
        browseCameraModeButton = null;
        
        
        geotaggingModeButton.setOnTouchListener(null); 
        geotaggingModeButton.setOnClickListener(null); 
        geotaggingModeButton = null;
        
        browsePictureModeButton.setOnTouchListener(null); 
        browsePictureModeButton.setOnClickListener(null); 
        browsePictureModeButton = null;
        
        settingButton.setOnTouchListener(null); 
        settingButton.setOnClickListener(null); 
        settingButton = null;
        
        if (deleteButton != null)
        {
            deleteButton.setOnTouchListener(null); 
            deleteButton.setOnClickListener(null); 
            deleteButton = null;
        }
        
        if (cancelButton != null)
        {
            cancelButton.setOnTouchListener(null); 
            cancelButton.setOnClickListener(null); 
            cancelButton = null;
        }
        
        if (selectAllButton != null)
        {
            selectAllButton.setOnTouchListener(null); 
            selectAllButton.setOnClickListener(null); 
            selectAllButton = null;
        } 
        
        menuLayout = null;
        menuBackground = null;
        deleteNumberText = null;
        
        if (gridAdapter != null)
        {
            gridAdapter.destroy();
            gridAdapter = null;
        }

        pathList = null;
        wifiManager = null;
        wakeLock = null;
        checkedList = null;
        typeList = null;
        handler = null;
        refreshTask = null;        
    }
     
    /**
     * Builds the fixed part of the screen; mainMode must already be set. When mainMode.isStopped
     * the grid is hidden and gridView is put back to null, so a later initGrid call still passes
     * its null check and builds the grid.
     */
    final void initViews()
    { 
        initMenu(); 
        initToolbar();
        initSettingLayout();
        initRemoteShutterButton();
        initCameraLinkButton();
        initGeotaggingButton();
        initBrowseButton();
        initSettingButton();
        initDeleteNumber();
        initTitle(); 
        
        if (mainMode.isStopped)
        {
	        gridView = (GridView) findViewById(R.id.browsePicture_gridview);
	        gridView.setVisibility(View.INVISIBLE);
	        gridView = null; 
        } 
    }
    
    /**
     * Builds the grid once; while gridView is non-null the call does nothing. checkedList starts
     * all false and typeList is derived per path: for "clip.MOV" the text after the last dot is
     * "MOV", lowercased to "mov", giving 1; a path with no dot yields the whole lowercased path,
     * which matches nothing and gives 0.
     */
    public void initGrid()
    {
        if (gridView == null)
        {
            int count = mainMode.cameraModel.browseData.fileList.size();
            updateCountText(1, count);
            checkedList = new ArrayList();
            typeList = new ArrayList();
            
            for (int index = 0; index < count; index++)
            {
                checkedList.add(false);
                String path = (String) mainMode.cameraModel.browseData.fileList.get(index);
                String type = (String) 
                path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
                
                if (type.equals("mp4")) 
                    typeList.add(3);
                else if (type.equals("avi"))
                    typeList.add(2);
                else if (type.equals("mov"))
                    typeList.add(1);
                else
                    typeList.add(0);
            }
        	    
            gridView = (GridView) findViewById(R.id.browsePicture_gridview);
            // Cell height is screenHeight*2/15, so a 1920-pixel screen gives 256-pixel cells.
            gridAdapter = new GridAdapter(this, mainMode.cameraModel.browseData.fileList, checkedList, typeList, screenHeight*2/15, true);
            gridView.setAdapter(gridAdapter);
            gridView.setNumColumns(4);
            gridView.setPadding(0, 0, 0, 0);
            // Integer division: on 1080x1920 this gives 14 pixels between columns and 19 between
            // rows.
            gridView.setHorizontalSpacing(screenWidth / 75);
            gridView.setVerticalSpacing(screenHeight / 100);
            gridView.setOnItemClickListener(new BrowseLocalMultiItemClickListener(this));
        }
    }

    /**
     * The counter font is screenHeight/32 pixels divided by density, truncated: 1920/32 = 60, and
     * 60/3.0 = 20.
     */
    private void initDeleteNumber()
    {
        deleteNumberText = (TextView)findViewById(R.id.browsePicture_DeleteNumber);
        float x = getResources().getDisplayMetrics().density;
        int cy = screenHeight/32;
        int textSize = (int)(cy / x);
        deleteNumberText.setTextSize(textSize);
        deleteNumberText.setText("");
    }
    
    private void initTitle()
    {
        titleText = (TextView) findViewById(R.id.browsePicture_TitleText);
        titleText.setVisibility(View.INVISIBLE);
        float x = getResources().getDisplayMetrics().density;
        // 1920/25 = 76 and 76/3.0 = 25.33, truncated to a size of 25; the title stays hidden until
        // something shows it.
        int cy = screenHeight / 25;
        int textSize = (int)(cy / x );
        titleText.setTextSize(textSize);
        titleText.setText(R.string.no_image);
    }

    /**
     * Type 0 shows the count as passed in; any other type ignores it and counts the true flags in
     * checkedList, or shows 0 when that list is null. For flags [true, false, true] and type 1 the
     * text becomes "2 ".
     */
    void updateCountText(int type, int count)
    {
        if (type != 0)
        {
            if (checkedList != null)
            {
                count = 0;
                for (int i = 0; i < checkedList.size(); i++)
                {
                    if ((Boolean) checkedList.get(i))
                        count++;
                }
            }
            else
            {
                count = 0;
            }
        }

        UI_ModeMain.log(TAG, "setCountText:" + count, 2);
        deleteNumberText.setText(count + " ");
    }
    
    /**
     * Rescans rootPath; scanDirectory fills pathList and deletePaths, pathList is sorted by name,
     * and each file in deletePaths is deleted with its result ignored. Event 1049 is posted only
     * when the owner is not stopped and the scan found no paths; every other case posts 1026.
     */
    final void deleteFilesInRoot()
    {
        pathList = null;
        pathList = new ArrayList();         
        pathList.clear();
        deletePaths = new ArrayList();
        deletePaths.clear();
        MediaFileScanner scanpic = new MediaFileScanner();
        scanpic.scanDirectory(rootPath, pathList,deletePaths);     
        Collections.sort(pathList, new StringNameComparator(this)); 
        for (int i = 0; i < deletePaths.size(); i++)
        {
            UI_ModeMain.log(TAG, "delete path:" + (String)deletePaths.get(i) +"  size : "+deletePaths.size(), 2);
            File file = new File((String) deletePaths.get(i));
            file.delete();
        }
        if (!mainMode.isStopped && pathList.size() == 0)
        {
            mainMode.postEvent(1049);            
        }
        else
        {
            mainMode.postEvent(1026); 
        }        
    }

    /**
     * In browseMode 2 only kind-0 entries that are checked or whose image failed to load count;
     * videos never block the result. For kinds [0, 3, 0] and flags [true, false, true], mode 2
     * returns true and other modes return false at index 1. An empty list returns true.
     */
    final boolean isAllChecked()
    { 
        int count = checkedList.size();
        boolean checked = true;
        
        for (int index = 0; index < count; index++)
        {
            if (browseMode == 2)
            { 
                if (!(Boolean)checkedList.get(index) && (Integer)typeList.get(index) == 0 && !gridAdapter.isLoadFailed(index))
                {
                    checked = false;
                    break;
                } 
            }
            else
            { 
                if (!(Boolean)checkedList.get(index))
                {
                    checked = false;
                    break;
                } 
            }
        }    
        
        return checked;
    }  
    
    /**
     * Passing true in browseMode 2 checks only kind-0 entries and leaves the others as they were,
     * failed-load images included; passing false clears every entry in any mode. The result is
     * always true.
     */
    boolean setAllChecked(boolean checked)
    {
        int count = checkedList.size();
        
        for (int index = 0; index < count; index++)
        { 
            if (checked)
            {
                if (browseMode == 2)
                {
                    // only photos are selectable in this mode
                    if ((Integer)typeList.get(index) == 0)
                    {
                        checkedList.set(index, checked);
                    } 
                }
                else
                { 
                    checkedList.set(index, checked);
                }
            }
            else
            {
                checkedList.set(index, false);
            }
            
             
        }
        
        return true;
    } 
     
    /**
     * Works in two passes. The first deletes each checked file, through MediaStore when the path
     * is indexed there and directly from disk otherwise; the second removes the checked indexes
     * from fileList, checkedList and typeList together.
     */
    final void deleteCheckedMedia()
    {
        String path = null;
        File file = null;
 
        for (int arrCount = 0; arrCount < checkedList.size(); arrCount++)
        {
            if ((Boolean) checkedList.get(arrCount))
            {
                path = (String) mainMode.cameraModel.browseData.fileList.get(arrCount); 
                file = new File(path);
                // Only a "jpg" extension takes the image branch; every other extension, "jpeg" and
                // "png" included, is looked up in the video table.
                String t = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
                if (t.equals("jpg"))
                {
                    Uri uri = Uri.fromFile(file);
                    String[] proj = { MediaStore.Images.Media._ID };
                    String mediaPath[] = { path };
                    Cursor cursor = null;
                    if (uri != null)
                    {
                        // The path is bound as a selection argument to "_data=?", so only the row
                        // whose stored file path equals it exactly is found.
                        cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data=?", mediaPath, null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            long id = cursor.getLong(column_index);
                            UI_ModeMain.log(TAG, "Delete image id : "+id, 2);
                            Uri mediauri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            // Deletes the matching MediaStore entry through its content URI built
                            // from the looked-up _ID.
                            this.getContentResolver().delete(mediauri, null, null);
                        }
                        else
                        {
                            // Fallback when the path has no image entry: the file is removed from
                            // disk directly.
                            file.delete();
                        }
                        
                        if (cursor != null)
                            cursor.close();                    
                    }                    
                } 
                else
                {
                    Uri uri = Uri.fromFile(file);
                    String[] proj = { MediaStore.Video.Media._ID };
                    String mediaPath[] = { path };
                    Cursor cursor = null;
                    if (uri != null)
                    {
                        cursor = this.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, "_data=?", mediaPath, null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            long id = cursor.getLong(column_index);
                            UI_ModeMain.log(TAG, "Delete video id : "+id, 2);
                            Uri videouri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            this.getContentResolver().delete(videouri, null, null);
                        }
                        else
                        {
                            file.delete();
                        }
                        
                        if (cursor != null)
                            cursor.close();                    
                    }                    
                } 
            }
        }
        // Called after the files are gone and before the lists shrink, while adapter indexes still
        // match the old lists.
        gridAdapter.releaseImages();

        // Walking backwards keeps indexes valid: with indexes 1 and 3 checked out of 5, removing 3
        // first leaves index 1 in place, whereas removing 1 first would shift the old entry 3 to
        // index 2.
        for (int arrCount = checkedList.size() - 1; arrCount >= 0; arrCount--)
        {
            if ((Boolean) checkedList.get(arrCount))
            {
                mainMode.cameraModel.browseData.fileList.remove(arrCount);
                checkedList.remove(arrCount);
                typeList.remove(arrCount);
            }
        }       
    }
    
    /**
     * The overlay gets a touch listener and a click listener, both built around this activity.
     */
    private void initMenu()
    {
        menuLayout = (LinearLayout)findViewById(R.id.browsePicture_menu_layout);
        menuBackground = (LinearLayout)findViewById(R.id.browsePicture_menu_bg);
        
        menuLayout.setOnTouchListener(new BrowseLocalMultiDownTouchListener(this));
        menuLayout.setOnClickListener( new BrowseLocalMultiEmptyClickListener(this)); 
    }
    
    public void initToolbar()
    {
        toolbarLayout = (LinearLayout)findViewById(R.id.browsePicture_ToolbarLayout);
        toolbarLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_BG));
        toolbarLayout.setVisibility(View.VISIBLE);
    }
    
    public void initSettingLayout()
    {
        settingLayout = (FrameLayout)findViewById(R.id.browsePicture_ControlSettingLayout);
        settingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTING_BG));
        settingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the selection-mode controls. It needs mainMode for deviceType, and its views are the
     * ones the release methods check for null.
     */
    public void initControls()
    { 
        initChooseTab();            
        initBottomLayout();
        initDeleteButton();
        initCancelButton();
        initSelectAllButton();
    }
 
    public void initChooseTab()
    {
        chooseTabLayout =  (LinearLayout) findViewById(R.id.browsePicture_ChooseTabLayout);
        chooseTabLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTINGCHOOSE_BG));
        chooseTabLayout.setVisibility(View.VISIBLE);
    }

    public void initBottomLayout()
    {
        bottomLayout =  (LinearLayout) findViewById(R.id.browseCamera_ButtomLayout);
        bottomLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_BG));
        bottomLayout.setVisibility(View.VISIBLE);
    }
    
    public void initSettingButton()
    {
        settingButton = (Button) findViewById(R.id.browsePicture_settingButton); 
        settingButton.setVisibility(View.INVISIBLE); 
        
        settingButton.setEnabled(true);
        settingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTING_UNSELECT));
         
        settingButton.setOnTouchListener(new BrowseLocalMultiSettingTouchListener(this));
        settingButton.setOnClickListener( new BrowseLocalMultiSettingClickListener(this));
    }
    
    /**
     * deviceType 0 labels the action button Share and any other value labels it Delete;
     * initSelectAllButton picks the matching icon the same way.
     */
    public void initDeleteButton()
    {
        deleteButton = (Button) findViewById(R.id.browseCamera_DeleteButton);
        if(mainMode.cameraModel.browseData.deviceType == 0)
        {
            deleteButton.setText(R.string.share);
        }
        else
        {
            deleteButton.setText(R.string.delete);
        }
        
        deleteButton.setOnTouchListener(new BrowseLocalMultiSelectTouchListener(this));
        deleteButton.setOnClickListener( new BrowseLocalMultiSelectClickListener(this));
    }
    
    public void initCancelButton()
    {
        cancelButton = (Button) findViewById(R.id.browseCamera_CancelButton);
        
        cancelButton.setOnTouchListener(new BrowseLocalMultiSurfaceTouchListener(this));
        cancelButton.setOnClickListener( new BrowseLocalMultiExitSelectClickListener(this));
    }
    
    /**
     * Also sets up the share or delete icon, so deleteShareIcon exists only after this has run.
     */
    public void initSelectAllButton()
    {
        deleteShareIcon = (ImageView) findViewById(R.id.browsePicture_DeleteShareIcon);
        if(mainMode.cameraModel.browseData.deviceType == 0)
        {
            deleteShareIcon.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_SHARE));
        }
        else
        {
            deleteShareIcon.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_DELETE));
        }
        
        selectAllButton = (Button) findViewById(R.id.browsePicture_selectAllButton);
        selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SELECTALL_UNSELECT));
        
        selectAllButton.setOnTouchListener(new BrowseLocalMultiSelectAllTouchListener(this));
        selectAllButton.setOnClickListener( new BrowseLocalMultiSelectAllClickListener(this));
    }
    
    /**
     * These buttons round their font where the counter and title truncate: 1920/60 = 32, 32/3.0 =
     * 10.67, plus 0.5 gives 11.
     */
    public void initRemoteShutterButton()
    {
        controlModeButton = (Button) findViewById(R.id.browsePicture_ControlModeButton);
        controlModeButton.setEnabled(true);
        float x = getResources().getDisplayMetrics().density;
        int cy = screenHeight / 60;
        int textSize = (int)(cy / x + 0.5f);
        controlModeButton.setTextSize(textSize);
        controlModeButton.setText(R.string.remote_shutter);
        controlModeButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_UNSELECT));
        controlModeButton.setTextColor(getResources().getColor(R.color.gray6));
        
        controlModeButton.setOnTouchListener(new BrowseLocalMultiRemoteShutterTouchListener(this));
        controlModeButton.setOnClickListener(new BrowseLocalMultiRemoteShutterClickListener(this)); 
    }
    
    public void initCameraLinkButton()
    {
        browseCameraModeButton = (Button) findViewById(R.id.browsePicture_BrowseCameraModeButton);
        browseCameraModeButton.setEnabled(true);
        float x = getResources().getDisplayMetrics().density;
        int cy = screenHeight / 60;
        int textSize = (int)(cy / x + 0.5f);
        browseCameraModeButton.setTextSize(textSize);
        browseCameraModeButton.setText(R.string.camera_link);
        browseCameraModeButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        browseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_CAMERALINK_UNSELECT));
        browseCameraModeButton.setTextColor(getResources().getColor(R.color.gray6));
        
        browseCameraModeButton.setOnTouchListener(new BrowseLocalMultiCameraLinkTouchListener(this));
        browseCameraModeButton.setOnClickListener(new BrowseLocalMultiCameraLinkClickListener(this)); 
    }
    
    public void initGeotaggingButton()
    {
        geotaggingModeButton = (Button) findViewById(R.id.browsePicture_GeotaggingModeButton);
        geotaggingModeButton.setEnabled(true);
        float x = getResources().getDisplayMetrics().density;
        int cy = screenHeight / 60;
        int textSize = (int)(cy / x + 0.5f);
        geotaggingModeButton.setTextSize(textSize);
        geotaggingModeButton.setText(R.string.geotagging);
        geotaggingModeButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        geotaggingModeButton.setTextColor(getResources().getColor(R.color.gray6));
        geotaggingModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_UNSELECT));
        
        geotaggingModeButton.setOnTouchListener(new BrowseLocalMultiGeoTaggingTouchListener(this));
        geotaggingModeButton.setOnClickListener(new BrowseLocalMultiGeoTaggingClickListener(this)); 
    }
    
    /**
     * Drawn with the MYALBUM_SELECT bitmap and gray7 text while the other three mode buttons use
     * their UNSELECT bitmaps and gray6, and it gets no listeners.
     */
    public void initBrowseButton()
    {
        browsePictureModeButton = (Button) findViewById(R.id.browsePicture_BrowsePictureModeButton);
        float x = getResources().getDisplayMetrics().density;
        int cy = screenHeight / 60;
        int textSize = (int)(cy / x + 0.5f);
        browsePictureModeButton.setTextSize(textSize);
        browsePictureModeButton.setText(R.string.my_albums);
        browsePictureModeButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        browsePictureModeButton.setTextColor(getResources().getColor(R.color.gray7));
        browsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_MYALBUM_SELECT));
    }
        
    /**
     * Disables the grid while the option list shows. The flags are [false, false, false] when any
     * entry is not a jpg, and [false, true, false] otherwise, an empty fileList included; the scan
     * stops at the first non-jpg entry. The list and adapter are built on the first call only, and
     * later calls just refresh the adapter.
     */
    final void showMenu()
    { 
        if (gridView != null)
        {
            gridView.setEnabled(false);
        }
        
        if (optionChecked == null)
        {
            optionChecked = new ArrayList();
        } 
 
        boolean hasVideo = false;
        String filePath = null;
        String type = null;
        
        for (int i = 0; i<mainMode.cameraModel.browseData.fileList.size(); i++)
        {
            filePath = (String) mainMode.cameraModel.browseData.fileList.get(i); 
            type = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
            if (!type.equals("jpg"))
            {
                hasVideo = true;
                break;
            }
        } 
        
        optionChecked.clear();
        if (hasVideo)
        {
            optionChecked.add(false);
            optionChecked.add(false);
            optionChecked.add(false);
        }
        else
        {
            optionChecked.add(false);
            optionChecked.add(true);
            optionChecked.add(false);
        }
        menuLayout.setVisibility(View.VISIBLE);
        if (optionList == null)
        {
            optionNames = new ArrayList();
            optionNames.add(getResources().getString(R.string.option_share_photo));
            optionNames.add(getResources().getString(R.string.option_share_movie));
            optionNames.add(getResources().getString(R.string.delete));
            
            TextView textTitle = (TextView)findViewById(R.id.browsePicture_menu_title);
            textTitle.setText(R.string.setting);
            float x = getResources().getDisplayMetrics().density;
            int cy = screenHeight / 50;
            // 1920/50 = 38 pixels, 38/3.0 = 12.67, plus 0.5 gives 13; left padding is
            // screenWidth/40, 27 pixels on a 1080-wide screen.
            int textSize = (int)(cy / x + 0.5f);
            textTitle.setTextSize(textSize);
            textTitle.setPadding(screenWidth / 40, 0, 0, 0);
        
            optionList = (ListView)findViewById(R.id.browsePicture_menu_listOption);
            optionList.setEnabled(true);
            optionList.setBackgroundColor(Color.TRANSPARENT);
        
            // Each option row is screenHeight*4/47 high, 163 pixels on a 1920-pixel screen.
            optionAdapter = new ListItemAdapter(this, optionNames, optionChecked, screenHeight*4/47);
            optionList.setAdapter(optionAdapter);
            
            optionList.setOnTouchListener(new BrowseLocalMultiMoveTouchListener(this));
            optionList.setOnItemClickListener(new BrowseLocalMultiMenuClickListener(this));
        }
        else
        {
            optionAdapter.refresh();
        }
    }
     
    /**
     * More than one path gives ACTION_SEND_MULTIPLE with a list of file URIs in EXTRA_STREAM; one
     * path gives ACTION_SEND with a single URI. The list must not be empty, since that case calls
     * get(0) and throws IndexOutOfBoundsException.
     */
    public Intent createShareIntent(ArrayList arrayList)
    {
    	Intent shareIntent = null;
    	
    	if(arrayList.size() > 1)
    	{
    		shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    	}
    	else
    	{
    		shareIntent = new Intent(Intent.ACTION_SEND);
    	}
    	
        shareIntent.setType("image/*");
        
        if (arrayList.size() > 1)
        {
        	ArrayList<Uri> sharePaths = new ArrayList<Uri>();
        	sharePaths.clear();
        	
        	for (int i = 0; i < arrayList.size(); i++)
        	{
        		sharePaths.add(Uri.fromFile(new File((String) arrayList.get(i))));
        	}
        	
        	shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharePaths);
        }
        else
        {
        	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) arrayList.get(0))));
        }
        
        return shareIntent;
    } 
}
