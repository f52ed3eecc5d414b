/*
 * Five shared default ints; element 0 copies initialValue at class load.
 */
package com.main.background;

public class DefaultValues
{
  static int initialValue  = 25;
	public static int [] defaultValues = {initialValue, 17, 6000, 16, 1500};
}
