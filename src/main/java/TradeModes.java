/**
 * The trade modes in id order.
 */
public class TradeModes {

	TradeModes() throws Throwable {
		throw new Error();
	}

	static TradeMode[] getDirections(byte unused) {
		// A new array on each call, in id order 0, 1, 2.
		return new TradeMode[]{TradeMode.DEFAULT, TradeMode.FRIENDS, TradeMode.OFF};
	}
}
