/**
 * Decodes a color record from a packet stream and converts its color into hue, saturation,
 * luminance and a chroma scale. decodeAllFields reads field selectors until it reaches 0 and hands
 * each one to decodeFieldWithArg. Field 1 stores a color and at once recomputes the HSL fields
 * through deriveHslFromRgb. Numeric fields are held multiplied by fixed factors and multiplied
 * back when read. The class also carries static script and network helpers that work on shared
 * client state, not on instance fields.
 */
public class HslColor {

    public int hue;

    public int idValue;

    public int scaledValue;

    public boolean visibleFlag;

    public boolean enabledFlag;

    public int chroma;

    public int saturation;

    public int luminance;

    int rgbColor = 0;

    /**
     * idValue starts at the stored form of -1, the same value a read of 65535 produces. The flags
     * start true, and decoding can only clear them.
     */
    HslColor() {
        idValue = -378870967;
        scaledValue = -1835338240;
        visibleFlag = true;
        enabledFlag = true;
    }

    /**
     * Handles one field: 1 is the color, 2 the id, 3 an unsigned short times 4, and 4 and 5 each
     * clear a flag. Any other id changes nothing, and decodeFieldWithArg and decodeFieldIndexed
     * behave the same way.
     */
    void decodeField(final PacketReader reader, final int fieldId) {
        if (fieldId == 1) {
            rgbColor = reader.readUnsignedByte((byte) 64) * 482275145;
            deriveHslFromRgb(-635096327 * rgbColor, (byte) -77);
        } else if (fieldId == 2) {
            idValue = reader.readUnsignedShort((byte) -84) * 378870967;
            // 690782471 undoes the 378870967 factor, so this compares the raw short, and a raw
            // 65535 is stored as -1.
            if (690782471 * idValue == 65535) {
                idValue = -378870967;
            }
        } else if (3 == fieldId) {
            // The shift multiplies by 4 before the factor is applied, so a raw 100 becomes 400.
            scaledValue = (reader.readUnsignedShort((byte) -51) << 2) * -423015045;
        } else if (4 == fieldId) {
            visibleFlag = false;
        } else if (5 == fieldId) {
            enabledFlag = false;
        }
    }

    /**
     * RGB-to-HSL conversion of a packed 0xRRGGBB int, using the same arithmetic as
     * deriveHslFromRgb. Channels are divided by 256, so full intensity is 255/256, not 1. For pure
     * green 0x00FF00: lum = 255/512, sat = 1, hue fraction = 2/6, chroma = (int)(lum * sat * 512)
     * = 255, and hue comes out at 85.
     */
    void computeHsl(int color) {
        double red = (double) (color >> 16 & 255) / 256.0;
        double accumMax = (double) (color >> 8 & 255) / 256.0;
        double blue = (double) (color & 255) / 256.0;
        double min = red;
        if (accumMax < min) {
            min = accumMax;
        }
        if (blue < min) {
            min = blue;
        }
        double mid = red;
        if (accumMax > mid) {
            mid = accumMax;
        }
        if (blue > mid) {
            mid = blue;
        }
        double hue = 0.0;
        double sat = 0.0;
        double lum = (min + mid) / 2.0;
        // Grey input, with all channels equal, leaves sat and hue at 0 and never divides by mid -
        // min, which is 0.
        if (min != mid) {
            if (lum < 0.5) {
                sat = (mid - min) / (mid + min);
            }
            if (lum >= 0.5) {
                sat = (mid - min) / (2.0 - mid - min);
            }
            // The hue sector is -1..1 when red is largest, 1..3 for green and 3..5 for blue.
            // Dividing by 6 turns it into a fraction of a turn, which is negative when red is
            // largest and blue exceeds green.
            if (red == mid) {
                hue = (accumMax - blue) / (mid - min);
            } else if (accumMax == mid) {
                hue = 2.0 + (blue - red) / (mid - min);
            } else if (mid == blue) {
                hue = 4.0 + (red - accumMax) / (mid - min);
            }
        }
        hue /= 6.0;
        this.saturation = ((int) (256.0 * sat)) * 1461288431;
        this.luminance = ((int) (256.0 * lum)) * -663465003;
        // Negative results become 0 and anything above 255 becomes a fixed stored value. A sat of
        // 1 scales to 256 and lands here.
        if (-286830321 * this.saturation < 0) {
            this.saturation = 0;
        } else if (-286830321 * this.saturation > 255) {
            this.saturation = -1033604847;
        }
        if (this.luminance * -737391235 < 0) {
            this.luminance = 0;
        } else if (this.luminance * -737391235 > 255) {
            this.luminance = -1679851221;
        }
        // Chroma is sat times lum's distance from the nearer end (0 or 1), scaled by 512, so it
        // never exceeds 256.
        if (lum > 0.5) {
            this.chroma = ((int) (sat * (1.0 - lum) * 512.0)) * 1472801481;
        } else {
            this.chroma = ((int) (lum * sat * 512.0)) * 1472801481;
        }
        // A floor at the stored form of 1 keeps the hue scale from dropping to 0 for grey or very
        // dark colors.
        if (this.chroma * 1352732537 < 1) {
            this.chroma = 1472801481;
        }
        // hue is the turn fraction times chroma, truncated, so its range scales with chroma
        // instead of being fixed.
        this.hue = ((int) (hue * (double) (this.chroma * 1352732537))) * 1353600621;
    }

