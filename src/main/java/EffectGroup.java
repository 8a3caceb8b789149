/**
 * Holds an ordered list of typed entries decoded from a Buffer and replays them onto a GroupRecord
 * whose key and revision match. The constructor calls readEffects, which, like readEffectsB,
 * readEffectsC and readEffectsD, sets stateHashA and stateHashB from two longs and then builds the
 * list from tag bytes until a zero tag. applyEffects and its B, C and Indexed copies check the
 * record against those two stored values. They then have every entry write itself into the record
 * in list order and advance the record's revision afterwards. flushPendingQueue and
 * scriptLoadCache are static helpers that touch none of the instance state.
 */
public class EffectGroup {
    /**
     * effectTypeOne through effectTypeFive hold the same values as the literal tags 1 to 5 that
     * the read loops compare against; the loops do not refer to these fields.
     */
    static final int effectTypeFour = 4;
    /**
     * Starts from a fixed value but is overwritten by every read method, so it holds stream data
     * only once the constructor has read a stream.
     */
    long stateHashB = 3855810846844702303L;
    static final int effectTypeFive = 5;
    long stateHashA;
    static final int effectTypeTwo = 2;
    static final int effectTypeThree = 3;
    static final int effectTypeOne = 1;
    /**
     * Entries in stream order; the apply methods walk it from retreatDefault onward with
     * cursorAdvanceIndexed until it returns null.
     */
    NodeList effects = new NodeList();
    public static byte flushFlag;

    public void applyEffects(GroupRecord record) {
        // Each side is multiplied by its own fixed constant before comparing, stateKey against
        // stateHashA and revision against stateHashB; if either pair differs, nothing is written
        // and a RuntimeException with an empty message is thrown.
        if (-3545590250604181279L * record.stateKey == stateHashA * -1658699389922576071L && record.revision * 4097977253046777785L == -1934835485756427679L * stateHashB) {
            for (GroupEntry effect = (GroupEntry) effects.retreatDefault(-251980516); effect != null; effect = (GroupEntry) effects.cursorAdvanceIndexed(-840719908)) {
                effect.writeRecordVersioned(record, 1388549479);
            }
            // Runs only after every entry has written, so an exception inside writeRecordVersioned
            // leaves revision unchanged.
            record.revision += -1729442578358149495L;
        } else {
            throw new RuntimeException("");
        }
    }

    void readEffects(Buffer stream, int dummy) {
        // The key value is read first and the revision counterpart second, and each is scaled
        // before it is stored.
        stateHashA = stream.readLong(-488501588) * 5937823839306196233L;
        stateHashB = stream.readLong(1125425862) * -3855810846844702303L;
        // A zero tag ends the list, so an empty group is just the two longs and one zero byte.
        // Example: tags 3, 1, 0 yield an IdEntry, then a TypeOneEffect, then stop.
        for (int effectType = stream.readUByte((byte) -68); effectType != 0; effectType = stream.readUByte((byte) 54)) {
            GroupEntry effect;
            if (1 == effectType) {
                effect = new TypeOneEffect(this);
            } else if (effectType == 4) {
                effect = new LabelEntry(this);
            } else if (effectType == 3) {
                effect = new IdEntry(this);
            } else if (2 == effectType) {
                effect = new CompactSlotEntry(this);
            } else if (5 == effectType) {
                effect = new SlotEntry(this);
            } else {
                // Any tag outside 1 to 5 aborts the read, and entries already linked stay in
                // effects.
                throw new RuntimeException("");
            }
            // Each entry consumes its own payload here, so the next readUByte lands on the
            // following tag only if this read takes exactly that payload.
            effect.readRecordVersioned(stream, -819741227);
            // Appending keeps list order equal to stream order, which is the order the apply
            // methods write in.
            effects.linkLast(effect, 1978571275);
        }
    }

    public void applyEffectsIndexed(GroupRecord record, short dummy) {
        // Same check, write loop and revision step as applyEffects.
        if (-3545590250604181279L * record.stateKey == stateHashA * -1658699389922576071L && record.revision * 4097977253046777785L == -1934835485756427679L * stateHashB) {
            for (GroupEntry effect = (GroupEntry) effects.retreatDefault(-975592461); effect != null; effect = (GroupEntry) effects.cursorAdvanceIndexed(-1560103110)) {
                effect.writeRecordVersioned(record, 1388549479);
            }
            record.revision += -1729442578358149495L;
        } else {
            throw new RuntimeException("");
        }
    }

    public EffectGroup(Buffer stream) {
        // Reading happens during construction, so a malformed stream makes the constructor throw.
        readEffects(stream, -225059637);
    }

