/**
 * Two shared phase instances with no state, so they differ only by identity.
 */
public class LoginPhase {
	static LoginPhase AWAITING = new LoginPhase();
	static LoginPhase IDLE = new LoginPhase();

	LoginPhase() {
	}
}
