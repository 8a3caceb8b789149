/**
 * Record read as opcode-tagged fields ending in 0: names split on '<', flag values, and per-id
 * sub-value rows sized from the matching Category3.
 */
public class FormattedTextDefinition extends DualNode {
    /**
     * Ids from opcode 3, one per slot; a slot whose id has no Category3 keeps 0 here and has a
     * null subValues row.
     */
    int[] ids;
    /**
     * Pieces of the opcode 1 string; the format methods put names[i] before value i and the last
     * piece at the end, so two ids with pieces n0, n1, n2 give n0 v0 n1 v1 n2.
     */
    String[] names;
    /**
     * Ints from opcode 2; the mark methods set bit 0x8000 in each.
     */
    public int[] flagValues;
    /**
     * Row i holds the ints read after ids[i]; its length is that id's Category3 layer times a
     * constant.
     */
    int[][] subValues;
    /**
     * Turns each slot's Category3, row and read value into text for the format methods.
     */
    ParameterFormatter loader;
    /**
     * True at construction; opcode 4 clears it, and nothing in this class sets it back.
     */
    public boolean enabled = true;

    /**
     * Gives 0 until opcode 3 has been read; getCount, countKeys and getLength compute the same
     * result.
     */
    public int getKeyCount() {
        return ids == null ? 0 : ids.length;
    }

