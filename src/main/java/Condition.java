/**
 * An input condition (EntryCondition, PacketBuilder, ComponentHelper): a test of an input event
 * against this tick's input events and the keys held (CacheEntry.isInterfaceReady), in full, fast
 * and strict forms.
 */
public interface Condition {

	boolean isSatisfied(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context, int dummy);

	/**
	 * Takes the same arguments as isSatisfied, but without the trailing int.
	 */
	boolean isSatisfiedFast(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context);

	boolean isSatisfiedStrict(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context);

	/** isSatisfied under the name the game tick's logout binding is tested by (GameLoopTasks). */
	default boolean processInput(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context, int dummy) {
		return isSatisfied(node, preCheck, preCheckLength, context, dummy);
	}
}
