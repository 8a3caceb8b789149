/**
 * A static MapFont slot, cacheC; the throwing constructor blocks any instance.
 */
public class MediumFontHolder {
	static MapFont cacheC;

	MediumFontHolder() throws Throwable {
		throw new Error();
	}
}