    /**
     * Hands each opcode to readOpcode until a 0 byte, which is consumed; at that byte a flag of -1
     * or less throws IllegalStateException instead of returning. readAll and readRemaining run the
     * same loop with no flag check.
     */
    void readFully(Buffer buffer, byte flag) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 11);
            if (opcode == 0) {
                if (flag <= -1) {
                    throw new IllegalStateException();
                }
                return;
            }
            readOpcode(buffer, opcode, 564687280);
        }
    }

    /**
     * Opcode 1 reads one string; 2 reads an unsigned byte count and then that many ints; 3 reads a
     * count and, for each slot, an id followed by its row; 4 reads nothing and clears enabled. Any
     * other opcode consumes no further bytes. A repeated opcode replaces the earlier arrays.
     */
    void readOpcode(Buffer buffer, int opcode, int flag) {
        if (1 == opcode) {
            names = StringSplitter.splitString(buffer.readString(1703023179), '<',
                    -1676508769);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte((byte) 35);
            flagValues = new int[count];
            for (int index = 0; index < count; index++) {
                flagValues[index] = buffer.readInt((byte) -92);
            }
        } else if (3 == opcode) {
            int count = buffer.readUnsignedByte((byte) 1);
            ids = new int[count];
            subValues = new int[count][];
            for (int index = 0; index < count; index++) {
                int id = buffer.readInt((byte) -128);
                Category3 category = RenderMode.findById(id, (byte) 53);
                // For an id with no Category3 no row is read, so the next int is taken as the
                // following slot's id.
                if (null != category) {
                    ids[index] = id;
                    // Example: if layer times the constant is 3, three ints follow the id and fill
                    // this row.
                    subValues[index] = new int[-706113981 * category.layer];
                    for (int k = 0; k < category.layer * -706113981; k++) {
                        subValues[index][k] = buffer.readInt((byte) -35);
                    }
                }
            }
        } else if (4 == opcode) {
            enabled = false;
        }
    }

    /**
     * Walks the slots up to the shorter of ids and values, writing values[i] with the width taken
     * from that slot's Category3 sizeX times a constant; a width of 0 or less skips the slot. With
     * three ids and two values, only slots 0 and 1 are written. applyAllValues, applyDefaults,
     * applyBits and applyOffsets do the same.
     */
    public void applyValues(Buffer buffer, int[] values, byte flag) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < values.length; i++) {
            int size = getEntry(i, -484741997).sizeX * 610548365;
            if (size > 0) {
                buffer.writeValue(values[i], size, -147618357);
            }
        }
    }

    /**
     * Returns -1 for null ids, an index or subIndex out of range, or a slot with no row, so a
     * stored -1 reads the same as a miss. getSubValue and getValueAt behave identically.
     */
    public int getSubKey(int index, int subIndex) {
        if (null == ids || index < 0 || index >= ids.length) {
            return -1;
        }
        if (null == subValues[index] || subIndex < 0
                || subIndex >= subValues[index].length) {
            return -1;
        }
        return subValues[index][subIndex];
    }

    /**
     * Joins the pieces with three dots between each, so pieces a and b give a...b; null names give
     * an empty string. getFirstName builds the same text.
     */
    public String getJoinedName(int flag) {
        StringBuilder builder = new StringBuilder(80);
        if (null == names) {
            return "";
        }
        builder.append(names[0]);
        for (int i = 1; i < names.length; i++) {
            for (int k = 0; k < 3; k++) {
                builder.append('.');
            }
            builder.append(names[i]);
        }
        return builder.toString();
    }

    public int countKeys(int flag) {
        return ids == null ? 0 : ids.length;
    }

    /**
     * Stops at the first 0 byte, consuming it; neither this loop nor readRemaining throws on the
     * terminator.
     */
    void readAll(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 2);
            if (opcode == 0) {
                break;
            }
            readOpcode(buffer, opcode, 168500916);
        }
    }

    public void applyAllValues(Buffer buffer, int[] values) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < values.length; i++) {
            int size = getEntry(i, -801256625).sizeX * 610548365;
            if (size > 0) {
                buffer.writeValue(values[i], size, -721534288);
            }
        }
    }

    /**
     * Sets bit 0x8000 in each flag value, so 5 becomes 32773 and a second call changes nothing; a
     * null array is skipped. markFlags, markFlagsA, markFlagsB and markFlagsC do the same.
     */
    void setFlags(int flag) {
        if (flagValues != null) {
            for (int i = 0; i < flagValues.length; i++) {
                flagValues[i] |= 0x8000;
            }
        }
    }

    public void applyDefaults(Buffer buffer, int[] values) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < values.length; i++) {
            int size = getEntry(i, 1599216281).sizeX * 610548365;
            if (size > 0) {
                buffer.writeValue(values[i], size, 1534727379);
            }
        }
    }

    void readRemaining(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 66);
            if (opcode == 0) {
                return;
            }
            readOpcode(buffer, opcode, 192003557);
        }
    }

    /**
     * Decodes the same four opcodes in the same way as readOpcode.
     */
    void readOpcodeIndexed(Buffer buffer, int opcode) {
        if (1 == opcode) {
            names = StringSplitter.splitString(
                    buffer.readString(1703023179), '<', -382129961);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte((byte) -50);
            flagValues = new int[count];
            for (int index = 0; index < count; index++) {
                flagValues[index] = buffer.readInt((byte) -12);
            }
        } else if (3 == opcode) {
            int count = buffer.readUnsignedByte((byte) -33);
            ids = new int[count];
            subValues = new int[count][];
            for (int index = 0; index < count; index++) {
                int id = buffer.readInt((byte) -105);
                Category3 category = RenderMode.findById(id, (byte) 75);
                if (null != category) {
                    ids[index] = id;
                    subValues[index] = new int[-706113981 * category.layer];
                    for (int k = 0; k < category.layer * -706113981; k++) {
                        subValues[index][k] = buffer.readInt((byte) -36);
                    }
                }
            }
        } else if (4 == opcode) {
            enabled = false;
        }
    }

    /**
     * Looks up the slot's stored id through RenderMode.findById and ignores subIndex; an index
     * outside ids gives null.
     */
    public Category3 getEntry(int index, int subIndex) {
        if (null == ids || index < 0 || index >= ids.length) {
            return null;
        }
        return RenderMode.findById(ids[index], (byte) 49);
    }

    public void applyBits(Buffer buffer, int[] values) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < values.length; i++) {
            int size = getEntry(i, -60079972).sizeX * 610548365;
            if (size > 0) {
                buffer.writeValue(values[i], size, -1367000510);
            }
        }
    }

    public void applyOffsets(Buffer buffer, int[] values) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < values.length; i++) {
            int size = getEntry(i, 1723665519).sizeX * 610548365;
            if (size > 0) {
                buffer.writeValue(values[i], size, 593589427);
            }
        }
    }

    void markFlags() {
        if (flagValues != null) {
            for (int i = 0; i < flagValues.length; i++) {
                flagValues[i] |= 0x8000;
            }
        }
    }

    /**
     * Each slot reads one value from the buffer, typed by its Category3 sizeY times a constant, so
     * the buffer must hold the values in slot order. names must be non-null even when ids is null,
     * because the last piece is appended unconditionally. formatShort and formatIndexed, whose
     * index parameter is unused, work the same way.
     */
    public String formatFull(Buffer buffer) {
        StringBuilder builder = new StringBuilder(80);
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                builder.append(names[i]);
                builder.append(loader
                        .format(
                                getEntry(i, -2136551027),
                                subValues[i],
                                buffer.readTypedValue(
                                        RenderMode
                                                .findById(ids[i], (byte) 54).sizeY
                                                * -1675754717, (short) -26940)));
            }
        }
        builder.append(names[names.length - 1]);
        return builder.toString();
    }

    public String formatShort(Buffer buffer) {
        StringBuilder builder = new StringBuilder(80);
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                builder.append(names[i]);
                builder.append(loader
                        .format(
                                getEntry(i, -424944977),
                                subValues[i],
                                buffer.readTypedValue(
                                        RenderMode
                                                .findById(ids[i], (byte) 15).sizeY
                                                * -1675754717, (short) 2257)));
            }
        }
        builder.append(names[names.length - 1]);
        return builder.toString();
    }

    public String getFirstName() {
        StringBuilder builder = new StringBuilder(80);
        if (null == names) {
            return "";
        }
        builder.append(names[0]);
        for (int i = 1; i < names.length; i++) {
            for (int k = 0; k < 3; k++) {
                builder.append('.');
            }
            builder.append(names[i]);
        }
        return builder.toString();
    }

    public int getSubValue(int index, int subIndex) {
        if (null == ids || index < 0 || index >= ids.length) {
            return -1;
        }
        if (null == subValues[index] || subIndex < 0
                || subIndex >= subValues[index].length) {
            return -1;
        }
        return subValues[index][subIndex];
    }

    public String formatIndexed(Buffer buffer, int index) {
        StringBuilder builder = new StringBuilder(80);
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                builder.append(names[i]);
                builder.append(loader
                        .format(
                                getEntry(i, 886236015),
                                subValues[i],
                                buffer.readTypedValue(
                                        RenderMode
                                                .findById(ids[i], (byte) 95).sizeY
                                                * -1675754717, (short) 2055)));
            }
        }
        builder.append(names[names.length - 1]);
        return builder.toString();
    }

    public int getLength() {
        return ids == null ? 0 : ids.length;
    }

    public int getValueAt(int index, int subIndex, int flag) {
        if (null == ids || index < 0 || index >= ids.length) {
            return -1;
        }
        if (null == subValues[index] || subIndex < 0
                || subIndex >= subValues[index].length) {
            return -1;
        }
        return subValues[index][subIndex];
    }

    FormattedTextDefinition() {
    }

    void markFlagsA() {
        if (flagValues != null) {
            for (int i = 0; i < flagValues.length; i++) {
                flagValues[i] |= 0x8000;
            }
        }
    }

    void markFlagsB() {
        if (flagValues != null) {
            for (int i = 0; i < flagValues.length; i++) {
                flagValues[i] |= 0x8000;
            }
        }
    }

    void markFlagsC() {
        if (flagValues != null) {
            for (int i = 0; i < flagValues.length; i++) {
                flagValues[i] |= 0x8000;
            }
        }
    }

    public int getCount() {
        return ids == null ? 0 : ids.length;
    }
}
