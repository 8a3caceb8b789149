/**
 * Scene controller as ColorMath use it.
 */
public interface SceneController {

	/**
	 * Takes the object, a position and two further values, as the caller hands them.
	 */
	void playEffect(SceneObject arg0, Position arg1, boolean arg2, byte arg3);
}