    void decodeAllFields(PacketReader reader, byte mode) {
        int fieldId;
        // Selector 0 ends the record, and every other selector is decoded with the fixed argument
        // 65280.
        while ((fieldId = reader.readSelector((byte) 21)) != 0) {
            decodeFieldWithArg(reader, fieldId, 65280);
        }
        if (mode <= 1) {
        }
    }

    void decodeFieldWithArg(PacketReader reader, int fieldId, int arg) {
        if (fieldId == 1) {
            rgbColor = reader.readUnsignedByte((byte) -5) * 482275145;
            deriveHslFromRgb(-635096327 * rgbColor, (byte) 76);
        } else if (fieldId == 2) {
            idValue = reader.readUnsignedShort((byte) -10) * 378870967;
            if (690782471 * idValue == 65535) {
                idValue = -378870967;
            }
        } else if (3 == fieldId) {
            scaledValue = (reader.readUnsignedShort((byte) -114) << 2) * -423015045;
        } else if (4 == fieldId) {
            visibleFlag = false;
        } else if (5 == fieldId) {
            enabledFlag = false;
        }
    }

    void decodeFieldIndexed(PacketReader reader, int fieldId) {
        if (fieldId == 1) {
            rgbColor = reader.readUnsignedByte((byte) -59) * 482275145;
            deriveHslFromRgb(-635096327 * rgbColor, (byte) -42);
        } else if (fieldId == 2) {
            idValue = reader.readUnsignedShort((byte) -115) * 378870967;
            if (690782471 * idValue == 65535) {
                idValue = -378870967;
            }
        } else if (3 == fieldId) {
            scaledValue = (reader.readUnsignedShort((byte) -49) << 2) * -423015045;
        } else if (4 == fieldId) {
            visibleFlag = false;
        } else if (5 == fieldId) {
            enabledFlag = false;
        }
    }

    /**
     * Same conversion as computeHsl, reached from field 1. The last argument is not read.
     */
    void deriveHslFromRgb(int color, byte unused) {
        double red = (double) (color >> 16 & 255) / 256.0;
        double green = (double) (color >> 8 & 255) / 256.0;
        double blue = (double) (color & 255) / 256.0;
        double accumMin = red;
        if (green < accumMin) {
            accumMin = green;
        }
        if (blue < accumMin) {
            accumMin = blue;
        }
        double accumMax = red;
        if (green > accumMax) {
            accumMax = green;
        }
        if (blue > accumMax) {
            accumMax = blue;
        }
        double r = 0.0;
        double g = 0.0;
        double b = (accumMin + accumMax) / 2.0;
        if (accumMin != accumMax) {
            if (b < 0.5) {
                g = (accumMax - accumMin) / (accumMax + accumMin);
            }
            if (b >= 0.5) {
                g = (accumMax - accumMin) / (2.0 - accumMax - accumMin);
            }
            if (red == accumMax) {
                r = (green - blue) / (accumMax - accumMin);
            } else if (green == accumMax) {
                r = (blue - red) / (accumMax - accumMin) + 2.0;
            } else if (accumMax == blue) {
                r = 4.0 + (red - green) / (accumMax - accumMin);
            }
        }
        double a = r / 6.0;
        saturation = (int) (256.0 * g) * 1461288431;
        luminance = (int) (256.0 * b) * -663465003;
        if (-286830321 * saturation < 0) {
            saturation = 0;
        } else if (-286830321 * saturation > 255) {
            saturation = -1033604847;
        }
        if (luminance * -737391235 < 0) {
            luminance = 0;
        } else if (-737391235 * luminance > 255) {
            luminance = -1679851221;
        }
        if (b > 0.5) {
            chroma = 1472801481 * (int) (g * (1.0 - b) * 512.0);
        } else {
            chroma = 1472801481 * (int) (512.0 * (g * b));
        }
        if (1352732537 * chroma < 1) {
            chroma = 1472801481;
        }
        hue = 1353600621 * (int) (chroma * 1352732537 * a);
    }

    // Pops an index from the script int stack and pushes the matching entry name, or "" when unavailable.
    static final void pushEntryName(ScriptState state, int unused) {
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // A null clanName (no channel) also yields the empty string.
        if (client.clanName != null && index < 1486300839 * ClanChatState.sharedCount) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = LinkableNode.chatLines[index].name;
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    /**
     * Sends a packet that names entry index of the player's own channel. Nothing is sent when
     * there is no channel, when index is outside 0..count-1, or when the slot's flag is anything
     * but -1.
     */
    public static final void sendSelectionPacket(int index, int op) {
        if (null == PendingTask.ownChannel) {
            return;
        }
        if (index >= 0 && index < PendingTask.ownChannel.count * 1685253077) {
            ComponentSlot slot = PendingTask.ownChannel.entries[index];
            if (-1 != slot.flag) {
                return;
            }
            NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
            OutgoingPacket p = PacketBuilder.createCacheNode(Opcode.cacheNodeOp, connection.cipher, (short) 255);
            // Four bytes for the int index plus the string's length plus one, declared before the
            // payload is written.
            int size = DualDefinitionCache.stringLengthPlusOne(slot.name, 1916269746) + 4;
            p.buffer.writeSized(size, -774054086);
            p.buffer.writeInt(index, (short) -11469);
            p.buffer.writeString(slot.name, (byte) -92);
            connection.enqueueWrite(p, (byte) 43);
        }
    }

    /**
     * True whenever the decoded login state is anything but 1. The argument is not read.
     */
    public static final boolean isNotDefaultMode(int unused) {
        return 1 != RandomKeys.loginState * 386746005;
    }

}
