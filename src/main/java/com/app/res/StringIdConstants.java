/*
 * Declares one hundred fifty-one int constants that cover every value from 2131099648 to
 * 2131099798 exactly once, in scattered order. Each value is 2131099648 plus the number given by
 * the last two hex digits of its name, so a name and its value can be checked against each other.
 * As static final fields with literal initializers they are compile-time constants. Referencing
 * classes copy the numbers in, and no two values are equal, so they can serve together as switch
 * case labels without duplicate-label errors.
 */
package com.app.res;

public final class StringIdConstants {
    /**
     * Declaration order is not numeric order. This first field holds 2131099741, which is
     * 2131099648 plus hex 5d (93), while the lowest value appears much further down. Code that
     * needs the constants sorted must sort the values and not rely on field order.
     */
    public static final int string7f07005d = 2131099741;
    /**
     * Example of the name-to-value rule: hex 5a is 90, and 2131099648 plus 90 gives 2131099738,
     * three below the field above it.
     */
    public static final int string7f07005a = 2131099738;
    public static final int string7f070079 = 2131099769;
    public static final int string7f07000e = 2131099662;
    public static final int string7f07000f = 2131099663;
    public static final int string7f070017 = 2131099671;
    public static final int string7f070003 = 2131099651;
    public static final int string7f07000c = 2131099660;
    public static final int string7f070008 = 2131099656;
    public static final int string7f070011 = 2131099665;
    public static final int string7f07001a = 2131099674;
    /**
     * Hex 90 is 144, so this value is 2131099792, six below the highest value in the class.
     */
    public static final int string7f070090 = 2131099792;
    public static final int string7f070082 = 2131099778;
    public static final int string7f070093 = 2131099795;
    public static final int string7f07008d = 2131099789;
    public static final int string7f070081 = 2131099777;
    public static final int string7f070080 = 2131099776;
    public static final int string7f070072 = 2131099762;
    public static final int string7f070004 = 2131099652;
    public static final int string7f07006c = 2131099756;
    public static final int string7f07006d = 2131099757;
    public static final int string7f07006e = 2131099758;
    public static final int string7f070019 = 2131099673;
    public static final int string7f07008e = 2131099790;
    public static final int string7f07008f = 2131099791;
    public static final int string7f070085 = 2131099781;
    public static final int string7f070067 = 2131099751;
    /**
     * Hex 01 gives 1, which makes this 2131099649, the second-lowest value and one above the field
     * whose name ends in 00.
     */
    public static final int string7f070001 = 2131099649;
    public static final int string7f070063 = 2131099747;
    public static final int string7f070065 = 2131099749;
    public static final int string7f070064 = 2131099748;
    public static final int string7f070066 = 2131099750;
    public static final int string7f070074 = 2131099764;
    public static final int string7f070075 = 2131099765;
    public static final int string7f070073 = 2131099763;
    public static final int string7f070013 = 2131099667;
    public static final int string7f07007c = 2131099772;
    public static final int string7f070077 = 2131099767;
    public static final int string7f070016 = 2131099670;
    public static final int string7f07001b = 2131099675;
    public static final int string7f070015 = 2131099669;
    public static final int string7f07007e = 2131099774;
    public static final int string7f07007d = 2131099773;
    /**
     * The ten entries from here to the one ending 42 fall between 2131099708 and 2131099721 but
     * skip hex 40, 41, 43 and 44. Those fields are declared much further down, so one numeric
     * range can be split across distant lines.
     */
    public static final int string7f07003c = 2131099708;
    public static final int string7f07003f = 2131099711;
    public static final int string7f070047 = 2131099719;
    public static final int string7f070046 = 2131099718;
    public static final int string7f070045 = 2131099717;
    public static final int string7f070048 = 2131099720;
    public static final int string7f07003e = 2131099710;
    public static final int string7f070049 = 2131099721;
    public static final int string7f07003d = 2131099709;
    public static final int string7f070042 = 2131099714;
    public static final int string7f070087 = 2131099783;
    public static final int string7f070086 = 2131099782;
    public static final int string7f070091 = 2131099793;
    public static final int string7f070089 = 2131099785;
    public static final int string7f07001f = 2131099679;
    public static final int string7f070023 = 2131099683;
    public static final int string7f070021 = 2131099681;
    public static final int string7f070020 = 2131099680;
    public static final int string7f070022 = 2131099682;
    public static final int string7f070037 = 2131099703;
    public static final int string7f070038 = 2131099704;
    public static final int string7f07003b = 2131099707;
    public static final int string7f070039 = 2131099705;
    public static final int string7f07003a = 2131099706;
    public static final int string7f070083 = 2131099779;
    public static final int string7f070012 = 2131099666;
    public static final int string7f07000d = 2131099661;
    /**
     * Lowest value in the class, 2131099648. Every other constant here is this number plus the hex
     * digits that end its name, which leaves no gaps up to 2131099798.
     */
    public static final int string7f070000 = 2131099648;
    public static final int string7f07001c = 2131099676;
    public static final int string7f07007f = 2131099775;
    public static final int string7f070062 = 2131099746;
    public static final int string7f07005f = 2131099743;
    public static final int string7f070060 = 2131099744;
    public static final int string7f070061 = 2131099745;
    public static final int string7f07005e = 2131099742;
    public static final int string7f070084 = 2131099780;
    public static final int string7f070069 = 2131099753;
    public static final int string7f070070 = 2131099760;
    public static final int string7f070088 = 2131099784;
    public static final int string7f07000b = 2131099659;
    public static final int string7f070007 = 2131099655;
    public static final int string7f070009 = 2131099657;
    public static final int string7f070002 = 2131099650;
    public static final int string7f070006 = 2131099654;
    public static final int string7f07000a = 2131099658;
    public static final int string7f07008a = 2131099786;
    public static final int string7f07007b = 2131099771;
    public static final int string7f07008c = 2131099788;
    public static final int string7f07008b = 2131099787;
    public static final int string7f070014 = 2131099668;
    /**
     * This group spans hex 4e to 54, values 2131099726 to 2131099732, in shuffled order, so
     * neighbouring lines need not hold neighbouring numbers.
     */
    public static final int string7f07004e = 2131099726;
    public static final int string7f070053 = 2131099731;
    public static final int string7f070054 = 2131099732;
    public static final int string7f07004f = 2131099727;
    public static final int string7f070051 = 2131099729;
    public static final int string7f070050 = 2131099728;
    public static final int string7f070052 = 2131099730;
    public static final int string7f070071 = 2131099761;
    public static final int string7f070044 = 2131099716;
    public static final int string7f070041 = 2131099713;
    public static final int string7f070040 = 2131099712;
    public static final int string7f070043 = 2131099715;
    public static final int string7f07004a = 2131099722;
    public static final int string7f07004c = 2131099724;
    public static final int string7f07004d = 2131099725;
    public static final int string7f07004b = 2131099723;
    public static final int string7f070092 = 2131099794;
    public static final int string7f070094 = 2131099796;
    public static final int string7f070078 = 2131099768;
    public static final int string7f070076 = 2131099766;
    public static final int string7f070095 = 2131099797;
    /**
     * Highest value, 2131099798 (hex 96, 150 above the lowest). It is 16383849 below
     * Integer.MAX_VALUE, so adding a small offset to any constant here stays within int range.
     */
    public static final int string7f070096 = 2131099798;
    public static final int string7f070010 = 2131099664;
    public static final int string7f07001e = 2131099678;
    public static final int string7f070033 = 2131099699;
    public static final int string7f070034 = 2131099700;
    public static final int string7f070035 = 2131099701;
    public static final int string7f070036 = 2131099702;
    public static final int string7f070024 = 2131099684;
    public static final int string7f070005 = 2131099653;
    public static final int string7f070018 = 2131099672;
    public static final int string7f07007a = 2131099770;
    public static final int string7f07006f = 2131099759;
    public static final int string7f07001d = 2131099677;
    public static final int string7f070068 = 2131099752;
    public static final int string7f07006a = 2131099754;
    public static final int string7f07006b = 2131099755;
    /**
     * From here to the entry ending 25, lines work outward from hex 2c and 2d, lower and upper in
     * turn. The fourteen values span 2131099685 to 2131099698 without repeats.
     */
    public static final int string7f07002c = 2131099692;
    public static final int string7f07002d = 2131099693;
    public static final int string7f07002b = 2131099691;
    public static final int string7f07002e = 2131099694;
    public static final int string7f07002a = 2131099690;
    public static final int string7f07002f = 2131099695;
    public static final int string7f070029 = 2131099689;
    public static final int string7f070030 = 2131099696;
    public static final int string7f070028 = 2131099688;
    public static final int string7f070031 = 2131099697;
    public static final int string7f070027 = 2131099687;
    public static final int string7f070032 = 2131099698;
    public static final int string7f070026 = 2131099686;
    public static final int string7f070025 = 2131099685;
    public static final int string7f070055 = 2131099733;
    public static final int string7f070056 = 2131099734;
    public static final int string7f070057 = 2131099735;
    public static final int string7f07005b = 2131099739;
    public static final int string7f070058 = 2131099736;
    public static final int string7f07005c = 2131099740;
    /**
     * The last declared field holds 2131099737 (hex 59 is 89), not the highest value, so the final
     * line says nothing about where the range ends.
     */
    public static final int string7f070059 = 2131099737;
}
