/*
 * Char constants in two consecutive runs, 0x00 to 0x03 and 0x10 to 0x18, plus CTRL_E at 0xfa.
 */
package com.main.codes;

public class SymbolCodes {

    public static final char NUL_SYM = 0x0;
    public static final char SOH_SYM = 0x01;
    public static final char STX_SYM = 0x02;
    public static final char ETX_SYM = 0x03;

    /**
     * CTRL_E shares 0xfa with ControlCodes.CTRL_M and TokenCodes.TOK_LOWER_A.
     */
    public static final char CTRL_E = 0xfa;
    public static final char DLE_SYM = 0x10;
    public static final char DC1_SYM = 0x11;
    public static final char DC2_SYM = 0x12;
    public static final char DC3_SYM = 0x13;
    public static final char DC4_SYM = 0x14;
    public static final char NAK_SYM = 0x15;
    public static final char SYN_SYM = 0x16;
    public static final char ETB_SYM = 0x17;
    public static final char CAN_SYM = 0x18;
}
