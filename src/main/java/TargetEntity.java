/**
 * An entity that a filter or an action can single out.
 */
public class TargetEntity extends Entity {
	/** The interface the target carries, which scripts search before the loaded ones; none by default. */
	ComponentConfig componentConfig;
	/** The value script op 604 sets on the target. */
	int value;

	/**
	 * A plain store: any int is kept, with no range check.
	 */
	void setValue(int value, int unused) {
		this.value = value;
	}
}
