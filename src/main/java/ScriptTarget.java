/**
 * A script's target that a component can be linked to.
 */
public class ScriptTarget extends TargetEntity {
	/**
	 * Null until a component is linked.
	 */
	Component2 linkedTarget;
}
