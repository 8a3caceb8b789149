/**
 * Describes one bit field inside a packed varp int: bitCount and shift choose the mask, and
 * terrain and reader (the varp) are filled from the definition stream.
 */
public class VarBitDefinition {
    /**
     * Bit offset of the field. It is set only by the type-9 branch of the readOpcode methods.
     */
    int shift;
    /**
     * Supplies the definitions map consulted by type-10 opcodes. It must be assigned before such
     * an opcode is read, or the lookup throws NullPointerException.
     */
    VarDomain terrain;
    public ConfigReader reader;
    /** The varp again, under the name the var accessors (ClientHelper) give it. */
    public ConfigReader config;
    String errorText;
    /**
     * Read right after shift from a type-9 opcode. The masks entry used by getBits and setBits is
     * chosen from both fields.
     */
    int bitCount;
    public int varpIndex;
    static int[] masks = new int[32];

    // masks[n] has the lowest n + 1 bits set
    static {
        // Doubling wraps in int arithmetic and still yields the right masks. At index 30, power is
        // 2^31, which wraps to Integer.MIN_VALUE, and minus 1 gives 0x7FFFFFFF. power then doubles
        // to 0, so masks[31] is -1, all 32 bits set.
        int power = 2;
        for (int index = 0; index < 32; index++) {
            masks[index] = power - 1;
            power += power;
        }
    }

    public int setBits(int packed, int value, byte unused) throws VarBitValueException {
        // Example: with mask 7 at offset 4, packed 0xFF and value 2 give 0xFF & ~0x70 = 0x8F, then
        // 0x8F | 0x20 = 0xAF. An index outside 0..31 throws ArrayIndexOutOfBoundsException before
        // value is checked.
        int mask = masks[-889569517 * bitCount - -246991451 * shift];
        // clears the field in packed and stores value there
        if (0 <= value && value <= mask)
            return packed & ~(mask << shift * -246991451) | value << shift * -246991451 & mask << shift * -246991451;
        // Reached for a negative value or one above mask; a 3-bit field rejects -1 and 8.
        throw new VarBitValueException(errorText, value, mask);
    }

    /**
     * Reads opcodes until a 0 byte, passing each to readOpcode. The loop ends at the 0 whatever
     * the extra argument is, leaving the stream just past it.
     */
    void readDefinition(Buffer stream, boolean strict, short unused) {
        while (true) {
            int opcode = stream.readUnsignedByte((byte) 35);
            if (0 == opcode) {
                if (unused >= 256) {
                    break;
                }
                break;
            }
            readOpcode(stream, opcode, strict, 29454929);
        }
    }

    void readOpcode(Buffer stream, int opcode, boolean strict, int unused) {
        // The opcode is resolved to the DefinitionStore in Loader.allStates whose index equals it,
        // and that store's type picks the branch. Any other type reads no further bytes. An opcode
        // with no matching store makes findById return null, and reading type then throws
        // NullPointerException.
        switch (713748485 * ((DefinitionStore) ScriptObject.findById(Loader.allStates((short) 2048), opcode, (short) -14815)).type) {
            case 9:
                shift = stream.readUnsignedByte((byte) 62) * -1699960275;
                bitCount = stream.readUnsignedByte((byte) 71) * 1439523611;
                break;
            case 10:
                int varpId = stream.readUnsignedByte((byte) -1);
                // An id with no VarpTable entry throws IllegalStateException with the following
                // short still unread.
                VarpTable varp = (VarpTable) ScriptObject.findById(VarpTable.orderedKinds(-1392466722), varpId, (short) 17145);
                if (varp == null) {
                    throw new IllegalStateException("");
                } else {
                    int value = stream.readUnsignedShort(1262577587);
                    // reader and config end up as the same definition. Without a provider, the
                    // short is still consumed, both keep their earlier values, and the exception
                    // is thrown only when strict is false.
                    DefinitionProvider definition = (DefinitionProvider) this.terrain.definitions.get(varp);
                    if (null != definition) {
                        this.reader = this.config = definition.getDefinition(value, 423096624);
                    } else if (!strict) {
                        throw new IllegalStateException("");
                    }
                }
                break;
        }
    }

    /**
     * Same parsing as readOpcode. The definition loops in this class call readOpcode, not this
     * variant.
     */
    void readOpcodeV2(Buffer stream, int opcode, boolean strict) {
        switch (713748485 * ((DefinitionStore) ScriptObject.findById(Loader.allStates((short) 2048), opcode, (short) 14200)).type) {
            case 9:
                shift = stream.readUnsignedByte((byte) 29) * -1699960275;
                bitCount = stream.readUnsignedByte((byte) -60) * 1439523611;
                break;
            case 10:
                int varpId = stream.readUnsignedByte((byte) 68);
                VarpTable varp = (VarpTable) ScriptObject.findById(VarpTable.orderedKinds(-1392466722), varpId, (short) -2171);
                if (varp == null) {
                    throw new IllegalStateException("");
                } else {
                    int value = stream.readUnsignedShort(1262577587);
                    DefinitionProvider definition = (DefinitionProvider) this.terrain.definitions.get(varp);
                    if (null != definition) {
                        this.reader = this.config = definition.getDefinition(value, 423096624);
                    } else if (!strict) {
                        throw new IllegalStateException("");
                    }
                }
                break;
        }
    }

    VarBitDefinition() {
    }

