/**
 * A static holder for a shared array of component configs; constructing it always throws.
 */
public class Interfaces {
	static ComponentConfig[] groups;

	Interfaces() throws Throwable {
		throw new Error();
	}
}
