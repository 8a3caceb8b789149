/**
 * Keeps int variables per varp slot in two parallel arrays, values and rawValues, plus a table of
 * ExpiryNodes keyed by slot. Writes to values give the slot a node timed 500 past the current
 * monotonic time. Writes to rawValues give the node PINNED_BIT. The eviction walks unlink expired
 * nodes, and for the first expired pinned node they copy rawValues into values and return its
 * slot. Every long and object accessor throws UnsupportedOperationException, and the reset methods
 * zero defined slots and drop all nodes.
 */
public final class MapSettings extends VarStore {
    static final long ONE = 1L;
    /**
     * Per-slot values written by the raw setters; a slot's entry reaches values only when an
     * eviction walk finds its pinned node expired.
     */
    int[] rawValues;
    /**
     * ExpiryNodes keyed by slot index. A slot has at most one node, because every setter looks up
     * the existing node before adding one.
     */
    LongHashTable nodes = new LongHashTable(128);
    static final long EXPIRY_DELAY = 500L;
    // Low 62 bits of a node's expiry hold the time, bit 62 marks a pinned raw value
    static final long TIME_MASK = 4611686018427387903L;
    /**
     * Per-slot values that every int getter reads and the plain setters write.
     */
    int[] values;
    static final long PINNED_BIT = 4611686018427387904L;
    static int instanceCount;
    static boolean dirty;

    public void clear() {
        // Only slots with a varp definition are zeroed; slots without one keep their old values.
        // Replacing the table discards all pending expiry and pin state.
        for (int i = 0; i < VarDomains.varps.size(-1303266635); i++) {
            if ((TextConfigReader) VarDomains.varps.getDefinition(i, 423096624) != null) {
                rawValues[i] = 0;
                values[i] = 0;
            }
        }
        nodes = new LongHashTable(128);
    }

    public int evictOldest(boolean fromStart, int n) {
        // With fromStart the walk begins at the first node; otherwise it resumes with the table's
        // next node, so repeated calls continue from where the last one returned.
        long now = ClockUtils.nextMonotonicTime(-1780031361);
        ExpiryNode node = (ExpiryNode)(fromStart ? nodes.first((short)9859) : nodes.next(-1578547799));
        while (null != node) {
            long expiryTime = node.expiry * -3854009138199106265L & 0x3fffffffffffffffL;
            // Expired nodes are unlinked. With now at 1000, an unpinned node at 900 is dropped, a
            // pinned node at 950 for slot 7 sets values[7] = rawValues[7] and returns 7, and a
            // node at 1200 is kept.
            if (expiryTime < now) {
                if ((node.expiry * -3854009138199106265L & 0x4000000000000000L) != 0L) {
                    int slot = (int)(-3545590250604181279L * node.key);
                    values[slot] = rawValues[slot];
                    node.unlinkAt(165350059);
                    return slot;
                }
                node.unlinkAt(1524535268);
            }
            node = (ExpiryNode)nodes.next(-455235760);
        }
        // -1 means the walk ran out of nodes without finding an expired pinned one.
        return -1;
    }

    public void clearWithFlag(byte b) {
        // Same steps as clear.
        for (int i = 0; i < VarDomains.varps.size(-1303266635); i++) {
            if ((TextConfigReader) VarDomains.varps.getDefinition(i, 423096624) != null) {
                rawValues[i] = 0;
                values[i] = 0;
            }
        }
        nodes = new LongHashTable(128);
    }

    @Override
    public int getVarInt(ConfigReader reader, int n) {
        return values[-2070231395 * reader.slotIndex];
    }

