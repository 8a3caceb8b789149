public class MenuOrigin {
	int pooledCount;
}
