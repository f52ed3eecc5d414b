/*
 * Orders path strings by String.compareTo, char by char and case-sensitive, for MediaFileScanner's
 * sort.
 */
package com.main.adapter;

import java.util.Comparator;

class PathComparator implements Comparator { final MediaFileScanner owner;
PathComparator(MediaFileScanner owner) { this.owner = owner; }
		public int compare(Object path1, Object path2) {
			return comparePaths((String) path1, (String) path2);
		}

		 public int comparePaths(String path1, String path2) {
			return path1.compareTo(path2);
		}
}
