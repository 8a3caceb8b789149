/**
 * Holds the settings of a periodic modulator (waveform shape, rate, depth, base offset and
 * starting phase) and writes the modulated value into a RenderNode made by a Renderer. The
 * constructor reads its settings from a Buffer in a fixed order, clamps a table of packed pairs,
 * may fill the four modulation fields from a numbered preset, and creates the target node. Each
 * applyPitch variant turns a tick count into an angle on a 2048-step cycle, shapes it with one of
 * five waveforms, scales it by depth, adds the offset and calls setValue, so it needs a target
 * from the constructor or a createNode call first. Each field is stored multiplied by a constant
 * and multiplied again wherever it is read. Static helpers build the shared wave table used by
 * shape 3, run one script operation and draw a text box.
 */
public class Vibrato {
	static final int SHIFT_4A = 4;
    static final int SHIFT_4B = 4;
    static final int SHIFT_2A = 2;
    static final int SHIFT_9 = 9;
    static final int SHIFT_3A = 3;
    static final int SHIFT_16 = 16;
    static final int SHIFT_2B = 2;
    static final int SHIFT_3B = 3;
    static final int SHIFT_1 = 1;
    static final int SHIFT_5A = 5;
    static final int SHIFT_6 = 6;
    static final int SHIFT_5B = 5;
    static final int SHIFT_8 = 8;
    /**
     * Set in the constructor from bit 0x8 of the first byte read.
     */
    boolean flag8;
    static final int SHIFT_10 = 10;
    static final int SHIFT_11 = 11;
    static final int SHIFT_12 = 12;
    static final int SHIFT_13 = 13;
    static final int SHIFT_14 = 14;
    static final int SHIFT_15 = 15;
    /**
     * Added to the depth-scaled wave value before the sum is divided by 2048.0F in the applyPitch
     * variants.
     */
    int baseOffset;
    /**
     * The constructor compares the preset number with the literal 31, not with this constant, and
     * skips loadPreset when they match.
     */
    public static final int MAX_PRESET = 31;
    public RenderNode target;
    static final int SHIFT_7 = 7;
    /**
     * Set in the constructor from bit 0x10 of the first byte read.
     */
    boolean flag16;
    /**
     * After construction holds only the low three bits of the first byte, in stored form.
     */
    public int flags;
    /**
     * Each entry packs a start in its high byte and a length in its low byte; the constructor
     * clamps both so start is below the array length and start plus length never passes it.
     */
    short[] pairs;
    /**
     * Taken from the low five bits of the preset byte, so the number read back lies in 0 to 31.
     */
    public int presetIndex;
    /**
     * Selects waveform 1 to 5 in the applyPitch variants; any other value, including zero, gives
     * the constant value 2048.
     */
    int shapeType;
    int rate;
    /**
     * Starting angle of the cycle; the constructor only sets multiples of 256, that is eighths of
     * the 2048-step cycle.
     */
    int phase;
    int depth;
    public static final int NONE = 0;

    /**
     * Computes the current wave value and pushes it to target; when disabled is true the shape is
     * skipped and the value is held at 2048, its full scale.
     */
    void applyPitch(int ticks, boolean disabled) {
        int value;
        if (!disabled) {
            // Addition binds tighter than &, so the mask wraps the whole sum into 0..2047; the
            // rate term is scaled by ticks and then divided by 50 with integer division, so small
            // rates advance in steps.
            int angle = phase * -136803919 + rate * 2065402361 * ticks / 50 & 0x7ff;
            switch (shapeType * -916038211) {
                case 1:
                    // angle << 3 reaches index 16376 at most, so the sine table must have at least
                    // 16377 entries; the shift by 4 and the added 1024 move the table value into a
                    // range around 1024.
                    value = (Trig.sineTable[angle << 3] >> 4) + 1024;
                    break;
                case 2:
                    // Sawtooth: the value rises from 0 to 2047 and drops back to 0 as the angle
                    // wraps.
                    value = angle;
                    break;
                case 3:
                    // Reads the shared table built by initWaveTable; it is static, so every
                    // instance uses the same table.
                    value = HashState.waveTable[angle] >> 1;
                    break;
                case 4:
                    // Square wave: angles 0..1023 give 0 and angles 1024..2047 give 2048.
                    value = angle >> 10 << 11;
                    break;
                case 5:
                    // Triangle wave: angle 512 gives 1024, angle 1024 gives 2048 and angle 1536
                    // gives (2048 - 1536) << 1 = 1024 again.
                    value = (angle < 1024 ? angle : 2048 - angle) << 1;
                    break;
                default:
                    value = 2048;
                    break;
            }
        } else {
            value = 2048;
        }
        // The value acts as a fraction out of 2048: with depth read as 512 and value 1024, 512 *
        // 1024 >> 11 = 256 is added to the offset, and the sum is divided by 2048.0F; a value of
        // 2048 adds the full depth.
        target.setValue((baseOffset * 1891532607 + (depth * -1872448939 * value >> 11)) / 2048.0F,
                (short) -13835);
    }

