/**
 * An input condition (EntryCondition, PacketBuilder, ComponentHelper): a test of an input event
 * against this tick's input events and the keys held (CacheEntry.isInterfaceReady), in full, fast
 * and strict forms.
 */
public interface Condition {

	boolean isSatisfied(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context, int dummy);

	boolean isSatisfiedFast(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context);

	boolean isSatisfiedStrict(DataSource node, InputEvent[] preCheck, int preCheckLength, KeyBindings context);
}
