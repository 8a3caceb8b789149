/*
 * Formats dates with SimpleDateFormat objects pooled per Language, and holds a few ScriptState
 * handlers. Each formatting call first builds, if needed, a map from every Language to its own
 * ConcurrentLinkedQueue. It then takes a formatter from the caller's language queue, or makes one
 * with that language's locale, sets the pattern and zone, formats, and puts the formatter back.
 * Time zones come from a synchronized cache keyed by zone ID. The public helpers all format in
 * Europe/London with the default language.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateFormatUtil {
    public static final long MILLIS_PER_SECOND = 1000L;
    /**
     * Reads and writes lock this map itself, and nothing removes entries, so each zone ID is
     * resolved through TimeZone once.
     */
    static HashMap timeZoneCache = new HashMap();
    /**
     * The map is filled completely before it is assigned, and volatile makes the filled map
     * visible to other threads. Only languages from Language.getAllLanguages have a queue.
     */
    static volatile Map formatQueues;

    static {
        // The Calendar is thrown away; the call stores Europe/London in timeZoneCache when the
        // class loads.
        Calendar.getInstance(getCachedTimeZone("Europe/London", 895722557));
    }

    public static String formatDate(Date date, String s) {
        // Same output as formatDateDefault: London time, default-language locale.
        return formatDateInZone(date, s, getLondonZone(105937865), Language.defaultLanguage, -1141735243);
    }

    /**
     * TimeZone.getTimeZone returns GMT for an ID it does not know, and that GMT zone is then
     * cached under the unknown ID.
     */
    static TimeZone getCachedTimeZone(String s, int i) {
        synchronized (timeZoneCache) {
            TimeZone zone = (TimeZone) timeZoneCache.get(s);
            if (zone == null) {
                zone = TimeZone.getTimeZone(s);
                timeZoneCache.put(s, zone);
            }
            return zone;
        }
    }

    /**
     * While a formatter is in use it is out of its queue, so two threads never format with the
     * same SimpleDateFormat. If format throws, that formatter is not returned and a later call
     * makes a new one.
     */
    static String formatDateInZone(Date date, String s, TimeZone zone, Language language, int i) {
        if (formatQueues == null) {
            HashMap map = new HashMap(7);
            Language[] languages = Language.getAllLanguages(-43467939);
            for (int index = 0; index < languages.length; index++) {
                Language entry = languages[index];
                map.put(entry, new ConcurrentLinkedQueue());
            }
            formatQueues = map;
        }
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) formatQueues.get(language);
        // poll gives null when the queue is empty, for example on the first call for a language.
        SimpleDateFormat format = (SimpleDateFormat) queue.poll();
        if (null == format) {
            format = new SimpleDateFormat(s, language.getLocale(1304246885));
        } else {
            // A reused formatter may still hold another caller's pattern. Its locale still
            // matches, because each queue holds formatters for one language only.
            format.applyPattern(s);
        }
        // The zone is set on every call for the same reason: the last user may have left a
        // different zone.
        format.setTimeZone(zone);
        String result = format.format(date);
        // Putting the formatter back lets the pool grow to the largest number of calls that ran at
        // once for this language.
        queue.add(format);
        return result;
    }

    static TimeZone getLondonZone(int i) {
        return getCachedTimeZone("Europe/London", -1165011192);
    }

    public static String formatDateDefault(Date date, String s) {
        return formatDateInZone(date, s, getLondonZone(105937865), Language.defaultLanguage, -624594178);
    }

    DateFormatUtil() throws Throwable {
        throw new Error();
    }

    public static String formatDateWithFlag(Date date, String s, int i) {
        return formatDateInZone(date, s, getLondonZone(105937865), Language.defaultLanguage, -1997240486);
    }

    public static String formatDateShort(Date date, String s) {
        return formatDateInZone(date, s, getLondonZone(105937865), Language.defaultLanguage, 1008220001);
    }

    public static String formatDateLong(Date date, String s) {
        return formatDateInZone(date, s, getLondonZone(105937865), Language.defaultLanguage, 613898037);
    }

    /**
     * Same pooling steps as formatDateInZone, sharing the same queues.
     */
    static String formatDateWithLocale(Date date, String s, TimeZone zone, Language language) {
        if (formatQueues == null) {
            HashMap map = new HashMap(7);
            Language[] languages = Language.getAllLanguages(640133914);
            for (int i = 0; i < languages.length; i++) {
                Language entry = languages[i];
                map.put(entry, new ConcurrentLinkedQueue());
            }
            formatQueues = map;
        }
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) formatQueues.get(language);
        SimpleDateFormat format = (SimpleDateFormat) queue.poll();
        if (null == format) {
            format = new SimpleDateFormat(s, language.getLocale(1592399155));
        } else {
            format.applyPattern(s);
        }
        format.setTimeZone(zone);
        String result = format.format(date);
        queue.add(format);
        return result;
    }

    /**
     * Same pooling steps as formatDateInZone, sharing the same queues.
     */
    static String formatDateWithLocaleCopy(Date date, String s, TimeZone zone, Language language) {
        if (formatQueues == null) {
            HashMap map = new HashMap(7);
            Language[] languages = Language.getAllLanguages(-1127094758);
            for (int i = 0; i < languages.length; i++) {
                Language entry = languages[i];
                map.put(entry, new ConcurrentLinkedQueue());
            }
            formatQueues = map;
        }
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) formatQueues.get(language);
        SimpleDateFormat format = (SimpleDateFormat) queue.poll();
        if (null == format) {
            format = new SimpleDateFormat(s, language.getLocale(1562424123));
        } else {
            format.applyPattern(s);
        }
        format.setTimeZone(zone);
        String result = format.format(date);
        queue.add(format);
        return result;
    }
    
    static TimeZone getLondonZoneA() {
        return getCachedTimeZone("Europe/London", 473017205);
    }
    
    static TimeZone getLondonZoneB() {
        return getCachedTimeZone("Europe/London", -693910897);
    }
    
    /**
     * Reads an id from intStack. It picks secondaryPath or primaryPath by useSecondary and writes
     * 1 if that path contains the target entity's componentConfig with that id, else 0.
     */
    static final void pushIsLocalSet(ScriptState state, int i) {
        int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        CameraPath camera;
        if (state.useSecondary) {
            camera = state.secondaryPath;
        } else {
            camera = state.primaryPath;
        }
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = camera.contains(state.targetEntity.componentConfig, id, -1, 1604939149) ? 1 : 0;
    }
    
    /**
     * Compares the two adjacent longStack slots where longStackSize lands. If the lower slot is
     * greater, it adds a scaled operand, read at programCounter, to programCounter, which
     * branches.
     */
    static final void jumpIfTimeGreater(ScriptState state, short s) {
        state.longStackSize -= 742992438;
        if (state.longStack[state.longStackSize * -2099462893] > state.longStack[1 + state.longStackSize * -2099462893]) {
            state.programCounter += -432818073 * state.intOperands[state.programCounter * 1798300503];
        }
    }
    
    /**
     * Reads two ints and a string. Type 99 prints the string to the chat console, 98 sets it as
     * the static name, and any other type posts it as a message with type and arg.
     */
    static final void callNamedScript(ScriptState state, int i) {
        state.intStackSize -= 1977707898;
        int type = state.intStack[-117934955 * state.intStackSize];
        int arg = state.intStack[-117934955 * state.intStackSize + 1];
        String s = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        if (type == 99) {
            ChatConsole.printLine(s, 1948952327);
        } else if (type == 98) {
            Binding.setStaticName(s, (short)1859);
        } else {
            Scene.addMessage(type, arg, "", "", "", s, 1794746740);
        }
    }
}
