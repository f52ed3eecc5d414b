/*
 * Holds the program's protocol values as static fields in blank-line groups, with no methods, so
 * callers simply read them. The groups use three types: char for 16-bit values up to 0xFFFF, int
 * for most groups, and byte for a few small ones. The same number often appears under two names of
 * different types, as 0x1001 does in CODE_X (char) and CODE_DX (int). The final fields have
 * constant initializers, so javac copies each value into every class that uses it, and a change
 * here reaches a user class only when that class is recompiled.
 */
package com.main.codes;

/**
 * Nothing here is per-instance; every field is static and read through the class name.
 */
public class ProtocolCodes {

    /**
     * Several of these ints share values: 4 appears five times (B, D, F, G, I) and 14 twice (C,
     * H). Code that receives one of those numbers can't tell which name produced it, and two equal
     * constants can't both be case labels in one switch.
     */
    public static final int CODE_A = 0x1a; //26
    public static final int CODE_B = 0x04; //4
    public static final int CODE_C = 0x0e; //14
    public static final int CODE_D = 0x04; //4
    public static final int CODE_E = 0x0C; //12
    public static final int CODE_F = 0x04; //4
    public static final int CODE_G = 0x04; //4
    public static final int CODE_H = 0x0e; //14
    public static final int CODE_I = 0x04; //4
    /**
     * CODE_J to CODE_W count from 1 to 14 in steps of one but change type along the way.
     * Arithmetic on any of them is done in int, so CODE_K + CODE_L yields the int 5.
     */
    public static final int CODE_J = 0x01; //1
    /**
     * Byte-typed members of the run are signed, but every value here is below 128, so widening to
     * int never changes the number.
     */
    public static final byte CODE_K = 0x02; //2
    public static final byte CODE_L = 0x03; //3
    public static final byte CODE_M = 0x04; //4
    public static final byte CODE_N = 0x05; //5
    /**
     * Assigning a char constant such as CODE_O to a byte variable compiles because the constant
     * fits. Passing it to a method parameter of type byte needs an explicit cast.
     */
    public static final char CODE_O = 0x06; //6
    public static final char CODE_P = 0x07; //7
    public static final byte CODE_Q = 0x08; //8
    public static final char CODE_R = 0x09; //9
    public static final char CODE_S = 0x0A; //10
    public static final char CODE_T = 0x0b; //11
    /**
     * CODE_U repeats CODE_E (12) and CODE_W repeats CODE_C and CODE_H (14), so switches over both
     * groups can't list them together.
     */
    public static final char CODE_U = 0x0c; //12
    public static final char CODE_V = 0x0d; //13
    public static final char CODE_W = 0x0e; //14
    /**
     * Same numbers as the int constants CODE_DX, CODE_DY and CODE_DZ. char widens to int in
     * comparisons, so CODE_X == CODE_DX is true.
     */
    public static final char CODE_X = 0x1001; //4097
    public static final char CODE_Y = 0x1002; //4098
    public static final char CODE_Z = 0x1003; //4099

