/**
 * Holds an event's start time, level, rate and duration, each stored multiplied by its own fixed
 * factor. The constructor and all five setters apply the same four factors, so readers such as
 * EventQueue must multiply back before comparing with plain values. pushData is a script handler
 * that pushes a constant from the current script.
 */
public class TimedEvent extends ActiveSession {

    public int duration;

    public int level;

    public int startTime;

    public int rate;

    void setSpan(final int startTime, final int level, final int rate,
            final int duration, final int extra) {
        // The extra argument is never stored; only the four values are scaled and kept.
        this.startTime = startTime * 1126144231;
        this.level = level * 1829943685;
        this.rate = rate * -937684667;
        this.duration = duration * -197906407;
    }

    void setBounds(int startTime, int level, int rate, int duration) {
        this.startTime = startTime * 1126144231;
        this.level = level * 1829943685;
        this.rate = rate * -937684667;
        this.duration = duration * -197906407;
    }

    void setRange(int startTime, int level, int rate, int duration) {
        this.startTime = startTime * 1126144231;
        this.level = level * 1829943685;
        this.rate = rate * -937684667;
        this.duration = duration * -197906407;
    }

    void setWindow(int startTime, int level, int rate, int duration) {
        this.startTime = startTime * 1126144231;
        this.level = level * 1829943685;
        this.rate = rate * -937684667;
        this.duration = duration * -197906407;
    }

    void setInterval(int startTime, int level, int rate, int duration) {
        this.startTime = startTime * 1126144231;
        this.level = level * 1829943685;
        this.rate = rate * -937684667;
        this.duration = duration * -197906407;
    }

    TimedEvent(int startTime, int level, int rate, int duration) {
        this.startTime = startTime * 1126144231;
        this.level = 1829943685 * level;
        this.rate = -937684667 * rate;
        this.duration = duration * -197906407;
    }

    static final void pushData(ScriptState state, int ignored) {
        // objectStackSize is adjusted by the same step as in getTargetName's push before the slot
        // below it is written; programCounter is read but not changed here.
        state.objectStackSize -= 1049632545;
        state.objectStack[state.objectStackSize * -611591393 - 1] = state.currentScript.objectValues[state.programCounter * 1798300503];
    }
}
