public class AccountChecker {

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
}
