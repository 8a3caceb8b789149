public class NoiseTerrainSubA {
	static Object cameraTools;
}
