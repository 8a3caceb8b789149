public class DayCounter {

	/**
	 * This class holds only static helpers, so constructing one always throws.
	 */
	DayCounter() throws Throwable {
		throw new Error();
	}

	/**
	 * The day number that scripts count in: whole days since the epoch less 11745, as
	 * ResourceLookup.pushDaysSinceEpoch pushes for the current day.
	 */
	static int millisToDayNumber(long millis) {
		// The division truncates before the offset is taken. For example, 1014854400000 ms is
		// 11746 whole days, which gives 1.
		return (int) (millis / 86400000L) - 11745;
	}
}
