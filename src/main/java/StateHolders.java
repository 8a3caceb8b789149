/**
 * The interface slot state the script ops reset.
 */
public class StateHolders {

	static StateHolder stateHolder;

	StateHolders() throws Throwable {
		throw new Error();
	}
}
