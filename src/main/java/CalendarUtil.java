/*
 * Holds four shared calendars in the default time zone and a table of short month names for seven
 * language tags, built when the class loads; the constructor always throws, so no instance is
 * made.
 */
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
	static Calendar altCalendar = Calendar.getInstance();
	static Calendar calendar = Calendar.getInstance();
	/** The short month names, one row per language in Language's order (index 0 English). */
	static String[][] monthNames = buildMonthNames();
	static Calendar primaryCalendar = Calendar.getInstance();
	static Calendar secondaryCalendar = Calendar.getInstance();

	static String[][] buildMonthNames() {
		String[] tags = {"en-GB", "de-DE", "fr-FR", "pt-BR", "nl-NL", "es-ES", "es-MX"};
		String[][] names = new String[tags.length][];
		for (int i = 0; i < tags.length; i++)
			names[i] = Arrays.copyOf(DateFormatSymbols.getInstance(Locale.forLanguageTag(tags[i])).getShortMonths(), 12);
		return names;
	}

	CalendarUtil() throws Throwable {
		throw new Error();
	}
}
