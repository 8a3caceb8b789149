/**
 * Holds the mouse state the client reads the pointer from; client.init sets it to a MouseState
 * on the canvas.
 */
public class InputManager {
	/**
	 * Null until client.init sets it.
	 */
	static SceneState sceneState;

	InputManager() throws Throwable {
		throw new Error();
	}
}
