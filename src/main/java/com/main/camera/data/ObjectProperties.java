/*
 * Describes one property: its code, data type, get/set flag, current value, minimum and maximum
 * with step size, form flag and two text forms.
 */
package com.main.camera.data;

public class ObjectProperties {
    public char propertyCode;
    public char dataTypeCode;
    public char getSetFlag;
    public int currentValue;
    public long minimumValue;
    public long maximumValue;
    public int stepSize;
    public int formFlag;
    public String formValueText;
    public String defaultText;
}
