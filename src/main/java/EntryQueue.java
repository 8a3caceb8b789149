public class EntryQueue {
	Object[] entries;
	int modCount;
	int size;
}
