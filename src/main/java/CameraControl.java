/**
 * The camera the scripts move, and the handler whose streams know the members setting.
 */
public class CameraControl {
	static Camera camera;
	static AudioMixer cameraHandler;

	CameraControl() throws Throwable {
		throw new Error();
	}
}
