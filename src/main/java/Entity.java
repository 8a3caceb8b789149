public class Entity {
	static StoredSetting setting;
}
