/**
 * The contexts a slot event or a layout can be in; each constant is its own instance, compared
 * by reference.
 */
public class SlotContext {
	/**
	 * Ids run from 0 to 17, one for each constant. Code compares the constants by reference, so
	 * each field must keep its one instance.
	 */
	static SlotContext ADD = new SlotContext(0);
	static SlotContext CONTEXT_A = new SlotContext(1);
	static SlotContext CONTEXT_B = new SlotContext(2);
	static SlotContext CONTEXT_C = new SlotContext(3);
	static SlotContext CONTEXT_D = new SlotContext(4);
	static SlotContext FIFTH_OPTION = new SlotContext(5);
	static SlotContext FIRST_OPTION = new SlotContext(6);
	static SlotContext FOURTH_OPTION = new SlotContext(7);
	static SlotContext PRIMARY = new SlotContext(8);
	static SlotContext REMOVE = new SlotContext(9);
	static SlotContext SECONDARY = new SlotContext(10);
	static SlotContext SECOND_OPTION = new SlotContext(11);
	static SlotContext THIRD_OPTION = new SlotContext(12);
	static SlotContext UPDATE = new SlotContext(13);
	static SlotContext contextDown = new SlotContext(14);
	static SlotContext contextLeft = new SlotContext(15);
	static SlotContext contextRight = new SlotContext(16);
	static SlotContext contextUp = new SlotContext(17);
	static ProxyConnector proxy;
	/**
	 * Each constant here has its own id, matching its place in the list above.
	 */
	int id;

	SlotContext(int id) {
		this.id = id;
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode65(ScriptState state, byte unused) {
		// Any call ends the script with this exception; nothing is read from the state first.
		throw new RuntimeException();
	}
}
