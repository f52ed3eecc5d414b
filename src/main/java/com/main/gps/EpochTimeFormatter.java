/*
 * Converts a count of seconds since the start of 1970 into a compact yyyyMMdd'T'HHmmss string. It
 * subtracts whole years, then months, days, hours and minutes, advancing the matching field each
 * time, and keeps the remainder as seconds. The fields are instance state that format advances
 * without resetting, so a second call on one instance starts from the first call's result. Years
 * are settled first because daysInMonth reads the current year.
 */
package com.main.gps;

public class EpochTimeFormatter {
	final static int[][] DAYS_IN_MONTH = {
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }, // common year
		{ 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }  // leap year
	};
	
	final static long[] DAYS_PER_YEAR = { 365, 366 };
	
	int year = 1970, month = 1, day = 1;
	int hour = 0, minute = 0, second = 0;
	
	void setMaximum() {
		year = 2037 +30;
		month = 12;
		day = 31;
		hour = 10;
		minute = 59;
		second = 48;		
	}
	
	/**
	 * Uses the Gregorian rule: divisible by 4 and not by 100, or divisible by 400, so 2000 is a
	 * leap year and 1900 is not.
	 */
	boolean isLeapYear(int currentYear) {
		if (currentYear % 4 == 0) {
			if (currentYear % 100 != 0)
				return true;
			else if (currentYear % 400 == 0)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Takes a 1-based month, and only February switches to the leap row. A month outside 1 to 12
	 * throws ArrayIndexOutOfBoundsException.
	 */
	int daysInMonth(int currentMonth) {
		if (currentMonth == 2 && isLeapYear(year))
			return DAYS_IN_MONTH[1][currentMonth - 1];
		
		return DAYS_IN_MONTH[0][currentMonth - 1];
	}
	
	/**
	 * Example: 31*86400 + 3661 seconds keeps year 1970, moves past January's 31 days to month 2,
	 * then adds 1 hour, 1 minute and 1 second, giving "19700201T010101". An input of 0 skips every
	 * loop and gives "19700101T000000".
	 */
	public String format(long epoch) {
		// find appropriate year
		while (epoch > 0) {
			long epochPerYear = (isLeapYear(year)) ? DAYS_PER_YEAR[1] * 24 * 60 * 60 : DAYS_PER_YEAR[0] * 24 * 60 * 60;
			
			if (epoch - epochPerYear >= 0) {
				epoch -= epochPerYear;
				year++;
			}
			else
				break;
		}
		
		// find appropriate month
		while (epoch > 0) {
			long epochPerMonth = daysInMonth(month) * 24 * 60 * 60;

			if (epoch - epochPerMonth >= 0) {
				epoch -= epochPerMonth;
				month++;
			}
			else
				break;
		}
		
		// find appropriate day
		while (epoch > 0) {
			long epochPerDay = 24 * 60 * 60;
			
			if (epoch - epochPerDay >= 0) {
				epoch -= epochPerDay;
				day++;
			}
			else
				break;
		}
		
		// find appropriate hour
		while (epoch > 0) {
			long epochPerHour = 60 * 60;
			
			if (epoch - epochPerHour >= 0) {
				epoch -= epochPerHour;
				hour++;
			}
			else
				break;
		}
		
		// find appropriate minute
		while (epoch > 0) {
			long epochPerMinute = 60;
			
			if (epoch - epochPerMinute >= 0) {
				epoch -= epochPerMinute;
				minute++;
			}
			else
				break;
		}
		
		second = (int) epoch;
		
		// format it now

		return toCompactString();
	}
	
	/**
	 * The year is written unpadded, while month, day, hour, minute and second are split into tens
	 * and units so each takes exactly two digits for values 0 to 99.
	 */
	String toCompactString() {
		String str = "";
		
		str += "" + year;
		str += "" + month / 10;
		str += "" + month % 10;
		str += "" + day / 10;
		str += "" + day % 10;
		str += "T";
		str += "" + hour / 10;
		str += "" + hour % 10;
		str += "" + minute / 10;
		str += "" + minute % 10;
		str += "" + second / 10;
		str += "" + second % 10;
		
		return str;
	}

}
