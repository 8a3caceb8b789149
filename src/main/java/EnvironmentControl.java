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
	}
}
