/*
 * Char constants for single token values, compared numerically, so each equals the matching char
 * literal, e.g. TOK_SP == ' ' is true.
 */
package com.main.codes;

public class TokenCodes {

    /**
     * TOK_A to TOK_D step by 0x10, from 0x60 up to 0x90.
     */
    public static final char TOK_A = 0x60;
    public static final char TOK_B = 0x70;
    public static final char TOK_C = 0x80;
    public static final char TOK_D = 0x90;
    /**
     * TOK_LOWER_B shares 0xfb with ControlCodes.CTRL_B.
     */
    public static final char TOK_LOWER_A = 0xfa;
    public static final char TOK_LOWER_B = 0xfb;
    public static final char TOK_NUL = 0x0;
    public static final char TOK_SOH = 0x01;
    public static final char TOK_STX = 0x02;
    public static final char TOK_ETX = 0x3;
    public static final char TOK_EOT = 0x4;
    public static final char TOK_ENQ = 0x05;
    public static final char TOK_ACK = 0x06;
    /**
     * TOK_SI is 0x0f, above the 0x06-0x09 values around it.
     */
    public static final char TOK_SI = 0xf;
    public static final char TOK_BEL = 0x07;
    public static final char TOK_BS = 0x08;
    public static final char TOK_HT = 0x09;

    public static final char TOK_DLE = 0x10;
    public static final char TOK_DC1 = 0x11;
    public static final char TOK_DC2 = 0x12;
    public static final char TOK_DC3 = 0x13;

    public static final char TOK_SP = 0x20;

    public static final char TOK_BANG = 0x21;
    public static final char TOK_QUOTE = 0x22;
    public static final char TOK_HASH = 0x23;
    public static final char TOK_DOLLAR = 0x24;
    public static final char TOK_PERCENT = 0x25;

    /**
     * The digits are consecutive: TOK_ONE - TOK_ZERO is 1.
     */
    public static final char TOK_ZERO = 0x30;
    public static final char TOK_ONE = 0x31;

    public static final char TOK_P = 0x50;
}
