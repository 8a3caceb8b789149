public class Entity {
	static StoreEntry setting;
}
