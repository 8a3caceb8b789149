/**
 * Holds one identity kit definition decoded from an opcode stream and builds Model2 objects from
 * its model ids. decodeBlock reads opcodes until a 0 and passes each one to decodeOpcode, which
 * fills the body model ids, equip ids, recolour and retexture pairs and two bit-derived part maps.
 * The model builders lock cameraTools.fileStore while loading each id, upgrade any model whose
 * version is below 13, merge several models into one, and apply every recolour pair and then every
 * retexture pair. The readiness checks test the same ids under the same lock, so cameraTools must
 * be set before any of these calls. Static helpers read and write ScriptState's int stack and
 * expire the Component2 caches.
 */
public class IdentityKit {

    short[] recolorTo;
    int[] bodyModelIds;
    byte[] equipPartMap;
    byte[] bodyPartMap;
    short[] retextureFrom;
    short[] retextureTo;
    /**
     * Paired by index with recolorTo. Opcode 40 creates both arrays together with the same length.
     */
    short[] recolorFrom;
    CameraTools cameraTools;
    /**
     * Starts at -1 in all five slots. The equip model builders and areEquipModelsLoaded skip every
     * slot that is still -1.
     */
    int[] equipIds = new int[]{-1, -1, -1, -1, -1};

    public static int[] bodyPartSlots;
    public static int[] extraSlots;

    /**
     * Reads one unsigned-byte opcode at a time and returns at opcode 0, which is read but not
     * passed on.
     */
    void decodeBlock(Buffer buffer, byte dummy) {
        do {
            int opcode = buffer.readUnsignedByte((byte) 17);
            if (0 == opcode) {
                return;
            }

            decodeOpcode(buffer, opcode, (byte) -85);
        } while (true);
    }

