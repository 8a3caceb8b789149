/**
 * Holds a Buffer, an AudioStreamer and an owned flag. Releasing hands the buffer back only when
 * owned is false, then resets sequence and lastUpdate to the same values the constructor sets. Two
 * static helpers ride along that do not touch holder state.
 */
public class BufferHolder2 {
    int lastUpdate;
    int sequence;
    Buffer buffer;
    boolean owned;
    AudioStreamer audioStreamer;

    void releaseBuffer(int ignored) {
        if (buffer != null && !owned) {
            buffer.release((byte) -62);
        }

        // A released holder reads the same as a newly built one.
        sequence = 2011915423;
        lastUpdate = 466305217;
    }

    void dispose() {
        if (buffer != null && !owned) {
            buffer.release((byte) -111);
        }

        sequence = 2011915423;
        lastUpdate = 466305217;
    }

    BufferHolder2(AudioStreamer audioStreamer, Buffer buffer, boolean owned) {
        this.audioStreamer = audioStreamer;
        this.buffer = buffer;
        this.owned = owned;
        this.sequence = 2011915423;
        this.lastUpdate = 466305217;
    }

    static final void invokeWithStrings(ScriptState state, int ignored) {
        // Moves the object stack top back and reads the two entries at the new top, in the order
        // they were pushed, as the strings passed on.
        state.objectStackSize -= -2099265090;
        TextureFilter.directLogin((String) state.objectStack[-611591393 * state.objectStackSize],
                (String) state.objectStack[1 + state.objectStackSize * -611591393], -83333618);
    }

    public static Slot loadComponent(Renderer renderer, int id, byte ignored) {
        // A cache hit is marked accessed even when it has no script and null is returned.
        CachedComponent sub = (CachedComponent) ComponentRegistry.componentCache.get(id);

        if (null != sub) {
            TheoraStream sub1 = sub.scriptHost.getScript((byte) 28);
            sub.accessed = true;

            if (null != sub1) {
                ComponentRegistry.renderContext.renderer = renderer;
                return (Slot) sub1.getFrameImage(ComponentRegistry.renderContext, 608648678);
            }
        }

        return null;
    }
}
