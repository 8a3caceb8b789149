public class TimeFormat {

	TimeFormat() throws Throwable {
		throw new Error();
	}

	/**
	 * Minutes since the epoch, the unit the script time operands take: 60000 ms gives 1.
	 */
	static int toCompactTime(long time) {
		// Truncates, so 119999 ms gives 1. The int holds minutes for about 4000 years.
		return (int) (time / 60000L);
	}
}
