/**
 * The speed a path step is taken at, as the server sends it with each step.
 */
public class MoveSpeedType {

	static MoveSpeedType slowDirection = new MoveSpeedType((byte) 0);
	static MoveSpeedType resetDirection = new MoveSpeedType((byte) 1);
	static MoveSpeedType fastDirection = new MoveSpeedType((byte) 2);

	/**
	 * The code the server sends: 0, 1 or 2 for these three.
	 */
	final byte value;

	MoveSpeedType(byte value) {
		this.value = value;
	}
}
