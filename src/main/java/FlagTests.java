/**
 * Answers yes/no questions about two int bit sets, flags and mode, with no state kept between
 * calls. Single-mask tests report whether flags has any of a fixed set of bits (or, for 544, all
 * of them), and many repeat the same mask under different names. Composite tests OR and AND these
 * together, most of them through testMaskSetI and testMaskSetAH. mode is read only through the
 * mask 55 (bits 0, 1, 2, 4 and 5), either requiring one of those bits or requiring none. The
 * constructor throws, so every method is used statically.
 */
public class FlagTests
{
	/**
	 * True when flags has bit 17 or 18 (393216), has bit 4, or passes testMaskSetI or
	 * testMaskSetJ. testMaskSetB and testMaskSetQ compute the same result.
	 */
	static final boolean testMaskSetA(int flags, int mode)
	{
		boolean mode0 = (flags & 393216) != 0;
		boolean mode1 = testMask10(flags,mode);
		// The non-short-circuit | binds tighter than ||, so both mode0 and mode1 are always
		// computed, and testMaskSetI runs only if both are false.
		return mode0 | mode1 || testMaskSetI(flags,mode) || testMaskSetJ(flags,mode);
	}
	static final boolean testMaskSetB(int flags, int mode)
	{
		boolean mode0 = (flags & 393216) != 0;
		boolean mode1 = testMask10(flags,mode);
		return mode0 | mode1 || testMaskSetI(flags,mode) || testMaskSetJ(flags,mode);
	}
	/**
	 * True when flags has any of bits 16 to 18 (458752) or bit 0 or 5, or when testMaskSetAH
	 * holds. testMaskSetK, V, Y and Z repeat this exactly.
	 */
	static final boolean testMaskSetC(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask21D(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean testMask100100(int flags, int mode)
	{
		return (flags & 1048832) != 0;
	}
	/**
	 * Same shape as testMaskSetC, but the middle test is bits 2, 4 and 5 (mask 52), as in
	 * testMaskSetAA and testMaskSetAB.
	 */
	static final boolean testMaskSetD(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask34(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean testMask220(int flags, int mode)
	{
		// Bits 9 and 5 must both be set for this half, whereas bits 3 and 4 (mask 24) count
		// singly; for example, flags 512 alone gives false, while 544 or 8 gives true.
		boolean mode0 = (flags & 544) == 544;
		return mode0 | (flags & 24) != 0;
	}
	static final boolean testMask84080(int flags, int mode)
	{
		return (flags & 540800) != 0;
	}
	/**
	 * Runs the same steps as testMaskSetI and gives the same result for every input.
	 */
	static final boolean testMaskSetE(int flags, int mode)
	{
		if (!testMask800N(flags,mode))
		{
			return false;
		}
		boolean mode0 = (flags & 45056) != 0;
		boolean inMask84080 = testMask84080(flags,mode);
		boolean inMask100100 = testMask100100C(flags,mode);
		if (mode0 | inMask84080 | inMask100100)
		{
			return true;
		}
		mode0 = (mode & 55) == 0;
		boolean mode1 = testMask220(flags,mode);
		return mode0 & (mode1 | testMask10000(flags,mode));
	}
	/**
	 * Returns false for every input, so any & with it is false and any || with it reduces to the
	 * other operand.
	 */
	static final boolean alwaysFalseA(int flags, int mode)
	{
		return false;
	}
	static final boolean testMask10(int flags, int mode)
	{
		return (flags & 16) != 0;
	}
	static final boolean testMask8000(int flags, int mode)
	{
		return (flags & 32768) != 0;
	}
	static final boolean testMaskC580(int flags, int mode)
	{
		return (flags & 50560) != 0;
	}
	static final boolean testMask10000(int flags, int mode)
	{
		return (flags & 65536) != 0;
	}
	static final boolean testMask800(int flags, int mode)
	{
		return (flags & 2048) != 0;
	}
	static final boolean testMask800WithSub(int flags, int mode)
	{
		// Requires bit 11 in flags and at least one of bits 0, 1, 2, 4, 5 in mode; testMask800F
		// and testMask800P compute the same result.
		boolean mode0 = (flags & 2048) != 0;
		boolean mode1 = (mode & 55) != 0;
		return mode0 & mode1;
	}
	/**
	 * Same shape as testMaskSetC, with bits 1 or 5 (mask 34) as the middle test; testMaskSetL, S
	 * and T match it.
	 */
	static final boolean testMaskSetF(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask22C(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean testMask800B(int flags, int mode)
	{
		return (flags & 2048) != 0;
	}
	static final boolean testMask800C(int flags, int mode)
	{
		return (flags & 2048) != 0;
	}
	/**
	 * testMaskSetU ANDs alwaysFalseA with a bit test, so this returns false for every input, as do
	 * testMaskSetP, testMaskSetAG, testMaskSetAI and testMaskSetAJ.
	 */
	static final boolean testMaskSetG(int flags, int mode)
	{
		if (alwaysFalseA(flags,mode) || testMaskSetU(flags,mode))
		{
			return true;
		}
		return false;
	}
	/**
	 * Needs bit 11 in flags and a bit of mask 55 in mode, plus one of: bit 13, the testMask220
	 * pattern, or bit 16. testMaskSetX repeats this.
	 */
	static final boolean testMaskSetH(int flags, int mode)
	{
		boolean mode0 = (flags & 8192) != 0;
		boolean mode1 = testMask220(flags,mode);
		boolean mode2 = testMask10000(flags,mode);
		boolean mode3 = testMask800WithSub(flags,mode);
		return (mode0 | mode1 | mode2) & mode3;
	}
	/**
	 * Bit 11 is a gate: without it the result is false no matter what else is set.
	 */
	static final boolean testMaskSetI(int flags, int mode)
	{
		if (!testMask800N(flags,mode))
		{
			return false;
		}
		// Any one of bits 12, 13, 15 (45056), 7, 14, 19 (540800) or 8, 20 (1048832) is enough once
		// bit 11 is present.
		boolean mode0 = (flags & 45056) != 0;
		boolean inMask84080 = testMask84080(flags,mode);
		boolean inMask100100 = testMask100100C(flags,mode);
		if (mode0 | inMask84080 | inMask100100)
		{
			return true;
		}
		// Otherwise mode must have none of bits 0, 1, 2, 4, 5. For example, flags 2064 (bits 11
		// and 4) with mode 0 hits no mask above, then passes here through testMask220's bit 4,
		// giving true; with mode 1 it gives false.
		mode0 = (mode & 55) == 0;
		boolean mode1 = testMask220(flags,mode);
		return mode0 & (mode1 | testMask10000(flags,mode));
	}
	static final boolean testMask400(int flags, int mode)
	{
		return (flags & 1024) != 0;
	}
	/**
	 * Both bits 4 and 11 must be set; mode plays no part.
	 */
	static final boolean testMaskSetJ(int flags, int mode)
	{
		boolean inMask10 = testMask10(flags,mode);
		boolean inMask800 = testMask800C(flags,mode);
		return inMask10 & inMask800;
	}
	static final boolean testMaskSetK(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask21D(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean testMaskSetL(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask22C(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean alwaysFalseB(int flags, int mode)
	{
		return false;
	}
	/**
	 * Returns true when flags has bit 16 or the testMask220 pattern, else when testMaskSetH holds,
	 * else when mode has no bit of 55 and testMaskSetI holds.
	 */
	static final boolean testMaskSetM(int flags, int mode)
	{
		boolean mode0 = (flags & 65536) != 0;
		boolean mode1 = testMask220(flags,mode);
		if (!(mode0 | mode1))
		{
			// testMaskSetH needs a bit of 55 in mode and the fallback below needs none, so the two
			// branches split the cases by mode.
			if (!testMaskSetH(flags,mode))
			{
				mode0 = (mode & 55) == 0;
				return mode0 && testMaskSetI(flags,mode);
			}
		}
		return true;
	}
	/**
	 * True when flags has bit 7, 14 or 19, or when testMaskSetI holds; testMaskSetAC gives the
	 * same result.
	 */
	static final boolean testMaskSetN(int flags, int mode)
	{
		if (testMask84080(flags,mode))
		{
			return true;
		}
		if (testMaskSetI(flags,mode))
		{
			return true;
		}
		return false;
	}
	/**
	 * True when flags has bit 18, bit 8 or bit 20, or when testMaskSetI holds; testMaskSetAD, AE
	 * and AF give the same result without short-circuiting.
	 */
	static final boolean testMaskSetO(int flags, int mode)
	{
		boolean mode0 = (flags & 262144) != 0;
		boolean mode1 = testMask100100C(flags,mode);
		if (mode0 | mode1 || testMaskSetI(flags,mode))
		{
			return true;
		}
		return false;
	}
	static final boolean testMaskC580B(int flags, int mode)
	{
		boolean result = (flags & 50560) != 0;
		return result;
	}
	static final boolean testMaskSetP(int flags, int mode)
	{
		boolean mode0 = alwaysFalseA(flags,mode);
		if (mode0 || testMaskSetU(flags,mode))
		{
			return true;
		}
		return false;
	}
	static final boolean testMask800D(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask400B(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean testMaskSetQ(int flags, int mode)
	{
		boolean mode0 = (flags & 393216) != 0;
		boolean inMask10 = testMask10(flags,mode);
		if (mode0 | inMask10 || testMaskSetI(flags,mode) || testMaskSetJ(flags,mode))
		{
			return true;
		}
		return false;
	}
	/**
	 * True when flags has bit 11 or bit 15, or when testMaskSetI holds.
	 */
	static final boolean testMaskSetR(int flags, int mode)
	{
		boolean mode0 = (flags & 2048) != 0;
		boolean mode1 = testMask8000(flags,mode);
		if (mode0 | mode1 || testMaskSetI(flags,mode))
		{
			return true;
		}
		return false;
	}
	static final boolean testMask21(int flags, int mode)
	{
		return (flags & 33) != 0;
	}
	static final boolean testMask21B(int flags, int mode)
	{
		return (flags & 33) != 0;
	}
	static final boolean testMask21C(int flags, int mode)
	{
		return (flags & 33) != 0;
	}
	static final boolean testMask22(int flags, int mode)
	{
		return (flags & 34) != 0;
	}
	static final boolean testMask22B(int flags, int mode)
	{
		return (flags & 34) != 0;
	}
	/**
	 * Mask 55 covers bits 0, 1, 2, 4 and 5, the same bits tested on mode elsewhere, but here it is
	 * applied to flags.
	 */
	static final boolean testMask37(int flags, int mode)
	{
		return (flags & 55) != 0;
	}
	static final boolean testMask37B(int flags, int mode)
	{
		return (flags & 55) != 0;
	}
	static final boolean testMask37C(int flags, int mode)
	{
		return (flags & 55) != 0;
	}
	/**
	 * Same result as testMask220, with the two halves named.
	 */
	static final boolean testMask220B(int flags, int mode)
	{
		boolean allBits = (flags & 544) == 544;
		boolean anyBits = (flags & 24) != 0;
		return (allBits | anyBits);
	}
	static final boolean testMask84080B(int flags, int mode)
	{
		return (flags & 540800) != 0;
	}
	static final boolean testMask84080C(int flags, int mode)
	{
		return (flags & 540800) != 0;
	}
	static final boolean testMask100100B(int flags, int mode)
	{
		return (flags & 1048832) != 0;
	}
	/**
	 * 384 covers bits 7 and 8; any one of them gives true.
	 */
	static final boolean testMask180(int flags, int mode)
	{
		boolean result = (flags & 384) != 0;
		return result;
	}
	static final boolean testMask800E(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask400C(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean alwaysFalseC(int flags, int mode)
	{
		return false;
	}
	static final boolean alwaysFalseD(int flags, int mode)
	{
		return false;
	}
	static final boolean testMask8000B(int flags, int mode)
	{
		boolean result = (flags & 32768) != 0;
		return result;
	}
	static final boolean testMask10B(int flags, int mode)
	{
		boolean result = (flags & 16) != 0;
		return result;
	}
	static final boolean testMask10C(int flags, int mode)
	{
		boolean result = (flags & 16) != 0;
		return result;
	}
	static final boolean testMaskSetS(int flags, int mode)
	{
		boolean inHighMask = (flags & 458752) != 0;
		boolean inMask22 = testMask22C(flags,mode);
		return inHighMask | inMask22 || testMaskSetAH(flags,mode);
	}
	static final boolean testMaskSetT(int flags, int mode)
	{
		boolean inHighMask = (flags & 458752) != 0;
		boolean inMask22 = testMask22C(flags,mode);
		return inHighMask | inMask22 || testMaskSetAH(flags,mode);
	}
	static final boolean testMask800F(int flags, int mode)
	{
		return (flags & 2048) != 0 && (mode & 55) != 0;
	}
	static final boolean testMaskC580C(int flags, int mode)
	{
		boolean result = (flags & 50560) != 0;
		return result;
	}
	static final boolean testMask10000B(int flags, int mode)
	{
		boolean result = (flags & 65536) != 0;
		return result;
	}
	/**
	 * alwaysFalseA makes the & false, so the bit 11 test cannot change the result.
	 */
	static final boolean testMaskSetU(int flags, int mode)
	{
		boolean alwaysFalse = alwaysFalseA(flags,mode);
		boolean inMask800 = testMask800B(flags,mode);
		return alwaysFalse & inMask800;
	}
	static final boolean testMask800G(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask400D(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean testMask22C(int flags, int mode)
	{
		return (flags & 34) != 0;
	}
	static final boolean testMask800H(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask800I(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask400E(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean testMask20(int flags, int mode)
	{
		return (flags & 32) != 0;
	}
	static final boolean testMask800J(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask800K(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask800L(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask34(int flags, int mode)
	{
		return (flags & 52) != 0;
	}
	static final boolean testMaskSetV(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask21D(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	/**
	 * Same test as testMaskSetAH, since its three masks together cover bits 0, 1, 2, 4 and 5 and
	 * bit 11 is also required.
	 */
	static final boolean testMaskSetW(int flags, int mode)
	{
		boolean inMask21 = testMask21D(flags,mode);
		boolean inMask22 = testMask22C(flags,mode);
		boolean inMask34 = testMask34(flags,mode);
		boolean inMask800 = testMask800(flags,mode);
		return (inMask21 | inMask22 | inMask34) & inMask800;
	}
	static final boolean testMaskSetX(int flags, int mode)
	{
		boolean inMask2000 = (flags & 8192) != 0;
		boolean inMask220 = testMask220(flags,mode);
		boolean inMask10000 = testMask10000(flags,mode);
		boolean inMask800 = testMask800WithSub(flags,mode);
		return (inMask2000 | inMask220 | inMask10000) & inMask800;
	}
	static final boolean testMask800M(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask800N(int flags, int mode)
	{
		return (flags & 2048) != 0;
	}
	/**
	 * Mask 50560 covers bits 7, 8, 10, 14 and 15.
	 */
	static final boolean testMaskC580D(int flags, int mode)
	{
		return (flags & 50560) != 0;
	}
	static final boolean testMaskSetY(int flags, int mode)
	{
		boolean mode0 = (flags & 458752) != 0;
		boolean mode1 = testMask21D(flags,mode);
		return mode0 | mode1 || testMaskSetAH(flags,mode);
	}
	static final boolean testMaskSetZ(int flags, int mode)
	{
		boolean inHighMask = (flags & 458752) != 0;
		boolean inMask21 = testMask21D(flags,mode);
		return inHighMask | inMask21 || testMaskSetAH(flags,mode);
	}
	static final boolean testMask800O(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask20B(int flags, int mode)
	{
		return (flags & 32) != 0;
	}
	static final boolean testMask400F(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean testMask21D(int flags, int mode)
	{
		return (flags & 33) != 0;
	}
	static final boolean testMask800P(int flags, int mode)
	{
		return (flags & 2048) != 0 && (mode & 55) != 0;
	}
	static final boolean testMaskSetAA(int flags, int mode)
	{
		boolean inHighMask = (flags & 458752) != 0;
		boolean inMask34 = testMask34(flags,mode);
		return inHighMask | inMask34 || testMaskSetAH(flags,mode);
	}
	static final boolean testMaskSetAB(int flags, int mode)
	{
		boolean inHighMask = (flags & 458752) != 0;
		boolean inMask34 = testMask34(flags,mode);
		return inHighMask | inMask34 || testMaskSetAH(flags,mode);
	}
	static final boolean testMaskSetAC(int flags, int mode)
	{
		boolean inMask84080 = testMask84080(flags,mode);
		boolean setI = testMaskSetI(flags,mode);
		return (inMask84080 | setI);
	}
	static final boolean testMaskSetAD(int flags, int mode)
	{
		boolean inMask40000 = (flags & 262144) != 0;
		boolean inMask100100 = testMask100100C(flags,mode);
		boolean setI = testMaskSetI(flags,mode);
		return (inMask40000 | inMask100100 | setI);
	}
	static final boolean testMaskSetAE(int flags, int mode)
	{
		boolean inMask40000 = (flags & 262144) != 0;
		boolean inMask100100 = testMask100100C(flags,mode);
		boolean setI = testMaskSetI(flags,mode);
		return (inMask40000 | inMask100100 | setI);
	}
	static final boolean testMaskSetAF(int flags, int mode)
	{
		boolean inMask40000 = (flags & 262144) != 0;
		boolean inMask100100 = testMask100100C(flags,mode);
		boolean setI = testMaskSetI(flags,mode);
		return (inMask40000 | inMask100100 | setI);
	}
	static final boolean testMaskSetAG(int flags, int mode)
	{
		boolean alwaysFalse = alwaysFalseA(flags,mode);
		if (alwaysFalse)
		{
			return true;
		}
		boolean setU = testMaskSetU(flags,mode);
		if (setU)
		{
			return true;
		}
		return false;
	}
	/**
	 * Masks 33, 34 and 52 together cover bits 0, 1, 2, 4 and 5; at least one of them plus bit 11
	 * is needed. For example, flags 2050 (bits 11 and 1) gives true, while 2 alone gives false.
	 */
	static final boolean testMaskSetAH(int flags, int mode)
	{
		boolean mode0 = testMask21D(flags,mode);
		boolean mode1 = testMask22C(flags,mode);
		boolean mode2 = testMask34(flags,mode);
		boolean mode3 = testMask800(flags,mode);
		// & is used on booleans here, so all four tests run before the result is formed.
		return (mode0 | mode1 | mode2) & mode3;
	}
	static final boolean testMask180B(int flags, int mode)
	{
		boolean result = (flags & 384) != 0;
		return result;
	}
	static final boolean testMask180C(int flags, int mode)
	{
		boolean result = (flags & 384) != 0;
		return result;
	}
	static final boolean alwaysFalseE(int flags, int mode)
	{
		return false;
	}
	static final boolean testMask20C(int flags, int mode)
	{
		boolean result = (flags & 32) != 0;
		return result;
	}
	/**
	 * Throwing Error here means any attempt to create an instance fails, so the methods are only
	 * reached statically.
	 */
	FlagTests() throws Throwable
	{
		throw new Error();
	}
	/**
	 * alwaysFalseA makes this false for every input, as in testMaskSetAJ.
	 */
	static final boolean testMaskSetAI(int flags, int mode)
	{
		boolean mode0 = alwaysFalseA(flags,mode);
		return mode0 & testMask800B(flags,mode);
	}
	static final boolean testMask400G(int flags, int mode)
	{
		boolean result = (flags & 1024) != 0;
		return result;
	}
	static final boolean testMask800Q(int flags, int mode)
	{
		boolean result = (flags & 2048) != 0;
		return result;
	}
	static final boolean testMask37D(int flags, int mode)
	{
		return (flags & 55) != 0;
	}
	static final boolean testMaskSetAJ(int flags, int mode)
	{
		boolean mode0 = alwaysFalseA(flags,mode);
		return mode0 & testMask800B(flags,mode);
	}
	/**
	 * Mask 1048832 covers bits 8 and 20; testMaskSetI and several composite tests call this copy.
	 */
	static final boolean testMask100100C(int flags, int mode)
	{
		return (flags & 1048832) != 0;
	}
	static final boolean testMask10D(int flags, int mode)
	{
		boolean result = (flags & 16) != 0;
		return result;
	}
}
