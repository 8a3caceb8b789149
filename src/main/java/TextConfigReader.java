/**
 * A ConfigReader holding one int, value, which both handlers set from a 4-byte read when the
 * opcode maps to SlotKind.MAIN; it also hosts a Base64 encoder and a script op that hands the
 * state's active camera path to CollisionMap2.resetEntityState.
 */
public class TextConfigReader extends ConfigReader {

    public int value;

    @Override
    void handleOpcode(Buffer buffer, int opcode, int dummy) {
        SlotKind kind = (SlotKind)ScriptObject.findById(BufferCodec.getCodec(-393047913), opcode, (short)-7549);
        // Any other kind reads nothing, leaving value and the buffer position unchanged.
        if (SlotKind.MAIN == kind) {
            this.value = buffer.readInt((byte) -100) * -2063750775;
        }

    }

    TextConfigReader(VarpTable varpTable, int slot) {
        super(varpTable, slot);
    }

    @Override
    void handleUnknownOpcode(Buffer buffer, int opcode) {
        SlotKind kind = (SlotKind)ScriptObject.findById(BufferCodec.getCodec(62955272), opcode, (short)-21891);

        if (SlotKind.MAIN == kind) {
            this.value = buffer.readInt((byte) -127) * -2063750775;
        }
    }

    static String encodeBase64(byte[] data, int offset, int length, int dummy) {
        StringBuilder builder = new StringBuilder();
        int index = offset;

        // Each step turns three bytes into four chars; a final single byte gives two chars plus
        // "==", two bytes give three chars plus "=", so 4 bytes encode to 8 chars and length 0 to
        // an empty string.
        while (index < length + offset) {
            int b0 = data[index] & 255;
            builder.append(Base64Codec.alphabet[b0 >>> 2]);
            if (index < length + offset - 1) {
                int b1 = data[index + 1] & 255;
                builder.append(Base64Codec.alphabet[(b0 & 3) << 4 | b1 >>> 4]);
                if (index < length + offset - 2) {
                    int b2 = data[index + 2] & 255;
                    builder.append(Base64Codec.alphabet[(b1 & 15) << 2 | b2 >>> 6]).append(Base64Codec.alphabet[b2 & 63]);
                } else {
                    builder.append(Base64Codec.alphabet[(b1 & 15) << 2]).append('=');
                }
            } else {
                builder.append(Base64Codec.alphabet[(b0 & 3) << 4]).append('=').append('=');
            }

            index += 3;
        }

        return builder.toString();
    }

    static final void pushTextOp(ScriptState state, byte dummy) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        CollisionMap2.resetEntityState(path.component, path.config, state, 1698158137 );
    }
}
