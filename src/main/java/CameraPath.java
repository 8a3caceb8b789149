/**
 * The component a script works on: the component itself and the interface config it belongs
 * to. A script state holds two, the primary and the secondary path, and ScriptRunner sets them
 * before the script runs.
 */
public class CameraPath {
	Component2 component;
	ComponentConfig config;

	public CameraPath() {
	}

	/**
	 * Points the path at component id, or at its child childIndex when that is not -1. Returns
	 * false, leaving the path as it was, when there is no such component.
	 */
	boolean matches(int id, int childIndex, byte unused) {
		Component2 found = ComponentLookup.getInterfaceComponent(id, (byte) 0);
		// A child index of -1 means the component itself. Any other index must fall inside
		// children, or the match fails.
		if (found != null && childIndex != -1) {
			found = found.children != null && childIndex >= 0 && childIndex < found.children.length ? found.children[childIndex] : null;
		}
		if (found == null) {
			return false;
		}
		this.component = found;
		// The config comes from the id's upper 16 bits, which are the interface: 0x00050003 gives
		// config 5.
		this.config = CacheEntry.componentConfigs[id >> 16];
		return true;
	}

	/**
	 * As matches, but finds component id in config (the interface a script's target carries) when
	 * there is one, else among the loaded interfaces.
	 */
	boolean contains(ComponentConfig config, int id, int childIndex, int unused) {
		if (config == null) {
			return matches(id, childIndex, (byte) 0);
		}
		// Unlike matches, the config is used as given and is not looked up from the id.
		Component2 found = config.getComponent(id, 0);
		if (found != null && childIndex != -1) {
			found = found.children != null && childIndex >= 0 && childIndex < found.children.length ? found.children[childIndex] : null;
		}
		if (found == null) {
			return false;
		}
		this.component = found;
		this.config = config;
		return true;
	}
}
