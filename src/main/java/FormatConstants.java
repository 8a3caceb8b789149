/**
 * Shared format constants state, as D3DRenderer read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class FormatConstants {
	static int secondaryRgbFormat;
	static int secondaryRgbaFormat;

	FormatConstants() throws Throwable {
		// Always throws: the class only holds static format values.
		throw new Error();
	}
}
