/**
 * Holds one shared CameraTools reference in a static field for other code.
 */
public class NoiseTerrainSubA {
	static CameraTools cameraTools;
}
