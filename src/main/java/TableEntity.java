public interface TableEntity {

	void getLocation();
}
