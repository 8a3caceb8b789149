/**
 * The sound kind (one of SessionUtil's instances) the game packets play with: heard the same
 * everywhere, as SessionUtil.sessionMode; SessionUtil.POSITIONAL is heard from a point instead.
 */
public class SoundKind {
	static final SessionUtil DEFAULT = SessionUtil.sessionMode;

	/**
	 * Holds only a constant; the constructor throws, so no instance exists.
	 */
	SoundKind() throws Throwable {
		throw new Error();
	}
}
