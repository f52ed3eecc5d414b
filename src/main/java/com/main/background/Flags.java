/*
 * Bit-mask constants for a long flags word. Each FLAG_BITn name, with or without a suffix, equals
 * 1L<<n for n from 0 to 27. FLAG_LOW_28_BITS_MASK covers those 28 bits, and the MODE_VALUE names
 * are plain small ints. Every suffixed name repeats the value of its unsuffixed name. Masks are
 * combined with | and tested with &: FLAG_BIT0|FLAG_BIT2 is 5, and (flags & FLAG_BIT2)!=0 tests
 * bit 2.
 */
package com.main.background;

/**
 * All fields are static final with constant initializers, so the compiler copies their values into
 * calling classes; after changing a value, recompile the callers.
 */
public class Flags {
	/**
	 * Bits 0 to 5, each double the one before: 0x20 is 32, that is 1L<<5.
	 */
	public static final long FLAG_BIT0 = 0x0000000000000001L;
	public static final long FLAG_BIT1 = 0x0000000000000002L;
	public static final long FLAG_BIT2 = 0x0000000000000004L;
	public static final long FLAG_BIT3 = 0x0000000000000008L;
	public static final long FLAG_BIT4 = 0x0000000000000010L;
	public static final long FLAG_BIT5 = 0x0000000000000020L;

	/**
	 * Bits 6 to 8; bits 9 to 15 are declared further down, after the alias block.
	 */
	public static final long FLAG_BIT6 = 0x0000000000000040L;
	public static final long FLAG_BIT7 = 0x0000000000000080L;
	public static final long FLAG_BIT8 = 0x0000000000000100L;

	/**
	 * Bit 16 is 0x10000, that is 65536; each hex digit spans four bits, so bit 20 is 0x100000.
	 */
	public static final long FLAG_BIT16 = 0x0000000000010000L;
	public static final long FLAG_BIT17 = 0x0000000000020000L;
	public static final long FLAG_BIT18 = 0x0000000000040000L;
	public static final long FLAG_BIT19 = 0x0000000000080000L;
	public static final long FLAG_BIT20 = 0x0000000000100000L;
	public static final long FLAG_BIT21 = 0x0000000000200000L;

	/**
	 * Bits 22 to 27; bit 27, 0x08000000, is the highest bit any name here sets.
	 */
	public static final long FLAG_BIT22 = 0x0000000000400000L;
	public static final long FLAG_BIT23 = 0x0000000000800000L;
	public static final long FLAG_BIT24 = 0x0000000001000000L;
	public static final long FLAG_BIT25 = 0x0000000002000000L;
	public static final long FLAG_BIT26 = 0x0000000004000000L;
	public static final long FLAG_BIT27 = 0x0000000008000000L;
	/**
	 * Equals (1L<<28)-1, so value & mask drops bits 28 and up: 0x12345678 & mask gives 0x02345678,
	 * and every single-bit constant here survives it.
	 */
	public static final long FLAG_LOW_28_BITS_MASK = 0x000000000FFFFFFFL;

