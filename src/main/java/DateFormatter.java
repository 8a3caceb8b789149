/**
 * Formats a millisecond timestamp as a two-digit day/month/year string, read from a shared
 * calendar after setting its time.
 */
public class DateFormatter {
	public static DateFormatter SHORT = new DateFormatter();
	public static DateFormatter LONG = new DateFormatter();

	DateFormatter() {
		/* Empty */
	}

	static String formatDate(long timestampMs, int dummy, byte unused) {
		ActiveSession.setCalendarTime(timestampMs);
		int day = CalendarUtil.calendar.get(5);
		int month = CalendarUtil.calendar.get(2) + 1;
		int year = CalendarUtil.calendar.get(1);
		// Each part is split into tens and units, so day 5 gives "05"; the year keeps only its
		// last two digits through year % 100.
		return Integer.toString(day / 10) + day % 10
				+ "/" + month / 10 + month % 10
				+ "/" + year % 100 / 10 + year % 10;
	}
}