    /**
     * These exceed 0x7FFF, and a char stays positive when widened, so CODE_AA compares as 39425.
     * Read as a signed 16-bit short, the same bits give 39425 - 65536 = -26111, which matches only
     * after masking with 0xFFFF.
     */
    public static final char CODE_AA = 0x9a01; //39425
    public static final char CODE_AB = 0x9a02; //39426
    public static final char CODE_AC = 0x9b01; //39681
    public static final char CODE_AD = 0x9b11; //39697
    public static final char CODE_AE = 0x9b12; //39698
    public static final char CODE_AF = 0x9031; //36913
    /**
     * CODE_AG shares 0x9003 with CODE_AV2 further down.
     */
    public static final char CODE_AG = 0x9003; //36867
    /**
     * CODE_AH shares 0x9201 with the char CODE_DV and the int CODE_ES2.
     */
    public static final char CODE_AH = 0x9201; //37377
    public static final char CODE_AI = 0x9707; //38663
    public static final char CODE_AJ = 0x9709; //38665
    public static final char CODE_AK = 0x9710; //38672
    public static final char CODE_AL = 0x9711; //38673
    public static final char CODE_AM = 0x9712; //38674
    public static final char CODE_AN = 0x9715; //38677
    /**
     * AO, AP, AQ, AT and AU (0x9501-0x9503, 0x9506, 0x9507) also exist as ints: CODE_EZ2 holds
     * 0x9501, and CODE_EA to CODE_EF cover 0x9502 to 0x9507.
     */
    public static final char CODE_AO = 0x9501; //38145
    public static final char CODE_AP = 0x9502; //38146
    public static final char CODE_AQ = 0x9503; //38147
    public static final char CODE_AR = 0x9716; //38678
    public static final char CODE_AS = 0x9717; //38679
    public static final char CODE_AT = 0x9506; //38150
    public static final char CODE_AU = 0x9507; //38151
    public static final char CODE_AV = 0x9718; //38680
    /**
     * CODE_AW has the same value as CODE_AC (0x9b01), so the two can't be told apart at run time
     * or used as case labels in one switch.
     */
    public static final char CODE_AW = 0x9b01; //39681
    public static final char CODE_AX = 0x9990; //39312
    public static final char CODE_AY = 0x9991; //39313
    /**
     * CODE_AZ equals the int CODE_EH. The char run CODE_BA2 to CODE_BZ2 continues upward from it.
     */
    public static final char CODE_AZ = 0x2001; //8193

    /**
     * The int constants CODE_EA2 to CODE_EL2 hold the same values, except 0x100c to 0x100e, which
     * exist only as char here.
     */
    public static final char CODE_LA = 0x1004; //4100
    public static final char CODE_LB = 0x1005; //4101
    public static final char CODE_LC = 0x1006; //4102
    public static final char CODE_LD = 0x1007; //4103
    public static final char CODE_LE = 0x1008; //4104
    public static final char CODE_LF = 0x1009; //4105
    public static final char CODE_LG = 0x100A; //4106
    public static final char CODE_LH = 0x100B; //4107
    public static final char CODE_LI = 0x100c; //4108
    public static final char CODE_LJ = 0x100d; //4109
    public static final char CODE_LK = 0x100e; //4110
    public static final char CODE_LL = 0x1014; //4116
    public static final char CODE_LM = 0x1015; //4117
    public static final char CODE_LN = 0x1016; //4118
    public static final char CODE_LO = 0x101b; //4123

    /**
     * These two sit just below CODE_AI (0x9707), filling 0x9705 and 0x9706 in the 0x97xx run.
     */
    public static final char CODE_AP2 = 0x9705; //38661
    public static final char CODE_AQ2 = 0x9706; //38662

    /**
     * CODE_NUL and CODE_SOH duplicate many small constants elsewhere, for example CODE_SOH equals
     * CODE_J.
     */
    public static final char CODE_NUL = 0x0; //0
    public static final char CODE_SOH = 0x0001; //1
    /**
     * Pairs at 0x9001-0x9003, 0x9011-0x9012 and 0x9021-0x9022. CODE_AV2 repeats CODE_AG.
     */
    public static final char CODE_AT2 = 0x9001; //36865
    public static final char CODE_AU2 = 0x9002; //36866
    public static final char CODE_AV2 = 0x9003; //36867
    public static final char CODE_AW2 = 0x9011; //36881
    public static final char CODE_AX2 = 0x9012; //36882
    public static final char CODE_AY2 = 0x9021; //36897
    public static final char CODE_AZ2 = 0x9022; //36898


    /**
     * Every value here also exists as an int in CODE_FI2 to CODE_FZ2. That int group also holds
     * values absent here, such as 0xa005 through 0xa00a.
     */
    public static final char CODE_BA = 0xa001; //40961
    public static final char CODE_BB = 0xa002; //40962
    public static final char CODE_BC = 0xa003; //40963
    public static final char CODE_BD = 0xa004; //40964
    public static final char CODE_BE = 0xa00b; //40971
    public static final char CODE_BF = 0xa021; //40993
    public static final char CODE_BG = 0xa022; //40994
    public static final char CODE_BH = 0xa801; //43009
    public static final char CODE_BI = 0xa802; //43010


