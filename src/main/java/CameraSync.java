/**
 * The camera's sync cycle; reset with the crypto constants' camera state.
 */
public class CameraSync {

	/**
	 * Static, and zero until it is first advanced.
	 */
	static int cycle;

	CameraSync() throws Throwable {
		throw new Error();
	}
}
