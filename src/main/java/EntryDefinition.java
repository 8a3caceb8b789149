/**
 * The definition of a selectable entry: whether it is enabled, and the var condition (as an
 * object definition's) that must hold for it to be chosen.
 */
public class EntryDefinition {
	boolean enabled = true;
	ObjectDefinition2 condition;

	boolean isConditionMet(VarTypeProvider lookup, VarProvider values, int unused) {
		return condition == null || lookup == null || values == null || condition.isConditionMet(lookup, values, unused);
	}
}
