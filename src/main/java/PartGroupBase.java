/**
 * Base for part groups, holding the component lists it is given in a public field.
 */
public abstract class PartGroupBase implements PartGroup {
	public PackedComponentList[] components;

	PartGroupBase(PackedComponentList[] components) {
		this.components = components;
	}
}
