/**
 * The region set (CameraPosData.regionSet under the name the login reply uses) whose loader
 * knows the members setting.
 */
public class CameraControl {
	/**
	 * Read once at class load, so it holds whatever CameraPosData.regionSet held at that time.
	 */
	static RegionSet cameraHandler = CameraPosData.regionSet;

	CameraControl() throws Throwable {
		throw new Error();
	}
}
