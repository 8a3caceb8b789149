/**
 * Table entity as OverheadTextEntry use it.
 */
public interface TableEntity {

	void getLocation();
}