    /**
     * The group is not in ascending order: CODE_BS (0x300d) comes after the 0x38xx values. Any
     * code that assumes sorted order must not rely on the listing.
     */
    public static final int CODE_BJ = 0x3000; //12288
    public static final int CODE_BK = 0x3001; //12289
    public static final int CODE_BL = 0x3002; //12290
    public static final int CODE_BM = 0x3006; //12294
    public static final int CODE_BN = 0x3008; //12296
    public static final int CODE_BO = 0x300a; //12298
    public static final int CODE_BP = 0x3800; //14336
    public static final int CODE_BQ = 0x3801; //14337
    public static final int CODE_BR = 0x3808; //14344
    public static final int CODE_BS = 0x300d; //12301


    /**
     * Seven names share the value 2. Changing one leaves the others at 2, and at run time none can
     * be told apart.
     */
    public static final int CODE_BT = 0x02; //2
    public static final int CODE_BU = 0x02; //2
    public static final int CODE_BV = 0x02; //2
    public static final int CODE_BW = 0x02; //2
    public static final int CODE_BX = 0x02; //2
    public static final int CODE_BY = 0x02; //2
    public static final int CODE_BZ = 0x02; //2

    /**
     * A char run from 0x2002 to 0x2020 with gaps at 0x2011, 0x2016-0x2018 and 0x201f. The same
     * values appear as ints in CODE_EI to CODE_EZ followed by CODE_FA2 to CODE_FH2.
     */
    public static final char CODE_BA2 = 0x2002; //8194
    public static final char CODE_BB2 = 0x2003; //8195
    public static final char CODE_BC2 = 0x2004; //8196
    public static final char CODE_BD2 = 0x2005; //8197
    public static final char CODE_BE2 = 0x2006; //8198
    public static final char CODE_BF2 = 0x2007; //8199
    public static final char CODE_BG2 = 0x2008; //8200
    public static final char CODE_BH2 = 0x2009; //8201
    public static final char CODE_BI2 = 0x200a; //8202
    public static final char CODE_BJ2 = 0x200b; //8203
    public static final char CODE_BK2 = 0x200c; //8204
    public static final char CODE_BL2 = 0x200d; //8205
    public static final char CODE_BM2 = 0x200e; //8206
    public static final char CODE_BN2 = 0x200F; //8207
    public static final char CODE_BO2 = 0x2010; //8208
    public static final char CODE_BP2 = 0x2012; //8210
    public static final char CODE_BQ2 = 0x2013; //8211
    public static final char CODE_BR2 = 0x2014; //8212
    public static final char CODE_BS2 = 0x2015; //8213
    public static final char CODE_BT2 = 0x2019; //8217
    public static final char CODE_BU2 = 0x201A; //8218
    public static final char CODE_BV2 = 0x201b; //8219
    public static final char CODE_BW2 = 0x201c; //8220
    public static final char CODE_BX2 = 0x201d; //8221
    public static final char CODE_BY2 = 0x201e; //8222
    public static final char CODE_BZ2 = 0x2020; //8224


    /**
     * Values 0, 6 and 7.
     */
    public static final int CODE_LOWER_C = 0x0;
    public static final int CODE_CA = 0x06;
    public static final int CODE_CB = 0x07;

    /**
     * Consecutive values 1 to 4. The same numbers recur in many small groups below.
     */
    public static final int CODE_CC = 0x01;
    public static final int CODE_CD = 0x02;
    public static final int CODE_CE = 0x03;
    public static final int CODE_CF = 0x04;


    public static final int CODE_CG = 0x01;
    public static final int CODE_CH = 0x02;
    public static final int CODE_CI = 0x03;


    /**
     * CODE_CL to CODE_CN are ints at 0x8001 to 0x8003 (32769 to 32771) and stay positive. Cast to
     * short they wrap negative, e.g. (short) CODE_CL is 32769 - 65536 = -32767.
     */
    public static final int CODE_CJ = 0x00;
    public static final int CODE_CK = 0x01;
    public static final int CODE_CL = 0x8001;
    public static final int CODE_CM = 0x8002;
    public static final int CODE_CN = 0x8003;

