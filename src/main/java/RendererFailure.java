public class RendererFailure {
	/** The notices for toolkits 1 and 3 failing, the ones the map's restore raises (Notice). */
	static IdEnumA first = Notice.MODE_ONE;
	static IdEnumA third = Notice.MODE_THREE;

	/**
	 * The constructor always throws Error; only the static notices are used.
	 */
	RendererFailure() throws Throwable {
		throw new Error();
	}
}
