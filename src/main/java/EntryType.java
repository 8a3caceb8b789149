public abstract class EntryType {
	int id;
}
