/**
 * The priority the game packets play their sounds at, as the LogLevel the zone sounds use.
 */
public class SoundPriority {
	static final LogLevel NORMAL = LogLevel.NONE;

	/**
	 * Only the constant is used; creating an instance always throws.
	 */
	SoundPriority() throws Throwable {
		throw new Error();
	}
}
