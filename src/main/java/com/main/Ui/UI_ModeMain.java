/*
 * Holds the state shared by every screen and worker for one camera link: the camera client, the
 * navigation model, busy and cancel flags, timers and helper threads. onCreate builds cameraModel
 * and controller first, then runs prepareDirectories. prepareDirectories creates the cache, GPS
 * and data folders, picks a new dated save folder, and reads or rewrites config.txt to get the
 * test mode and the camera host and port. Activities register through setCallback and setActivity,
 * and postEvent sends events to the registered callback. Worker threads block in waitAction, which
 * polls one controller state until it settles, times out, or waitEnabled is cleared.
 */
package com.main.Ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import app.rtsp.client.RtspClient;
import com.main.background.IdleChecker;
import com.main.model.NavigationState;
import com.main.ptpip.CameraClient;
import com.main.ptpip.PtpIpClient;
import com.main.ptpip.UdpStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class UI_ModeMain extends Application {
	private static final String LOG_TAG="UI_ModeMain";
	/**
	 * Only messages whose level is below 4 are logged. Levels 0 to 3 pass, and level 4 and above
	 * are dropped silently.
	 */
	private static final int LOG_LEVEL_LIMIT=4;

	/**
	 * Each WAIT_ code picks which controller state waitAction polls. The high byte groups them:
	 * 0x1xx for capture and record, 0x2xx for session and stream, 0x3xx for files, and 0x401 for
	 * an immediate return.
	 */
	public static final int WAIT_CAPTURE=0x101;
	public static final int WAIT_SHUTTER_READY=0x102;
	public static final int WAIT_RECORD_START=0x103;
	public static final int WAIT_RECORD_STOP=0x104;

	public static final int WAIT_SESSION_ACTIVE=0x201;
	public static final int WAIT_SESSION_ALWAYS=0x202;
	public static final int WAIT_TRANSFER_DONE=0x207;
	public static final int WAIT_TRANSFER_READY=0x208;
	public static final int WAIT_SESSION_CLOSED=0x209;

	public static final int WAIT_FILE_LIST=0x301;
	public static final int WAIT_FILE_INFO=0x302;
	public static final int WAIT_FILE_DATA=0x303;
	public static final int WAIT_FILE_END=0x304;
	public static final int WAIT_THUMBNAIL=0x305;

	public static final int WAIT_IMMEDIATE=0x401;

	public static final int MODE_NONE=0;
	public static final int MODE_PHOTO=1;
	public static final int MODE_VIDEO=2;
	public static final int MODE_BURST=3;
	public static final int MODE_TIMELAPSE=4;
	static boolean isDebugEnable=false;
	/**
	 * While this writer is non-null, log sends its output here instead of Logcat.
	 * prepareDirectories opens it only when isDebugEnable is true.
	 */
	static FileWriter mobj_LogRW=null;//debug用加入
	public static String sLastMessage= null;
	public int retryCount=0;
	public int lastStatus=0;
	public long lastTimestamp=0;
	public CameraClient controller=null;
	public WifiManager mWifiManager=null;
	public
	RtspClient mRtspClient=null;
	public UdpStream mjpegViewer=null;
	public Thread workerThread_RemoteShutter=null,listenerThread=null,wifiThread = null,timeoutThread=null,modeThread=null;
	public NavigationState cameraModel;
	public boolean isCancelled=false;
	public boolean isWorking=false;
	public boolean isFinishing=false;
	public boolean isBusy=false;
	public boolean isReceiving=false;
	public Timer pollTimer=null;
	public Timer retryTimer=null;
	public Timer timeoutTimer=null;
	public boolean keyDisabled=false;
	public long waitStartTime=0;
	public boolean isTimedOut=false;
	public long deadline=-1;
		
		public boolean isSessionDisconnected=false;
		public ArrayList pending=null;
		public boolean isRecording=false;
		public int mode=MODE_NONE;
		public boolean isAutoMode=false;
		public int testMode=0;
		public boolean pollEnabled=true;
		public boolean isIdleCheckEnabled=false;
	 
		public IdleChecker idleChecker=null;
	 
		public Timer m_TimerDelayIdleConnect=null;
	    /**
	     * These runnables are bound to this application. Only checkList is started in this class,
	     * on storageCheck inside prepareDirectories.
	     */
	    public Runnable wifiTask=new WifiDetectProcess(this);
	    public Runnable gpsTask=new GpxSaveProcess(this);
	    Thread storageCheck=null;
	    Runnable checkList=new ThumbCacheCleaner(this);
	    /**
	     * leftWidget is the receiver for postEvent, and the rightWidget set by setActivity is the
	     * one finishActivity closes. Both setters need cameraModel, which onCreate creates.
	     */
	    public void setCallback(DelayedMessageActivity activ) {
		cameraModel.leftWidget=activ;
	}

	public void setActivity(DelayedMessageActivity activ) {
		cameraModel.rightWidget=activ;
	}

	public void finishActivity() {
		cameraModel.rightWidget.finish();
	}

	public boolean isKeyEnabled(long num) {
		// The key mask is kept in cameraModel.timeoutMs. The result is true when any of the given
		// bits is set; for example, a mask of 0x6 with num 0x2 gives 0x2 > 0, so true.
		return (cameraModel.timeoutMs&num)>0;
	}

	public void disableKey(long num) {
		// XOR with 0xfffffffL flips num into a mask that keeps the low 28 bits except those in
		// num. For example, num 0x4 gives 0xffffffb, and the AND then clears bit 2.
		num=0xfffffffL^num;
		cameraModel.timeoutMs=cameraModel.timeoutMs&num;
		log(LOG_TAG,"UI_DisableKey:"+Long.toHexString(num),0);
	}

	public void enableKey(long num) {
		// Sets the bits by OR, so enabling a key that is already enabled changes nothing.
		cameraModel.timeoutMs=cameraModel.timeoutMs|num;
		log(LOG_TAG,"UI_EnableKey:"+Long.toHexString(num),0);
	}

	public void startWorkingThread(final int mode) {
		log(LOG_TAG,"MakeSureWorkingThreadEnd:"+isWorking,0);
		// Only one worker is started while isWorking is true; later calls just log. isWorking is
		// not cleared in this class.
		if(!isWorking) {
			isWorking=true;
			workerThread_RemoteShutter=new Thread(new WorkingThreadWaiter(this,mode));
			workerThread_RemoteShutter.start();
		}
	}

	public void reset() {
		log(LOG_TAG,"reset",0);
		mode=MODE_NONE;
		// The camera album's status is set to 1 after cameraModel.reset(), so that album reloads
		// its thumbnails only once the camera is connected again.
		cameraModel.reset();
		// A new CameraClient replaces the old one, so any state held by the previous client is no
		// longer reachable from here.
		controller=new CameraClient();
		cameraModel.status=1;
	}

	public void postEvent(int n) {
		// The event is dropped when no callback is registered, and it is queued with zero delay.
		if(cameraModel.leftWidget!=null) cameraModel.leftWidget.sendDelayedMessage(n,0);
	}

	public void startDelayedAction(int n,long time) {
		// Each call starts a separate thread, so overlapping calls run their DelayedTasks in
		// parallel.
		new Thread(new DelayedTask(this,n,time)).start();
	}

	public static void log(String tag,String msg,int level) {
		// When a log writer is open, the line is prefixed with SystemClock.elapsedRealtime() and
		// the tag, and it goes to the file instead of Log.e.
		if(level<LOG_LEVEL_LIMIT) {
			if(mobj_LogRW==null) Log.e(tag,msg);
			else writeLog("["+SystemClock.elapsedRealtime()+"]["+tag+"]"+msg);
		}
	}

	/**
	 * Polls the controller state for the given action type.
	 * Returns 0 on success, 1 on failure and 2 on timeout.
	 */
	public int waitAction(int nActionType,long lPollingInterval,long lTimeOutLimit) {
		// The method loops: it reads the chosen controller state and maps it to a result. If the
		// state is undecided, it sleeps lPollingInterval ms and checks again. For example,
		// interval 30 and limit 2000 give about 67 polls before it gives up.
		log(LOG_TAG,"waitAction nActionType:"+Integer.toHexString(nActionType)
						+" lPollingInterval:"+lPollingInterval+" lTimeOutLimit:"+lTimeOutLimit,0);

		// Starting at 2 means that leaving the loop, by running out of time or by waitEnabled
		// turning false, returns the timeout code. If waitEnabled is already false, the result is
		// 2 with no poll at all.
		int nResult=2;
		long lStartTime=SystemClock.elapsedRealtime();
		// The loop keeps polling while waitEnabled is true and lTimeOutLimit has not passed. A limit
		// of 0 means there is no time limit.
		while(waitEnabled
						&&(SystemClock.elapsedRealtime()-lStartTime<=lTimeOutLimit
						||lTimeOutLimit==0)) {
			int rc=0;
			// For most cases a controller value of 1 returns 0 and a value of 2 returns 1. Any
			// other value falls through to the sleep and another poll.
			switch(nActionType) {
				// Returns 0 on the first pass without asking the controller, but only when
				// waitEnabled lets the loop run once.
				case WAIT_IMMEDIATE:
					rc=0;
					nResult=rc;
					return rc;
				case WAIT_SHUTTER_READY:
					rc=controller.getShutterState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				case WAIT_SESSION_ACTIVE:
					// With idle checking on, the answer comes from the first check, with no
					// polling. A session that is not running yet returns 1 at once.
					if(isIdleCheckEnabled) {
						if(controller.isSessionRunning()) {
							return 0;
						} else return 1;
					} else {
						rc=controller.getRtspStatus();
						if(rc==1) {
							nResult=0;
							return nResult;
						} else if(rc==2) {
							nResult=1;
							return nResult;
						}
					}
					break;
				case WAIT_SESSION_ALWAYS:
					rc=0;
					nResult=rc;
					return rc;
				case WAIT_SESSION_CLOSED:
					if(isIdleCheckEnabled) {
						if(!controller.isSessionRunning()
						) {
							return 0;
						} else return 1;
					} else {
						rc=controller.pollEvent();
						if(rc==1) {
							nResult=0;
							return nResult;
						} else if(rc==2) {
							nResult=1;
							return nResult;
						}
					}
					break;
				case WAIT_FILE_LIST:
					rc=	controller.getFileListState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				case WAIT_FILE_INFO:
					rc=	controller.getUploadState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				case WAIT_FILE_DATA: {
					rc=controller.getDownloadState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				}
				// This reads the same download state as WAIT_FILE_DATA. Likewise,
				// WAIT_TRANSFER_DONE and WAIT_TRANSFER_READY both read getStreamState.
				case WAIT_FILE_END: {
					rc=controller.getDownloadState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				}
				case WAIT_THUMBNAIL: {
					rc=controller.getAckState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				}
				case WAIT_TRANSFER_DONE: {
					rc=controller.getStreamState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				}
				case WAIT_TRANSFER_READY: {
					rc=	controller.getStreamState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				}
				case WAIT_RECORD_START:
					rc=controller.getLiveState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				case WAIT_RECORD_STOP:
					rc=	controller.getRecordState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				case WAIT_CAPTURE:
					rc=controller.getCaptureState();
					if(rc==1) {
						nResult=0;
						return nResult;
					} else if(rc==2) {
						nResult=1;
						return nResult;
					}
					break;
				default:
					// An unknown action type never decides. It polls until the limit and returns
					// 2, or, with a limit of 0, loops for as long as waitEnabled stays true.
					break;
			}
			try {
				Thread.sleep(lPollingInterval);
			} catch(InterruptedException e) {
				// An interrupt is only printed, and the wait keeps polling.
				e.printStackTrace();
			}
		}
		log(LOG_TAG,"waitAction timeout nActionType:"+Integer.toHexString(nActionType),0);

		return nResult;
	}

	public void startCancelThread() {
		// Each call replaces cancel_thread with a new ConnectWaiter thread; an earlier thread is
		// not stopped here.
		cancel_thread=new Thread(new ConnectWaiter(this));
		cancel_thread.start();
	}

	public void startPolling() {
		// The null check keeps a second watchdog timer from being created. The first
		// ConnectionWatchdog run comes after 3 s, then one runs every 1 s.
		if(pollTimer==null) {
			pollTimer=new Timer();
			pollTimer.scheduleAtFixedRate(
							new ConnectionWatchdog(this),
							3*1000,
							1*1000);
		}
	}

	public void stopPolling() {
		if(pollTimer!=null) {
			// A cancelled Timer cannot be reused, so the field is cleared to let startPolling
			// build a new one.
			pollTimer.cancel();
			pollTimer=null;
		}
	}

	public void startIdleCheck() {
		// This does nothing unless isIdleCheckEnabled is set. The first call creates the checker with
		// 5000 and later calls resume it.
		if(isIdleCheckEnabled) {
			if(idleChecker==null) {
				log("TAG","startCheckIdle ",1);
				idleChecker=new IdleChecker(5*1000,this);
				idleChecker.start();
			} else {
				idleChecker.resumeChecking();
			}
		}
	}

	public void stopIdleCheck() {
		// The checker instance is kept, so the next startIdleCheck resumes it instead of creating
		// another.
		if(idleChecker!=null) {
			idleChecker.stopChecking();
		}
	}

	private Thread cancel_thread=null;
	/**
	 * Clearing this makes every waitAction return 2 at its next loop check.
	 */
	public boolean waitEnabled=true;
	public boolean isPaused=false;
	public boolean isStopped=false;
	public boolean monitorStarted=false;
	/** The camera's address, from the line camera:HOST:PORT of config.txt; ConnectWaiter hands it on. */
	public String cameraHost=null;
	public int cameraPort=0;

	/**
	 * Creates the app's storage folders and sets the thumbnail, save and GPS paths on
	 * cameraModel.browseData and cameraModel.gpsData. It also reads config.txt. Needs cameraModel
	 * to exist, so onCreate calls it only after creating it.
	 */
	final void prepareDirectories() {
		boolean currentVision=false;
		cameraModel.browseData.thumbnailDir=
						Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.ability.cameraapp/"+
										"temp/thumb/";
		File file=new File(cameraModel.browseData.thumbnailDir);
		if(!file.exists()) {
			file.mkdirs();
		} else {
			// An existing thumbnail cache is handed to ThumbCacheCleaner on its own thread, so
			// onCreate does not wait for it.
			storageCheck=new Thread(checkList);
			storageCheck.start();
		}

		String str=Environment.getExternalStorageDirectory().getPath()
						+"/Android/data/com.ability.cameraapp/"+"temp/moviethumb/";
		File fdir=new File(str);
		if(!fdir.exists()) {
			fdir.mkdirs();
		} else {
			// Only plain files are removed; subfolders of moviethumb are left in place.
			File filelist[]=fdir.listFiles();
			if(filelist!=null) {
				for(int index=0;index<filelist.length;index++) {
					if(filelist[index].isFile()) {
						filelist[index].delete();
					}
				}
			}
		}

		Calendar now=Calendar.getInstance();
		SimpleDateFormat format=new SimpleDateFormat("yyyy_MM_dd");
		Date date=now.getTime();
		String dateString=format.format(date);
		int fileIndex=0;
		String filePath=Environment.getExternalStorageDirectory().getPath()
						+"/DCIM/Link123/"+dateString+"_"+fileIndex+"/";
		File mFile=new File(filePath);
		// pick the first date folder index that does not exist yet
		while(mFile.exists()) {
			fileIndex++;
			filePath=Environment.getExternalStorageDirectory().getPath()
							+"/DCIM/Link123/"+dateString+"_"+fileIndex+"/";
			mFile=new File(filePath);
		}
		// Only the path is chosen; the folder itself is not created here.
		cameraModel.browseData.saveDir=filePath;

		String LogPath=Environment.getExternalStorageDirectory().getPath()
						+"/Android/data/com.ability.cameraapp/"+"data/";
		File mFp=new File(LogPath);
		if(!mFp.exists()) {
			mFp.mkdirs();
		}
		cameraModel.gpsData.address=Environment.getExternalStorageDirectory().getPath()
						+"/Android/data/com.ability.cameraapp/"+"data/gps/";
		File gpsFile=new File(cameraModel.gpsData.address);
		if(!gpsFile.exists()) {
			gpsFile.mkdirs();
		}
		File gpxDir=new File(cameraModel.gpsData.address+"gpx/");
		if(!gpxDir.exists()) {
			gpxDir.mkdirs();
		}
		File gpsFileName=new File(cameraModel.gpsData.address+"gps.txt");
		// A new gps.txt starts with a count line of 0. An existing file is left unchanged.
		if(!gpsFileName.exists()) {
			try {
				gpsFileName.createNewFile();
			} catch(IOException e) {
				e.printStackTrace();
			}

			try {
				FileWriter mobj_Rw=new FileWriter(gpsFileName);
				mobj_Rw.write(new String("totalGpsDataNum:0"+"\r\n").toCharArray());
				mobj_Rw.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		File mFile2 =
						new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.ability.cameraapp/"
										+"data/config.txt");
		// A missing config gets the two header lines, version and testmode:0, and nothing is read
		// from it on this run.
		if(!mFile2.exists()) {
			try {
				mFile2.createNewFile();
			} catch(IOException e) {
				e.printStackTrace();
			}

			try {
				FileWriter mobj_Rw=new FileWriter(mFile2);
				mobj_Rw.write(new String("version:"+getAppVersion(this)
								+"\r\n"+"testmode:0"+"\r\n").toCharArray());
				mobj_Rw.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		} else {
			String strName="";
			try {
				FileReader fileRead=new FileReader(Environment.getExternalStorageDirectory().getPath()
								+"/Android/data/com.ability.cameraapp/data/config.txt");
				BufferedReader bufReader=new BufferedReader(fileRead);
				try {
					str=bufReader.readLine();
					if(str!=null) {
						// The first line must contain "version:". Otherwise currentVision marks
						// the file for rewriting.
						if(str.indexOf("version:")==-1) {
							currentVision=true;
						}
					}
					str=bufReader.readLine();
					if(str!=null) {
						int index=str.indexOf("testmode:");
						if(index!=-1) {
							// index+9 skips the 9 characters of "testmode:". For example,
							// "testmode:1" gives index 0 and parses "1".
							testMode=Integer.parseInt(str.substring(index+9,str.length()));
							log(LOG_TAG,"TestMode:"+testMode,1);
						} else {
							currentVision=true;
						}
					}
					// The camera's address is the line camera:HOST:PORT, e.g. camera:127.0.0.1:15740.
					while((str=bufReader.readLine())!=null) {
						int colon=str.lastIndexOf(':');
						if(str.startsWith("camera:")&&colon>7) {
							try {
								// The port is parsed before the host is set, so a bad port leaves
								// both values unchanged.
								cameraPort=Integer.parseInt(str.substring(colon+1).trim());
								cameraHost=str.substring(7,colon);
							} catch(NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				} catch(IOException e) {
					e.printStackTrace();
				} finally {
					try {
						bufReader.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			}
			// rewrite the config file when its content is malformed
			if(currentVision) {
				try {
					FileWriter mobj_Rw=new FileWriter(mFile2);
					mobj_Rw.write(new String("version:"+getAppVersion(this)
									+"\r\n"+"testmode:0"+"\r\n").toCharArray());
					mobj_Rw.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			// The debug log is opened only in this branch, when config.txt already existed, and
			// any previous log.txt is deleted first.
			if((isDebugEnable)&&(mobj_LogRW==null)) {
				File mobj_LogHapeFile=new File(Environment.getExternalStorageDirectory().getPath()
								+"/log.txt");
				if(mobj_LogHapeFile.exists()) {
					mobj_LogHapeFile.delete();
				}

				try {
					mobj_LogHapeFile.createNewFile();
				} catch(IOException e) {
					e.printStackTrace();
				}

				try {
					mobj_LogRW=new FileWriter(mobj_LogHapeFile);
					// PtpIpClient is given the same writer, so both write into one log file.
					PtpIpClient.logWriter=mobj_LogRW;
					new String("version:"+getAppVersion(this));
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void writeLog(String msg) {
		if(mobj_LogRW!=null) {
			// Each message is written as one line ending in CRLF. A write error is printed and the
			// message is lost.
			String name=new String(msg+"\r\n");
			try {
				mobj_LogRW.write(name.toCharArray());
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getAppVersion(Context context) {
		// Returns an empty string when the package lookup fails.
		String appVersionName="";
		try {
			appVersionName=context.getPackageManager().getPackageInfo("com.ability.cameraapp",
							0).versionName;
			log(LOG_TAG,appVersionName,1);
		} catch(PackageManager.NameNotFoundException ex) {
			log(LOG_TAG,ex.getMessage(),1);
		}
		return appVersionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("TAG","Application create",0);
		// cameraModel and controller must be set before prepareDirectories and before any activity
		// calls setCallback or setActivity.
		cameraModel=new NavigationState();
		controller=new CameraClient();
		isWorking=false;
		isFinishing=false;
		prepareDirectories();
		if(isAutoMode)
			modeThread=new Thread(new MtbfTestThread(this));
	}
}
