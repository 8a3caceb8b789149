/**
 * What a TimedEntry runs each time the sessions list is walked: once ready it is closed; until
 * then it is prepared and executed, and its handler may be told.
 */
public interface TimedTarget {

	boolean isReady(short unused);

	void prepare(int unused);

	/**
	 * The only method here that may throw a checked exception.
	 */
	void execute(int unused) throws Exception;

	Handler getHandler(int unused);
}
