package com.main.model;

import java.util.ArrayList;

/**
 * Lists and strings stay null until assigned. NavigationState.reset clears only names and the
 * three counters.
 */
public class ConfigData {
    public int selectedIndex = 0;
    public int pageIndex = 0;
    public int totalCount = 0;
    public ArrayList items = null;
    public ArrayList names = null;
    public ArrayList values = null;
    public String title = null;
    public String subtitle = null;
}
