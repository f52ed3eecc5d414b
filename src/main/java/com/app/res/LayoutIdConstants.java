/*
 * Defines eighteen int constants with consecutive values 2130903040 through 2130903057, declared
 * in ascending order. Each is static final with a literal initializer, so referencing classes copy
 * the number in and keep the old value until they are recompiled.
 */
package com.app.res;

public final class LayoutIdConstants {
    public static final int layout7f030000 = 2130903040;
    public static final int layout7f030001 = 2130903041;
    public static final int layout7f030002 = 2130903042;
    public static final int layout7f030003 = 2130903043;
    public static final int layout7f030004 = 2130903044;
    public static final int layout7f030005 = 2130903045;
    public static final int layout7f030006 = 2130903046;
    public static final int layout7f030007 = 2130903047;
    public static final int layout7f030008 = 2130903048;
    public static final int layout7f030009 = 2130903049;
    public static final int layout7f03000a = 2130903050;
    public static final int layout7f03000b = 2130903051;
    public static final int layout7f03000c = 2130903052;
    public static final int layout7f03000d = 2130903053;
    public static final int layout7f03000e = 2130903054;
    public static final int layout7f03000f = 2130903055;
    public static final int layout7f030010 = 2130903056;
    /**
     * Hex 11 is 17, and 2130903040 plus 17 gives 2130903057, the highest value here.
     */
    public static final int layout7f030011 = 2130903057;
}
