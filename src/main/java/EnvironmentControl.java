/**
 * The controller the environment instructions drive: where the lighting moves to and over how
 * many seconds.
 */
public class EnvironmentControl {
	static Controller controller;

	EnvironmentControl() throws Throwable {
		throw new Error();
	}

	interface Controller {
		void setTarget(Position position, byte unused);

		void setTransitionSeconds(float seconds, int unused);

		/** setTarget in the form the timed-light instruction calls it. */
		default void setTarget(Position position, int unused) {
			// Forwards to the byte form; this form's own last argument is dropped.
			setTarget(position, (byte) 7);
		}

		/** setTransitionSeconds under the name the timed-light instruction uses. */
		default void setDuration(float seconds, int unused) {
			setTransitionSeconds(seconds, unused);
		}
	}
}
