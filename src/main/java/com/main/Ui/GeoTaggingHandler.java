/*
 * Runs the geotagging screen's event loop, where each msg.what code drives one step. The steps act
 * on the activity's fields and on the application object modeMain, whose cameraModel holds the
 * shared wifi state, gpsData, processFlags, deadline and nextIntent. Screen changes take two
 * steps: a case stores nextIntent and calls startWorkingThread(6), then case 6 starts that Intent
 * and finishes the activity. Case 2 fills modeMain, the wake lock and the wifi manager that later
 * cases read. Camera actions check wifi.status and wifi.mode, then either act, show a hint, or
 * show a spinner and wait for a connect result code.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.DialogHelper;
import com.main.background.OsdBitmaps;
import com.main.gps.GpsTracker;
import com.main.gps.GpxFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

class GeoTaggingHandler extends Handler
{
	final UI_GeoTaggingMain mainActivity;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the calling thread, so messages
	 * are handled on the thread that built this handler.
	 */
	GeoTaggingHandler(UI_GeoTaggingMain mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Every code is logged in hex, so code 18 shows as 0x12.
		UI_ModeMain.log("UI_GeoTaggingMain", "GeoTaggingHandler MSG: 0x" + Integer.toHexString(msg.what), 1);

        switch (msg.what) {
	        // enter the geotagging screen
	        case 2: 
	        {
		        PowerManager pManager = (PowerManager)this.mainActivity.getSystemService(Context.POWER_SERVICE); 
		        // The full wake lock acquired here is released in case 6 when the screen is left.
		        mainActivity.wakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda"); 
		        mainActivity.wakeLock.acquire();
		        
		        mainActivity.wifiManager = (WifiManager)mainActivity.getSystemService(Context.WIFI_SERVICE);
		        
		        mainActivity.modeMain = (UI_ModeMain)mainActivity.getApplication();
		        // uiState and processFlags start at 0 for this screen and the activity becomes the
		        // callback; case 6 sets the callback back to null.
		        mainActivity.modeMain.cameraModel.uiState = 0;
		        mainActivity.modeMain.setCallback(mainActivity);
		        mainActivity.modeMain.cameraModel.processFlags = 0;
		        
		        mainActivity.modeMain.listenerThread = new Thread(mainActivity.refreshTask);
		        mainActivity.modeMain.listenerThread.start();
		        // The name is set only after start, so the thread running refreshTask may begin
		        // under its default name.
		        mainActivity.modeMain.listenerThread.setName("GeoTaggingProcess");
		        
		        mainActivity.modeMain.enableKey(0x0fffffff);
		        // deadline starts at -1, the same value cases 3, 4355 and the hint paths of 18 and
		        // 25 reset it to.
		        mainActivity.modeMain.deadline = -1;
		        mainActivity.modeMain.startIdleCheck();
		        
		        // The day's track is loaded only when itemsA is unset; otherwise the list already
		        // in memory is reused. The file is address + "gpx/" plus the date formatted as
		        // yyyy_MM_dd in GMT, so the day changes at GMT midnight, not local midnight.
		        if(mainActivity.modeMain.cameraModel.gpsData.itemsA == null)
		        {
		        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'_'MM'_'dd");
					dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		        	String dateStr = dateFormat.format(new Date());
		        	UI_ModeMain.log("UI_GeoTaggingMain", "dateStr:"+ dateStr, 2);
		        	mainActivity.modeMain.cameraModel.gpsData.name = mainActivity.modeMain.cameraModel.gpsData.address +"gpx/"
		        	+ dateStr+".gpx";
		        	
		        	if(new File(mainActivity.modeMain.cameraModel.gpsData.name).exists())
		        	{
		        	mainActivity.modeMain.cameraModel.gpsData.itemsA = GpxFile.readGpxFile(mainActivity.modeMain.cameraModel.gpsData.address +"gpx/"
			        	+ dateStr+".gpx");
		        	}
		        	else
		        	{
		        		// A missing file for the day gives a new empty list.
		        		mainActivity.modeMain.cameraModel.gpsData.itemsA = new ArrayList<>();
		        	}
		        }
		        
		        // The stored count is read from the first line of gps.txt only while channel is
		        // -1.
		        if(mainActivity.modeMain.cameraModel.gpsData.channel == -1)
		        {
		        	File gpsTxtFile = new File(mainActivity.modeMain.cameraModel.gpsData.address + "gps.txt");
		        	BufferedReader br = null;
		        	boolean isNew = false;
					try {
						br = new BufferedReader(new FileReader(gpsTxtFile));
						String line = br.readLine();						
			        	// Two formats are accepted. With the prefix, "totalGpsDataNum:12" gives
			        	// pos 0, and substring from 16 (the prefix length) gives 12. Without it, a
			        	// line "7" is parsed whole, and isNew asks for the file to be rewritten as
			        	// "totalGpsDataNum:7" plus CRLF.
			        	int pos = line.indexOf("totalGpsDataNum:");
			        	if(pos == -1)
			        	{
			        		// old format: the file holds only the number
			        		mainActivity.modeMain.cameraModel.gpsData.channel = Integer.parseInt(line);
			        		isNew = true;
			        	}
			        	else
			        	{
			        		mainActivity.modeMain.cameraModel.gpsData.channel = Integer.parseInt(line.substring(pos+16, line.length()));
			        	}
					} catch (IOException | NumberFormatException | NullPointerException e) {
						e.printStackTrace();
					} finally {
						if (br != null) {
							try {
								br.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					
					if(isNew)
					{
						try {
							// The rewrite replaces the whole file with the prefixed format that
							// the else branch above parses.
							FileWriter fw = new FileWriter(gpsTxtFile);					
							String record = "totalGpsDataNum:" + mainActivity.modeMain.cameraModel.gpsData.channel + "\r\n";
							fw.write(record.toCharArray());
				    		fw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
		        }
		        
		        // initViews runs last, after the track list and the count are in place.
		        mainActivity.initViews();
		        break;
	        }
	        case 3:
	        {
	        	mainActivity.modeMain.deadline = -1;
	        	break;
	        }
	        // back to the welcome screen
	        case 16:
	        {
	        	// Navigation cases only store the target in nextIntent and call
	        	// startWorkingThread(6); the activity switch itself happens in case 6.
	        	mainActivity.modeMain.cameraModel.nextIntent = new Intent();
		        mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_WelcomeMain.class);
		        
		        mainActivity.modeMain.startWorkingThread(6);
		        break;
	        }
	        // back to remote control
	        case 17:
	        {
	        	mainActivity.modeMain.cameraModel.nextIntent = new Intent();
		        mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_RemoteCtrlMain.class);
		        
		        mainActivity.modeMain.startWorkingThread(6);
		        break;
	        }
	        // browse local pictures
	        case 20:
	        {
	        	mainActivity.modeMain.cameraModel.nextIntent = new Intent();
		        mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_BrowseLocalMultiMain.class);
		        
		        mainActivity.modeMain.startWorkingThread(6);
		        break;
	        }
	        // browse the camera's pictures
			case 18:
						// Browsing the camera needs wifi.mode 0 or -1 and a nonzero status;
						// otherwise a connect hint is shown and keys are re-enabled. Status 4
						// opens the camera browser at once. Any other status shows the connecting
						// spinner and starts the cancel thread, and case 4354 re-posts 18 when
						// deadline is 4.
						if((mainActivity.modeMain.cameraModel.wifi.mode != 0 && mainActivity.modeMain.cameraModel.wifi.mode != -1) || mainActivity.modeMain.cameraModel.wifi.status == 0)
			        	{
			        		mainActivity.modeMain.deadline = -1;
			        		DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connect_to_camera_hint), mainActivity.getResources().getString(R.string.ok), 0);
			        		mainActivity.modeMain.enableKey(0x0fffffff);
			        		break;
			        	}
					if(mainActivity.modeMain.cameraModel.wifi.status == 4)
					{	
						mainActivity.modeMain.cameraModel.nextIntent = new Intent();
				    	mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_BrowseDSCMultiMain.class);
				    	mainActivity.modeMain.startWorkingThread(6);
				        break;
					}
			        DialogHelper.showSpinner(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connecting));
					mainActivity.modeMain.startCancelThread();
					mainActivity.modeMain.enableKey(0x0fffffff);
		        break;
		        
	        // upload from the camera
	        case 25:
	        {
	        	// Same connection checks as case 18. When connected, it only sets bit 2 (value 4)
	        	// of processFlags, and case 4354 re-posts 25 when deadline is 2.
	        	if((mainActivity.modeMain.cameraModel.wifi.mode != 0 && mainActivity.modeMain.cameraModel.wifi.mode != -1) || mainActivity.modeMain.cameraModel.wifi.status == 0)
	        	{
	        		mainActivity.modeMain.deadline = -1;
	        		DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connect_to_camera_hint), mainActivity.getResources().getString(R.string.ok), 0);
	        		mainActivity.modeMain.enableKey(0x0fffffff);
	        		break;
	        	}
	        	
				if(mainActivity.modeMain.cameraModel.wifi.status == 4)
					{
						mainActivity.modeMain.cameraModel.processFlags |= (1 << 2);
						break;
					}
				DialogHelper.showSpinner(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connecting));
				mainActivity.modeMain.startCancelThread();
				mainActivity.modeMain.enableKey(0x0fffffff);
	        	break;
	        }
	        case 35:
	        {
	        	// Sets bit 12 (0x1000) of processFlags; nothing else happens in this case.
	        	mainActivity.modeMain.cameraModel.processFlags |= 0x1000;
	        	break;
	        }
	        case 34:
	        {
	        	// The dialog is given code 23, the same code as the receive-file case below.
	        	DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.receive_img_from_camera), mainActivity.getResources().getString(R.string.start), 23);
	        	break;
	        }
	        // open the receive file screen
	        case 23:
	        {
	        	mainActivity.modeMain.cameraModel.nextIntent = new Intent();
		        mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_ReceiveFileMain.class);
		        
		        mainActivity.modeMain.startWorkingThread(6);
		        break;
	        }
	        // open the time sync screen
	        case 32:
	        {
	        	mainActivity.modeMain.cameraModel.nextIntent = new Intent();
		        mainActivity.modeMain.cameraModel.nextIntent.setClass(mainActivity, UI_TimeSyncMain.class);
		        
		        mainActivity.modeMain.startWorkingThread(6);
		        // Unlike the other navigation cases, keys are then disabled and a Sync dialog
		        // carrying code 4629 is shown after the switch is requested.
		        mainActivity.modeMain.disableKey(0x0fffffff);
		        DialogHelper.showMessageWithButton(mainActivity, true, false, null, "Synchronize the time to Camera.", "Sync", 4629);        
		        break;
	        }
	        // sync button clicked
	        case 4629:
	        {
	        	// Time sync needs wifi status 4 with mode 0; status 0 and every other combination
	        	// show the same hint and re-enable keys. When connected, idle checking stops,
	        	// uiState returns to 0 and bit 0 (value 1) of processFlags is set.
	        	if(mainActivity.modeMain.cameraModel.wifi.status == 0)
			    {
	        		DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.synctime_hint), mainActivity.getResources().getString(R.string.ok), 0);
	        		mainActivity.modeMain.enableKey(0x0fffffff);
	        		break;
			    }
	        	//connect
				if(mainActivity.modeMain.cameraModel.wifi.status == 4 && mainActivity.modeMain.cameraModel.wifi.mode == 0)
				{
					mainActivity.modeMain.stopIdleCheck();
					mainActivity.modeMain.cameraModel.uiState = 0;
					mainActivity.modeMain.cameraModel.processFlags |= (1 << 0);
					break;
				}
	        	
	        	DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.synctime_hint), mainActivity.getResources().getString(R.string.ok), 0);
		        mainActivity.modeMain.enableKey(0x0fffffff);
		        
			    break;
	        }
	        // quit the application
	        case 1:
	        {
	        	// A live connection (status 4) is marked down and the wifi link is dropped before
	        	// the process is killed.
	        	if(mainActivity.modeMain.cameraModel.wifi.status == 4)
		        {
		        	mainActivity.modeMain.cameraModel.wifi.status = 0;
		        	mainActivity.wifiManager.disconnect();
		        }
	        	android.os.Process.killProcess(android.os.Process.myPid());
	            break;
	        }
	        // leave this screen for the prepared intent
	        case 6:
	        {
	        	// The four mode buttons are disabled, the callback is cleared and uiState becomes
	        	// 3 before the switch.
	        	mainActivity.mGeotaggingModeButton.setEnabled(false);
	        	mainActivity.mControlModeButton.setEnabled(false);
	        	mainActivity.mBrowseCameraModeButton.setEnabled(false);
	        	mainActivity.mBrowsePictureModeButton.setEnabled(false);
	        	mainActivity.modeMain.setCallback(null);
	        	mainActivity.modeMain.cameraModel.uiState = 3;
	        	// isFinishing guards the switch. The first message to see it false sets it,
	        	// releases the wake lock from case 2, starts nextIntent and finishes. While it is
	        	// true, the message is re-sent after 100 ms and retried until it reads false.
	        	if(!mainActivity.modeMain.isFinishing)
	        	{
	        		mainActivity.modeMain.isFinishing = true;
	        		mainActivity.wakeLock.release();
	        		mainActivity.startActivity(mainActivity.modeMain.cameraModel.nextIntent);
	        		mainActivity.finish();
	        		break;
	        	}
	        	// a switch is already running, try again later
	        	mainActivity.sendDelayedMessage(6, 100L);
	        	break;
	        }
	        case 4626:
	        {
	        	// The progress dialog's maximum is pendingCount, and its Cancel button carries
	        	// code 4628; 4627 messages advance it.
	        	DialogHelper.showProgress(mainActivity, true, false, mainActivity.pendingCount, mainActivity.getResources().getString(R.string.uploading), mainActivity.getResources().getString(R.string.cancel), 4628);
	            break;
	        }
	        case 4627:
	        {
	        	DialogHelper.incrementProgress();
	            break;
	        }
	        // upload cancelled
	        case 4628:
	        {
	        	// Cancelling only sets isPaused; case 4612 reads it to close the progress dialog
	        	// instead of offering to delete the data.
	        	mainActivity.isPaused = true;
	        	break;
	        }
	        // connection to the camera lost
	        case 4353:
	        {
	        	// Only an active connection (status 4) is torn down, so repeated lost-connection
	        	// messages do nothing once status is 0. The controller session is stopped only
	        	// while idle checking is enabled. The offline notice is skipped while isLoaded is
	        	// set, which 4612 sets and 4631 and case 0 clear.
	        	if(mainActivity.modeMain.cameraModel.wifi.status == 4)
	        	{
	        		mainActivity.modeMain.cameraModel.wifi.status = 0;
	        		mainActivity.modeMain.reset();
	        		mainActivity.wifiManager.disconnect();
	        		if(mainActivity.modeMain.isIdleCheckEnabled)
	        		{
	        			mainActivity.modeMain.controller.stopSession();
	        			mainActivity.modeMain.controller.close();
	        		}
	        		if(!mainActivity.isLoaded)
	        		{
	        			DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connect_offline), mainActivity.getResources().getString(R.string.ok), 0);
	        		}
	        	}
	        	break;
	        }
	        // connected, continue the pending action
	        case 4354:
	        {
				DialogHelper.showSpinner(mainActivity, false, false, null, null);
	            // deadline 2 re-posts the upload event 25 and deadline 4 re-posts the browse event
	            // 18; any other value only hides the spinner.
	            if (mainActivity.modeMain.deadline == 2) 
	        	{
					mainActivity.modeMain.postEvent(25);
					break;
				}
	        	if (mainActivity.modeMain.deadline == 4) 
	        	{
					mainActivity.modeMain.postEvent(18);
				}
	            break;
	        }
	        // connecting failed
	        case 4355:
	        {
	        	mainActivity.modeMain.deadline = -1;
	        	DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.connect_to_camera_hint), mainActivity.getResources().getString(R.string.ok), 0);
	        	break;
	        }
	        case 4613:
	        {
	        	DialogHelper.showSpinner(mainActivity, false, false, null, null);
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	            break;
	        }
	        case 4357:
	        {
				DialogHelper.showMessageLocked(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.massstorage_hint), mainActivity.getResources().getString(R.string.ok), 1, true);
	        	// All keys stay disabled after the locked mass-storage notice.
	        	mainActivity.modeMain.disableKey(0x0fffffff);
	        	break;
	        }
	        // upload finished
	        case 4612:
	        {
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	        	// A cancelled upload (isPaused) just closes the progress dialog. Otherwise
	        	// isLoaded is set and the user picks Delete (code 4631) or Keep (code 0, which
	        	// clears isLoaded again).
	        	if(mainActivity.isPaused)
	        	{
	        		DialogHelper.showProgress(mainActivity, false, false, 0, null, null, 0);
	        		break;
	        	}
	        	mainActivity.isLoaded = true;
				DialogHelper.showTwoButtonMessage(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.uploaded_keepdata), new String[]{mainActivity.getResources().getString(R.string.delete), mainActivity.getResources().getString(R.string.keep)}, new int[] {4631, 0});
	        	break;
	        }
	        // delete the uploaded data
	        case 4631:
	        {
	        	//clear geodata
	        	mainActivity.modeMain.cameraModel.gpsData.itemsA.clear();
        		// Deleting resets the in-memory track and the count to 0 and removes every file
        		// listed in gpxPaths; missing ones are skipped and failures only logged. It then
        		// rewrites gps.txt as "totalGpsDataNum:0" and posts 4625 to refresh the counters.
        		mainActivity.modeMain.cameraModel.gpsData.channel = 0;
        		//clear picture data
        		for(int i = 0; i< mainActivity.gpxPaths.size(); i++)
        		{ 
                    File temp=new File(mainActivity.gpxPaths.get(i));
                    if(temp.exists())
                    {
                    	boolean success = temp.delete();
                    	if(success)
                    	{
                    		UI_ModeMain.log("UI_GeoTaggingMain", mainActivity.gpxPaths.get(i) + " deleted!!", 1);
                    	}
                    	else
                    	{
                    		UI_ModeMain.log("UI_GeoTaggingMain", mainActivity.gpxPaths.get(i) + " delete occur problem", 1);
                    	}
                    }
                }
        		//set gpstxt 0
        		File gpsTxtFile = new File(mainActivity.modeMain.cameraModel.gpsData.address + "gps.txt");
	        	try {
						FileWriter fw = new FileWriter(gpsTxtFile);					
						String record = "totalGpsDataNum:" + mainActivity.modeMain.cameraModel.gpsData.channel + "\r\n";
						fw.write(record.toCharArray());
			    		fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}            		
        		
        		mainActivity.modeMain.postEvent(4625);
        		mainActivity.isLoaded = false;
	        	break;
	        }
	        // hide the gps list
	        case 4614:
	        {
	        	// isFirstLaunch flips on both hide and show. ToggleClickListener posts 4614 when
	        	// it is true and 4615 when false, so each tap picks the opposite of the last one.
	        	mainActivity.isFirstLaunch = !mainActivity.isFirstLaunch;
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	        	mainActivity.mGpsInfoListView.setVisibility(View.INVISIBLE);
	        	break;
	        }
	        // show the gps list
	        case 4615:
	        {
	        	mainActivity.isFirstLaunch = !mainActivity.isFirstLaunch;
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	        	mainActivity.mGpsInfoListView.setVisibility(View.VISIBLE);
	        	// loadGpsDataList runs only when dataList is empty, while the adapter is refreshed
	        	// on every show.
	        	if (mainActivity.dataList.size() == 0) 
	        	{
	        		mainActivity.loadGpsDataList();
				}
	        	mainActivity.mGpsListAdapter.refresh();
	            break;
	        }
	        // start recording
	        case 4616: 
	        {
	        	mainActivity.locationManager = (LocationManager)mainActivity.getSystemService(Context.LOCATION_SERVICE);
	            // The tracker is built on the shared itemsA list that case 2 loaded and case 4631
	            // clears.
	            mainActivity.modeMain.cameraModel.gpsData.model = new GpsTracker(mainActivity.modeMain.cameraModel.gpsData.itemsA);
	            mainActivity.modeMain.cameraModel.gpsData.model.setLocationManager(mainActivity.locationManager);
	        	mainActivity.modeMain.cameraModel.gpsData.model.startUpdates(30 * 1000);	            
	            // startUpdates receives 30 * 1000 = 30000, and the availability check 4617 is
	            // scheduled with a delay of 500 through startDelayedAction.
	            mainActivity.modeMain.startDelayedAction(4617, 500);
	        	break;
	        }
	        // check that a location provider is available
	        case 4617:
	        {
	        	// Recording starts only if gpsAvailable or wifiAvailable is true and the GPS
	        	// provider is enabled, so wifiAvailable true with GPS disabled still fails. On
	        	// failure, the tracker is stopped and dropped and the enable-GPS hint is shown. On
	        	// success, timeoutThread runs gpsTask, the button shows Stop and upload is
	        	// disabled while recording. Keys are re-enabled either way.
	        	boolean ugbl = (!mainActivity.modeMain.cameraModel.gpsData.model.gpsAvailable) && (!mainActivity.modeMain.cameraModel.gpsData.model.wifiAvailable);
	        	if(ugbl || !mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
	        	{
	        		mainActivity.modeMain.cameraModel.gpsData.model.stopUpdates();
	        		mainActivity.modeMain.cameraModel.gpsData.model = null;
	        		mainActivity.modeMain.cameraModel.gpsData.connected = false;
					DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.enableGPS_hint), mainActivity.getResources().getString(R.string.ok), 0);
	        	}
	        	else
	        	{
	        		mainActivity.modeMain.timeoutThread = new Thread(mainActivity.modeMain.gpsTask);
	        		mainActivity.modeMain.timeoutThread.start();
	        		mainActivity.mRecordText.setText(R.string.recording);
	        		mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_STOP_NORMAL));
	        		mainActivity.modeMain.cameraModel.gpsData.connected = true;
	        		mainActivity.mUploadDSCButton.setEnabled(false);
	        		mainActivity.mUploadDSCButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_DISABLE));
	        	}
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	        	break;
	        }
	        // stop recording
	        case 4624:
	        {
	        	// Stopping waits for timeoutThread. isReceiving is raised, the loop spins until
	        	// timeoutThread has ended, then the flag is lowered. The busy loop blocks this
	        	// handler's thread until gpsTask returns.
	        	if(mainActivity.modeMain.cameraModel.gpsData.model != null)
	        	{
	        		mainActivity.modeMain.cameraModel.gpsData.model.stopUpdates();
		        	mainActivity.modeMain.cameraModel.gpsData.model = null;
		        	mainActivity.modeMain.isReceiving = true;
		        	while(mainActivity.modeMain.timeoutThread.isAlive())
		        	{}
		        	
		        	mainActivity.modeMain.timeoutThread = null;
		        	mainActivity.modeMain.isReceiving = false;
	        	}
	        	mainActivity.modeMain.cameraModel.gpsData.connected = false;
	        	mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_REC_NORMAL));
	        	// Upload is re-enabled only when the stored count is above 0.
	        	if (mainActivity.modeMain.cameraModel.gpsData.channel > 0) 
	        	{
	        		mainActivity.mUploadDSCButton.setEnabled(true);
	        		mainActivity.mUploadDSCButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_NORMAL));
				}
	        	mainActivity.modeMain.enableKey(0x0fffffff);
	        	mainActivity.mRecordText.setText("");
	        	mainActivity.modeMain.startIdleCheck();
	        	break;
	        }
	        case 4625:
	        {
	        	mainActivity.refreshAllTagNum();
	        	mainActivity.refreshSumTagToday();
	        	break;
	        }
	        // upload button clicked
	        case 4611:
	        {
	        	// Upload needs wifi status 4 and mode 1; status 0, any other mode and any other
	        	// status show the same hint and re-enable keys. When connected, recording is
	        	// stopped by posting 4624, and bit 1 (value 2) of processFlags is set.
	        	if(mainActivity.modeMain.cameraModel.wifi.status == 0)
	        	{
	        		DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.upload_connect_hine), mainActivity.getResources().getString(R.string.ok), 0);
	        		mainActivity.modeMain.enableKey(0x0fffffff);
	        		break;
	        	}
	        	//connected
	        	if(mainActivity.modeMain.cameraModel.wifi.mode != 1)
	        	{
	        		DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.upload_connect_hine), mainActivity.getResources().getString(R.string.ok), 0);
	        		mainActivity.modeMain.enableKey(0x0fffffff);
	        		break;
	        	}
	        	if(mainActivity.modeMain.cameraModel.wifi.status == 4)
				{
					mainActivity.modeMain.postEvent(4624);
					mainActivity.modeMain.cameraModel.processFlags |= (1 << 1);
					break;
				}
				DialogHelper.showMessageWithButton(mainActivity, true, false, null, mainActivity.getResources().getString(R.string.upload_connect_hine), mainActivity.getResources().getString(R.string.ok), 0);
				mainActivity.modeMain.enableKey(0x0fffffff);
	        	break;
	        }
	        case 0:
	        {
	        	// 0 is the code passed with the OK dialogs and the Keep button above; here it only
	        	// clears isLoaded.
	        	mainActivity.isLoaded = false;
	        	break;
	        }
	        case 4630:
	        {
	        	DialogHelper.showMessageWithButton(mainActivity, true, false, null, "The time is synchronized.", "OK", 0);
	        	break;
	        }
        default:
        	break;
      }
	}
}
