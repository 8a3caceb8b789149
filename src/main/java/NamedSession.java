/**
 * A friend's login or logout waiting to be told: the friend's name and the world they are now on
 * (0 where they logged out).
 */
public class NamedSession extends ActiveSession {

	String name;
	int flags;

	NamedSession(String name, int world) {
		this.name = name;
		this.flags = world;
	}
}
