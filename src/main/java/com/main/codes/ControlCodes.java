/*
 * Char constants for control values: a consecutive run from 0x00 to 0x06 and scattered single
 * values between 0xf0 and 0xff.
 */
package com.main.codes;

public class ControlCodes {

    public static final char NUL_CTRL = 0x0;
    public static final char CTRL_B = 0xfb;
    public static final char CTRL_C = 0xfc;

    public static final char SOH_CTRL = 0x01;
    public static final char STX_CTRL = 0x02;
    public static final char ETX_CTRL = 0x3;
    public static final char EOT_CTRL = 0x4;
    public static final char ENQ_CTRL = 0x05;
    public static final char ACK_CTRL = 0x06;

    public static final char CTRL_J = 0xf0;
    /**
     * Cast to byte, CTRL_K becomes -1, so a signed byte read from a stream matches it only after
     * masking with 0xFF.
     */
    public static final char CTRL_K = 0xff;
    public static final char CTRL_L = 0xfe;
    public static final char CTRL_M = 0xfa;
    public static final char CTRL_N = 0xf9;

}
