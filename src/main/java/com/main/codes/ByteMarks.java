/*
 * Char constants for zero, one and 0xFF, the largest unsigned byte value.
 */
package com.main.codes;

public class ByteMarks {

    public static final char NUL_MARK = 0x0;
    public static final char SOH_MARK = 0x01;
    public static final char MAX_MARK = 0xFF;
}
