/**
 * Finds an interface component by its packed id (interface << 16 | component), as
 * ComponentLookup does.
 */
public class InterfaceLookup {

	InterfaceLookup() throws Throwable {
		throw new Error();
	}

	static Component2 getInterfaceComponent(int componentId, byte unused) {
		// Only forwards; interface 164, component 3 packs as 164 << 16 | 3 = 10747907.
		return ComponentLookup.getInterfaceComponent(componentId, unused);
	}
}
