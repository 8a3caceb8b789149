/*
 * Defines the byte-stream connection contract that callers read from and write to, along with
 * several static client helpers. Subclasses supply the abstract read, write, flush and close
 * members; the concrete wrappers here only forward to them, and both factories build the
 * socket-backed implementation. The static helpers work on shared client state: joining a range of
 * CharSequences into one String, clamping and queueing the window size, switching the custom
 * cursor, testing a key code against a fixed set, and pushing a range test onto a script's int
 * stack.
 */
import java.awt.Point;
import java.io.IOException;
import java.net.Socket;

public abstract class ByteArrayHolder {
    public abstract void write(byte[] bytes, int i, int length) throws IOException;

    public abstract int readBuffered(byte[] bytes, int i, int length, byte flag) throws IOException;

    public abstract int readUnsignedByte(int i) throws IOException;

    /**
     * Package-private, so any subclass must be declared in the same package.
     */
    ByteArrayHolder() {
    }

    public abstract void writeSized(byte[] bytes, int i, int length, int flag) throws IOException;

    public abstract boolean hasAvailableAt(int i, int flag) throws IOException;

    public abstract void flushBuffer(int i);

    public abstract void flush();

    public abstract void close(byte i);

    public abstract int readByte() throws IOException;

    public abstract int readAvailable(byte[] bytes, int i, int length) throws IOException;

    public abstract int readFully(byte[] bytes, int i, int length) throws IOException;

    public abstract int readChunk(byte[] bytes, int i, int length) throws IOException;

    public abstract void closeSocket();

    public abstract void writeRaw(byte[] bytes, int i, int length) throws IOException;

    public abstract void writeChunk(byte[] bytes, int i, int length) throws IOException;

    public abstract boolean hasAvailable(int i) throws IOException;

    public abstract void disconnect();

    public abstract void shutdown();

    public abstract void flushPending();

    public abstract int readByteChecked() throws IOException;

    /** True once length bytes can be read without blocking, as hasAvailableAt. */
    public boolean available(int length, int flag) throws IOException {
        return hasAvailableAt(length, flag);
    }

    /**
     * Gives the same answer as available, because both pass their arguments straight to
     * hasAvailableAt.
     */
    public boolean isReady(int length, int flag) throws IOException {
        return hasAvailableAt(length, flag);
    }

    /** Reads length bytes into bytes from offset i, as readBuffered. */
    public int read(byte[] bytes, int i, int length, byte flag) throws IOException {
        return readBuffered(bytes, i, length, flag);
    }

    /**
     * Despite its name, this overload calls readBuffered and not the three-argument abstract
     * readFully, so overriding one does not change the other.
     */
    public int readFully(byte[] bytes, int i, int length, byte flag) throws IOException {
        return readBuffered(bytes, i, length, flag);
    }

    /**
     * Delegates to the abstract flush, so a subclass's flush behaviour applies to both entry
     * points.
     */
    public void flushStream(byte flag) {
        flush();
    }

    /**
     * Both factories return the same SocketByteArrayHolder type. Its constructor configures the
     * socket and opens both streams, so an IOException from that setup reaches the caller and no
     * holder is returned.
     */
    public static ByteArrayHolder openConnection(Socket socket, int i) throws IOException {
        return new SocketByteArrayHolder(socket, i);
    }

    public static ByteArrayHolder openConnectionAlt(Socket socket, int i) throws IOException {
        return new SocketByteArrayHolder(socket, i);
    }

    /**
     * Joins count CharSequences starting at parts[offset] and writes "null" for each null entry. A
     * count of 0 or 1 returns early without building anything. For more entries, a first pass adds
     * up the lengths, counting 4 for each null (the length of "null"), so the StringBuilder is
     * sized exactly once. Example: parts {"ab", null, "c"}, offset 0, count 3 gives a length of
     * 2+4+1=7 and the result "abnullc". A negative count makes end fall below offset, so both
     * loops skip and the result is "".
     */
    public static String concatCharSequences(Object[] parts, int offset, int count, int unused) {
        if (0 == count) {
            return "";
        }
        if (1 == count) {
            CharSequence sequence = (CharSequence) parts[offset];
            if (null == sequence) {
                return "null";
            }

            return sequence.toString();
        }
        int end = count + offset;
        int length = 0;

        for (int index = offset; index < end; ++index) {
            // An element that is not a CharSequence throws ClassCastException here, before
            // anything is appended.
            CharSequence sequence = (CharSequence) parts[index];
            if (sequence == null) {
                length += 4;
            } else {
                length += sequence.length();
            }
        }

        StringBuilder builder = new StringBuilder(length);

        for (int index = offset; index < end; ++index) {
            CharSequence sequence = (CharSequence) parts[index];
            if (sequence == null) {
                builder.append("null");
            } else {
                builder.append(sequence);
            }
        }

        return builder.toString();
    }