    public static final int CODE_CO = 0x01;
    public static final int CODE_CP = 0x02;

    public static final int CODE_CQ = 0x01;
    public static final int CODE_CR = 0x02;
    public static final int CODE_CS = 0x03;
    public static final int CODE_CT = 0x04;

    public static final int CODE_CU = 0x02;
    public static final int CODE_CV = 0x03;

    public static final int CODE_CW = 0x01;
    public static final int CODE_CX = 0x02;

    public static final int CODE_CY = 0x01;
    public static final int CODE_CZ = 0x02;

    /**
     * Thirteen names, CODE_CA2 through CODE_CM2, all hold 2.
     */
    public static final int CODE_CA2 = 0x02;
    public static final int CODE_CB2 = 0x02;
    public static final int CODE_CC2 = 0x02;
    public static final int CODE_CD2 = 0x02;
    public static final int CODE_CE2 = 0x02;
    public static final int CODE_CF2 = 0x02;
    public static final int CODE_CG2 = 0x02;
    public static final int CODE_CH2 = 0x02;
    public static final int CODE_CI2 = 0x02;
    public static final int CODE_CJ2 = 0x02;
    public static final int CODE_CK2 = 0x02;
    public static final int CODE_CL2 = 0x02;
    public static final int CODE_CM2 = 0x02;

    /**
     * 0x68 is 104 in decimal.
     */
    public static final int CODE_CN2 = 0x68;

    public static final int CODE_CO2 = 0x1F;
    public static final int CODE_CP2 = 0x13;


    public static final int CODE_CQ2 = 0x01;
    public static final int CODE_CR2 = 0x02;
    public static final int CODE_CS2 = 0x03;
    public static final int CODE_CT2 = 0x04;
    /**
     * CODE_CU2 repeats CODE_CL (0x8001).
     */
    public static final int CODE_CU2 = 0x8001;

    public static final int CODE_CV2 = 0x01;
    public static final int CODE_CW2 = 0x02;
    public static final int CODE_CX2 = 0x03;
    public static final int CODE_CY2 = 0x04;
    public static final int CODE_CZ2 = 0x05;


    /**
     * CODE_LOWER_D, CODE_LOWER_E and CODE_LOWER_F are all 4 and each precedes a group.
     * CODE_LOWER_G further down is 8.
     */
    public static final int CODE_LOWER_D = 0x04;

    /**
     * Consecutive values 1 to 13, matching CODE_GI to CODE_GU.
     */
    public static final int CODE_DA = 0x01;
    public static final int CODE_DB = 0x02;
    public static final int CODE_DC = 0x03;
    public static final int CODE_DD = 0x04;
    public static final int CODE_DE = 0x05;
    public static final int CODE_DF = 0x06;
    public static final int CODE_DG = 0x07;
    public static final int CODE_DH = 0x08;
    public static final int CODE_DI = 0x09;
    public static final int CODE_DJ = 0x0A;
    public static final int CODE_DK = 0x0B;
    public static final int CODE_DL = 0x0C;
    public static final int CODE_DM = 0x0D;

    public static final int CODE_DN = 0x01;
    public static final int CODE_DO = 0x02;
    public static final int CODE_DP = 0x03;
    public static final int CODE_DQ = 0x04;

    public static final int CODE_DR = 0x01;
    public static final int CODE_DS = 0x02;
    public static final int CODE_DT = 0x0;
    public static final int CODE_DU = 0x01;
    /**
     * CODE_DV and CODE_DW are char inside an otherwise int group. CODE_DX to CODE_DZ repeat the
     * char values of CODE_X to CODE_Z.
     */
    public static final char CODE_DV = 0x9201;
    public static final char CODE_DW = 0x9202;
    public static final int CODE_DX = 0x1001;
    public static final int CODE_DY = 0x1002;
    public static final int CODE_DZ = 0x1003;

    public static final int CODE_DA2 = 0x01;
    public static final int CODE_DB2 = 0x02;
    public static final int CODE_DC2 = 0x03;

    public static final int CODE_DD2 = 0x01;
    public static final int CODE_DE2 = 0x02;

