/**
 * The trade mode the server set; the chat options show it.
 */
public class TradeModeSetter {
	static TradeMode pendingMode = TradeMode.DEFAULT;

	TradeModeSetter() throws Throwable {
		throw new Error();
	}

	static void setPendingMode(TradeMode mode, int unused) {
		// The mode stays DEFAULT until the server sets one.
		pendingMode = mode;
	}
}
