/*
 * Mutable pair of two int values with no behaviour of its own.
 */
package com.main.camera.data;

public class IntPair {
    public int first;
    public int second;
}
