/**
 * The chat codec the steering code hands over, and a count the login resets clear.
 */
public class CursorState {

	static int count;
	static HuffmanCodec target;

	CursorState() throws Throwable {
		throw new Error();
	}
}
