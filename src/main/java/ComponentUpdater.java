/**
 * Puts an item in an interface component (SET_COMPONENT_ITEM): its id (the script op reading it
 * back reads objectId as 782001749 * objectId) and its amount.
 */
public class ComponentUpdater {

	ComponentUpdater() throws Throwable {
		throw new Error();
	}

	static void setSubPosition(int componentId, int itemId, int amount, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		if (component == null) {
			return;
		}
		component.objectId = itemId * 587556605;
		component.intValue = amount;
		CameraTools.invalidate(component, 0);
	}
}
