public interface IndexedEntity {

	void getLocation();
}