    /**
     * Replaces any earlier target; every applyPitch variant dereferences target, so one of the
     * createNode methods or the constructor must run first.
     */
    void createNode(Renderer renderer, int x, int y, int width, int height, int p, int q) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    /**
     * Stores each argument multiplied by a fixed constant; setParamsB and setParamsC do the same,
     * and the byte argument is not read.
     */
    public void setParams(int shape, int r, int d, int offset, byte unused) {
        shapeType = -327301739 * shape;
        baseOffset = offset * 1684861119;
        depth = d * -2059224323;
        rate = r * -671291319;
    }

    /**
     * Presets come in pairs that share shape, offset and depth and differ only in rate, for
     * example 2 and 3 or 6 and 7; numbers 0, 1 and 17 to 31 fall to the default case.
     */
    void loadPreset(byte unused) {
        switch (-1404617591 * presetIndex) {
            case 2:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 3:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -830173184;
                break;
            case 4:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 5:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 6:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 7:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -830173184;
                break;
            case 8:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -415086592;
                break;
            case 9:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -830173184;
                break;
            case 10:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -415086592;
                break;
            case 11:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 12:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 13:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 14:
                shapeType = -327301739;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 15:
                shapeType = -327301739;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 16:
                shapeType = -327301739;
                baseOffset = -90883840;
                depth = 1119550720;
                rate = -1660346368;
                break;
            // With shapeType zero the switch in applyPitch reaches its default, so these presets
            // give a constant value of 2048 regardless of ticks.
            default:
                baseOffset = 0;
                shapeType = 0;
                depth = 366471168;
                rate = -415086592;
                break;
        }
    }

    /**
     * Same computation as applyPitch; only the short passed to setValue differs, and the third
     * argument is not read.
     */
    void applyPitchB(int ticks, boolean disabled, int unused) {
        int value;
        if (!disabled) {
            int angle = phase * -136803919 + rate * 2065402361 * ticks / 50 & 0x7ff;
            switch (shapeType * -916038211) {
                case 1:
                    value = (Trig.sineTable[angle << 3] >> 4) + 1024;
                    break;
                case 2:
                    value = angle;
                    break;
                case 3:
                    value = HashState.waveTable[angle] >> 1;
                    break;
                case 4:
                    value = angle >> 10 << 11;
                    break;
                case 5:
                    value = (angle < 1024 ? angle : 2048 - angle) << 1;
                    break;
                default:
                    value = 2048;
                    break;
            }
        } else {
            value = 2048;
        }
        target.setValue((baseOffset * 1891532607 + (depth * -1872448939 * value >> 11)) / 2048.0F,
                (short) -24987);
    }

