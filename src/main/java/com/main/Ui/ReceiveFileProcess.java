package com.main.Ui;

import com.main.camera.data.EventInfo;

import java.util.List;

/**
 * Polls processFlags every 20 ms until modeMain.isWorking turns true. While bit 1 is set, each
 * picture the camera pushes (an ObjectAdded event with its handle) is stored in the album folder.
 * Bit 2 (cancel) is checked first and leaves the screen.
 */
class ReceiveFileProcess implements Runnable
{
	final UI_ReceiveFileMain main;

	ReceiveFileProcess(UI_ReceiveFileMain main)
	{
		this.main = main;
	}

	/**
	 * Takes the handle of the oldest ObjectAdded event, or returns -1 when none is queued.
	 */
	private int nextPushedHandle()
	{
		List<EventInfo> events = main.modeMain.controller.controller.params.events;
		for (int i = 0; i < events.size(); i++)
		{
			if (events.get(i).eventCode == 0x4002)
				return events.remove(i).eventParam;
		}
		return -1;
	}

	@Override
	public void run()
	{
		while (!main.modeMain.isWorking)
		{
			int handle = -1;
			if ((main.modeMain.cameraModel.processFlags & 2L) > 0L)
			{
				main.modeMain.cameraModel.processFlags = 0L;
				main.modeMain.postEvent(16);
				continue;
			}
			if ((main.modeMain.cameraModel.processFlags & 1L) > 0L)
				handle = nextPushedHandle();
			if (handle == -1)
			{
				try
				{
					Thread.sleep(20);
				}
				catch (InterruptedException e)
				{
					UI_ModeMain.log("UI_ReceiveFileMain", "ReceiveFileProcess sleep Exception", 0);
					e.printStackTrace();
				}
				continue;
			}
			UI_ModeMain.log("UI_ReceiveFileMain", "ReceiveFileProcess handle: " + handle, 1);
			int ret = main.requestFile(handle);
			if (main.isDone)
				continue;
			if (ret <= UI_ModeMain.MODE_NONE)
			{
				main.progress++;
				main.modeMain.postEvent(6146);
			}
			else
			{
				main.modeMain.cameraModel.processFlags ^= 1L;
				main.modeMain.postEvent(4353);
			}
		}
	}
}
