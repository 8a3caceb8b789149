public class AccountChecker {

	/**
	 * Static members only; the constructor always throws, so none is made.
	 */
	AccountChecker() throws Throwable {
		throw new Error();
	}

	/**
	 * Whether the ICMP service is running, so that a listener may be registered with it
	 * (SystemNanoTimer.registerListener refuses one before).
	 */
	static boolean isReady(int unused) {
		return IcmpServiceImpl.instance != null;
	}

	/**
	 * The hook of the A side of the palette-lookup bracket (ColorMath.applyPendingFlagsA..D, and
	 * DecodeMode.applyLoadFlags under the name update), called right after flagCounterA is stepped:
	 * nothing reads the counter and no state depends on the bracket, so there is nothing for it to do.
	 */
	static void refresh(byte unused) {
	}

	/**
	 * Another name for refresh, so it does nothing either; callers may use whichever name they
	 * hold.
	 */
	static void update(byte unused) {
		refresh(unused);
	}
}
