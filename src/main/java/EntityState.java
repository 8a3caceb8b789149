/**
 * Entity state as ModelFactory use it.
 */
public interface EntityState {

	void refreshState(int arg0);
}
