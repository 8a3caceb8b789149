/*
 * Holds one shared Calendar fixed to GMT; never instantiated.
 */
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHolder {
	static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	CalendarHolder() throws Throwable {
		throw new Error();
	}
}