    void decodeOpcode(Buffer buffer, int opcode, byte dummy) {
        // Opcode 1 reads and drops one byte, opcode 3 reads nothing, and opcodes not listed here
        // read no data.
        if (1 == opcode) {
            buffer.readUnsignedByte((byte) -54);
        } else if (opcode == 2) {
            // A count of 0 gives an empty array rather than null. areBodyModelsLoaded then returns
            // true, and getBodyModel merges zero parts.
            int count = buffer.readUnsignedByte((byte) 10);
            bodyModelIds = new int[count];
            for (int index = 0; index < count; index++) {
                bodyModelIds[index] = buffer.readInt(1262577587);
            }
        } else if (opcode != 3) {
            if (40 == opcode) {
                int count = buffer.readUnsignedByte((byte) -53);
                recolorFrom = new short[count];
                recolorTo = new short[count];
                for (int index = 0; index < count; index++) {
                    // Values are read unsigned and cast to short, so 40000 is stored as -25536.
                    recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -121);
                    recolorTo[index] = (short) buffer.readUnsignedShort((byte) -21);
                }
            } else if (opcode == 41) {
                int count = buffer.readUnsignedByte((byte) -100);
                retextureFrom = new short[count];
                retextureTo = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -23);
                    retextureTo[index] = (short) buffer.readUnsignedShort((byte) -100);
                }
            } else if (opcode == 44) {
                int value = buffer.readUnsignedShort((byte) -28);
                int length = 0;

                // length is the bit length of value: 11 (0b1011) gives 4, and 0 gives an empty
                // map.
                for (int bit = value; bit > 0; bit >>= 1) {
                    length++;
                }

                // each set bit gets the next running index, unset bits map to -1
                bodyPartMap = new byte[length];
                // For value 0b1011 the map becomes {0, 1, -1, 2}: bits 0, 1 and 3 are set and get
                // the running indices 0, 1 and 2.
                byte next = 0;

                for (int bit = 0; bit < length; bit++) {
                    if ((value & 1 << bit) > 0) {
                        bodyPartMap[bit] = next;
                        next++;
                    } else {
                        bodyPartMap[bit] = -1;
                    }
                }
            } else if (opcode == 45) {
                // Builds equipPartMap by the same bit scheme that opcode 44 uses for bodyPartMap.
                int value = buffer.readUnsignedShort((byte) -82);
                int length = 0;

                for (int bit = value; bit > 0; bit >>= 1) {
                    length++;
                }

                equipPartMap = new byte[length];
                byte next = 0;

                for (int bit = 0; bit < length; bit++) {
                    if ((value & 1 << bit) > 0) {
                        equipPartMap[bit] = next;
                        next++;
                    } else {
                        equipPartMap[bit] = -1;
                    }
                }
            } else if (opcode >= 60 && opcode < 70) {
                // Opcode 60 writes equipIds[0], 61 writes equipIds[1], and so on.
                equipIds[opcode - 60] = buffer.readInt(1262577587);
            }
        }
    }

    IdentityKit() {}

    public Model2 getEquipModel(int index) {
        Model2[] models = new Model2[5];
        int count = 0;

        int i;
        // Ids are loaded in slot order, and each loaded model goes to the next free entry from
        // index 0. count ends as the number of slots that are not -1, and the remaining entries
        // stay null.
        synchronized (cameraTools.fileStore) {
            for (i = 0; i < 5; i++) {
                if (equipIds[i] != -1) {
                    models[count++] = Model2.load(cameraTools.fileStore, equipIds[i], 0);
                }
            }
        }

        // The version check runs outside the lock and skips the null tail of the array. A model
        // whose version is below 13 is upgraded with argument 2 before merging.
        for (i = 0; i < 5; i++) {
            if (null != models[i]) {
                if (models[i].version < 13) {
                    models[i].upgrade(2);
                }
            }
        }

        // If all five slots are -1, count is 0 and a Model2 is built from zero parts instead of
        // returning null.
        Model2 model = new Model2(models, count);
        // Recolours are applied in array order, and all of them come before any retexture.
        if (recolorFrom != null) {
            for (i = 0; i < recolorFrom.length; i++) {
                model.recolor(recolorFrom[i], recolorTo[i]);
            }
        }

        if (null != retextureFrom) {
            for (i = 0; i < retextureFrom.length; i++) {
                model.retexture(retextureFrom[i], retextureTo[i]);
            }
        }

        return model;
    }

    /**
     * A kit with no body model ids counts as ready. Otherwise every id is checked, with no early
     * exit, and a single unready id makes the result false.
     */
    public boolean areBodyModelsLoaded(int dummy) {
        if (bodyModelIds == null) {
            return true;
        } else {
            boolean ready = true;

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    if (!cameraTools.fileStore.isReady(bodyModelIds[index], 0, -1906084369)) {
                        ready = false;
                    }
                }
            }

            return ready;
        }
    }

    public Model2 getBodyModel(int dummy) {
        if (null == bodyModelIds) {
            return null;
        } else {
            Model2[] models = new Model2[bodyModelIds.length];

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    models[index] = Model2.load(cameraTools.fileStore, bodyModelIds[index], 0);
                }
            }

            for (index = 0; index < bodyModelIds.length; ++index) {
                if (models[index].version < 13) {
                    models[index].upgrade(2);
                }
            }

            Model2 model;
            // A single model is used as loaded, so that object itself is recoloured and
            // retextured. Two or more models are first merged into a new Model2.
            if (1 == models.length) {
                model = models[0];
            } else {
                model = new Model2(models, models.length);
            }

            if (model == null) {
                return null;
            } else {
                if (null != recolorFrom) {
                    for (index = 0; index < recolorFrom.length; ++index) {
                        model.recolor(recolorFrom[index], recolorTo[index]);
                    }
                }

                if (retextureFrom != null) {
                    for (index = 0; index < retextureFrom.length; ++index) {
                        model.retexture(retextureFrom[index], retextureTo[index]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Performs the same check as areBodyModelsLoaded, passing a different third argument to
     * isReady.
     */
    public boolean areBodyModelsReady() {
        if (bodyModelIds == null) {
            return true;
        } else {
            boolean ready = true;

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    if (!cameraTools.fileStore.isReady(bodyModelIds[index], 0, -2119426458)) {
                        ready = false;
                    }
                }
            }

            return ready;
        }
    }

    /**
     * Slots holding -1 are skipped, so a kit with no equip ids returns true.
     */
    public boolean areEquipModelsLoaded(int dummy) {
        boolean ready = true;

        int index;
        synchronized (cameraTools.fileStore) {
            for (index = 0; index < 5; ++index) {
                if (equipIds[index] != -1 && !cameraTools.fileStore.isReady(equipIds[index], 0, -1500753586)) {
                    ready = false;
                }
            }
        }

        return ready;
    }

    /**
     * Same loop as decodeBlock. Each opcode goes to decodeOpcode.
     */
    void decodeBlockAlt(Buffer buffer) {

        do {
            int opcode = buffer.readUnsignedByte((byte) 17);
            if (0 == opcode) {
                return;
            }

            decodeOpcode(buffer, opcode, (byte) -92);
        } while (true);
    }

    /**
     * Reads the same opcodes into the same fields, by the same rules, as decodeOpcode.
     */
    void decodeOpcodeAlt(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedByte((byte) -37);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte((byte) 51);
            bodyModelIds = new int[count];
            for (int index = 0; index < count; index++) {
                bodyModelIds[index] = buffer.readInt(1262577587);
            }
        } else if (opcode != 3) {
            if (40 == opcode) {
                int count = buffer.readUnsignedByte((byte) 70);
                recolorFrom = new short[count];
                recolorTo = new short[count];
                for (int index = 0; index < count; index++) {
                    recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -112);
                    recolorTo[index] = (short) buffer.readUnsignedShort((byte) -18);
                }
            } else if (opcode == 41) {
                int count = buffer.readUnsignedByte((byte) 76);
                retextureFrom = new short[count];
                retextureTo = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -46);
                    retextureTo[index] = (short) buffer.readUnsignedShort((byte) -63);
                }
            } else if (opcode == 44) {
                int value = buffer.readUnsignedShort((byte) -120);
                int length = 0;

                for (int bit = value; bit > 0; bit >>= 1) {
                    length++;
                }

                bodyPartMap = new byte[length];
                byte next = 0;

                for (int bit = 0; bit < length; bit++) {
                    if ((value & 1 << bit) > 0) {
                        bodyPartMap[bit] = next;
                        next++;
                    } else {
                        bodyPartMap[bit] = -1;
                    }
                }
            } else if (opcode == 45) {
                int value = buffer.readUnsignedShort((byte) -82);
                int length = 0;

                for (int bit = value; bit > 0; bit >>= 1) {
                    length++;
                }

                equipPartMap = new byte[length];
                byte next = 0;

                for (int bit = 0; bit < length; bit++) {
                    if ((value & 1 << bit) > 0) {
                        equipPartMap[bit] = next;
                        next++;
                    } else {
                        equipPartMap[bit] = -1;
                    }
                }
            } else if (opcode >= 60 && opcode < 70) {
                equipIds[opcode - 60] = buffer.readInt(1262577587);
            }
        }
    }

    /**
     * Performs the same readiness check as areBodyModelsLoaded.
     */
    public boolean areBodyModelsReadyAlt() {
        if (bodyModelIds == null) {
            return true;
        } else {
            boolean ready = true;

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    if (!cameraTools.fileStore.isReady(bodyModelIds[index], 0, -1377990143)) {
                        ready = false;
                    }
                }
            }

            return ready;
        }
    }

    /**
     * Builds the model by the same steps as getBodyModel: load under the lock, upgrade below
     * version 13, merge when there are several, then recolour and retexture.
     */
    public Model2 getBodyModelAlt() {
        if (null == bodyModelIds) {
            return null;
        } else {
            Model2[] models = new Model2[bodyModelIds.length];

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    models[index] = Model2.load(cameraTools.fileStore, bodyModelIds[index], 0);
                }
            }

            for (index = 0; index < bodyModelIds.length; ++index) {
                if (models[index].version < 13) {
                    models[index].upgrade(2);
                }
            }

            Model2 model;
            if (1 == models.length) {
                model = models[0];
            } else {
                model = new Model2(models, models.length);
            }

            if (model == null) {
                return null;
            } else {
                if (null != recolorFrom) {
                    for (index = 0; index < recolorFrom.length; ++index) {
                        model.recolor(recolorFrom[index], recolorTo[index]);
                    }
                }

                if (retextureFrom != null) {
                    for (index = 0; index < retextureFrom.length; ++index) {
                        model.retexture(retextureFrom[index], retextureTo[index]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Performs the same steps as getBodyModel.
     */
    public Model2 getBodyModelCopy() {
        if (null == bodyModelIds) {
            return null;
        } else {
            Model2[] models = new Model2[bodyModelIds.length];

            int index;
            synchronized (cameraTools.fileStore) {
                for (index = 0; index < bodyModelIds.length; ++index) {
                    models[index] = Model2.load(cameraTools.fileStore, bodyModelIds[index], 0);
                }
            }

            for (index = 0; index < bodyModelIds.length; ++index) {
                if (models[index].version < 13) {
                    models[index].upgrade(2);
                }
            }

            Model2 model;
            if (1 == models.length) {
                model = models[0];
            } else {
                model = new Model2(models, models.length);
            }

            if (model == null) {
                return null;
            } else {
                if (null != recolorFrom) {
                    for (index = 0; index < recolorFrom.length; ++index) {
                        model.recolor(recolorFrom[index], recolorTo[index]);
                    }
                }

                if (retextureFrom != null) {
                    for (index = 0; index < retextureFrom.length; ++index) {
                        model.retexture(retextureFrom[index], retextureTo[index]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Performs the same steps as getEquipModel, slot packing included.
     */
    public Model2 getEquipModelNoArg() {
        Model2[] models = new Model2[5];
        int count = 0;

        int index;
        synchronized (cameraTools.fileStore) {
            for (index = 0; index < 5; ++index) {
                if (equipIds[index] != -1) {
                    models[count++] = Model2.load(cameraTools.fileStore, equipIds[index], 0);
                }
            }
        }

        for (index = 0; index < 5; ++index) {
            if (null != models[index]) {
                if (models[index].version < 13) {
                    models[index].upgrade(2);
                }
            }
        }

        Model2 model = new Model2(models, count);
        if (recolorFrom != null) {
            for (index = 0; index < recolorFrom.length; ++index) {
                model.recolor(recolorFrom[index], recolorTo[index]);
            }
        }

        if (null != retextureFrom) {
            for (index = 0; index < retextureFrom.length; ++index) {
                model.retexture(retextureFrom[index], retextureTo[index]);
            }
        }

        return model;
    }

    static final void pushArrayElement(ScriptState state, byte dummy) {
        // the stack size is kept scaled by an obfuscation multiplier
        state.intStackSize -= 1977707898;
        // Reads an array id and an index from two adjacent int stack entries, looks the array up
        // in ResourceRegistry.table, and writes data[index] back onto the int stack. An index
        // outside data throws ArrayIndexOutOfBoundsException.
        int arrayId = state.intStack[-117934955 * state.intStackSize];
        int index = state.intStack[1 + -117934955 * state.intStackSize];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ResourceRegistry.table.get(arrayId,
                (byte) 63).data[index];
    }

    public static void initStaticHolder(byte dummy) {
        // Replaces ReflectCache.cache with a new NodeList, so whatever the old list held is no
        // longer reachable through it.
        ReflectCache.cache = new NodeList();
    }

    public static void releaseCaches(int value, byte dummy) {
        // The same value goes to expireEntries on all four Component2 caches, in the order first,
        // fourth, second, third.
        Component2.firstCache.expireEntries(value, -1876860670);
        Component2.fourthCache.expireEntries(value, -1529747939);
        Component2.secondCache.expireEntries(value, -587037568);
        Component2.thirdCache.expireEntries(value, -1315512246);
    }

    static final void pushTileAt(ScriptState state, byte dummy) {
        // The packed int holds two 14-bit fields, bits 14-27 and bits 0-13, each masked with
        // 16383. For example, (3 << 14) | 5 gives 3 and 5. Every branch writes exactly two values:
        // results[1] and results[2] on success, or -1 and -1 when there is no active map or the
        // conversion fails.
        int packed = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        WorldMapArea marker = WorldMap.getActive();
        if (null != marker) {
            if (marker.toLocalCoordsOnPlane(0, packed >> 14 & 16383, packed & 16383, BoolHelper.results, (short) 65)) {
                state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = BoolHelper.results[1];
                state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = BoolHelper.results[2];
            } else {
                state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
                state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
            }
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
        }
    }

    static {
        // Between them the two tables list each of 0 to 15 once: 0 to 6 and 14 in bodyPartSlots, 7
        // to 13 and 15 in extraSlots.
        bodyPartSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 14};
        extraSlots = new int[]{7, 8, 9, 10, 11, 12, 13, 15};
    }
}
