// Bit-mask predicates over a primary flag word and a secondary flag word.
class AccessFlags {

    /**
     * True when bits 0x200 and 0x20 are both set (544 equals 0x220, so the masked value must be
     * the whole mask) or when either bit of 0x18 is set. For example, 0x220 gives true, 0x200
     * alone gives false and 0x8 gives true. The otherFlags argument is not read.
     */
    static final boolean hasSyntheticMarker(int flags, int otherFlags) {
        return (flags & 0x220) == 544
                | (flags & 0x18) != 0;
    }

    /**
     * Tests bits 0x20 and 0x1; either one makes it true, and otherFlags is ignored.
     */
    static final boolean hasPublicOrSyncFlag(int flags, int otherFlags) {
        return (flags & 0x21) != 0;
    }

    /**
     * Tests bits 0x20 and 0x2. Bit 0x20 is shared with the previous predicate, so a flag word with
     * only 0x20 satisfies both.
     */
    static final boolean hasPrivateOrSyncFlag(int flags, int otherFlags) {
        return (flags & 0x22) != 0;
    }

    /**
     * Mask 0x34 covers bits 0x20, 0x10 and 0x4; any one of them is enough.
     */
    static final boolean hasProtectedOrStaticFlag(int flags, int otherFlags) {
        return (flags & 0x34) != 0;
    }

    /**
     * 0x37 is the union of the masks 0x21, 0x22 and 0x34, so this is true exactly when at least
     * one of the three predicates above is true.
     */
    static final boolean hasAnyAccessFlag(int flags, int otherFlags) {
        return (flags & 0x37) != 0;
    }

