public class PoolConfig {
	static Object[] bufferSizes;
	static int cameraShakeY;

	PoolConfig() throws Throwable {
		throw new Error();
	}
}
