/**
 * Something with a width and a pixel depth (Slot).
 */
public interface Dimensioned {
	int getWidth();

	/**
	 * The depth in bits rather than bytes, for example 32 for four 8-bit channels.
	 */
	int getBitsPerPixel();
}
