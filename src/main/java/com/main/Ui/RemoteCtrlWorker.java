/*
 * Background loop that serves requests raised as bits in cameraModel.processFlags. It calls
 * modeMain.controller to talk to the camera and reports results by posting numbered events. Each
 * pass checks the bits in a fixed order (0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200,
 * 0x400, 0x1000, 0x2000, 0x800, 0x4000, 0x8000) and handles only the first one that is set. With
 * no bits set it sleeps 20 ms and polls again. The loop ends when modeMain.isWorking becomes true,
 * when a sleep is interrupted, or after most failures, which post 4353 first.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;

class RemoteCtrlWorker implements Runnable
{
    RemoteCtrlWorker (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    // Handles one pending process flag per pass; any failure that is not retried ends the loop
    public void run()
    {
		// In every branch below, a result above 0 from waitAction or loadAndWaitCameraInfo is
		// handled as a failure.
		int nRet = 0;

		while(true)
		{
			// This is tested before each poll, so setting isWorking stops the worker before it
			// takes another flag.
			if(owner.modeMain.isWorking)
				break;
			if(owner.modeMain.cameraModel.processFlags == 0)
			{
				try
				{
					// Sleeping while idle keeps the poll at about 50 checks a second.
					Thread.sleep(20);
				}
				catch(InterruptedException e)
				{
					UI_ModeMain.log("UI_RemoteCtrlMain", "RemoteCtrlProcess sleep Exception", 0);
					e.printStackTrace();
					// An interrupt ends the worker instead of resuming the poll.
					break;
				}
			}
			else
			{
				// Only the first set bit in the order below is handled on this pass; the other
				// bits stay pending for later passes.
				UI_ModeMain.log("UI_RemoteCtrlMain", "RemoteCtrlProcess "+"Flag: 0x"+Long.toHexString(owner.modeMain.cameraModel.processFlags),0);
				if((owner.modeMain.cameraModel.processFlags&0x00000001)>0)
				{
					// XOR clears a bit that is known to be set and leaves the other requests
					// pending; for example, flags 0x5 ^ 0x1 = 0x4.
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000001;
					// Without idle checking, the flash cover state is read; with it, a
					// camera-ready check is made instead. A reading of -1 or a failed check posts
					// 4353 and ends the loop.
					if(owner.modeMain.isIdleCheckEnabled == false)
					{
						owner.modeMain.cameraModel.dscStatus.nFlashCoverState = owner.modeMain.controller.getFlashCoverMode(); 
						if (owner.modeMain.cameraModel.dscStatus.nFlashCoverState == -1) 
						{
				        	owner.modeMain.postEvent(4353);
							break;
						}
						UI_ModeMain.log("UI_RemoteCtrlMain", "WiFi_GetFlashCoverMode:"+owner.modeMain.cameraModel.dscStatus.nFlashCoverState, 3);
					}
					else
					{
						if(!owner.modeMain.controller.checkCameraReady())
			            {
			            	owner.modeMain.postEvent(4353);
			            	break;
			            }
					}
					// Remote control mode 1 is set before the initial info is loaded, and 513 is
					// posted only after both succeed.
					if(!owner.modeMain.controller.setRemoteControlMode(1))
		            {
		            	owner.modeMain.postEvent(4353);
		            	break;
		            }
		            if(!owner.getInitialDCSInfo())
		            {
		            	owner.modeMain.postEvent(4353);
		            	break;
		            }
		            owner.modeMain.postEvent(513);
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000002)>0)
				{
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000002;
					// This branch refreshes the flash cover, the flash mode, the zoom position
					// and, for some models, the video quality, then posts 544.
					owner.modeMain.cameraModel.dscStatus.nFlashCoverState = owner.modeMain.controller.getFlashCoverMode(); 
					if (owner.modeMain.cameraModel.dscStatus.nFlashCoverState == -1) 
					{
						owner.modeMain.postEvent(4353);
						break;
					}
					// Camera flash mode values, indexed by the UI flash mode
					int[] nParam = {1, 4, 3, 32769, 2};
					int nFlashMode = owner.modeMain.controller.getFlashMode();
					if(nFlashMode == -1)
					{
						owner.modeMain.postEvent(4353);
						break;
					}
					// Maps the camera value to the UI index where it appears: camera value 3 gives
					// index 2, and 32769 gives index 3. With no match, nFlashMode keeps its old
					// value. A cover state of 0 then forces index 4.
					for(int i=0; i<nParam.length; i++)
					{
						if(nParam[i] == nFlashMode)
						{
							owner.modeMain.cameraModel.dscStatus.nFlashMode = i;
							if (owner.modeMain.cameraModel.dscStatus.nFlashCoverState == 0)
								owner.modeMain.cameraModel.dscStatus.nFlashMode = 4;
							UI_ModeMain.log("UI_RemoteCtrlMain", "In getInitialDSCInfo WiFi_GetDSCFlashMode:"+i, 3);
							break;
						}
					}
					// 543 is posted even when no value matched.
					owner.modeMain.postEvent(543);
					// Shifts by minus the current step, so step 3 gives shiftFrame(-3). The step
					// is then stored as 0 even if the move fails. That failure posts 4353 but does
					// not end the loop.
					boolean bMove = owner.modeMain.controller.shiftFrame(0-owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep);
					owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = 0;
					if(!bMove)
		           	{
		           		owner.modeMain.postEvent(4353);
		           	}
		           	// Video quality is read only when sLastMessage contains one of the three
		           	// listed model strings.
		           	if(UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
		           	{
						int[] nrParam = {1, 2};	
						int nQuality = owner.modeMain.controller.getVideoQuality();
						if(nQuality == -1)
			            {
			            	owner.modeMain.postEvent(4353);
			            	break;
			            }
						// Camera quality 1 gives index 0 and quality 2 gives index 1; any other
						// value leaves nVideoQuality unchanged.
						for(int i=0; i<nrParam.length; i++)
						{
							if(nrParam[i] == nQuality)
							{
								owner.modeMain.cameraModel.dscStatus.nVideoQuality = i;
								UI_ModeMain.log("UI_RemoteCtrlMain", "In RemoteCtrl Process WiFi_GetDSCVideoQuality:"+i, 3);
								break;
							}
						}
		           	}
		            // 544 is still posted after a failed zoom move, which has already posted 4353.
		            owner.modeMain.postEvent(544);
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000004)>0)
				{
					// Same lookup as the 0x2 branch, but without reading the cover, so a cover
					// state of 0 does not force index 4 here.
					int[] nParam = {1, 4, 3, 32769, 2};
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000004;
					int nFlashMode = owner.modeMain.controller.getFlashMode(); 
					if (nFlashMode == -1) 
					{
						owner.modeMain.postEvent(4353);
						break;
					}
					for(int i=0; i<nParam.length; i++)
					{
						if(nParam[i] == nFlashMode)
						{
							owner.modeMain.cameraModel.dscStatus.nFlashMode = i;
							UI_ModeMain.log("UI_RemoteCtrlMain", "In RemoteCtrl Process WiFi_GetDSCFlashMode:"+i, 3);
							break;
						}
					}
					owner.modeMain.postEvent(543);
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000008)>0)
				{
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000008; 
					// With polling on, the controller is given the owner's handler and event
					// numbers before a session starts. Under idle checking the session starts
					// directly after checkStartSession passes; otherwise it is requested with
					// argument 5000.
					if(owner.modeMain.pollEnabled)
					{
						owner.modeMain.controller.setEventHandler(owner.mHandler, 515, 0, 0, 540, 541, 0, 0, 0);
						if (owner.modeMain.isIdleCheckEnabled) 
						{
						    if (!owner.modeMain.controller.checkStartSession()) 
						    {
		                        owner.modeMain.postEvent(4353);
		                        break;
						    }
						    owner.modeMain.controller.startSession();
						} 
						else 
						    owner.modeMain.controller.requestStartSession(5000);
						// Waits on 513 with arguments 30 and 9000. A result above 0 posts 4353 and
						// ends the loop; otherwise 514 is posted.
						nRet = owner.modeMain.waitAction(513, 30, 9000);
					}
					if(nRet <= 0)
					{
						owner.modeMain.postEvent(514);
					}
					else
					{
						owner.modeMain.postEvent(4353);
						break;
					}
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000010)>0)
				{
					// Stops the session when polling is on. Without idle checking, the stop
					// request is followed by two waits on 521: the first inside the else, and the
					// second shared with the idle path.
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000010;
					if(owner.modeMain.pollEnabled)
		            {
						if(owner.modeMain.isIdleCheckEnabled)
			            {
			                if(!owner.modeMain.controller.checkStopSession())
			                {
			                    owner.modeMain.postEvent(4353);
			                    break;
			                }
			                owner.modeMain.controller.stopSession();
			            } 
			            else
			            {
			            	owner.modeMain.controller.requestStopSession();
			            	nRet = owner.modeMain.waitAction(521, 30, 0);
			                if (nRet > 0)
			                {
			                    owner.modeMain.postEvent(4353);
			                    break;
			                }		                
			            }
						nRet = owner.modeMain.waitAction(521, 30, 0);
		                if (nRet > 0)
		                {
		                    owner.modeMain.postEvent(4353);
		                    break;
		                }
		            }
					// After stopping, the worker thread is started with 6 unless state is 518 or
					// useAlternateBackKey is set.
					if(owner.modeMain.cameraModel.state != 518 && !owner.useAlternateBackKey)
					{
						owner.modeMain.startWorkingThread(6);
					}
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000020)>0)
				{
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000020;
					// Stops recording, reloads camera info with the flag false, copies the status
					// from the object info, then posts 537 and 531.
					if(!owner.modeMain.controller.stopMovieRecording())
		            {
		                owner.modeMain.postEvent(4353);
		                break;
		            }
					nRet = owner.loadAndWaitCameraInfo(false);
		            if(nRet > 0)
		            {
		            	owner.modeMain.postEvent(4353);
		            	break;
		            }
		            ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo();
		            if(tmpInfo != null)
		            {
						// ObjectInfo fields carry the status: associationType the battery,
						// compressedSize the remaining count, captureDate the remaining video
						// seconds, flags the optical zoom step, protectionStatus the digital zoom
						// step and thumbSize the remaining DSC count. The 0x40, 0x100, 0x2000 and
						// 0x8000 branches copy the same set.
						owner.modeMain.cameraModel.dscStatus.nBattery = tmpInfo.associationType; 
						owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize;
						owner.modeMain.cameraModel.dscStatus.nRemainVideoSec = tmpInfo.captureDate;
						owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = tmpInfo.flags;
						owner.modeMain.cameraModel.dscStatus.nDigitalZoomStep = tmpInfo.protectionStatus; 
						owner.modeMain.cameraModel.dscStatus.nRemainNumDsc = tmpInfo.thumbSize;
						UI_ModeMain.log("UI_RemoteCtrlMain", "modeMain.gsUI.sSetup.nRemainNum:"+owner.modeMain.cameraModel.dscStatus.nRemainNum, 2);
			            owner.modeMain.postEvent(537);
			            owner.modeMain.postEvent(531);
		            }
		            else
		            {
		                owner.modeMain.postEvent(4353);
		                break;
		            }
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000040)>0)
				{
					// Bit 0x40 is not cleared here, so while it stays set, each pass moves one
					// step up while state is 515 and the step is below nOpticalZoomMax.
					// Lower-priority bits wait meanwhile. At the limit, or in another state, the
					// pass just sleeps 200 ms.
					if(owner.modeMain.cameraModel.state==515 && owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep<owner.modeMain.cameraModel.dscStatus.nOpticalZoomMax)
					{
						if(!owner.modeMain.controller.shiftFrame(1))
			           	{
			           		owner.modeMain.postEvent(4353);
			           		break;
			           	}
			           	// Under idle checking the step is counted locally. Otherwise it is read
			           	// back from the object info, and a null result ends the loop.
			           	if(owner.modeMain.isIdleCheckEnabled)
			           	{
			               	owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep++;          
			           	}
			           	else
			           	{
				            ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo(); 
				            if(tmpInfo != null)
				            {
				                owner.modeMain.cameraModel.dscStatus.nBattery = tmpInfo.associationType;
				                owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize;
				                owner.modeMain.cameraModel.dscStatus.nRemainVideoSec = tmpInfo.captureDate;
				                owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = tmpInfo.flags;
				                owner.modeMain.cameraModel.dscStatus.nDigitalZoomStep = tmpInfo.protectionStatus;
				                owner.modeMain.cameraModel.dscStatus.nRemainNumDsc = tmpInfo.thumbSize;
				                owner.modeMain.postEvent(539);
			                }
				            else
				            {
				                owner.modeMain.postEvent(4353);
				                break;
				            }
				        }
			           	owner.modeMain.postEvent(539);
			           	
					}
					else
					{
						try{Thread.sleep(200);}
						catch (InterruptedException e)
						{
							UI_ModeMain.log("UI_RemoteCtrlMain", "RemoteCtrlProcess sleep Exception", 0);
		        			e.printStackTrace();
						}
					}
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000080)>0)
				{
					// Bits 0x80 and 0x200 are only cleared, with no camera call.
					owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000080;
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000100)>0)
				{
					// Mirrors the 0x40 branch, moving one step down per pass while state is 515
					// and the step is above 0, and sleeping 20 ms otherwise. The bit is not
					// cleared here either.
					if(owner.modeMain.cameraModel.state==515 && owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep>0)
					{
				    	if(!owner.modeMain.controller.shiftFrame(-1))
           		       	{
           		       		owner.modeMain.postEvent(4353);
		           		        break;
           		       	}
           		       	if(owner.modeMain.isIdleCheckEnabled)
           		       	{    
           		           	owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep--;
           		           	// The clamp keeps the local count at 0 or above.
           		           	if(owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep < 0)
           		           		owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = 0;
           		       	}
           		       	else
           		       	{
					        ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo();
					        if(tmpInfo != null)
					        {
					            owner.modeMain.cameraModel.dscStatus.nBattery = tmpInfo.associationType;
					            owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize;
					            owner.modeMain.cameraModel.dscStatus.nRemainVideoSec = tmpInfo.captureDate;
					            owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = tmpInfo.flags;
					            owner.modeMain.cameraModel.dscStatus.nDigitalZoomStep = tmpInfo.protectionStatus;
					            owner.modeMain.cameraModel.dscStatus.nRemainNumDsc = tmpInfo.thumbSize;
					            owner.modeMain.postEvent(539);
					        }
					        else
					        {
					            owner.modeMain.postEvent(4353);
					            break;
					        }
					    }
           		       	owner.modeMain.postEvent(539);
           		       	
					}
					else
					{
						try{Thread.sleep(20);}
						catch (InterruptedException e)
						{
							UI_ModeMain.log("UI_RemoteCtrlMain", "RemoteCtrlProcess sleep Exception", 0);
		        			e.printStackTrace();
						}
					}
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000200)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000200;
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000400)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000400;
					// applyOption sends currentOption. In menuState 3 only option 0 posts 566; in
					// other menus 563 is posted. The remaining count is then refreshed and 537 is
					// posted.
					if(owner.applyOption(owner.currentOption))
		           	{     
						if(owner.menuState == 3)
						{
							if(owner.currentOption == 0)
								owner.modeMain.postEvent(566); 
						}
						else
							owner.modeMain.postEvent(563);           
						ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo();
						if(tmpInfo != null)
						{
							// Only the remaining count is refreshed after an option change.
							owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize;
							owner.modeMain.postEvent(537);
						}
						else
						{
							owner.modeMain.postEvent(4353);
							break;
						}
		            }
		            else
		            {
		            	owner.modeMain.postEvent(4353);
		            	break;
		            }
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00001000)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00001000;
					// nFlashCharge takes the getMovieStatus result; a value of -1 posts 4353, but
					// the loop carries on.
					owner.modeMain.cameraModel.dscStatus.nFlashCharge = owner.modeMain.controller.getMovieStatus();
		            if(owner.modeMain.cameraModel.dscStatus.nFlashCharge != -1)
		            {
		            	owner.modeMain.postEvent(516);
		            }
		            else
		            {
		            	owner.modeMain.postEvent(4353);
		            }
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00002000)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00002000;
					UI_ModeMain.log("UI_RemoteCtrlMain", "OriginalPath "+owner.modeMain.cameraModel.browseData.saveDir, 1);
					owner.modeMain.controller.requestImageTransfer(false, false, "");
					// Waits on 519 after the transfer request. Results 1 and 2 post 4353, and
					// result 3 schedules 516 with delay 500; none of these ends the loop. A result
					// of 0 or below counts as success.
					nRet = owner.modeMain.waitAction(519, 30, 0);
					if (nRet > 0)
		            {
		                if(nRet == 1)
		                {
		                    owner.modeMain.postEvent(4353);
		                }
		                else if (nRet == 2)
		                {
		                    owner.modeMain.postEvent(4353);
		                }
		                else if (nRet == 3)
		                {
		                    owner.modeMain.startDelayedAction(516, 500);
		                }
		            }
					else
					{
						ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo();
						if(tmpInfo != null)
			            {
			                owner.modeMain.cameraModel.dscStatus.nBattery = tmpInfo.associationType;
			                owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize; 
			                owner.modeMain.cameraModel.dscStatus.nRemainVideoSec = tmpInfo.captureDate; 
			                owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = tmpInfo.flags; 
			                owner.modeMain.cameraModel.dscStatus.nDigitalZoomStep = tmpInfo.protectionStatus; 
			                owner.modeMain.cameraModel.dscStatus.nRemainNumDsc = tmpInfo.thumbSize; 
			                owner.modeMain.postEvent(537);
			                // An nSyncSave of 0 posts 517 at once; any other value reloads camera
			                // info and schedules 518 with delay 100.
			                if(owner.modeMain.cameraModel.dscStatus.nSyncSave == 0)
			           		{
			           			owner.modeMain.postEvent(517);
			           		}
			                else
			           		{
			           			nRet = owner.loadAndWaitCameraInfo(false);
			       		        if(nRet > 0)
			       		        {
			       		        	owner.modeMain.postEvent(4353);

					                break;
			       		        }
			       		        owner.modeMain.startDelayedAction(518, 100); 
			           		}
			              }
						else
						{
							owner.modeMain.postEvent(4353);
		            		break;
						}
					}
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00000800)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00000800;
				    // Checked after 0x2000 despite its lower bit value. Starts recording, then
				    // starts a session the way the 0x8 branch does, and schedules 529 with delay
				    // 500.
				    if(!owner.modeMain.controller.startMovieRecording())
				    {
				        owner.modeMain.postEvent(4353);
				        break;
				    }
				    owner.modeMain.controller.setEventHandler(owner.mHandler, 515, 0, 0, 540, 541, 0, 0, 0);
				    if(owner.modeMain.isIdleCheckEnabled)
				    {
				        if(!owner.modeMain.controller.checkStartSession())
				        {
				            owner.modeMain.postEvent(4353);
				            break;
				        }
				        owner.modeMain.controller.startSession();
				    }
				    else
				    {
				        owner.modeMain.controller.requestStartSession(5000);
				        nRet = owner.modeMain.waitAction(513, 30, 9000);
				        if(nRet > 0)
				        {
				            owner.modeMain.postEvent(4353);
				            break;
				        }
				    }
				    owner.modeMain.startDelayedAction(529, 500);
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00004000)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00004000;
				    // Loads camera info with the flag true, then posts 518.
				    nRet = owner.loadAndWaitCameraInfo(true);
				    if(nRet > 0)
				    {
				        owner.modeMain.postEvent(4353);
				        break;
				    }
				    owner.modeMain.postEvent(518);
				}
				else if((owner.modeMain.cameraModel.processFlags&0x00008000)>0)
				{
				    owner.modeMain.cameraModel.processFlags = owner.modeMain.cameraModel.processFlags ^ 0x00008000;
				    ObjectInfo tmpInfo = owner.modeMain.controller.getObjectInfo();
				    if(tmpInfo != null)
				    {
				        owner.modeMain.cameraModel.dscStatus.nBattery = tmpInfo.associationType;
				        owner.modeMain.cameraModel.dscStatus.nRemainNum = tmpInfo.compressedSize;
				        owner.modeMain.cameraModel.dscStatus.nRemainVideoSec = tmpInfo.captureDate;
				        owner.modeMain.cameraModel.dscStatus.nOpticalZoomStep = tmpInfo.flags;
				        owner.modeMain.cameraModel.dscStatus.nDigitalZoomStep = tmpInfo.protectionStatus;
				        owner.modeMain.cameraModel.dscStatus.nRemainNumDsc = tmpInfo.thumbSize;
				        UI_ModeMain.log("UI_RemoteCtrlMain", "modeMain.gsUI.sSetup.nRemainNum:"+owner.modeMain.cameraModel.dscStatus.nRemainNum, 2);
				        // With useAlternateBackKey set, the status is still refreshed, but 537 is
				        // not posted.
				        if(!owner.useAlternateBackKey)
				        {
				            owner.modeMain.postEvent(537);
				        }
				    }
				    else
				    {
				        owner.modeMain.postEvent(4353);
				        break;
				    }
				}
			}
		}
    }
}
