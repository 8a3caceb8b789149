/**
 * A scene object whose state is rebuilt on demand, for example from its current frame.
 */
public interface Refreshable {

	void refresh(int unused);
}