	/**
	 * OR-ing FLAG_BIT25 with FLAG_BIT25_ALT still gives 0x02000000, so a flags word cannot tell an
	 * alias from its base name.
	 */
	public static final long FLAG_BIT25_ALT = 0x0000000002000000L;
	public static final long FLAG_BIT26_ALT2 = 0x0000000004000000L;
	public static final long FLAG_BIT0_ALT = 0x0000000000000001L;
	/**
	 * MODE_VALUE names are int values, not single bits: used as a mask, 3 would cover bits 0 and
	 * 1.
	 */
	public static final int MODE_VALUE_2 = 2;
	public static final int MODE_VALUE_3 = 3;
	public static final long FLAG_BIT27_ALT2 = 0x0000000008000000L;
	public static final long FLAG_BIT24_ALT = 0x0000000001000000L;
	public static final long FLAG_BIT25_ALT2 = 0x0000000002000000L;
	public static final long FLAG_BIT26_ALT3 = 0x0000000004000000L;
	public static final long FLAG_BIT27_ALT3 = 0x0000000008000000L;
	public static final long FLAG_BIT17_ALT = 0x0000000000020000L;
	public static final long FLAG_BIT18_ALT = 0x0000000000040000L;
	public static final long FLAG_BIT19_ALT = 0x0000000000080000L;
	public static final long FLAG_BIT20_ALT = 0x0000000000100000L;
	public static final long FLAG_BIT21_ALT = 0x0000000000200000L;
	public static final long FLAG_BIT22_ALT = 0x0000000000400000L;
	public static final long FLAG_BIT23_ALT = 0x0000000000800000L;
	public static final long FLAG_BIT24_ALT2 = 0x0000000001000000L;
	public static final long FLAG_BIT25_ALT3 = 0x0000000002000000L;
	public static final long FLAG_BIT26_ALT4 = 0x0000000004000000L;
	public static final long FLAG_BIT27_ALT4 = 0x0000000008000000L;
	public static final long FLAG_BIT26_ALT5 = 0x0000000004000000L;
	public static final long FLAG_BIT27_ALT5 = 0x0000000008000000L;
	public static final long FLAG_BIT27_ALT6 = 0x0000000008000000L;
	public static final int MODE_VALUE_0 = 0;
	public static final int MODE_VALUE_1 = 1;
	public static final int MODE_VALUE_2_ALT = 2;
	public static final int MODE_VALUE_3_ALT = 3;
	public static final int MODE_VALUE_4 = 4;
	public static final long FLAG_BIT26_ALT = 0x0000000004000000L;
	public static final long FLAG_BIT27_ALT = 0x0000000008000000L;
	public static final int MODE_VALUE_0_ALT = 0;
	public static final int MODE_VALUE_1_ALT = 1;
	public static final long FLAG_BIT1_ALT = 0x0000000000000002L;
	public static final long FLAG_BIT2_ALT = 0x0000000000000004L;
	public static final long FLAG_BIT3_ALT = 0x0000000000000008L;
	public static final long FLAG_BIT4_ALT = 0x0000000000000010L;
	public static final long FLAG_BIT5_ALT = 0x0000000000000020L;
	public static final long FLAG_BIT6_ALT = 0x0000000000000040L;
	public static final long FLAG_BIT7_ALT = 0x0000000000000080L;
	public static final long FLAG_BIT8_ALT = 0x0000000000000100L;
	/**
	 * Bits 9 to 15 fill the gap, so every bit from 0 to 27 has a name.
	 */
	public static final long FLAG_BIT9 = 0x0000000000000200L;
	public static final long FLAG_BIT10 = 0x0000000000000400L;
	public static final long FLAG_BIT11 = 0x0000000000000800L;
	public static final long FLAG_BIT12 = 0x0000000000001000L;
	public static final long FLAG_BIT13 = 0x0000000000002000L;
	public static final long FLAG_BIT14 = 0x0000000000004000L;
	public static final long FLAG_BIT15 = 0x0000000000008000L;
	public static final long FLAG_BIT16_ALT = 0x0000000000010000L;
	public static final long FLAG_BIT17_ALT2 = 0x0000000000020000L;
	public static final long FLAG_BIT18_ALT2 = 0x0000000000040000L;
	public static final long FLAG_BIT19_ALT2 = 0x0000000000080000L;
	public static final long FLAG_BIT20_ALT2 = 0x0000000000100000L;
	public static final long FLAG_BIT21_ALT2 = 0x0000000000200000L;
	public static final long FLAG_BIT22_ALT2 = 0x0000000000400000L;
	public static final long FLAG_BIT23_ALT2 = 0x0000000000800000L;
	public static final long FLAG_BIT24_ALT3 = 0x0000000001000000L;
	public static final long FLAG_BIT25_ALT4 = 0x0000000002000000L;

}
