public class SoundManager {
	static Object audioSystem;

	SoundManager() throws Throwable {
		throw new Error();
	}
}
