/**
 * Reads and writes length-prefixed text on a Buffer, and holds two script-stack handlers. The
 * writers turn a String into CP1252 bytes, write the byte count with writeSize, let the shared
 * CodecRegistry codec encode the bytes into buffer.data at the current offset, and then advance
 * position by what the codec reports. The readers read a size, cap it at a maximum, decode that
 * many bytes with the same codec and build the String with ByteDecoder2. The class cannot be
 * instantiated.
 */
public class BufferStrings {
    public static String readText(Buffer buffer) {
        return SpotAnimLoader.readString(buffer, 32767, 1233442875);
    }

    public static int writeString(Buffer buffer, String string) {
        // The offset is taken before the size prefix is written, so the returned count covers both
        // the prefix and the encoded text.
        int start = buffer.position * 126215893;
        byte[] bytes = CallbackQueue.toCp1252Bytes(string, (byte) -108);
        buffer.writeSize(bytes.length, 324308066);
        // Position moves by the count the codec returns, not by bytes.length.
        buffer.position += CodecRegistry.codec.encodeAt(bytes, 0, bytes.length, buffer.data, 126215893 * buffer.position, 544750078) * -2044845443;
        return 126215893 * buffer.position - start;
    }

    /**
     * Takes the same steps as writeString and returns the same kind of count.
     */
    public static int writeEncodedString(Buffer buffer, String string) {
        int start = buffer.position * 126215893;
        byte[] bytes = CallbackQueue.toCp1252Bytes(string, (byte) -64);
        buffer.writeSize(bytes.length, 324308066);
        buffer.position += CodecRegistry.codec.encodeAt(bytes, 0, bytes.length, buffer.data, 126215893 * buffer.position, 1603124148) * -2044845443;
        return 126215893 * buffer.position - start;
    }

    public static String readName(Buffer buffer) {
        return SpotAnimLoader.readString(buffer, 32767, 2053150553);
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    BufferStrings() throws Throwable {
        throw new Error();
    }

    public static String readLabel(Buffer buffer) {
        return SpotAnimLoader.readString(buffer, 32767, 1613495840);
    }

    static String readBoundedText(Buffer buffer, int maxLength) {
        try {
            int length = buffer.readSize(1005067500);
            // A stored size above maxLength is cut down, so only maxLength bytes are decoded; for
            // example, a size of 50 with maxLength 20 yields a 20-byte array.
            if (length > maxLength) {
                length = maxLength;
            }

            byte[] bytes = new byte[length];
            buffer.position += CodecRegistry.codec.decode(buffer.data, buffer.position * 126215893, bytes, 0, length, (byte) 1) * -2044845443;
            return ByteDecoder2.decodeString(bytes, 0, length, (byte) -60);
        } catch (Exception e) {
            return "Cabbage";
        }
    }

    static String readBoundedLabel(Buffer buffer, int maxLength) {
        try {
            int length = buffer.readSize(173927400);
            if (length > maxLength) {
                length = maxLength;
            }

            byte[] bytes = new byte[length];
            buffer.position += CodecRegistry.codec.decode(buffer.data, buffer.position * 126215893, bytes, 0, length, (byte) 1) * -2044845443;
            return ByteDecoder2.decodeString(bytes, 0, length, (byte) -116);
        } catch (Exception e) {
            // Same fallback as readBoundedText.
            return "Cabbage";
        }
    }

    static final void pushToggleState(ScriptState script, int dummy) {
        // Stores 1 when component2's value equals 1 and 0 for any other value, so the script
        // receives a flag.
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = GameState.stateHolder.component2.getValue(-1002503449) == 1 ? 1 : 0;
    }

    static final void pushEntityValue(ScriptState script, int dummy) {
        // The popped value indexes client.objects directly, so an id outside the array throws
        // ArrayIndexOutOfBoundsException.
        int entityId = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = client.objects[entityId].id * -724133087;
    }
}
