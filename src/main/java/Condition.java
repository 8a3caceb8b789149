/**
 * A test on a value node against the context's set of ids, as EntryCondition and PacketBuilder
 * make it: in full, fast, and strict forms.
 */
public interface Condition {

	boolean isSatisfied(ValueNode node, Precondition[] preCheck, int preCheckLength, ConditionContext context, int dummy);

	boolean isSatisfiedFast(ValueNode node, Precondition[] preCheck, int preCheckLength, ConditionContext context);

	boolean isSatisfiedStrict(ValueNode node, Precondition[] preCheck, int preCheckLength, ConditionContext context);
}
