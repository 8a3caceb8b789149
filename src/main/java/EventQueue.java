/**
 * Holds TimedEvent entries in the events list and serves the one active at a given time. The three
 * add methods run one routine: an entry with an equal start is rewritten in place; otherwise a new
 * entry goes next to the last scanned entry that starts at or before it, and the list is held to
 * 1788259297 times PriorityLevel.codec.detailLevel entries by releasing the head. The two poll
 * methods release entries that a later, already started entry has replaced, and return the current
 * one while its window, widened by modelConfig.heightOffset, is still open.
 */
public class EventQueue extends ActiveSession {

    NodeLinkedList events = new NodeLinkedList();

    /**
     * Only heightOffset is read: extra time added to every event's window in the poll methods.
     */
    public ModelConfig modelConfig;

    /**
     * Walks from the head, releasing each entry that is followed by one starting at or before
     * time. It returns the last such entry if start + duration + heightOffset exceeds time, and
     * otherwise releases it too and returns null. Example with heightOffset 0 and entries starting
     * at 10 and 20, each lasting 5: time 22 releases the first and returns the second (25 > 22);
     * time 30 releases both and returns null; time 5 returns null and releases nothing.
     */
    public TimedEvent pollEventAt(int time, int ignored) {
        TimedEvent event = (TimedEvent) events.getFirst(-169234386);
        if (null == event || event.startTime * -1273759017 > time) {
            return null;
        }
        TimedEvent next;
        for (next = (TimedEvent) events.getNext(-1722608537); null != next; next = (TimedEvent) events
                .getNext(1688237365)) {
            if (next.startTime * -1273759017 > time) {
                break;
            }
            event.release(858076276);
            event = next;
        }
        // The test is strict: at time 25 in the example above, the entry is released, not
        // returned.
        if (event.startTime * -1273759017 + event.duration * 845163561
                + modelConfig.heightOffset * -318447171 > time) {
            return event;
        }
        event.release(-199395510);
        return null;
    }

    /**
     * count is the number of entries before any insert. Example with a cap of 3 and entries
     * starting at 5, 10 and 15: adding 10 only rewrites that entry's fields. Adding 12 places a
     * new entry by the one at 10, then releases the head because count 3 has reached the cap.
     * Adding 2 finds no entry at or before it, and since the list is full, adds nothing.
     */
    public void addEvent(int startTime, int level, int rate, int duration,
            int ignored) {

        TimedEvent nextEvent = null;
        int count = 0;
        for (TimedEvent event = (TimedEvent) events.getFirst(-921254732); null != event; event = (TimedEvent) events
                .getNext(-1757976065)) {
            count++;
            if (-1273759017 * event.startTime == startTime) {
                event.setSpan(startTime, level, rate, duration, 622995749);
                return;
            }
            if (event.startTime * -1273759017 <= startTime) {
                nextEvent = event;
            }
        }
        // When no entry starts at or before startTime, the new entry is appended only while count
        // is under the cap; otherwise it is dropped.
        if (null == nextEvent) {
            if (count < 1788259297 * PriorityLevel.codec.detailLevel) {
                events.addNode(
                        new TimedEvent(startTime, level, rate, duration),
                        500658629);
            }
            return;
        }
        NodeLists.insertBefore(
                new TimedEvent(startTime, level, rate, duration), nextEvent,
                (byte) -100);
        if (count >= 1788259297 * PriorityLevel.codec.detailLevel) {
            events.getFirst(-1441842782).release(-987139671);
        }
    }

    /**
     * Same steps and results as pollEventAt.
     */
    public TimedEvent pollEvent(int time) {
        TimedEvent event = (TimedEvent) events.getFirst(-1511726789);
        if (null == event) {
            return null;
        }
        if (event.startTime * -1273759017 > time) {
            return null;
        }
        TimedEvent next;
        for (next = (TimedEvent) events.getNext(612564651); null != next; next = (TimedEvent) events
                .getNext(1253093422)) {
            if (next.startTime * -1273759017 > time) {
                break;
            }
            event.release(2107798731);
            event = next;
        }
        if (event.startTime * -1273759017 + event.duration * 845163561
                + modelConfig.heightOffset * -318447171 > time) {
            return event;
        }
        event.release(1912894489);
        return null;
    }

    public EventQueue(ModelConfig modelConfig) {
        this.modelConfig = modelConfig;
    }

    /**
     * Same routine and cap as addEvent.
     */
    public void scheduleEvent(int startTime, int level, int rate, int duration) {
        TimedEvent nextEvent = null;
        int count = 0;
        for (TimedEvent event = (TimedEvent) events.getFirst(-2012894585); null != event; event = (TimedEvent) events
                .getNext(167666413)) {

            count++;
            if (-1273759017 * event.startTime == startTime) {
                event.setSpan(startTime, level, rate, duration, 622995749);
                return;
            }
            if (event.startTime * -1273759017 <= startTime) {
                nextEvent = event;
            }
        }
        if (null == nextEvent) {
            if (count < 1788259297 * PriorityLevel.codec.detailLevel) {
                events.addNode(
                        new TimedEvent(startTime, level, rate, duration),
                        -192526569);
            }
            return;
        }
        NodeLists.insertBefore(
                new TimedEvent(startTime, level, rate, duration), nextEvent,
                (byte) -81);
        if (count >= 1788259297 * PriorityLevel.codec.detailLevel) {
            events.getFirst(-898226039).release(1548863463);
        }
    }

    /**
     * Same routine and cap as addEvent.
     */
    public void enqueueEvent(int startTime, int level, int rate, int duration) {
        TimedEvent nextEvent = null;
        int count = 0;
        for (TimedEvent event = (TimedEvent) events.getFirst(-959498814); null != event; event = (TimedEvent) events
                .getNext(428783955)) {

            count++;
            if (-1273759017 * event.startTime == startTime) {
                event.setSpan(startTime, level, rate, duration, 622995749);
                return;
            }
            if (event.startTime * -1273759017 <= startTime) {
                nextEvent = event;
            }
        }
        if (null == nextEvent) {
            if (count < 1788259297 * PriorityLevel.codec.detailLevel) {
                events.addNode(
                        new TimedEvent(startTime, level, rate, duration),
                        1504674421);
            }
            return;
        }
        NodeLists.insertBefore(
                new TimedEvent(startTime, level, rate, duration), nextEvent,
                (byte) -113);
        if (count >= 1788259297 * PriorityLevel.codec.detailLevel) {
            events.getFirst(-486640739).release(1775130380);
        }
    }

    public boolean isEmptyAt(int ignored) {
        return events.isEmpty(1158712631);
    }

    public boolean isEmpty() {
        return events.isEmpty(-224871396);
    }

    /**
     * Returns true when the list is empty, exactly as isEmpty does.
     */
    public boolean hasPending() {
        return events.isEmpty(1444351032);
    }
}