    public static final int CODE_DF2 = 0x01;
    public static final int CODE_DG2 = 0x02;

    public static final int CODE_DH2 = 0x01;
    public static final int CODE_DI2 = 0x02;

    public static final int CODE_DJ2 = 0x01;
    public static final int CODE_DK2 = 0x02;

    public static final int CODE_DL2 = 0x01;
    public static final int CODE_DM2 = 0x02;
    public static final int CODE_DN2 = 0x03;

    /**
     * CODE_DO_2 starts a run from 1 to 8 that ends at CODE_DV2.
     */
    public static final int CODE_DO_2 = 0x01;
    public static final int CODE_DP2 = 0x02;
    public static final int CODE_DQ2 = 0x03;
    public static final int CODE_DR2 = 0x04;
    public static final int CODE_DS2 = 0x05;
    public static final int CODE_DT2 = 0x06;
    public static final int CODE_DU2 = 0x07;
    public static final int CODE_DV2 = 0x08;

    public static final int CODE_DW2 = 0x01;
    public static final int CODE_DX2 = 0x02;
    public static final int CODE_DY2 = 0x03;
    public static final int CODE_DZ2 = 0x04;


    public static final int CODE_LOWER_E = 0x04;

    /**
     * Ints 0x9502 to 0x9508. Five of these values also exist as char constants in the 0x95xx part
     * of the first char group.
     */
    public static final int CODE_EA = 0x9502;
    public static final int CODE_EB = 0x9503;
    public static final int CODE_EC = 0x9504;
    public static final int CODE_ED = 0x9505;
    public static final int CODE_EE = 0x9506;
    public static final int CODE_EF = 0x9507;
    public static final int CODE_EG = 0x9508;

    /**
     * Ints from 0x2001 to 0x2014, skipping 0x2011. CODE_FA2 to CODE_FH2 continue the series.
     */
    public static final int CODE_EH = 0x2001;
    public static final int CODE_EI = 0x2002;
    public static final int CODE_EJ = 0x2003;
    public static final int CODE_EK = 0x2004;
    public static final int CODE_EL = 0x2005;
    public static final int CODE_EM = 0x2006;
    public static final int CODE_EN = 0x2007;
    public static final int CODE_EO = 0x2008;
    public static final int CODE_EP = 0x2009;
    public static final int CODE_EQ = 0x200a;
    public static final int CODE_ER = 0x200b;
    public static final int CODE_ES = 0x200c;
    public static final int CODE_ET = 0x200d;
    public static final int CODE_EU = 0x200e;
    public static final int CODE_EV = 0x200f;
    public static final int CODE_EW = 0x2010;
    public static final int CODE_EX = 0x2012;
    public static final int CODE_EY = 0x2013;
    public static final int CODE_EZ = 0x2014;

    /**
     * Ints 0x1004 to 0x100B, then 0x1014 to 0x1016 and 0x101B, mirroring CODE_LA to CODE_LO
     * without 0x100c-0x100e.
     */
    public static final int CODE_EA2 = 0x1004;
    public static final int CODE_EB2 = 0x1005;
    public static final int CODE_EC2 = 0x1006;
    public static final int CODE_ED2 = 0x1007;
    public static final int CODE_EE2 = 0x1008;
    public static final int CODE_EF2 = 0x1009;
    public static final int CODE_EG2 = 0x100A;
    public static final int CODE_EH2 = 0x100B;

    public static final int CODE_EI2 = 0x1014;
    public static final int CODE_EJ2 = 0x1015;
    public static final int CODE_EK2 = 0x1016;

    public static final int CODE_EL2 = 0x101B;


    /**
     * Ints in the 0x90xx and 0x92xx ranges. CODE_ES2 and CODE_ET2 equal the char constants CODE_DV
     * and CODE_DW.
     */
    public static final int CODE_EM2 = 0x9016;
    public static final int CODE_EN2 = 0x90C1;
    public static final int CODE_EO2 = 0x90C2;

    public static final int CODE_EP2 = 0x90C4;

    public static final int CODE_EQ2 = 0x90C7;
    public static final int CODE_ER2 = 0x90C8;

