package com.main.model;

import java.util.ArrayList;

/**
 * The browse data: the camera's thumbnail list and its types, the phone's file list, the indexes
 * and the two folders. Lists and strings stay null until assigned. NavigationState.reset clears
 * only thumbnailPaths and the three camera indexes.
 */
public class ConfigData {
    public int currentIndex = 0;
    public int loadDirIndex = 0;
    public int loadThumbnailIndex = 0;
    public int browseIndex = 0;
    public int deviceType = 0;
    public ArrayList<String> fileList = null;
    public ArrayList<String> thumbnailPaths = null;
    public ArrayList<Integer> fileTypes = null;
    public String saveDir = null;
    public String thumbnailDir = null;
}
