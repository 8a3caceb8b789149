/**
 * Sets the model an interface component shows, as the server tells it: the model type (1 a model
 * id, 2 an npc, 3 a player, 5 a player head, 7 an item) and its id. The script op reading it back
 * (Category) reads contentType and contentId with these scales.
 */
public class InterfaceModels {

	InterfaceModels() throws Throwable {
		throw new Error();
	}

	static void setComponentModel(int componentId, int type, int modelId, int extra, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		// An unknown component id is ignored.
		if (component == null) {
			return;
		}
		// Only a real change is stored and invalidated, so repeated sends leave the component
		// untouched.
		if (type != -1124996795 * component.contentType || modelId != -448061679 * component.contentId) {
			component.contentType = type * 1827160461;
			component.contentId = modelId * -2130857487;
			CameraTools.invalidate(component, 0);
		}
	}
}
