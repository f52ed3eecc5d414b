/*
 * Defines seven int constants with consecutive values 2130968576 to 2130968582; the last hex digit
 * of each name gives its offset from the first.
 */
package com.app.res;

public final class DrawableIdConstants {
    public static final int drawable7f040000 = 2130968576;
    public static final int drawable7f040001 = 2130968577;
    public static final int drawable7f040002 = 2130968578;
    public static final int drawable7f040003 = 2130968579;
    public static final int drawable7f040004 = 2130968580;
    public static final int drawable7f040005 = 2130968581;
    public static final int drawable7f040006 = 2130968582;
}
