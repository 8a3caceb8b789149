/*
 * Stand-in: the high-resolution timer binding, which the first commit imports and does not hold;
 * a small working replacement over the JVM's monotonic clock.
 */
package belrebex.nanotime;

public final class QueryPerformanceCounter {
	public static long nanoTime () {
		return System.nanoTime ();
	}

	QueryPerformanceCounter () throws Throwable {
		throw new Error ();
	}
}
