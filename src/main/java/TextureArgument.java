/**
 * Where a texture stage takes an argument from; id selects the device's argument code.
 */
public class TextureArgument {

	/**
	 * Handed to the device as given; nothing here checks its range.
	 */
	final int id;

	TextureArgument(int id) {
		this.id = id;
	}
}
