/**
 * Part group that keeps its component lists and does nothing on update or release.
 */
public class EmptyPartGroup extends PartGroupBase {
	EmptyPartGroup(PackedComponentList[] components) {
		super(components);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onRelease() {
	}
}
