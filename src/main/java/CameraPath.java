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
}
