/**
 * Links one interface component to another (LINK_COMPONENTS): the first shows what the second
 * holds, and is drawn again.
 */
public class ComponentLinker {

	ComponentLinker() throws Throwable {
		throw new Error();
	}

	static void linkComponents(int targetId, int sourceId, byte unused) {
		// Order matters: CameraFocus takes source first, then target.
		CameraFocus.linkComponent(sourceId, targetId, 0);
	}
}
