/*
 * Six model code strings kept as constants, so comparisons use one shared spelling of each.
 */
package com.main.model;

public class ModelCodes {
    public static final String modelMtd2200 = "MTD2200S";
    public static final String modelD2200 = "VSD2200Z";
    public static final String modelF3500 = "VSF3500Z";
    public static final String modelF1200 = "VSF1200Z";
    public static final String modelE1200 = "VSE1200Z";
    public static final String modelD1200 = "VSD1200Z";
}
