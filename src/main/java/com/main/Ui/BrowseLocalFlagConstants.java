/*
 * Names the two lowest flag bits, 1 and 2, as long constants.
 */
package com.main.Ui;

public class BrowseLocalFlagConstants
{
  public static final long FLAG_BIT_1 = 1L;
  public static final long FLAG_BIT_2 = 2L;
}
