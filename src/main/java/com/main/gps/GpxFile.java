/*
 * Reads and writes GPS tracks as GPX text. readGpxFile scans line by line with substring searches,
 * not an XML parser, keeping the latest latitude, longitude, elevation and time it has seen and
 * emitting a point with track id -1 at each closing trkpt, wpt or rtept tag. A value missing from
 * a point therefore carries over from the previous one, or is 0 for the first. writeGpxFile emits
 * one trk whose trkseg is split each time a point's trackId rises, using six-decimal numbers and
 * millisecond UTC times, a layout readGpxFile parses back apart from the track ids.
 */
package com.main.gps;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GpxFile {
	private static final String TAG = "GpxMaker";
	private static boolean logEnabled = true;

	static private void log(String string) {
		if(logEnabled )
		Log.e(TAG, string);
	}
	
	public static ArrayList readGpxFile(String filePath)
	{
		log("readGpxFile");
		ArrayList gpxPoint = new ArrayList();
		
		File file = new File(filePath);
		boolean mark= file.exists();
		// A missing file gives null, while an existing file with no points gives an empty list.
		if(!mark)
			return null;
		
		BufferedReader buffreader;
		try {
			buffreader = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		
		SimpleDateFormat dateformat_utc1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		SimpleDateFormat dateformat_utc2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
		SimpleDateFormat dateformat_utc3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'");
		SimpleDateFormat dateformat_utc4 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// GPX times are UTC, as their 'Z' says
		TimeZone utc = TimeZone.getTimeZone("UTC");
		dateformat_utc1.setTimeZone(utc);
		dateformat_utc2.setTimeZone(utc);
		dateformat_utc3.setTimeZone(utc);
		dateformat_utc4.setTimeZone(utc);
		// Parsing uses a dot as decimal separator, whatever the default locale.
		DecimalFormat decimalformat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
		
		double mLatitude =0;
		double mLongitude =0;
		double mElevation =0;
		long mTime =0;
		
		String wpt_start = new String("<wpt ");
		String wpt_end = new String("</wpt>");
		String rtept_start = new String("<rtept ");
		String rtept_end = new String("</rtept>");
		String trkpt_start = new String("<trkpt ");
		String trkpt_end = new String("</trkpt>");
		String trkseg_start = new String("<trkseg>");
		String trkseg_end = new String("</trkseg>");
		
		String str_lat = new String("lat=\"");
		String str_lon = new String("lon=\"");
		String str_ele = new String("<ele>");
		String str_time = new String("<time>");
		
		try {
			String line = buffreader.readLine();
			while (line != null) {
				int pos;
				int len;
				//find  lat="xxxxxx"
				int lat = line.indexOf(str_lat);
				if (lat != -1) {
					pos = lat + str_lat.length();
					// With no closing quote, len is -1 and substring throws
					// StringIndexOutOfBoundsException, which escapes the method because only
					// ParseException and IOException are caught. The same holds for the ele and
					// time end tags below.
					len = line.indexOf("\"", pos);
					try {
						// A value that does not parse only prints a stack trace and leaves the
						// previous latitude in place.
						mLatitude = decimalformat.parse(line.substring(pos, len)).doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					line = line.substring(pos);

				}

				// find lon="xxxxxx"
				int lon = line.indexOf(str_lon);
				if (lon != -1) {
					pos = lon + str_lon.length();
					len = line.indexOf("\"", pos);
					try {
						mLongitude= decimalformat.parse(line.substring(pos, len)).doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					line = line.substring(pos);
				}

				// find  <ele>xxxxxx
				int ele = line.indexOf(str_ele);
				if (ele != -1) {
					pos = ele + str_ele.length();
					len = line.indexOf("</ele>", pos);
					try {
						mElevation = decimalformat.parse(line.substring(pos, len)).doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					line = line.substring(pos);
				}

				// find <time>
				int time = line.indexOf(str_time);
				if (time != -1) {
					pos = time + str_time.length();
					len = line.indexOf("</time>", pos);
					try {
						String timedate = line.substring(pos, len);
						// The length picks the pattern by fraction digits: 24 means three, 23 two,
						// 22 one and 20 none. Any other length leaves mTime unchanged.
						if(timedate.length() == 24)
						{
						Date n = dateformat_utc1.parse(timedate);
						mTime = n.getTime();
						}
						else if(timedate.length() == 23)
						{
						Date n = dateformat_utc2.parse(timedate);
						mTime = n.getTime();
						}
						else if(timedate.length() == 22)
						{
						Date n = dateformat_utc3.parse(timedate);
						mTime = n.getTime();
						}
						else if(timedate.length() == 20)
						{
						Date n = dateformat_utc4.parse(timedate);
						mTime = n.getTime();
						}
						// The line is trimmed only after a successful parse, and a ParseException
						// keeps it whole.
						line = line.substring(pos);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// find </trkpt>
				pos = line.indexOf(trkpt_end);
				// continue rescans the rest of the same line, so several points on one line are
				// each collected. The next line is read only once no closing tag remains.
				if (pos != -1) {
					// Every point read gets track id -1, so writing them back puts them all in the
					// first segment.
					gpxPoint.add(new GpsPoint(mLongitude, mLatitude, mElevation, mTime, -1));
					line = line.substring(pos+trkpt_end.length());
					continue;
				}
			
				// find </wpt>
				pos = line.indexOf(wpt_end);
				if (pos != -1) {
					gpxPoint.add(new GpsPoint(mLongitude, mLatitude, mElevation, mTime, -1));
					line = line.substring(pos+wpt_end.length());
					continue;
				}
				
				// find </rtept>
				pos = line.indexOf(rtept_end);
				if (pos != -1) {
					gpxPoint.add(new GpsPoint(mLongitude, mLatitude, mElevation, mTime, -1));
					line = line.substring(pos+rtept_end.length());
					continue;
				}

				line = buffreader.readLine();
			}

		} catch (IOException e) {
			e.printStackTrace();
			try {
				buffreader.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			return null;
		}

		try {
			buffreader.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		for(int i=0;i<gpxPoint.size();i++)
		{
			GpsPoint gpsPoint = (GpsPoint) gpxPoint.get(i);
			log("gpxPoint["+i+"] mElevation:"+ gpsPoint.elevation + " mLatitude:"+gpsPoint.latitude + " mLongitude:"+ gpsPoint.longitude+" mTime:"+gpsPoint.time);	
		}
		return gpxPoint;		
	}
	
	public static boolean writeGpxFile(ArrayList gpxPoints, String FilePath)
	{			
		File file = new File(FilePath);
		boolean mark= file.exists();
		// The old file is removed first, so a later failure leaves a partial or empty file instead
		// of the previous content.
		if(mark)
			file.delete();
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		FileWriter filewriter;
		try {
			filewriter = new FileWriter(file);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		DecimalFormat decimalformat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));

		String gpsPoint = new String(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\r\n");
		try {
			filewriter.write(gpsPoint.toCharArray());
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
       
		gpsPoint = new String(
				"<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" creator=\"GPS Hiker For Android\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\r\n");
		try {
			filewriter.write(gpsPoint.toCharArray());
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		gpsPoint = new String(
				"<trk>\r\n<name>CameraApp</name>\r\n<trkseg>\r\n");
		try {
			filewriter.write(gpsPoint.toCharArray());
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		SimpleDateFormat dateformat_utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		dateformat_utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// A split happens only when the id rises above the highest so far, starting from 0. Ids 0,
		// 0, 1, 1, 3 give three segments, while -1 or a falling id stays in the current segment.
		int last_index_pos=0;
		for(int i=0 ;i<gpxPoints.size();i++)
		{		
			GpsPoint gpxPoint = (GpsPoint) gpxPoints.get(i);
			// a higher index starts a new track segment
			if(gpxPoint.trackId > last_index_pos)
			{
				gpsPoint = new String("</trkseg>\r\n<trkseg>\r\n");
				try {
					filewriter.write(gpsPoint.toCharArray());
				} catch (IOException e1) {
					e1.printStackTrace();
					return false;
				}
				last_index_pos = gpxPoint.trackId;
			}
			
			String tmp;
			// Coordinates get six decimals with a dot whatever the default locale, matching the
			// parse format in readGpxFile.
			tmp ="<trkpt lat=\"" + decimalformat.format(gpxPoint.latitude);
			tmp +="\" lon=\"" + decimalformat.format(gpxPoint.longitude);
			tmp += "\">\r\n<ele>" + decimalformat.format(gpxPoint.elevation);
			// Millisecond UTC times produce the 24-character form that readGpxFile matches first.
			tmp +="</ele>\r\n<time>" + dateformat_utc.format(new Date(gpxPoint.time));
			tmp +="</time>\r\n</trkpt>\r\n";		
		
		gpsPoint = new String(tmp);
		
		// A failed point write closes the writer and returns false.
		try {
			filewriter.write(gpsPoint.toCharArray());
		} catch (IOException e) {
			e.printStackTrace();
			try {
				filewriter.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			return false;
		}
		}
		
		
		// These tags always end the currently open trkseg, so an empty list still yields one empty
		// segment.
		gpsPoint = new String(
				"</trkseg>\r\n</trk>\r\n</gpx>\r\n");
		try {
			filewriter.write(gpsPoint.toCharArray());
			filewriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
        
	}
}
