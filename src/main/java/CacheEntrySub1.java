public class CacheEntrySub1 {
	/** The serialized element sets LoadingStateManager counts and loads in its stages. */
	static VarTypeTable varTypes;

	/**
	 * Throws, so no instance is made and only the static field is used.
	 */
	CacheEntrySub1() throws Throwable {
		throw new Error();
	}
}
