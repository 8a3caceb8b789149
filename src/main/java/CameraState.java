/**
 * Holds one shared static Client reference, in a field named camera.
 */
public class CameraState {
	static Client camera;

}
