public abstract class PendingEntry {
	int typeId;
}