    public static final int CODE_ES2 = 0x9201;
    public static final int CODE_ET2 = 0x9202;
    public static final int CODE_EU2 = 0x9203;

    public static final int CODE_EV2 = 0x9205;
    public static final int CODE_EW2 = 0x9206;
    public static final int CODE_EX2 = 0x9207;
    public static final int CODE_EY2 = 0x920C;
    public static final int CODE_EZ2 = 0x9501;


    public static final int CODE_LOWER_F = 0x04;

    /**
     * CODE_FB to CODE_FM run from 0x4001 to 0x400d but skip 0x400b. CODE_FN to CODE_FU sit in the
     * 0xc0xx to 0xcaxx range.
     */
    public static final int CODE_FA = 0xa081;
    public static final int CODE_FB = 0x4001;
    public static final int CODE_FC = 0x4002;
    public static final int CODE_FD = 0x4003;
    public static final int CODE_FE = 0x4004;
    public static final int CODE_FF = 0x4005;
    public static final int CODE_FG = 0x4006;
    public static final int CODE_FH = 0x4007;
    public static final int CODE_FI = 0x4008;
    public static final int CODE_FJ = 0x4009;
    public static final int CODE_FK = 0x400a;
    public static final int CODE_FL = 0x400c;
    public static final int CODE_FM = 0x400d;
    public static final int CODE_FN = 0xc101;
    public static final int CODE_FO = 0xc102;
    public static final int CODE_FP = 0xc104;
    public static final int CODE_FQ = 0xc001;
    public static final int CODE_FR = 0xca01;
    public static final int CODE_FS = 0xca02;
    public static final int CODE_FT = 0xca03;
    public static final int CODE_FU = 0xca04;
    /**
     * 0x5001 to 0x5003, then 0x5005 and 0x5007. CODE_GA2 onward continues the 0x50xx values.
     */
    public static final int CODE_FV = 0x5001;
    public static final int CODE_FW = 0x5002;
    public static final int CODE_FX = 0x5003;

    public static final int CODE_FY = 0x5005;
    public static final int CODE_FZ = 0x5007;

    public static final int CODE_FA2 = 0x2015;
    public static final int CODE_FB2 = 0x2019;
    public static final int CODE_FC2 = 0x201a;
    public static final int CODE_FD2 = 0x201b;
    public static final int CODE_FE2 = 0x201c;
    public static final int CODE_FF2 = 0x201d;
    public static final int CODE_FG2 = 0x201e;
    public static final int CODE_FH2 = 0x2020;

    /**
     * Ints from 0xa001 upward with gaps at 0xa00d and between 0xa00e and 0xa021. These include
     * every value of the char group CODE_BA to CODE_BI.
     */
    public static final int CODE_FI2 = 0xa001;
    public static final int CODE_FJ2 = 0xa002;
    public static final int CODE_FK2 = 0xa003;
    public static final int CODE_FL2 = 0xa004;
    public static final int CODE_FM2 = 0xa005;
    public static final int CODE_FN2 = 0xa006;
    public static final int CODE_FO2 = 0xa007;
    public static final int CODE_FP2 = 0xa008;
    public static final int CODE_FQ2 = 0xa009;
    public static final int CODE_FR2 = 0xa00a;
    public static final int CODE_FS2 = 0xa00b;
    public static final int CODE_FT2 = 0xa00c;
    public static final int CODE_FU2 = 0xa00e;
    public static final int CODE_FV2 = 0xa021;
    public static final int CODE_FW2 = 0xa022;
    public static final int CODE_FX2 = 0xa200;
    public static final int CODE_FY2 = 0xa801;
    public static final int CODE_FZ2 = 0xa802;


    public static final int CODE_LOWER_G = 0x08;

    /**
     * Consecutive ints 0xda33 to 0xda3a. CODE_GY2 (0xda31) and CODE_GZ2 (0xda32) sit directly
     * below them.
     */
    public static final int CODE_GA = 0xda33;
    public static final int CODE_GB = 0xda34;
    public static final int CODE_GC = 0xda35;
    public static final int CODE_GD = 0xda36;
    public static final int CODE_GE = 0xda37;
    public static final int CODE_GF = 0xda38;
    public static final int CODE_GG = 0xda39;
    public static final int CODE_GH = 0xda3a;

