/*
 * Defines seven fixed Category values, each storing a code and an index. It also holds static
 * handlers that read from or write to a ScriptState's int and object stacks, and a setter for the
 * shared calendar.
 */
import java.util.Date;

public class Category implements OrdinalEnum, IndexedEntry {

	/**
	 * getRank, getIndex, getOrdinal and getSlot all apply the same multiplier to the stored index,
	 * so they always agree. A change to how the constructor stores index must be made in all four.
	 */
	@Override
	public int getRank() {
		return 1242882919 * index;
	}

	Category(int code, int index) {
		this.code = 863954763 * code;
		this.index = -30898089 * index;
	}

	@Override
	public int getIndex(int unused) {
		return 1242882919 * index;
	}

	@Override
	public int getOrdinal() {
		return 1242882919 * index;
	}

	@Override
	public int getSlot(int dummy) {
		return 1242882919 * index;
	}

	int index;
	int code;

	static Category category5 = new Category(0, 2);
	static Category category4 = new Category(3, 1);
	static Category category3;
	static Category category6;
	static Category category7;
	static Category category1;
	static Category category2;

	static {
		category3 = new Category(4, 3);
		category2 = new Category(6, 4);
		category7 = new Category(5, 5);
		category6 = new Category(2, 6);
		category1 = new Category(1, 7);
	}

	static int instanceCount;
	static FontData fontData = null;

	/**
	 * Builds a fresh array on each call, in this fixed order rather than declaration order, so a
	 * caller may modify it without affecting others.
	 */
	static Category[] valuesInOrder() {
		return new Category[] { category1, category6, category7, category5, category3,
				category4, category2 };
	}

	static final void scriptGetInterfaceValue(ScriptState state, byte dummy) {
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		// The result is contentId, multiplied as shown, when the multiplied contentType equals 1,
		// and -1 otherwise.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1 == -1124996795 * component.contentType
				? component.contentId * -448061679 : -1;
	}

	static final void scriptRunWidgetAction(ScriptState state, byte dummy) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		Component2 comp = path.component;
		SceneTile.setItemParam(comp, state, (byte) -54);
	}

	static final void scriptGetByteElement(ScriptState state, int dummy) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.values[index];
	}

	static final void scriptGetArrayElement(ScriptState state, int dummy) {
		// Writes back into the slot the index was read from, leaving intStackSize unchanged; an
		// index outside the values array throws.
		state.intStack[-117934955 * state.intStackSize - 1] = state.found.getValues((byte) 22)[state.intStack[state.intStackSize
				* -117934955 - 1]];
	}

	static void setCalendarTime(long time) {
		// Every later reader of CalendarUtil.calendar sees this epoch-millisecond time.
		CalendarUtil.calendar.setTime(new Date(time));
	}

	static final void scriptIsReadyAndMember(ScriptState state, int dummy) {
		// With &&, isAvailable is called only when isLowTier returns true.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.settings.component34.isLowTier(-1072122029)
				&& GraphicsHost.graphics.isAvailable() ? 1 : 0;
	}

	static final void scriptOpenLink(ScriptState state, byte dummy) {
		String link = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		RecentEntryList.handleConsoleCommand(link, false, false, 2043261145);
	}
}
