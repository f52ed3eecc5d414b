/*
 * Holds one compile-time int constant, which referencing classes copy in when they are compiled.
 */
package com.app.res;

public final class DimenIdConstants {
    public static final int dimen7f080000 = 2131165184;
}
