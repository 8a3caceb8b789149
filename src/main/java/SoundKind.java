/**
 * The sound kinds (SessionUtil's instances) the game packets play with: DEFAULT is heard the same
 * everywhere, SessionUtil.POSITIONAL from a point in the world.
 */
public class SoundKind {
	static final SessionUtil DEFAULT = SessionUtil.sessionState1623;

	SoundKind() throws Throwable {
		throw new Error();
	}
}
