public class CacheBucket {
	Object linkedList;
	int pendingCount;
}
