/*
 * Declares two hundred nineteen int constants that cover every value from 2131296256 to 2131296474
 * exactly once, listed in scattered order. Each value equals 2131296256 plus the number written by
 * the last two hex digits of its name, so any entry can be checked by that sum. No value matches a
 * constant in the sibling classes of this package such as SingleIdConstants, whose values all lie
 * lower. As compile-time constants they are inlined into referencing classes, and because they are
 * distinct they can all be used as switch case labels.
 */
package com.app.res;

public final class ViewIdConstants {
    /**
     * The first declared field is not the lowest. Hex 38 is 56, so its value is 2131296256 plus
     * 56, or 2131296312, and the next line jumps back down to hex 24, so field order carries no
     * meaning.
     */
    public static final int view7f0a0038 = 2131296312;
    public static final int view7f0a0039 = 2131296313;
    public static final int view7f0a003a = 2131296314;
    public static final int view7f0a0024 = 2131296292;
    public static final int view7f0a0026 = 2131296294;
    public static final int view7f0a002b = 2131296299;
    public static final int view7f0a002c = 2131296300;
    public static final int view7f0a0023 = 2131296291;
    public static final int view7f0a001e = 2131296286;
    public static final int view7f0a002e = 2131296302;
    public static final int view7f0a002d = 2131296301;
    public static final int view7f0a0025 = 2131296293;
    public static final int view7f0a001f = 2131296287;
    public static final int view7f0a0022 = 2131296290;
    public static final int view7f0a0021 = 2131296289;
    public static final int view7f0a0028 = 2131296296;
    public static final int view7f0a0027 = 2131296295;
    public static final int view7f0a002a = 2131296298;
    public static final int view7f0a0029 = 2131296297;
    public static final int view7f0a002f = 2131296303;
    public static final int view7f0a0020 = 2131296288;
    public static final int view7f0a001b = 2131296283;
    public static final int view7f0a001d = 2131296285;
    public static final int view7f0a001a = 2131296282;
    public static final int view7f0a001c = 2131296284;
    /**
     * Hex 10 is 16, giving 2131296272; the entries ending 00 to 0f below it are declared only much
     * further down.
     */
    public static final int view7f0a0010 = 2131296272;
    /**
     * Hex a2 is 162, giving 2131296418, far from the values on the lines around it.
     */
    public static final int view7f0a00a2 = 2131296418;
    public static final int view7f0a00b9 = 2131296441;
    public static final int view7f0a00b3 = 2131296435;
    public static final int view7f0a004c = 2131296332;
    public static final int view7f0a004e = 2131296334;
    public static final int view7f0a004b = 2131296331;
    public static final int view7f0a004d = 2131296333;
    public static final int view7f0a0041 = 2131296321;
    public static final int view7f0a004a = 2131296330;
    public static final int view7f0a0047 = 2131296327;
    public static final int view7f0a0046 = 2131296326;
    public static final int view7f0a0049 = 2131296329;
    public static final int view7f0a003e = 2131296318;
    public static final int view7f0a0042 = 2131296322;
    public static final int view7f0a0043 = 2131296323;
    public static final int view7f0a0044 = 2131296324;
    public static final int view7f0a0045 = 2131296325;
    public static final int view7f0a0040 = 2131296320;
    public static final int view7f0a003f = 2131296319;
    public static final int view7f0a0048 = 2131296328;
    /**
     * Hex be is 190, giving 2131296446; the entries ending ba to bf around it are declared out of
     * order.
     */
    public static final int view7f0a00be = 2131296446;
    public static final int view7f0a00ba = 2131296442;
    public static final int view7f0a00bb = 2131296443;
    public static final int view7f0a00bd = 2131296445;
    public static final int view7f0a00bc = 2131296444;
    public static final int view7f0a00bf = 2131296447;
    public static final int view7f0a00c3 = 2131296451;
    public static final int view7f0a0019 = 2131296281;
    public static final int view7f0a0017 = 2131296279;
    public static final int view7f0a0015 = 2131296277;
    public static final int view7f0a0014 = 2131296276;
    public static final int view7f0a0018 = 2131296280;
    public static final int view7f0a0011 = 2131296273;
    public static final int view7f0a0012 = 2131296274;
    public static final int view7f0a0013 = 2131296275;
    public static final int view7f0a0016 = 2131296278;
    /**
     * These sixteen lines, down to the entry ending 04, hold exactly the values 2131296256 through
     * 2131296271, hex 00 to 0f, in scattered order. Each offset appears once.
     */
    public static final int view7f0a000a = 2131296266;
    public static final int view7f0a000d = 2131296269;
    public static final int view7f0a000f = 2131296271;
    public static final int view7f0a0003 = 2131296259;
    public static final int view7f0a000c = 2131296268;
    public static final int view7f0a0001 = 2131296257;
    public static final int view7f0a0002 = 2131296258;
    public static final int view7f0a0008 = 2131296264;
    public static final int view7f0a0007 = 2131296263;
    public static final int view7f0a0006 = 2131296262;
    public static final int view7f0a0005 = 2131296261;
    public static final int view7f0a000e = 2131296270;
    /**
     * Lowest value in the class, 2131296256, with offset zero. Every other entry adds its name's
     * hex suffix to this number, so the largest suffix, da (218), marks the top of the range.
     */
    public static final int view7f0a0000 = 2131296256;
    public static final int view7f0a000b = 2131296267;
    public static final int view7f0a0009 = 2131296265;
    public static final int view7f0a0004 = 2131296260;
    public static final int view7f0a00b1 = 2131296433;
    public static final int view7f0a00a1 = 2131296417;
    public static final int view7f0a0053 = 2131296339;
    public static final int view7f0a0051 = 2131296337;
    public static final int view7f0a004f = 2131296335;
    public static final int view7f0a0050 = 2131296336;
    /**
     * Hex 89 is 137, giving 2131296393. Lines here mix entries ending in the 50s with ones ending
     * in the 80s, so values about fifty apart sit side by side.
     */
    public static final int view7f0a0089 = 2131296393;
    public static final int view7f0a008b = 2131296395;
    public static final int view7f0a0085 = 2131296389;
    public static final int view7f0a0086 = 2131296390;
    public static final int view7f0a0057 = 2131296343;
    public static final int view7f0a0088 = 2131296392;
    public static final int view7f0a0056 = 2131296342;
    public static final int view7f0a0055 = 2131296341;
    public static final int view7f0a0058 = 2131296344;
    public static final int view7f0a008a = 2131296394;
    public static final int view7f0a0059 = 2131296345;
    /**
     * Runs in steps of one from hex 79 (2131296377) to 80 (2131296384); the entry ending 78, one
     * below the start, comes right after the run.
     */
    public static final int view7f0a0079 = 2131296377;
    public static final int view7f0a007a = 2131296378;
    public static final int view7f0a007b = 2131296379;
    public static final int view7f0a007c = 2131296380;
    public static final int view7f0a007d = 2131296381;
    public static final int view7f0a007e = 2131296382;
    public static final int view7f0a007f = 2131296383;
    public static final int view7f0a0080 = 2131296384;
    public static final int view7f0a0078 = 2131296376;
    public static final int view7f0a0082 = 2131296386;
    public static final int view7f0a0084 = 2131296388;
    public static final int view7f0a00c0 = 2131296448;
    public static final int view7f0a00c1 = 2131296449;
    public static final int view7f0a00c2 = 2131296450;
    /**
     * Six even offsets come first, hex c6 to d0 (198 to 208), and the six odd ones, c7 to d1,
     * follow on the next lines. Numerically consecutive values therefore alternate between the two
     * runs and are not adjacent in the source.
     */
    public static final int view7f0a00c6 = 2131296454;
    public static final int view7f0a00c8 = 2131296456;
    public static final int view7f0a00ca = 2131296458;
    public static final int view7f0a00cc = 2131296460;
    public static final int view7f0a00ce = 2131296462;
    public static final int view7f0a00d0 = 2131296464;
    public static final int view7f0a00c7 = 2131296455;
    public static final int view7f0a00c9 = 2131296457;
    public static final int view7f0a00cb = 2131296459;
    public static final int view7f0a00cd = 2131296461;
    public static final int view7f0a00cf = 2131296463;
    public static final int view7f0a00d1 = 2131296465;
    public static final int view7f0a00c4 = 2131296452;
    public static final int view7f0a00c5 = 2131296453;
    public static final int view7f0a00b7 = 2131296439;
    public static final int view7f0a00d2 = 2131296466;
    public static final int view7f0a00d3 = 2131296467;
    public static final int view7f0a00af = 2131296431;
    public static final int view7f0a00d5 = 2131296469;
    public static final int view7f0a00d4 = 2131296468;
    /**
     * Highest value, 2131296474: hex da is 218, added to 2131296256. It is 16187173 below
     * Integer.MAX_VALUE, so small offsets added to any constant here stay within int range.
     */
    public static final int view7f0a00da = 2131296474;
    public static final int view7f0a0054 = 2131296340;
    public static final int view7f0a0052 = 2131296338;
    public static final int view7f0a00a0 = 2131296416;
    /**
     * Hex 69 is 105, giving 2131296361. The entries ending 6a and 6d, which fit between this
     * group's values, are declared much lower down.
     */
    public static final int view7f0a0069 = 2131296361;
    public static final int view7f0a0067 = 2131296359;
    public static final int view7f0a0068 = 2131296360;
    public static final int view7f0a006b = 2131296363;
    public static final int view7f0a006c = 2131296364;
    public static final int view7f0a0070 = 2131296368;
    public static final int view7f0a006e = 2131296366;
    public static final int view7f0a006f = 2131296367;
    public static final int view7f0a0099 = 2131296409;
    public static final int view7f0a0091 = 2131296401;
    public static final int view7f0a0090 = 2131296400;
    public static final int view7f0a0093 = 2131296403;
    public static final int view7f0a0092 = 2131296402;
    public static final int view7f0a005b = 2131296347;
    public static final int view7f0a005c = 2131296348;
    public static final int view7f0a0076 = 2131296374;
    public static final int view7f0a005a = 2131296346;
    public static final int view7f0a0081 = 2131296385;
    public static final int view7f0a0074 = 2131296372;
    public static final int view7f0a0096 = 2131296406;
    public static final int view7f0a0098 = 2131296408;
    public static final int view7f0a009a = 2131296410;
    /**
     * Hex d7 is 215, giving 2131296471, one above the entry ending d6 declared next.
     */
    public static final int view7f0a00d7 = 2131296471;
    public static final int view7f0a00d6 = 2131296470;
    public static final int view7f0a00ae = 2131296430;
    public static final int view7f0a00ac = 2131296428;
    public static final int view7f0a0083 = 2131296387;
    public static final int view7f0a0087 = 2131296391;
    public static final int view7f0a0097 = 2131296407;
    public static final int view7f0a0077 = 2131296375;
    public static final int view7f0a0071 = 2131296369;
    public static final int view7f0a0072 = 2131296370;
    public static final int view7f0a0095 = 2131296405;
    public static final int view7f0a0094 = 2131296404;
    public static final int view7f0a0075 = 2131296373;
    public static final int view7f0a0073 = 2131296371;
    public static final int view7f0a008d = 2131296397;
    public static final int view7f0a008c = 2131296396;
    public static final int view7f0a008f = 2131296399;
    public static final int view7f0a008e = 2131296398;
    public static final int view7f0a005d = 2131296349;
    public static final int view7f0a0061 = 2131296353;
    public static final int view7f0a0064 = 2131296356;
    public static final int view7f0a0060 = 2131296352;
    public static final int view7f0a005e = 2131296350;
    public static final int view7f0a0062 = 2131296354;
    public static final int view7f0a0063 = 2131296355;
    public static final int view7f0a005f = 2131296351;
    public static final int view7f0a0065 = 2131296357;
    public static final int view7f0a0066 = 2131296358;
    public static final int view7f0a006a = 2131296362;
    public static final int view7f0a006d = 2131296365;
    public static final int view7f0a009f = 2131296415;
    public static final int view7f0a00ab = 2131296427;
    public static final int view7f0a00aa = 2131296426;
    public static final int view7f0a00ad = 2131296429;
    public static final int view7f0a00a9 = 2131296425;
    public static final int view7f0a00a7 = 2131296423;
    public static final int view7f0a00a8 = 2131296424;
    public static final int view7f0a00b8 = 2131296440;
    public static final int view7f0a00b0 = 2131296432;
    public static final int view7f0a00b6 = 2131296438;
    public static final int view7f0a00d8 = 2131296472;
    public static final int view7f0a00d9 = 2131296473;
    /**
     * These four lines hold hex 9e, 9b, 9d and 9c, the consecutive values 2131296411 to
     * 2131296414, in no numeric order.
     */
    public static final int view7f0a009e = 2131296414;
    public static final int view7f0a009b = 2131296411;
    public static final int view7f0a009d = 2131296413;
    public static final int view7f0a009c = 2131296412;
    /**
     * Unlike most of the class, this run is ascending: hex a3 to a6 give 2131296419 to 2131296422
     * on successive lines.
     */
    public static final int view7f0a00a3 = 2131296419;
    public static final int view7f0a00a4 = 2131296420;
    public static final int view7f0a00a5 = 2131296421;
    public static final int view7f0a00a6 = 2131296422;
    public static final int view7f0a00b5 = 2131296437;
    public static final int view7f0a00b2 = 2131296434;
    /**
     * From here to the end, entries ending 30 to 37 and 3b to 3d are interleaved with one stray
     * entry ending b4. The final field, hex 37 or 2131296311, is therefore neither the highest nor
     * the lowest value.
     */
    public static final int view7f0a0030 = 2131296304;
    public static final int view7f0a0032 = 2131296306;
    public static final int view7f0a0031 = 2131296305;
    public static final int view7f0a00b4 = 2131296436;
    public static final int view7f0a0033 = 2131296307;
    public static final int view7f0a0035 = 2131296309;
    public static final int view7f0a003c = 2131296316;
    public static final int view7f0a003d = 2131296317;
    public static final int view7f0a0036 = 2131296310;
    public static final int view7f0a0034 = 2131296308;
    public static final int view7f0a003b = 2131296315;
    public static final int view7f0a0037 = 2131296311;
}
