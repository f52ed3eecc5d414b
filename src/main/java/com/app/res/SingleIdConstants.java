/*
 * Holds one int constant, 2131230720, which referencing classes inline when they are compiled.
 */
package com.app.res;

public final class SingleIdConstants {
    public static final int single7f090000 = 2131230720;
}