    /**
     * Values 1 to 13 in order, but CODE_GU and CODE_GV both hold 13, so a switch can't use both as
     * labels.
     */
    public static final int CODE_GI = 0x01;
    public static final int CODE_GJ = 0x02;
    public static final int CODE_GK = 0x03;
    public static final int CODE_GL = 0x04;
    public static final int CODE_GM = 0x05;
    public static final int CODE_GN = 0x06;
    public static final int CODE_GO = 0x07;
    public static final int CODE_GP = 0x08;
    public static final int CODE_GQ = 0x09;
    public static final int CODE_GR = 0x0A;
    public static final int CODE_GS = 0x0B;
    public static final int CODE_GT = 0x0C;
    public static final int CODE_GU = 0x0D;
    public static final int CODE_GV = 0x0D;


    public static final int CODE_GA2 = 0x5008;
    public static final int CODE_GB2 = 0x500a;
    public static final int CODE_GC2 = 0x500b;
    public static final int CODE_GD2 = 0x500c;
    public static final int CODE_GE2 = 0x500e;
    public static final int CODE_GF2 = 0x500f;
    public static final int CODE_GG2 = 0x5010;

    public static final int CODE_GH2 = 0x5011;
    public static final int CODE_GI2 = 0x5013;
    public static final int CODE_GJ2 = 0x5018;

    /**
     * 0xda01, 0xda11 and 0xda13, then CODE_GN2 to CODE_GX2 run consecutively from 0xda21 to
     * 0xda2b.
     */
    public static final int CODE_GK2 = 0xda01;
    public static final int CODE_GL2 = 0xda11;
    public static final int CODE_GM2 = 0xda13;

    public static final int CODE_GN2 = 0xda21;
    public static final int CODE_GO2 = 0xda22;
    public static final int CODE_GP2 = 0xda23;
    public static final int CODE_GQ2 = 0xda24;
    public static final int CODE_GR2 = 0xda25;
    public static final int CODE_GS2 = 0xda26;
    public static final int CODE_GT2 = 0xda27;
    public static final int CODE_GU2 = 0xda28;
    public static final int CODE_GV2 = 0xda29;
    public static final int CODE_GW2 = 0xda2a;
    public static final int CODE_GX2 = 0xda2b;


    public static final int CODE_GY2 = 0xda31;

    public static final int CODE_GZ2 = 0xda32;


    /**
     * Small values: 4, 1, then alternating 2 and 8, ending at 0x10 (16).
     */
    public static final int CODE_LOWER_H = 0x04;
    public static final int CODE_LOWER_I = 0x01;
    public static final int CODE_LOWER_J = 0x02;
    public static final int CODE_LOWER_K = 0x08;
    public static final int CODE_LOWER_L = 0x02;
    public static final int CODE_LOWER_M = 0x08;
    public static final int CODE_LOWER_N = 0x02;
    public static final int CODE_LOWER_O = 0x08;
    public static final int CODE_LOWER_P = 0x10;


    /**
     * In decimal these are 12, 2, 14, 4, 18, 4, 18, 4, 22, 4.
     */
    public static final int CODE_LOWER_Q = 0x0C;
    public static final int CODE_LOWER_R = 0x02;
    public static final int CODE_LOWER_S = 0x0E;
    public static final int CODE_LOWER_T = 0x04;
    public static final int CODE_LOWER_U = 0x12;
    public static final int CODE_LOWER_V = 0x04;
    public static final int CODE_LOWER_W = 0x12;
    public static final int CODE_LOWER_X = 0x04;
    public static final int CODE_LOWER_Y = 0x16;
    public static final int CODE_LOWER_Z = 0x04;


    /**
     * CODE_INT_A holds 18, the same as CODE_LOWER_U and CODE_LOWER_W. CODE_INT_B holds 24.
     */
    public static int CODE_INT_A = 0x12;
    public static final int CODE_INT_B = 0x18;
}
