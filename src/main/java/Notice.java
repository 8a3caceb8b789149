/**
 * The notices the world map raises when a mode setting could not be restored: the IdEnumA values
 * the other map code passes for modes 1 and 3.
 */
public class Notice {
	static IdEnumA MODE_ONE = IdEnumA.MODE_ONE;
	static IdEnumA MODE_THREE = IdEnumA.MODE_THREE;

	/**
	 * Holds only the two static notices; constructing it always throws.
	 */
	Notice() throws Throwable {
		throw new Error();
	}
}