    /**
     * Caps width and height at their limits, then queues them with the display mode and the
     * setting the login block sends beside the same three (derivedComponent17). Nothing is sent
     * without preferences. Any Throwable is swallowed, so a failure here
     * is silent.
     */
    static void sendWindowSize(byte b) {
        int width = ChatConsole.viewWidth * -1641316675;
        int height = MapPosition.frameTick * -837921869;
        if (201694707 * WindowMetrics.sharedCounter < width) {
            width = WindowMetrics.sharedCounter * 201694707;
        }

        if (1910610695 * TextureSource.containerHeight < height) {
            height = 1910610695 * TextureSource.containerHeight;
        }

        try {
            if (GameState.preferences != null) {
                // The values are boxed into one Object[] in a fixed order: width, height, current
                // display mode, then the setting's value.
                RenderQueue.renderQueue.invokeSafelyAt(new Object[]{Integer.valueOf(width), Integer.valueOf(height), DisplayModeQuery.getCurrentMode(293218253), GameState.preferences.derivedComponent17.getValue((byte) -94)}, -81282496);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Any request becomes -1 when preferences component12 reads 0. The method then returns at once
     * if the request already equals the cursor id stored in client.currentCursorId.
     */
    static void updateCursor(int cursorId, int flags) {
        if (GameState.preferences.component12.getValueForIndex(1773720641) == 0) {
            cursorId = -1;
        }

        if (cursorId == -1686243989 * client.currentCursorId) {
            return;
        }

        // The custom cursor is built from the definition's cached model bytes, its available() and
        // capacity() values, and a Point made from its anchorX and anchorY. When no model is
        // cached, the request falls back to -1 so that the next block restores the default.
        if (-1 != cursorId) {
            LocDefinition3 locDefinition = MapPosition.canvasHolder.getLocDefinition(cursorId, (byte) 3);
            ByteStream cursorData = locDefinition.getCachedModel(-2132324232);
            if (null != cursorData) {
                FullIdConfig.cursorSetter.setcustomcursor(CanvasHolder.canvas, cursorData.readArray(true), cursorData.available(), cursorData.capacity(), new Point(locDefinition.anchorX * -1245288871, locDefinition.anchorY * -481612133));
                // The id is stored only after the cursor has been set, so a failed lookup leaves
                // the recorded cursor unchanged.
                client.currentCursorId = -2141810877 * cursorId;
            } else {
                cursorId = -1;
            }
        }

        // The reset runs only when a custom cursor is currently recorded. It passes null data and
        // -1 sizes to the setter and then overwrites the stored cursor id.
        if (cursorId == -1 && -1 != -1686243989 * client.currentCursorId) {
            FullIdConfig.cursorSetter.setcustomcursor(CanvasHolder.canvas, null, -1, -1, new Point());
            client.currentCursorId = 2141810877;
        }

    }

    /**
     * Returns true only for key codes 17 through 22 and 1004; every other code, including negative
     * ones, gives false. For example, 20 gives true and 23 gives false.
     */
    static boolean isAllowedKey(int key, byte b) {
        if (key != 18 && 19 != key && key != 20 && key != 21 && 22 != key && 1004 != key) {
            if (17 == key) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Pushes 1 when the login reply's member status is in 5..9 inclusive, otherwise 0. The stack size is adjusted in
     * place, and the result goes into the slot just below the new size.
     */
    static final void pushStateInRange(ScriptState state, int arg) {
        // Both bounds are inclusive, so a status of 5 or 9 pushes 1, and 4 or 10 pushes 0. Both
        // branches change the stack size in the same way; only the value stored differs.
        if (1668846989 * client.memberStatus >= 5 && 1668846989 * client.memberStatus <= 9) {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }

    }
}
