/**
 * One slot of a GroupRecord: a flag byte, a value (scaled, as SlotEntry and CompactSlotEntry
 * write it) and a text.
 */
public class SlotInfo {
	byte flag;
	/**
	 * The value as the writers left it, still scaled.
	 */
	int value;
	String text;
}