    public int getBits(int packed, byte unused) {
        // Arithmetic shift, then mask: with offset 4 and mask 7, packed 0xAF gives 0xA & 7 = 2,
        // undoing the setBits example.
        int mask = masks[-889569517 * bitCount - shift * -246991451];
        return packed >> -246991451 * shift & mask;
    }

    /**
     * Same loop as readDefinition, without the extra parameter.
     */
    void readDefinitionBlock(Buffer stream, boolean strict) {
        while (true) {
            int opcode = stream.readUnsignedByte((byte) -70);
            if (0 == opcode) {
                break;
            }
            readOpcode(stream, opcode, strict, 29454929);
        }
    }

    /**
     * Same loop as readDefinitionBlock; only the constant passed to readUnsignedByte differs.
     */
    void readDefinitionBlock2(Buffer stream, boolean strict) {
        while (true) {
            int opcode = stream.readUnsignedByte((byte) 50);
            if (0 == opcode) {
                break;
            }
            readOpcode(stream, opcode, strict, 29454929);
        }
    }

    /**
     * Same loop as readDefinitionBlock.
     */
    void readDefinitionBlock3(Buffer stream, boolean strict) {
        while (true) {
            int opcode = stream.readUnsignedByte((byte) -69);
            if (0 == opcode) {
                break;
            }
            readOpcode(stream, opcode, strict, 29454929);
        }
    }

    /**
     * Same parsing as readOpcode.
     */
    void readOpcodeV3(Buffer stream, int opcode, boolean strict) {
        switch (713748485 * ((DefinitionStore) ScriptObject.findById(Loader.allStates((short) 2048), opcode, (short) -5908)).type) {
            case 9:
                shift = stream.readUnsignedByte((byte) 81) * -1699960275;
                bitCount = stream.readUnsignedByte((byte) -50) * 1439523611;
                break;
            case 10:
                int varpId = stream.readUnsignedByte((byte) 54);
                VarpTable varp = (VarpTable) ScriptObject.findById(VarpTable.orderedKinds(-1392466722), varpId, (short) 2479);
                if (varp == null) {
                    throw new IllegalStateException("");
                } else {
                    int value = stream.readUnsignedShort(1262577587);
                    DefinitionProvider definition = (DefinitionProvider) this.terrain.definitions.get(varp);
                    if (null != definition) {
                        this.reader = this.config = definition.getDefinition(value, 423096624);
                    } else if (!strict) {
                        throw new IllegalStateException("");
                    }
                }
                break;
        }
    }

    /**
     * Same loop as readDefinitionBlock.
     */
    void readDefinitionBlock4(Buffer stream, boolean strict) {
        while (true) {
            int opcode = stream.readUnsignedByte((byte) -4);
            if (0 == opcode) {
                break;
            }
            readOpcode(stream, opcode, strict, 29454929);
        }
    }

    /**
     * Same parsing as readOpcode.
     */
    void readOpcodeV4(Buffer stream, int opcode, boolean strict) {
        switch (713748485 * ((DefinitionStore) ScriptObject.findById(Loader.allStates((short) 2048), opcode, (short) -18932)).type) {
            case 9:
                shift = stream.readUnsignedByte((byte) -2) * -1699960275;
                bitCount = stream.readUnsignedByte((byte) -59) * 1439523611;
                break;
            case 10:
                int varpId = stream.readUnsignedByte((byte) 57);
                VarpTable varp = (VarpTable) ScriptObject.findById(VarpTable.orderedKinds(-1392466722), varpId, (short) 5834);
                if (varp == null) {
                    throw new IllegalStateException("");
                } else {
                    int value = stream.readUnsignedShort(1262577587);
                    DefinitionProvider definition = (DefinitionProvider) this.terrain.definitions.get(varp);
                    if (null != definition) {
                        this.reader = this.config = definition.getDefinition(value, 423096624);
                    } else if (!strict) {
                        throw new IllegalStateException("");
                    }
                }
                break;
        }
    }

    /**
     * Same result as getBits, without the extra parameter.
     */
    public int extractBits(int packed) {
        int mask = masks[-889569517 * bitCount - shift * -246991451];
        return packed >> -246991451 * shift & mask;
    }

    static final void updateMovement(ScriptState state, int unused) {
        // Same camera-path choice as updateMovementLoaded, but the selected component and config
        // go to perform_set2dpos.
        CameraPath cameraPath = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ResourceRegistry.perform_set2dpos(cameraPath.component, cameraPath.config, state, -1670628075);
    }

    static final void pushMinOfTwo(ScriptState state, int unused) {
        state.intStackSize -= 1977707898;
        // Both entries are read before the write, so the result can reuse their slots. For
        // example, 7 and 3 store 3, and equal values store that value.
        int first = state.intStack[-117934955 * state.intStackSize];
        int second = state.intStack[1 + -117934955 * state.intStackSize];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = first < second ? first : second;
    }

    static final void getBooleanFlag(ScriptState state, int unused) {
        boolean result = true;
        String name = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        // result starts true and stays true when external calls are disabled or the call returns
        // null. It also stays true when anything is thrown, including a ClassCastException from a
        // non-Boolean return.
        if (client.externalCallsEnabled) try {
            Object returned = RenderQueue.instance.invokeWithArgsByte(new Object[]{name}, (byte) 50);
            if (returned != null) result = (Boolean) returned;
        } catch (Throwable e) {
            // silenced
        }
        // The int stack holds the boolean as 1 for true and 0 for false.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result ? 1 : 0;
    }
}
