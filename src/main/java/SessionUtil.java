/**
 * Holds thirteen SessionUtil instances with no fields, which are told apart only by reference, and
 * five static helpers. The static block creates the instances and then points twelve named fields
 * at them; primaryType and secondaryType share the same objects as AMBIENT_LOOP and
 * AMBIENT_RANDOM. The helpers push a counter onto a script's int stack, read three calendar fields
 * for an hour offset, return an outgoing packet with a new buffer, run the work of the open
 * interfaces, and look up a SessionInfo by id.
 */
public class SessionUtil {
    static SessionUtil sessionState1623;
    static SessionUtil sessionState1624;
    static SessionUtil sessionState1625;
    static SessionUtil sessionState1626;
    public static SessionUtil sessionState1627;
    static SessionUtil sessionState1628;
    static SessionUtil sessionState1629;
    static SessionUtil sessionState1630;
    public static SessionUtil sessionState1631;
    static SessionUtil sessionState1632;
    static SessionUtil sessionState1633;
    static SessionUtil sessionState1634;
    static SessionUtil sessionState1635;
    /**
     * The instances under the names the sound code uses for them, as the kind of sound played:
     * a plain one (scripts and game packets), one heard from a point (zone updates), spells and
     * queued spells, effects (local and area ones too), ambient loops and random ambient sounds,
     * and the sounds of effects, and of the primary and secondary ambient sources.
     */
    static SessionUtil sessionMode;
    static SessionUtil POSITIONAL;
    static SessionUtil SPELL;
    static SessionUtil QUEUED_SPELL;
    static SessionUtil EFFECT;
    static SessionUtil LOCAL_EFFECT;
    static SessionUtil AREA_EFFECT;
    static SessionUtil AMBIENT_LOOP;
    static SessionUtil AMBIENT_RANDOM;
    static SessionUtil defaultSession;
    static SessionUtil primaryType;
    static SessionUtil secondaryType;

    static {
        // The instances are created in an order unrelated to their names; because only identity
        // matters, the assignments below decide which named field shares which object.
        // sessionState1633 to sessionState1635 get no named alias.
        sessionState1629 = new SessionUtil();
        sessionState1624 = new SessionUtil();
        sessionState1628 = new SessionUtil();
        sessionState1626 = new SessionUtil();
        sessionState1625 = new SessionUtil();
        sessionState1623 = new SessionUtil();
        sessionState1632 = new SessionUtil();
        sessionState1630 = new SessionUtil();
        sessionState1631 = new SessionUtil();
        sessionState1627 = new SessionUtil();
        sessionState1633 = new SessionUtil();
        sessionState1634 = new SessionUtil();
        sessionState1635 = new SessionUtil();
        sessionMode = sessionState1623;
        POSITIONAL = sessionState1624;
        SPELL = sessionState1625;
        QUEUED_SPELL = sessionState1626;
        EFFECT = sessionState1627;
        LOCAL_EFFECT = sessionState1628;
        AREA_EFFECT = sessionState1629;
        AMBIENT_LOOP = sessionState1630;
        AMBIENT_RANDOM = sessionState1631;
        defaultSession = sessionState1632;
        // GameStarter.updateEffect's names for the ambient loop and random sounds (AmbientEffect's copies).
        primaryType = sessionState1630;
        secondaryType = sessionState1631;
    }

    /**
     * Sets no state, so each instance serves purely as an identity token.
     */
    SessionUtil() {
    }

    // Pushes the counter onto the script's int stack (stack size is stored encoded).
    static final void pushCounter(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = NodeLinkedList.counter
                * -1061558901;
    }

    public static int[] getCurrentDate(int offsetHours, int dummy) {
        int[] calendarFields = new int[3];
        // activate must run before the reads, because all three values come from the shared
        // CalendarUtil.calendar set from the epoch millis for offsetHours; fields 5, 2 and 1 fill
        // slots 0, 1 and 2 in that order.
        ActiveSession.activate(PlayerLocation.toEpochMillis(offsetHours,
                (short) 128));
        calendarFields[0] = CalendarUtil.calendar.get(5);
        calendarFields[1] = CalendarUtil.calendar.get(2);
        calendarFields[2] = CalendarUtil.calendar.get(1);
        return calendarFields;
    }

    public static OutgoingPacket createBuffer(int dummy) {
        // The object from acquirePooledBuffer has its definition and kind reset and always
        // receives a new PacketBuffer of size 5000.
        OutgoingPacket buf = BitUtil.acquirePooledBuffer(1911567527);
        buf.definition = null;
        buf.kind = 0;
        buf.buffer = new PacketBuffer(5000);
        return buf;
    }

    public static void processPendingRequests(int dummy) {
        // Walks openInterfaces by first and next; the loop returns only when the cursor comes back
        // null, which happens at once for an empty list.
        TimedEntry subscription = (TimedEntry) InterfaceRegistry.openInterfaces
                .first((short) 22651);

        while (true) {
            if (subscription == null) {
                ;
            } else if (subscription.target.isReady((short) -5312)) {
                Animation.closeInterface(-2020370647 * subscription.startTime, -443197316);
                subscription = (TimedEntry) InterfaceRegistry.openInterfaces
                        .next(-2025264295);
                continue;
            } else {
                // prepare runs before execute. If execute throws, the error is reported under the
                // start time as text and the interface is closed, but the listener check below
                // still runs.
                subscription.target.prepare(-681331891);

                try {
                    subscription.target.execute(-1840471910);
                } catch (Exception exception) {
                    MapPosition.reportError("" + subscription.startTime * -2020370647,
                            exception, 1555842976);
                    Animation.closeInterface(-2020370647 * subscription.startTime,
                            -443197316);
                }

                // A listener fires at most once per entry, because finished is set right after
                // onEvent; paused entries are skipped.
                if (!subscription.finished && !subscription.paused) {
                    Handler handler = subscription.target.getHandler(891371400);
                    if (handler != null) {
                        Listener listener = handler.getListener((byte) 0);
                        if (listener != null) {
                            listener.onEvent(subscription.interval * -429004337,
                                    -1099222887);
                            subscription.finished = true;
                        }
                    }
                }

                subscription = (TimedEntry) InterfaceRegistry.openInterfaces
                        .next(-2025264295);
                continue;
            }

            return;
        }
    }

    public static SessionInfo findById(int targetId, byte dummy) {
        SessionInfo[] dps = ModeCode.listDefaultTypes(2087379478);

        // Scans in list order, and the first entry whose scaled id equals targetId wins; null is
        // returned when none matches or the list is empty.
        for (int i = 0; i < dps.length; ++i) {
            SessionInfo dp = dps[i];
            if (targetId == -1827812293 * dp.id) {
                return dp;
            }
        }

        return null;
    }
}
