/*
 * Two long bit masks, with values 1 and 2, each holding a single bit.
 */
package com.main.Ui;

public class OptionFlags
{
    public static final long OPTION_BIT_ONE = 1L;
    public static final long OPTION_BIT_TWO = 2L;
}