    /**
     * Same as createNode; the scale passed to the renderer is fixed at 1.0F.
     */
    void createNodeB(Renderer renderer, int x, int y, int width, int height, int p) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    void createNodeC(Renderer renderer, int x, int y, int width, int height, int p) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    /**
     * Builds the static table read by shape 3; initWaveTableB and initWaveTableC differ only in
     * the final byte argument.
     */
    static void initWaveTable() {
        HashState.waveTable = WaveGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, (byte) -124);
    }

    public void setParamsB(int shape, int r, int d, int offset) {
        shapeType = -327301739 * shape;
        baseOffset = offset * 1684861119;
        depth = d * -2059224323;
        rate = r * -671291319;
    }

    void createNodeD(Renderer renderer, int x, int y, int width, int height, int p) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    void applyPitchC(int ticks, boolean disabled) {
        int value;
        if (!disabled) {
            int angle = phase * -136803919 + rate * 2065402361 * ticks / 50 & 0x7ff;
            switch (shapeType * -916038211) {
                case 1:
                    value = (Trig.sineTable[angle << 3] >> 4) + 1024;
                    break;
                case 2:
                    value = angle;
                    break;
                case 3:
                    value = HashState.waveTable[angle] >> 1;
                    break;
                case 4:
                    value = angle >> 10 << 11;
                    break;
                case 5:
                    value = (angle < 1024 ? angle : 2048 - angle) << 1;
                    break;
                default:
                    value = 2048;
                    break;
            }
        } else {
            value = 2048;
        }
        target.setValue((baseOffset * 1891532607 + (depth * -1872448939 * value >> 11)) / 2048.0F,
                (short) -5572);
    }

    static void initWaveTableB() {
        HashState.waveTable = WaveGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, (byte) 17);
    }

    /**
     * Same preset table as loadPreset.
     */
    void loadPresetB() {
        switch (-1404617591 * presetIndex) {
            case 2:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 3:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -830173184;
                break;
            case 4:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 5:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 6:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 7:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -830173184;
                break;
            case 8:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -415086592;
                break;
            case 9:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -830173184;
                break;
            case 10:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -415086592;
                break;
            case 11:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 12:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 13:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 14:
                shapeType = -327301739;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 15:
                shapeType = -327301739;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 16:
                shapeType = -327301739;
                baseOffset = -90883840;
                depth = 1119550720;
                rate = -1660346368;
                break;
            default:
                baseOffset = 0;
                shapeType = 0;
                depth = 366471168;
                rate = -415086592;
                break;
        }
    }

    /**
     * Same preset table as loadPreset.
     */
    void loadPresetC() {
        switch (-1404617591 * presetIndex) {
            case 2:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 3:
                shapeType = -327301739;
                baseOffset = 0;
                depth = 366471168;
                rate = -830173184;
                break;
            case 4:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 5:
                shapeType = -1309206956;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 6:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 7:
                shapeType = -981905217;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -830173184;
                break;
            case 8:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -415086592;
                break;
            case 9:
                shapeType = -981905217;
                baseOffset = -1279067136;
                depth = 183235584;
                rate = -830173184;
                break;
            case 10:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -415086592;
                break;
            case 11:
                shapeType = -981905217;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 12:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -415086592;
                break;
            case 13:
                shapeType = -654603478;
                baseOffset = 0;
                depth = 366471168;
                rate = -1660346368;
                break;
            case 14:
                shapeType = -327301739;
                baseOffset = 548649728;
                depth = -936315136;
                rate = -415086592;
                break;
            case 15:
                shapeType = -327301739;
                baseOffset = -1918600704;
                depth = -2055865856;
                rate = -830173184;
                break;
            case 16:
                shapeType = -327301739;
                baseOffset = -90883840;
                depth = 1119550720;
                rate = -1660346368;
                break;
            default:
                baseOffset = 0;
                shapeType = 0;
                depth = 366471168;
                rate = -415086592;
                break;
        }
    }

    void applyPitchD(int ticks, boolean disabled) {
        int value;
        if (!disabled) {
            int angle = phase * -136803919 + rate * 2065402361 * ticks / 50 & 0x7ff;
            switch (shapeType * -916038211) {
                case 1:
                    value = (Trig.sineTable[angle << 3] >> 4) + 1024;
                    break;
                case 2:
                    value = angle;
                    break;
                case 3:
                    value = HashState.waveTable[angle] >> 1;
                    break;
                case 4:
                    value = angle >> 10 << 11;
                    break;
                case 5:
                    value = (angle < 1024 ? angle : 2048 - angle) << 1;
                    break;
                default:
                    value = 2048;
                    break;
            }
        } else {
            value = 2048;
        }
        target.setValue((baseOffset * 1891532607 + (depth * -1872448939 * value >> 11)) / 2048.0F,
                (short) -23561);
    }

    void applyPitchE(int ticks, boolean disabled) {
        int value;
        if (!disabled) {
            int angle = phase * -136803919 + rate * 2065402361 * ticks / 50 & 0x7ff;
            switch (shapeType * -916038211) {
                case 1:
                    value = (Trig.sineTable[angle << 3] >> 4) + 1024;
                    break;
                case 2:
                    value = angle;
                    break;
                case 3:
                    value = HashState.waveTable[angle] >> 1;
                    break;
                case 4:
                    value = angle >> 10 << 11;
                    break;
                case 5:
                    value = (angle < 1024 ? angle : 2048 - angle) << 1;
                    break;
                default:
                    value = 2048;
                    break;
            }
        } else {
            value = 2048;
        }
        target.setValue((baseOffset * 1891532607 + (depth * -1872448939 * value >> 11)) / 2048.0F,
                (short) -29017);
    }

    void createNodeE(Renderer renderer, int x, int y, int width, int height, int p) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    /**
     * Reads settings from buffer in a fixed order, so any change here must match the data layout;
     * x sets the size shift for the radius and shift scales the three coordinates.
     */
    public Vibrato(Renderer renderer, int x, Buffer buffer, int shift) {
        // Triggers the shared setup through UpdateLoopRunnable while the table read by waveform 3
        // is still null.
        if (null == HashState.waveTable) {
            UpdateLoopRunnable.initSharedIntArray((byte) 8);
        }
        flags = buffer.readUnsignedByte((byte) 26) * 859763657;
        // Both flag bits are taken before flags is cut down to its low three bits.
        flag8 = (1320130169 * flags & 8) != 0;
        flag16 = (flags * 1320130169 & 0x10) != 0;
        flags = 859763657 * (1320130169 * flags & 7);
        // Each coordinate is read as an unsigned short and then shifted left, so shift 2 turns 100
        // into 400.
        int localX = buffer.readUnsignedShort((byte) -103) << shift;
        int localY = buffer.readUnsignedShort((byte) -125) << shift;
        int localZ = buffer.readUnsignedShort((byte) -65) << shift;
        int count = buffer.readUnsignedByte((byte) 4);
        // An entry count of 2 gives 1 + 2 * 2 = 5 packed pairs to read.
        int pairCount = 1 + 2 * count;
        pairs = new short[pairCount];
        for (int index = 0; index < pairs.length; index++) {
            short packed = (short) buffer.readUnsignedShort((byte) -105);
            // The mask widens the short to 0..65535 before the shift, so the start is the high
            // byte and is never negative.
            int start = (packed & 0xffff) >>> 8;
            int length = packed & 0xff;
            // clamp each (start, length) pair to the table size
            if (start >= pairCount) {
                start = pairCount - 1;
            }
            if (length > pairCount - start) {
                length = pairCount - start;
            }
            // With 5 pairs, packed 0x0708 has start 7 cut to 4 and length 8 cut to 5 - 4 = 1, and
            // is stored as 0x0401.
            pairs[index] = (short) (start << 8 | length);
        }
        // With x = 3 the radius is 4 plus 8 per entry, so a count of 2 gives 4 + 16 = 20.
        int radius = (1 << x >> 1) + (count << x);
        // Both branches read exactly one short, so the buffer position after this line does not
        // depend on which branch runs.
        int color = ArrayUtils.colorOverrides != null ? ArrayUtils.colorOverrides[buffer.readUnsignedShort((byte) -15)]
                : ColorMath.palette[UpdateFlag.packColor(buffer.readUnsignedShort((byte) -21), 586192870) & 0xffff];
        int presetByte = buffer.readUnsignedByte((byte) 92);
        presetIndex = (presetByte & 0x1f) * 8714681;
        // The top three bits are shifted left by 3, so bits 0xe0 give 1792 and 0x20 gives 256.
        phase = 1020272465 * ((presetByte & 0xe0) << 3);
        // Preset 31 leaves shape, offset, depth and rate at their zero defaults, which give a
        // constant value of 2048 in applyPitch.
        if (31 != -1404617591 * presetIndex) {
            loadPreset((byte) 0);
        }
        // The coordinates go to createNode in the order x, z, y, followed by the radius and color.
        createNode(renderer, localX, localZ, localY, radius, color, 918079427);
    }

    public void setParamsC(int shape, int r, int d, int offset) {
        shapeType = -327301739 * shape;
        baseOffset = offset * 1684861119;
        depth = d * -2059224323;
        rate = r * -671291319;
    }

    static void initWaveTableC() {
        HashState.waveTable = WaveGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, (byte) -32);
    }

    void createNodeF(Renderer renderer, int x, int y, int width, int height, int p) {
        target = renderer.createNode(x, y, width, height, p, 1.0F);
    }

    /**
     * Pops one component id from the script's int stack and runs a component operation on that
     * component with the script state.
     */
    static final void runScriptOp(ScriptState state, int unused) {
        // The stack size field is adjusted and the result indexes intStack, all in one expression.
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The high 16 bits of the id select the entry in configArray.
        SpotAnimInfo.runComponentOp(ComponentLookup.getInterfaceComponent(componentId, (byte) 3), InterfaceRegistry.configArray[componentId >> 16], state, 1864534171);
    }

    /**
     * Draws a text box and can present the frame. It does nothing when LocCustomisation.flag (set by
     * SocketEndpoint.initConfig) is set and loadAllCaches returns false.
     */
    public static void drawTextBox(String text, boolean closeAfter, Renderer renderer, GlyphPainter painter, FontData font, int unused) {
        // loadAllCaches is only called when LocCustomisation.flag is set, because && stops at a
        // false left side.
        int shown = LocCustomisation.flag && !FileStream.loadAllCaches((byte) 85) ? 0 : 1;
        if (shown == 0) {
            return;
        }
        // shown is always nonzero here, so only LocCustomisation.flag picks between the framed box
        // and the plain box.
        if (LocCustomisation.flag && shown != 0) {
            FontData boldFont = LogLevel.fontData;
            GlyphPainter textPainter = renderer.createGlyphPainter(boldFont, StreamRegistry.streams, true);
            // Text is measured with a wrap width of 250, in the font from LogLevel rather than the
            // font argument.
            int textWidth = boldFont.getTextWidth(text, 250, null, 946538207);
            int textHeight = boldFont.getTextHeight(text, 250, 1445140837 * boldFont.lineHeight, null,
                    -1939365596);
            int edge = IcmpServiceImpl.edgeSprite.getWidth();
            // The padding covers one edge sprite width plus 4 pixels of space on each side of the
            // text.
            int pad = edge + 4;
            int boxW = textWidth + pad * 2;
            int boxH = textHeight + pad * 2;
            // Both dimensions are raised to minimums from Screen and KeyBindings so short text
            // still gets a box of at least that size.
            if (boxW < 793953265 * Screen.screenValue) {
                boxW = 793953265 * Screen.screenValue;
            }
            if (boxH < 944749617 * KeyBindings.keyValue) {
                boxH = KeyBindings.keyValue * 944749617;
            }
            // The resize and chat filter modes place the box within the canvas size, and then
            // fixed offsets are added.
            int boxX = ScriptRunner.resizeMode.computeSpanWithFlag(boxW, client.canvasWidth * -638112335, (byte) 0)
                    + 359195163 * ActionSender.sentCount;
            int boxY = ScriptRunner.chatFilterMode.computeOffset(boxH, client.canvasHeight * -515472989, -1158629699)
                    + InfoPanel.cycleCount * 1428000923;
            // The background is inset by one corner size on each side, so the corners and edges
            // drawn next cover its rim.
            renderer.prepareSprite(ConfigUtil.background, false)
                    .drawStretched(boxX + ScriptRunner.corner.getWidth(), boxY + ScriptRunner.corner.getHeight(),
                    boxW - ScriptRunner.corner.getWidth() * 2, boxH - ScriptRunner.corner.getHeight() * 2, 1, -1,
                    0);
            renderer.prepareSprite(ScriptRunner.corner, true).draw(boxX, boxY);
            // Each flip turns the same corner sprite for the next corner; the four flips
            // (horizontal, vertical, horizontal, vertical) leave it as it was at the start.
            ScriptRunner.corner.flipHorizontal();
            renderer.prepareSprite(ScriptRunner.corner, true).draw(boxW + boxX - edge, boxY);
            ScriptRunner.corner.flipVertical();
            renderer.prepareSprite(ScriptRunner.corner, true).draw(boxW + boxX - edge, boxY + boxH - edge);
            ScriptRunner.corner.flipHorizontal();
            renderer.prepareSprite(ScriptRunner.corner, true).draw(boxX, boxY + boxH - edge);
            ScriptRunner.corner.flipVertical();
            // The edge sprite is tiled along the left side and then rotated clockwise for the top,
            // right and bottom sides; four quarter turns bring it back to where it started.
            renderer.prepareSprite(IcmpServiceImpl.edgeSprite, true)
                    .drawTiled(boxX, boxY + ScriptRunner.corner.getHeight(), edge,
                    boxH - ScriptRunner.corner.getHeight() * 2);
            IcmpServiceImpl.edgeSprite.rotateClockwise();
            renderer.prepareSprite(IcmpServiceImpl.edgeSprite, true)
                    .drawTiled(boxX + ScriptRunner.corner.getWidth(), boxY,
                    boxW - ScriptRunner.corner.getWidth() * 2, edge);
            IcmpServiceImpl.edgeSprite.rotateClockwise();
            renderer.prepareSprite(IcmpServiceImpl.edgeSprite, true)
                    .drawTiled(boxX + boxW - edge, boxY + ScriptRunner.corner.getHeight(), edge,
                    boxH - ScriptRunner.corner.getHeight() * 2);
            IcmpServiceImpl.edgeSprite.rotateClockwise();
            renderer.prepareSprite(IcmpServiceImpl.edgeSprite, true)
                    .drawTiled(boxX + ScriptRunner.corner.getWidth(), boxY + boxH - edge,
                    boxW - ScriptRunner.corner.getWidth() * 2, edge);
            IcmpServiceImpl.edgeSprite.rotateClockwise();
            // OR with 0xff000000 sets the alpha byte, so the text color is fully opaque.
            textPainter.drawWrapped(text, pad + boxX, boxY + pad, boxW - pad * 2, boxH - 2 * pad,
                    -1373394041 * DisplayController.sharedCounter | 0xff000000, -1, 1, 1, 0, null, null, null, 0, 0,
                    1818120335);
            BorderRenderer.drawBorder(boxX, boxY, boxW, boxH, (short) 753);
        } else {
            int textWidth = font.getTextWidth(text, 250, null, 946538207);
            // Height is 13 pixels per wrapped line, so three lines give 39.
            int pad = font.getLineCount(text, 250, null, -1771915951) * 13;
            int border = 4;
            // The text starts at 10,10, so the 4-pixel border puts the box corner at 6,6.
            int x = 6 + border;
            int y = 6 + border;
            // -16777216 is opaque black for the fill, and -1 is opaque white for the outline and
            // text.
            renderer.fillRect(x - border, y - border, textWidth + border + border, border + pad + border, -16777216, 0);
            renderer.drawRect(x - border, y - border, textWidth + border + border, pad + border + border, -1, 0);
            painter.drawWrapped(text, x, y, textWidth, pad, -1, -1, 1, 1, 0, null, null, null, 0, 0, 1108611729);
            BorderRenderer.drawBorder(x - border, y - border, border + textWidth + border, pad + border + border, (short) -3582);
        }
        // When closeAfter is true the frame is flushed and presented; a RenderException is caught
        // and the method returns normally.
        if (closeAfter) {
            try {
                renderer.flush();
                renderer.swapBuffers(1913444606);
            } catch (RenderException ex) {}
        }
    }
}