    /**
     * Single-bit test on 0x800. Many predicates further down test this same bit and return the
     * same results for every input.
     */
    static final boolean isStrictFpFlagged(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    /**
     * Mask 0x84080 covers bits 0x80000, 0x4000 and 0x80. Several callable and eligibility
     * predicates use this as their first, short-circuiting check.
     */
    static final boolean hasBridgeOrSynthetic(int flags, int otherFlags) {
        return (flags & 0x84080) != 0;
    }

    static final boolean hasDeprecatedFlag(int flags, int otherFlags) {
        return (flags & 0x84080) != 0;
    }

    /**
     * The short-circuit order is: bits in 0x70000, then the 0x34 mask, and last the combined
     * access-and-0x800 test. The last term needs 0x800 plus any bit of 0x37, so flags 0x801
     * returns true, while 0x1 alone returns false.
     */
    static final boolean hasAbstractOrOverridable(int flags, int otherFlags) {
        return (flags & 0x70000) != 0
                || hasProtectedOrStaticFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    static final boolean hasFinalFlag(int flags, int otherFlags) {
        return (flags & 0x10) != 0;
    }

    static final boolean hasEnumFlag(int flags, int otherFlags) {
        return (flags & 0x8000) != 0;
    }

    /**
     * Mask 0xc580 is bits 0x8000, 0x4000, 0x400, 0x100 and 0x80; it overlaps the 0x84080 mask on
     * 0x4000 and 0x80.
     */
    static final boolean hasSpecialFlags(int flags, int otherFlags) {
        return (flags & 0xc580) != 0;
    }

    static final boolean hasVarargsFlag(int flags, int otherFlags) {
        return (flags & 0x10000) != 0;
    }

    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * predicates.
     */
    AccessFlags() throws Throwable {
        throw new Error();
    }


    /**
     * Needs bit 0x800 plus some bit of 0x37 in otherFlags, and also bit 0x2000, the marker test or
     * bit 0x10000. The non-short-circuit operators evaluate every term, but all terms are pure, so
     * only the value matters.
     */
    static final boolean needsRecheck(int flags, int otherFlags) {
        return isStrictWithAccessC(flags, otherFlags) & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    /**
     * Checks the 0x84080 mask first, so isEligibleForCall is evaluated only when none of those
     * bits are set.
     */
    static final boolean isDeclaredCallable(int flags, int otherFlags) {
        return hasBridgeOrSynthetic(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean isStrictOnly(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictCheck(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictMarked(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean needsRecheckVariant(int flags, int otherFlags) {
        return isStrictWithAccessC(flags, otherFlags) & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    /**
     * Bit 0x800 is a precondition for everything that follows. Example: flags 0x2800 with
     * otherFlags 0 passes the first check. It then misses 0x9000, 0x84080 and 0x100, and returns
     * true at the last step because otherFlags has no 0x37 bit and 0x2000 is set. The same flags
     * with otherFlags 0x1 return false.
     */
    static final boolean isEligibleForCall(int flags, int otherFlags) {
        if (!isStrictFlagged(flags, otherFlags)) return false;
        if ((flags & 0x9000) != 0 | hasBridgeOrSynthetic(flags, otherFlags) | hasNativeFlag(flags, otherFlags)) return true;
        // This last step is the mirror of needsRecheck: the same flag condition, but it requires
        // otherFlags to have no bit of 0x37 rather than some bit.
        return (otherFlags & 0x37) == 0 & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    /**
     * Constant false regardless of both arguments; every predicate built on it inherits this.
     */
    static final boolean neverMatches(int flags, int otherFlags) {
        return false;
    }

    /**
     * Requires both bit 0x10 and bit 0x800. For example, 0x810 gives true, and 0x10 alone gives
     * false.
     */
    static final boolean isFinalAndStrict(int flags, int otherFlags) {
        return hasFinalFlag(flags, otherFlags) & isStrictCheck(flags, otherFlags);
    }

    /**
     * Same shape as hasAbstractOrOverridable, but the middle term tests mask 0x21 instead of 0x34.
     * So flags 0x1 returns true here but false there.
     */
    static final boolean hasAbstractLike(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasPublicOrSyncFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    static final boolean hasProtectedOrStaticFlagB(int flags, int otherFlags) {
        return (flags & 0x34) != 0;
    }

    /**
     * Same computation as hasAccessMatchWithMask.
     */
    static final boolean hasAnyAccessAndMask(int flags, int otherFlags) {
        return (hasPublicOrSyncFlag(flags, otherFlags) | hasPrivateOrSyncFlag(flags, otherFlags) | hasProtectedOrStaticFlag(flags, otherFlags)) & isStrictFlaggedI(flags, otherFlags);
    }

    static final boolean hasNativeFlag(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean isFinalAndStrictAlt(int flags, int otherFlags) {
        return hasFinalFlag(flags, otherFlags) & isStrictCheck(flags, otherFlags);
    }

    /**
     * Because | binds tighter than ||, this is evaluated as (bit 0x40000 or bit 0x100) ||
     * isEligibleForCall.
     */
    static final boolean hasInterfaceOrNative(int flags, int otherFlags) {
        return (flags & 0x40000) != 0 | hasNativeFlag(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    /**
     * Always false: neverMatches is false, and isMatchedCandidate ANDs neverMatches with another
     * test.
     */
    static final boolean matchesAnyCandidate(int flags, int otherFlags) {
        return neverMatches(flags, otherFlags) || isMatchedCandidate(flags, otherFlags);
    }

    static final boolean hasPrivateOrSyncFlagB(int flags, int otherFlags) {
        return (flags & 0x22) != 0;
    }

    static final boolean isBridgeOrEligible(int flags, int otherFlags) {
        return hasBridgeOrSynthetic(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean hasAbstractFlag(int flags, int otherFlags) {
        return (flags & 0x400) != 0;
    }

    /**
     * Evaluated as (bits 0x60000 or bit 0x10) || isFinalAndStrictAlt. The last term itself
     * requires bit 0x10, so the result is true exactly when flags & 0x60010 is nonzero.
     */
    static final boolean hasMethodTypeFlags(int flags, int otherFlags) {
        return (flags & 0x60000) != 0 | hasFinalFlag(flags, otherFlags) || isFinalAndStrictAlt(flags, otherFlags);
    }

    /**
     * The first group tests bits 0x800 and 0x8000. isEligibleForCall returns false without 0x800,
     * so it can only be true when the first group already is; the result equals (flags & 0x8800)
     * != 0.
     */
    static final boolean hasStrictOrMarked(int flags, int otherFlags) {
        return (flags & 0x800) != 0 | hasEnumFlag(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean hasPublicOrSyncFlagB(int flags, int otherFlags) {
        return (flags & 0x21) != 0;
    }

    static final boolean isStrictFlagged(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    /**
     * Identical body to isEligibleForCall, so the worked example there applies.
     */
    static final boolean isCallableAfterCheck(int flags, int otherFlags) {
        if (!isStrictFlagged(flags, otherFlags)) return false;
        if ((flags & 0x9000) != 0 | hasBridgeOrSynthetic(flags, otherFlags) | hasNativeFlag(flags, otherFlags)) return true;
        return (otherFlags & 0x37) == 0 & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    static final boolean hasProtectedOrStaticFlagC(int flags, int otherFlags) {
        return (flags & 0x34) != 0;
    }

    static final boolean hasProtectedOrStaticFlagD(int flags, int otherFlags) {
        return (flags & 0x34) != 0;
    }

    static final boolean hasAnyAccessFlagB(int flags, int otherFlags) {
        return (flags & 0x37) != 0;
    }

    static final boolean hasAnyAccessFlagC(int flags, int otherFlags) {
        return (flags & 0x37) != 0;
    }

    /**
     * The OR of the three masks reduces to flags & 0x37 being nonzero. The & then also requires
     * bit 0x800, so flags 0x804 gives true and 0x4 gives false.
     */
    static final boolean hasAccessMatchWithMask(int flags, int otherFlags) {
        return (hasPublicOrSyncFlag(flags, otherFlags) | hasPrivateOrSyncFlag(flags, otherFlags) | hasProtectedOrStaticFlag(flags, otherFlags)) & isStrictFlaggedI(flags, otherFlags);
    }

    static final boolean hasSyntheticMarkerB(int flags, int otherFlags) {
        return (flags & 0x220) == 544
                | (flags & 0x18) != 0;
    }

    /**
     * Same shape as hasAbstractOrOverridable, with mask 0x22 as the middle term.
     */
    static final boolean hasPrivateOrSyncMatch(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasPrivateOrSyncFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    /**
     * When otherFlags has a 0x37 bit, needsRecheckVariant reduces to "0x800 and (0x2000, marker or
     * 0x10000)". Otherwise isEligibleForCall decides. Either result is then ORed with bit 0x10000
     * and the marker test. For example, flags 0x10000 returns true whatever otherFlags holds.
     */
    static final boolean needsRecheckOrVarargs(int flags, int otherFlags) {
        boolean matched = (otherFlags & 0x37) != 0 ? needsRecheckVariant(flags, otherFlags) : isEligibleForCall(flags, otherFlags);
        return (flags & 0x10000) != 0 | hasSyntheticMarker(flags, otherFlags) | matched;
    }

    static final boolean hasNativeFlagB(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean hasNativeFlagC(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean hasNativeFlagD(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean hasNativeFlagE(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean hasNativeFlagF(int flags, int otherFlags) {
        return (flags & 0x100) != 0;
    }

    static final boolean hasFinalFlagB(int flags, int otherFlags) {
        return (flags & 0x10) != 0;
    }

    static final boolean hasFinalFlagC(int flags, int otherFlags) {
        return (flags & 0x10) != 0;
    }

    static final boolean hasAbstractMatch(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasPublicOrSyncFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    static final boolean hasSpecialFlagsB(int flags, int otherFlags) {
        return (flags & 0xc580) != 0;
    }

    static final boolean isStrictFlaggedB(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictFlaggedC(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    /**
     * Short-circuits, so otherFlags is only examined when bit 0x800 is set in flags. Only this
     * group and the eligibility predicates read otherFlags at all.
     */
    static final boolean isStrictWithAccess(int flags, int otherFlags) {
        return (flags & 0x800) != 0 && (otherFlags & 0x37) != 0;
    }

    static final boolean isStrictWithAccessB(int flags, int otherFlags) {
        return (flags & 0x800) != 0 && (otherFlags & 0x37) != 0;
    }

    /**
     * Mask 0x180 covers bits 0x100 and 0x80, so it overlaps hasNativeFlag on 0x100.
     */
    static final boolean hasAnnotationFlags(int flags, int otherFlags) {
        return (flags & 0x180) != 0;
    }

    static final boolean isStrictFlaggedD(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isCallableAlt(int flags, int otherFlags) {
        return hasBridgeOrSynthetic(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean isStrictFlaggedE(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictFlaggedF(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictFlaggedG(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean isStrictFlaggedH(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasAccessMatchMaskB(int flags, int otherFlags) {
        return (hasPublicOrSyncFlag(flags, otherFlags) | hasPrivateOrSyncFlag(flags, otherFlags) | hasProtectedOrStaticFlag(flags, otherFlags)) & isStrictFlaggedI(flags, otherFlags);
    }

    static final boolean needsRecheckB(int flags, int otherFlags) {
        return isStrictWithAccessC(flags, otherFlags) & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    static final boolean hasInterfaceOrFinalB(int flags, int otherFlags) {
        return (flags & 0x60000) != 0 | hasFinalFlag(flags, otherFlags) || isFinalAndStrictAlt(flags, otherFlags);
    }

    static final boolean needsRecheckC(int flags, int otherFlags) {
        return isStrictWithAccessC(flags, otherFlags) & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    static final boolean isStrictWithAccessC(int flags, int otherFlags) {
        return (flags & 0x800) != 0 && (otherFlags & 0x37) != 0;
    }

    /**
     * Always false for the same reason as matchesAnyCandidate.
     */
    static final boolean isCallableOrFound(int flags, int otherFlags) {
        return neverMatches(flags, otherFlags) || isMatchedCandidate(flags, otherFlags);
    }

    /**
     * Same body as isEligibleForCall; a change to one of them is not picked up by the others.
     */
    static final boolean isEligibleB(int flags, int otherFlags) {
        if (!isStrictFlagged(flags, otherFlags)) return false;
        if ((flags & 0x9000) != 0 | hasBridgeOrSynthetic(flags, otherFlags) | hasNativeFlag(flags, otherFlags)) return true;
        return (otherFlags & 0x37) == 0 & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    static final boolean isEligibleC(int flags, int otherFlags) {
        if (!isStrictFlagged(flags, otherFlags)) return false;
        if ((flags & 0x9000) != 0 | hasBridgeOrSynthetic(flags, otherFlags) | hasNativeFlag(flags, otherFlags)) return true;
        return (otherFlags & 0x37) == 0 & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    static final boolean isEligibleD(int flags, int otherFlags) {
        if (!isStrictFlagged(flags, otherFlags)) return false;
        if ((flags & 0x9000) != 0 | hasBridgeOrSynthetic(flags, otherFlags) | hasNativeFlag(flags, otherFlags)) return true;
        return (otherFlags & 0x37) == 0 & ((flags & 0x2000) != 0 | hasSyntheticMarker(flags, otherFlags) | hasVarargsFlag(flags, otherFlags));
    }

    /**
     * Always false because neverMatches is false. The non-short-circuit & still evaluates the
     * 0x800 test.
     */
    static final boolean isNeverAndStrict(int flags, int otherFlags) {
        return neverMatches(flags, otherFlags) & isStrictOnly(flags, otherFlags);
    }

    /**
     * Single-bit test on 0x20, the bit shared by the 0x21, 0x22 and 0x34 masks.
     */
    static final boolean hasSynchronizedFlag(int flags, int otherFlags) {
        return (flags & 0x20) != 0;
    }

    static final boolean isFinalAndStrictB(int flags, int otherFlags) {
        return hasFinalFlag(flags, otherFlags) & isStrictCheck(flags, otherFlags);
    }

    static final boolean isStrictFlaggedI(int flags, int otherFlags) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasSynchronizedFlagB(int flags, int otherFlags) {
        return (flags & 0x20) != 0;
    }

    static final boolean hasStrictOrMarkedB(int flags, int otherFlags) {
        return (flags & 0x800) != 0 | hasEnumFlag(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    /**
     * Computes exactly what hasAbstractOrOverridable computes, middle term 0x34 included.
     */
    static final boolean hasAccessMatchWithMaskB(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasProtectedOrStaticFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    static final boolean isBridgeOrEligibleB(int flags, int otherFlags) {
        return hasBridgeOrSynthetic(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean hasSynchronizedFlagC(int flags, int otherFlags) {
        return (flags & 0x20) != 0;
    }

    /**
     * Computes the same as hasAbstractLike, not the plain 0x21 test of hasPublicOrSyncFlag. So
     * flags 0x10000 gives true here but false there.
     */
    static final boolean hasPublicOrSyncFlagC(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasPublicOrSyncFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    static final boolean hasInterfaceOrNativeB(int flags, int otherFlags) {
        return (flags & 0x40000) != 0 | hasNativeFlag(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    static final boolean matchesAnyCandidateB(int flags, int otherFlags) {
        return neverMatches(flags, otherFlags) || isMatchedCandidate(flags, otherFlags);
    }

    /**
     * Always false: the first operand is neverMatches.
     */
    static final boolean isMatchedCandidate(int flags, int otherFlags) {
        return neverMatches(flags, otherFlags) & isStrictOnly(flags, otherFlags);
    }

    static final boolean hasAnnotationFlagsB(int flags, int otherFlags) {
        return (flags & 0x180) != 0;
    }

    static final boolean hasAnnotationFlagsC(int flags, int otherFlags) {
        return (flags & 0x180) != 0;
    }

    static final boolean hasBridgeOrSyntheticB(int flags, int otherFlags) {
        return (flags & 0x84080) != 0;
    }

    /**
     * Same 0xc580 mask as hasSpecialFlags.
     */
    static final boolean hasSpecialFlagsC(int flags, int otherFlags) {
        return (flags & 0xc580) != 0;
    }

    static final boolean hasAbstractFlagB(int flags, int otherFlags) {
        return (flags & 0x400) != 0;
    }

    static final boolean hasAbstractFlagC(int flags, int otherFlags) {
        return (flags & 0x400) != 0;
    }

    static final boolean hasAbstractFlagD(int flags, int otherFlags) {
        return (flags & 0x400) != 0;
    }

    static final boolean hasPrivateOrSyncMatchB(int flags, int otherFlags) {
        return (flags & 0x70000) != 0 || hasPrivateOrSyncFlag(flags, otherFlags) || hasAccessMatchWithMask(flags, otherFlags);
    }

    /**
     * Same computation as hasMethodTypeFlags: true exactly when flags & 0x60010 is nonzero.
     */
    static final boolean hasMethodTypeFlagsB(int flags, int otherFlags) {
        return (flags & 0x60000) != 0 | hasFinalFlag(flags, otherFlags) || isFinalAndStrictAlt(flags, otherFlags);
    }

    static final boolean hasStrictOrMarkedC(int flags, int otherFlags) {
        return (flags & 0x800) != 0 | hasEnumFlag(flags, otherFlags) || isEligibleForCall(flags, otherFlags);
    }

    /**
     * Same test as hasSyntheticMarker. Both bits 0x200 and 0x20 are needed, or either bit of 0x18.
     */
    static final boolean hasSyntheticMarkerC(int flags, int otherFlags) {
        return (flags & 0x220) == 544
                | (flags & 0x18) != 0;
    }
}
