import java.util.Calendar;

public class CalendarUtil {
	static Calendar altCalendar;
	static Object calendar;
	static Object[] monthNames;
	static Calendar primaryCalendar;
	static Calendar secondaryCalendar;

	CalendarUtil() throws Throwable {
		throw new Error();
	}
}
