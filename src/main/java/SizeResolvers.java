/**
 * fallback stays null until assigned.
 */
public class SizeResolvers {
	/** The resolver SizeResolverTable asks on a miss. */
	static SizeResolver fallback;

	SizeResolvers() throws Throwable {
		throw new Error();
	}
}
