/*
 * Holds an index, a step starting at 1 and an offset starting at 0.
 */
package com.main.model;

public class IndexState {
    public int index = 0;
    public int step = 1;
    public int offset = 0;
}