    void readEffectsB(Buffer stream) {
        // Same format as readEffects; B, C and D differ only in the constants passed to the reader
        // and list calls.
        stateHashA = stream.readLong(-1899972044) * 5937823839306196233L;
        stateHashB = stream.readLong(794104724) * -3855810846844702303L;
        for (int effectType = stream.readUByte((byte) 80); effectType != 0; effectType = stream.readUByte((byte) -18)) {
            GroupEntry effect;
            if (1 == effectType) {
                effect = new TypeOneEffect(this);
            } else if (effectType == 4) {
                effect = new LabelEntry(this);
            } else if (effectType == 3) {
                effect = new IdEntry(this);
            } else if (2 == effectType) {
                effect = new CompactSlotEntry(this);
            } else if (5 == effectType) {
                effect = new SlotEntry(this);
            } else {
                throw new RuntimeException("");
            }
            effect.readRecordVersioned(stream, -1220091581);
            effects.linkLast(effect, 2045315441);
        }
    }

    void readEffectsC(Buffer stream) {
        stateHashA = stream.readLong(1130305585) * 5937823839306196233L;
        stateHashB = stream.readLong(-791316746) * -3855810846844702303L;
        for (int effectType = stream.readUByte((byte) -13); effectType != 0; effectType = stream.readUByte((byte) 25)) {
            GroupEntry effect;
            if (1 == effectType) {
                effect = new TypeOneEffect(this);
            } else if (effectType == 4) {
                effect = new LabelEntry(this);
            } else if (effectType == 3) {
                effect = new IdEntry(this);
            } else if (2 == effectType) {
                effect = new CompactSlotEntry(this);
            } else if (5 == effectType) {
                effect = new SlotEntry(this);
            } else {
                throw new RuntimeException("");
            }
            effect.readRecordVersioned(stream, -2070329586);
            effects.linkLast(effect, -863215012);
        }
    }

    void readEffectsD(Buffer stream) {
        stateHashA = stream.readLong(1209130498) * 5937823839306196233L;
        stateHashB = stream.readLong(-1137736097) * -3855810846844702303L;
        for (int effectType = stream.readUByte((byte) -9); effectType != 0; effectType = stream.readUByte((byte) 43)) {
            GroupEntry effect;
            if (1 == effectType) {
                effect = new TypeOneEffect(this);
            } else if (effectType == 4) {
                effect = new LabelEntry(this);
            } else if (effectType == 3) {
                effect = new IdEntry(this);
            } else if (2 == effectType) {
                effect = new CompactSlotEntry(this);
            } else if (5 == effectType) {
                effect = new SlotEntry(this);
            } else {
                throw new RuntimeException("");
            }
            effect.readRecordVersioned(stream, -451962041);
            effects.linkLast(effect, 1017060626);
        }
    }

    public void applyEffectsB(GroupRecord record) {
        if (-3545590250604181279L * record.stateKey == stateHashA * -1658699389922576071L && record.revision * 4097977253046777785L == -1934835485756427679L * stateHashB) {
            for (GroupEntry effect = (GroupEntry) effects.retreatDefault(-1590752356); effect != null; effect = (GroupEntry) effects.cursorAdvanceIndexed(-521875426)) {
                effect.writeRecordVersioned(record, 1388549479);
            }
            record.revision += -1729442578358149495L;
        } else {
            throw new RuntimeException("");
        }
    }

    public void applyEffectsC(GroupRecord record) {
        if (-3545590250604181279L * record.stateKey == stateHashA * -1658699389922576071L && record.revision * 4097977253046777785L == -1934835485756427679L * stateHashB) {
            for (GroupEntry effect = (GroupEntry) effects.retreatDefault(269165042); effect != null; effect = (GroupEntry) effects.cursorAdvanceIndexed(-1149359209)) {
                effect.writeRecordVersioned(record, 1388549479);
            }
            record.revision += -1729442578358149495L;
        } else {
            throw new RuntimeException("");
        }
    }

    public static void flushPendingQueue(byte fill) {
        // The queue stays locked for the whole drain, including each process call, so other
        // threads locking the same queue wait until the drain is done.
        synchronized (PendingQueues.queue) {
            while (true) {
                // The loop ends when poll returns null, that is, once the queue is empty.
                PendingRecord record = (PendingRecord) PendingQueues.queue.poll();
                if (record == null) {
                    break;
                }
                record.process(-799108075);
            }
        }
    }

    static final void scriptLoadCache(ScriptState state, int dummy) {
        // Pops the top int of the script stack and uses it as the component id.
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The id's upper 16 bits select the config entry: id 327683 gives 327683 >> 16 = 5.
        ComponentLookup.handleFinishedState(ComponentLookup.getInterfaceComponent(componentId, (byte) 16), InterfaceRegistry.componentConfigs[componentId >> 16], state, (byte) 22);
    }
}
