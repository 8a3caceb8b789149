/*
 * Holds time helpers: a date formatter built on java.util.Calendar, a reset of the session fields
 * in RandomKeys, a one-value packet sender, and script handlers that pop arguments from a
 * ScriptState and pass them on.
 */
import java.util.Calendar;

public class TimeUtils {
	/** The server's clock at login, stored times -8611941106949085543L. */
	static long serverTime;
	public static final int FORMAT_1 = 1;
	public static final int FORMAT_4 = 4;
	public static final int FORMAT_3 = 3;
	public static final int FORMAT_2 = 2;
	public static long lastTime;

	/** Refreshes the component of this id, as WidgetSync does. */
	static void refreshWidget(int id, byte unused) {
		WidgetSync.refreshWidget(id, 0);
	}

	TimeUtils() throws Throwable {
		throw new Error();
	}

	static final void resetTimers(byte dummy) {
		RandomKeys.sessionId = 9061123441261881309L;
		RandomKeys.sessionToken = 0L;
		RandomKeys.worldId = -1290324953;
	}

	static final void openSubInterface(ScriptState state, byte dummy) {
		// The upper 16 bits of the component id select the interface whose config is passed along
		// with the component.
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		DiagnosticsUtil.handleComponent(ComponentLookup.getInterfaceComponent(componentId, (byte) 127), CacheEntry.componentConfigs[componentId >> 16], state, -314713159);
	}

	public static String formatDate(long time, int format, boolean primary, int dummy) {
		Calendar calendar;
		if (primary) {
			Category.setCalendarTime(time);
			calendar = CalendarUtil.primaryCalendar;
		} else {
			ActiveSession.setSecondaryCalendarTime(time);
			calendar = CalendarUtil.secondaryCalendar;
		}

		// Calendar fields 5, 2, 1, 11 and 12 are day of month, zero-based month, year, 24-hour
		// hour and minute; each branch sets and then reads its own calendar field.
		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		if (3 == format) {
			return ObjectCache.formatDateTime(time, format, primary, (byte) -110);
		} else {
			// Day, hour and minute are padded by printing tens and then units, so day 7 at 9:05
			// gives 07 and 09:05; the month name comes from this format's row.
			return Integer.toString(day / 10) + day % 10 + "-" + CalendarUtil.monthNames[format][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
		}
	}

	static final void showMessageDialog(ScriptState state, byte dummy) {
		state.objectStackSize -= -2099265090;
		// Both strings are popped together, the lower slot being primaryText, before the int flag
		// is popped.
		String primaryText = (String) state.objectStack[state.objectStackSize * -611591393];
		String secondaryText = (String) state.objectStack[1 + -611591393 * state.objectStackSize];
		boolean enabled;
		if (state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1) {
			if (dummy <= 1) {
				return;
			}

			enabled = true;
		} else {
			enabled = false;
		}

		UrlOpener.sendStrings(primaryText, secondaryText, "", enabled, false, (byte) 48);
	}

	public static void sendPacket(int value, byte dummy) {
		// Builds a packet with id 11 carrying value and sends it at once.
		PacketFactory.create(11, value).send(-1903295977);
	}
}
