import java.util.Calendar;

public class CalendarUtil {
	static Calendar altCalendar = Calendar.getInstance();
	static Calendar calendar = Calendar.getInstance();
	static Object[] monthNames;
	static Calendar primaryCalendar = Calendar.getInstance();
	static Calendar secondaryCalendar = Calendar.getInstance();

	CalendarUtil() throws Throwable {
		throw new Error();
	}
}
