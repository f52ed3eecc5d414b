/*
 * Static fields shared process-wide; flags stays null until assigned.
 */
package com.main.model;

public class GlobalState {
    public static boolean active = false;
    public static boolean[] flags;
    public static int counter = 0;
}
