public class ComponentPackets {

	ComponentPackets() throws Throwable {
		throw new Error();
	}
}