    @Override
    public void setVarValue(ConfigReader reader, int n, int n2) {
        // The expiry is set from time alone, 500 past now, without the PINNED_BIT that the raw
        // setters OR in, so each write pushes the slot's expiry back.
        values[-2070231395 * reader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(-2070231395 * reader.slotIndex);
        if (null != node) {
            // Every write of expiry in this class uses this multiplier, and every read uses the
            // other one, so any new access must use the same pair.
            node.expiry = (ClockUtils.nextMonotonicTime(303773256) + 500L) * -6422198521283595625L;
        } else {
            ExpiryNode newNode = new ExpiryNode(ClockUtils.nextMonotonicTime(-2028232185) + 500L);
            nodes.put(newNode, reader.slotIndex * -2070231395);
        }
    }

    public void setRawValue(ConfigReader reader, int n, byte by) {
        // Only rawValues changes here; values picks up the raw value later through an eviction
        // walk.
        rawValues[-2070231395 * reader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(reader.slotIndex * -2070231395);
        if (node != null) {
            // With by at 1 or more, an existing node keeps its expiry. The calls in this class
            // pass negative bytes, so this early return does not fire for them.
            if (1 <= by) {
                return;
            }
            // A node whose expiry reads back as the literal that new nodes are built with below is
            // left as is. Any other node gets a time 500 past now with PINNED_BIT set.
            if (node.expiry * -3854009138199106265L != 4611686018427387905L) {
                if (1 <= by) {
                    return;
                }
                node.expiry = (ClockUtils.nextMonotonicTime(1296952947) + 500L | 0x4000000000000000L) * -6422198521283595625L;
            }
        } else {
            ExpiryNode newNode = new ExpiryNode(4611686018427387905L);
            nodes.put(newNode, -2070231395 * reader.slotIndex);
        }
    }

    public MapSettings() {
        // Both arrays are sized once from the varp count at construction, and slot indices address
        // them directly.
        rawValues = new int[VarDomains.varps.size(-1303266635)];
        values = new int[VarDomains.varps.size(-1303266635)];
    }

    @Override
    public void setVarBitValue(VarBitDefinition varBitDefinition, int n, int n2) {
        try {
            // setBits merges n into the slot's current word; if it throws VarBitValueException,
            // nothing is stored and no node is touched. n2 is unused.
            int value = varBitDefinition.setBits(values[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-70);
            setVarValue(varBitDefinition.reader, value, -1069372965);
        } catch (VarBitValueException e) {
            return;
        }
    }

    @Override
    public int getVarBitValue(VarBitDefinition varBitDefinition) {
        // Bits are read from values, not rawValues.
        return varBitDefinition.getBits(values[varBitDefinition.reader.slotIndex * -2070231395], (byte)96);
    }

    public void applyRawValueWithFlag(VarBitDefinition varBitDefinition, int n, byte by) {
        try {
            // Same merge as setVarBitValue but against rawValues, then stored through setRawValue
            // with a negative flag, so an existing node's expiry is still updated.
            int value = varBitDefinition.setBits(rawValues[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-64);
            setRawValue(varBitDefinition.reader, value, (byte)-74);
        } catch (VarBitValueException e) {
            return;
        }
    }

    @Override
    public void setVarLong(ConfigReader configReader, long l) {
        // Only int variables are held here.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getVarObject(ConfigReader configReader, byte by) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int readVarValue(ConfigReader configReader) {
        return values[-2070231395 * configReader.slotIndex];
    }

    @Override
    public void setVarObject(ConfigReader configReader, Object object, byte by) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getVarValue(ConfigReader configReader) {
        return values[-2070231395 * configReader.slotIndex];
    }

    @Override
    public int getVarBitInt(VarBitDefinition varBitDefinition, int n) {
        return varBitDefinition.getBits(values[varBitDefinition.reader.slotIndex * -2070231395], (byte)18);
    }

    @Override
    public void putVarValue(ConfigReader configReader, int n) {
        // Same steps as setVarValue: store into values, then refresh or add the slot's unpinned
        // node.
        values[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(-2070231395 * configReader.slotIndex);
        if (null != node) {
            node.expiry = (ClockUtils.nextMonotonicTime(1437509497) + 500L) * -6422198521283595625L;
        } else {
            ExpiryNode newNode = new ExpiryNode(ClockUtils.nextMonotonicTime(-1681469516) + 500L);
            nodes.put(newNode, configReader.slotIndex * -2070231395);
        }
    }

    @Override
    public int readVarBitValue(VarBitDefinition varBitDefinition) {
        return varBitDefinition.getBits(values[varBitDefinition.reader.slotIndex * -2070231395], (byte)38);
    }

    @Override
    public void putVarObject(ConfigReader configReader, Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVarInt(ConfigReader configReader, int n) {
        // Same steps as setVarValue.
        values[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(-2070231395 * configReader.slotIndex);
        if (null != node) {
            node.expiry = (ClockUtils.nextMonotonicTime(-855555659) + 500L) * -6422198521283595625L;
        } else {
            ExpiryNode newNode = new ExpiryNode(ClockUtils.nextMonotonicTime(-930116784) + 500L);
            nodes.put(newNode, configReader.slotIndex * -2070231395);
        }
    }

    @Override
    public void putVarLong(ConfigReader configReader, long l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object readVarObject(ConfigReader configReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object fetchVarObject(ConfigReader configReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getVarLong(ConfigReader configReader, int n) {
        throw new UnsupportedOperationException();
    }

    public void setRawPinned(ConfigReader configReader, int n) {
        // Same as setRawValue without the flag check; setRawValueNoExpiry, pinValue and
        // pinValueFlag repeat these exact steps.
        rawValues[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(configReader.slotIndex * -2070231395);
        if (node != null) {
            if (node.expiry * -3854009138199106265L != 4611686018427387905L) {
                node.expiry = (ClockUtils.nextMonotonicTime(1946409867) + 500L | 0x4000000000000000L) * -6422198521283595625L;
            }
        } else {
            ExpiryNode newNode = new ExpiryNode(4611686018427387905L);
            nodes.put(newNode, -2070231395 * configReader.slotIndex);
        }
    }

    @Override
    public void putVarBitValue(VarBitDefinition varBitDefinition, int n) {
        try {
            // Merges the bits into values and stores through setVarValue, so the slot's node gets
            // an unpinned expiry.
            int value = varBitDefinition.setBits(values[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-120);
            setVarValue(varBitDefinition.reader, value, 1112455122);
        } catch (VarBitValueException e) {
            return;
        }
    }

    @Override
    public void storeVarBitValue(VarBitDefinition varBitDefinition, int n) {
        try {
            // Same steps as putVarBitValue.
            int value = varBitDefinition.setBits(values[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-78);
            setVarValue(varBitDefinition.reader, value, 464223192);
        } catch (VarBitValueException e) {
            return;
        }
    }

    @Override
    public long readVarLong(ConfigReader configReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long fetchVarLong(ConfigReader configReader) {
        throw new UnsupportedOperationException();
    }

    public int evictOldestSlot(boolean fromStart) {
        // Same walk and result as evictOldest.
        long now = ClockUtils.nextMonotonicTime(-746658615);
        ExpiryNode node = (ExpiryNode)(fromStart ? nodes.first((short)22795) : nodes.next(-1962226399));
        while (null != node) {
            long expiryTime = node.expiry * -3854009138199106265L & 0x3fffffffffffffffL;
            if (expiryTime < now) {
                if ((node.expiry * -3854009138199106265L & 0x4000000000000000L) != 0L) {
                    int slot = (int)(-3545590250604181279L * node.key);
                    values[slot] = rawValues[slot];
                    node.unlinkAt(377028888);
                    return slot;
                }
                node.unlinkAt(-597175444);
            }
            node = (ExpiryNode)nodes.next(-2038867281);
        }
        return -1;
    }

    public void setRawValueNoExpiry(ConfigReader configReader, int n) {
        rawValues[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(configReader.slotIndex * -2070231395);
        if (node != null) {
            if (node.expiry * -3854009138199106265L != 4611686018427387905L) {
                node.expiry = (ClockUtils.nextMonotonicTime(-804162090) + 500L | 0x4000000000000000L) * -6422198521283595625L;
            }
        } else {
            ExpiryNode newNode = new ExpiryNode(4611686018427387905L);
            nodes.put(newNode, -2070231395 * configReader.slotIndex);
        }
    }

    public void resetAll() {
        // Same steps as clear.
        for (int i = 0; i < VarDomains.varps.size(-1303266635); i++) {
            if ((TextConfigReader) VarDomains.varps.getDefinition(i, 423096624) != null) {
                rawValues[i] = 0;
                values[i] = 0;
            }
        }
        nodes = new LongHashTable(128);
    }

    public void resetAllCopy() {
        // Same steps as clear.
        for (int i = 0; i < VarDomains.varps.size(-1303266635); i++) {
            if ((TextConfigReader) VarDomains.varps.getDefinition(i, 423096624) != null) {
                rawValues[i] = 0;
                values[i] = 0;
            }
        }
        nodes = new LongHashTable(128);
    }

    @Override
    public void storeVarValue(ConfigReader configReader, int n) {
        // Same steps as setVarValue.
        values[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(-2070231395 * configReader.slotIndex);
        if (null != node) {
            node.expiry = (ClockUtils.nextMonotonicTime(257510261) + 500L) * -6422198521283595625L;
        } else {
            ExpiryNode newNode = new ExpiryNode(ClockUtils.nextMonotonicTime(-1368317787) + 500L);
            nodes.put(newNode, configReader.slotIndex * -2070231395);
        }
    }

    public void pinValue(ConfigReader configReader, int n) {
        rawValues[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(configReader.slotIndex * -2070231395);
        if (node != null) {
            if (node.expiry * -3854009138199106265L != 4611686018427387905L) {
                node.expiry = (ClockUtils.nextMonotonicTime(-2119243413) + 500L | 0x4000000000000000L) * -6422198521283595625L;
            }
        } else {
            ExpiryNode newNode = new ExpiryNode(4611686018427387905L);
            nodes.put(newNode, -2070231395 * configReader.slotIndex);
        }
    }

    @Override
    public void storeVarObject(ConfigReader configReader, Object object) {
        throw new UnsupportedOperationException();
    }

    public void pinValueFlag(ConfigReader configReader, int n) {
        rawValues[-2070231395 * configReader.slotIndex] = n;
        ExpiryNode node = (ExpiryNode)nodes.get(configReader.slotIndex * -2070231395);
        if (node != null) {
            if (node.expiry * -3854009138199106265L != 4611686018427387905L) {
                node.expiry = (ClockUtils.nextMonotonicTime(-575707540) + 500L | 0x4000000000000000L) * -6422198521283595625L;
            }
        } else {
            ExpiryNode newNode = new ExpiryNode(4611686018427387905L);
            nodes.put(newNode, -2070231395 * configReader.slotIndex);
        }
    }

    public int evictOldestIndex(boolean fromStart) {
        // Same walk and result as evictOldest.
        long now = ClockUtils.nextMonotonicTime(-1887189870);
        ExpiryNode node = (ExpiryNode)(fromStart ? nodes.first((short)4578) : nodes.next(-1764572958));
        while (null != node) {
            long expiryTime = node.expiry * -3854009138199106265L & 0x3fffffffffffffffL;
            if (expiryTime < now) {
                if ((node.expiry * -3854009138199106265L & 0x4000000000000000L) != 0L) {
                    int slot = (int)(-3545590250604181279L * node.key);
                    values[slot] = rawValues[slot];
                    node.unlinkAt(-827153497);
                    return slot;
                }
                node.unlinkAt(73122074);
            }
            node = (ExpiryNode)nodes.next(-1457973536);
        }
        return -1;
    }

    public void applyRawValue(VarBitDefinition varBitDefinition, int n) {
        try {
            // Merges the bits into rawValues and stores through setRawValue, which pins the slot's
            // node.
            int value = varBitDefinition.setBits(rawValues[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-46);
            setRawValue(varBitDefinition.reader, value, (byte)-94);
        } catch (VarBitValueException e) {
            return;
        }
    }

    public void applyRawValueAlt(VarBitDefinition varBitDefinition, int n) {
        try {
            // Same steps as applyRawValue.
            int value = varBitDefinition.setBits(rawValues[varBitDefinition.reader.slotIndex * -2070231395], n, (byte)-126);
            setRawValue(varBitDefinition.reader, value, (byte)-9);
        } catch (VarBitValueException e) {
            return;
        }
    }

    static final void pushPlayerName(ScriptState scriptState, int n) {
        // Writes one int, read from the preferences' component1, into the int stack.
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component1.getValueFor(1510956607);
    }

    static final void pushServerCounts(ScriptState scriptState, int n) {
        // Writes three ints in turn: the same scaled MemoryStats.count twice, then 1.
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = MemoryStats.count * -2111501311;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -2111501311 * MemoryStats.count;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 1;
    }
}
