public class SlotStateHolder {
	static Object slotState;

	SlotStateHolder() throws Throwable {
		throw new Error();
	}
}
