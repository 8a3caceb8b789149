public class PooledSession {
	static Object pool;
	static int poolSize;
	static int unusedCounter;
}
