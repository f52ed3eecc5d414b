/*
 * Collects png, jpg, bmp, mov, avi and mp4 paths by walking a directory tree depth first, skipping
 * the DCIM thumbnail folder. Directories that are empty or cannot be listed go into
 * unprocessedDirectories when that list is given. results is re-sorted after each directory, which
 * leaves the final list in path order.
 */
package com.main.adapter;

import android.os.Environment;

import com.main.Ui.UI_ModeMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MediaFileScanner {
	private static final long MIN_LENGTH = 50;
	private static final long MAX_LENGTH = 6000000000L;

	
	public void scanDirectory(String path, List results, List unprocessedDirectories) {
		File directory = new File(path);
		if (null == directory) {
			return;
		}
		// The comparison ignores case, so DCIM/.thumbnails is matched as well.
		if(directory.isDirectory())
		{
			// skip the system thumbnail directory
			if(path.equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath()+"/"+"dcim"+"/"+".thumbnails"))
				return;
		}
		
		// listFiles gives null for a plain file or an unreadable directory; both are recorded,
		// like empty directories, instead of being scanned.
		File[] files = directory.listFiles();
		if(files==null)
		{
			if (null != unprocessedDirectories) {
				unprocessedDirectories.add(path);
			}
			return;
		}
		if(files.length==0)
		{
			if (null != unprocessedDirectories) {
				unprocessedDirectories.add(path);
			}
			return;
		}
		
		for (File file : files) {
			if(file==null)continue;
			String fileName = file.getName();
			// The suffix is the lowercase text after the last dot, or the whole name when there is
			// no dot.
			String suffix = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()).toLowerCase();			
			if( suffix.equals("png") || suffix.equals("jpg") 
				|| suffix.equals("bmp")
				|| suffix.equals("mov")
				|| suffix.equals("avi")
				|| suffix.equals("mp4")
				)
			{
				
				if( probeFile(file.getPath()))
					results.add(file.getPath());
			}
			
			String d_path = file.getAbsolutePath();
			if (file.isDirectory()) {
				scanDirectory(d_path, results, unprocessedDirectories);
			}
		}
		Collections.sort(results, new PathComparator(this));
	}
	/**
	 * Returns true whenever the file exists; the size read through available is only logged.
	 */
	private boolean probeFile(String path)
	{
		File ff = new File(path);
		if(ff.exists())
		{
			FileInputStream fis = null;
			long mem = 0;
			try {
			  	fis = new FileInputStream(ff);
			  	mem = (long)fis.available();
	        } catch (FileNotFoundException e) {
	        	e.printStackTrace();
	        } catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if (fis != null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			UI_ModeMain.log("FILE TOOL", "file.length : " + ff.length(),1);
			UI_ModeMain.log("FILE TOOL", "cur : " + mem,1);
			UI_ModeMain.log("FILE TOOL", "File path : " + path,1);
			return true;
		}else
			return false;
	}
}
