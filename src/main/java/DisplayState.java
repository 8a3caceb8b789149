/**
 * A count the software canvas keeps (scaled by 899244503).
 */
public class DisplayState {
	static int sharedCount;

	DisplayState() throws Throwable {
		throw new Error();
	}
}
