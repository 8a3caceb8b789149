/**
 * Answers level, variable and definition queries from per-index counters, a MapSettings store and
 * two definition sources. It also hosts static helpers for a shared sorted list and several script
 * stack operations. The constructor allocates the counters array with playerCount slots but fills
 * none of them, so each slot must be assigned before a level getter indexes it. Current-level
 * getters pass ArchiveIndex.ALTERNATE when client.altMode is set and STANDARD otherwise. Variable
 * reads delegate to mapSettings, and every find method returns a definition only when it belongs
 * to VarpTable.PLAYER.
 */
public class StatsContainer implements LevelSource, ValueSource, TypeResolver, VariantContext, VariantSource {
    DefinitionProvider definitions;
    public MapSettings mapSettings;
    NoiseTerrainSingle terrain;
    BoundedCounter[] counters;

    public StatsContainer(DefinitionProvider entityTable, NoiseTerrainSingle terrain, int playerCount) {
        // Valid skillIndex values run from 0 to playerCount - 1; any other index throws
        // ArrayIndexOutOfBoundsException in the getters.
        counters = new BoundedCounter[playerCount];
        mapSettings = new MapSettings();
        definitions = entityTable;
        this.terrain = terrain;
    }

    public int getCurrentLevelA(int skillIndex, int x) {
        // The int argument x is not read; getCurrentLevelC makes the identical call without it.
        return counters[skillIndex].getClampedValue(!client.altMode ? ArchiveIndex.STANDARD : ArchiveIndex.ALTERNATE, -859115018);
    }

    public int getBaseLevelA(int skillIndex, int x) {
        return counters[skillIndex].getValueWithArg(1340049560);
    }

    @Override
    public int getCurrentLevelB(int skillIndex, byte dummy) {
        // Unlike getCurrentLevelA, this reads the clamped limit rather than the clamped value,
        // with the same mode choice.
        return counters[skillIndex].getClampedLimit(!client.altMode ? ArchiveIndex.STANDARD : ArchiveIndex.ALTERNATE, (byte) 5);
    }

    @Override
    public int getFlagCountA(ConfigReader definition, int dummy) {
        // Each getFlagCount variant passes its definition straight to mapSettings: ConfigReader
        // inputs go to getVarInt and VarBitDefinition inputs to getVarBitInt.
        return mapSettings.getVarInt(definition, 618404890);
    }

    @Override
    public int getFlagCountB(ConfigReader definition) {
        return mapSettings.getVarInt(definition, -1529165413);
    }

    @Override
    public ConfigReader findWorldEntity(VarpTable entityType, int id, int dummy) {
        // The type is compared by reference with VarpTable.PLAYER; any other type, including null,
        // returns null without consulting definitions.
        if (VarpTable.PLAYER != entityType) {
            return null;
        } else {
            return (definitions.getDefinition(id, 423096624));
        }
    }

    public int getBaseLevelB(int skillIndex, int x) {
        return counters[skillIndex].getLimitWithArg(1866526076);
    }

    public int getBaseLevelC(int skillIndex) {
        return counters[skillIndex].getValueWithArg(1817189391);
    }

    @Override
    public int getFlagCountC(VarBitDefinition definition, int dummy) {
        return mapSettings.getVarBitInt(definition, 1180099549);
    }

    public int getCurrentLevelC(int skillIndex) {
        return counters[skillIndex].getClampedValue(!client.altMode ? ArchiveIndex.STANDARD : ArchiveIndex.ALTERNATE, -859115018);
    }

    public int getMaxLevelA(int skillIndex) {
        return counters[skillIndex].getSecondaryLimit(-1700496198);
    }

    public int getMaxLevelB(int skillIndex) {
        return counters[skillIndex].getSecondaryLimit(-1198188857);
    }

    @Override
    public int getCurrentLevelD(int skillIndex) {
        return counters[skillIndex].getClampedLimit(!client.altMode ? ArchiveIndex.STANDARD : ArchiveIndex.ALTERNATE, (byte) 23);
    }

    @Override
    public VarBitDefinition findSceneEntity(int id) {
         // The looked-up definition is returned only when its reader's varpTable is
         // VarpTable.PLAYER, and null otherwise.
         VarBitDefinition entityTypeDefinition = terrain.lookup(id, (byte) 32);

            if (entityTypeDefinition.reader.varpTable != VarpTable.PLAYER) {
                return null;
            }


        return entityTypeDefinition;
    }

    public int getBaseLevelD(int skillIndex) {
        return counters[skillIndex].getValueWithArg(323226483);
    }

    public int getBaseLevelE(int skillIndex) {
        return counters[skillIndex].getValueWithArg(190823536);
    }

    public int getBaseLevelF(int skillIndex) {
        return counters[skillIndex].getLimitWithArg(-125846330);
    }

    @Override
    public ConfigReader findWorldEntityByType(VarpTable entityType, int typeId) {
        if (VarpTable.PLAYER != entityType) {
            return null;
        } else {
            return (definitions.getDefinition(typeId, 423096624));
        }
    }

    public int getMaxLevelC(int skillIndex, byte dummy) {
        return counters[skillIndex].getSecondaryLimit(-1379916926);
    }

    @Override
    public int getFlagCountD(ConfigReader definition) {
        return mapSettings.getVarInt(definition, -2039564460);
    }

    @Override
    public VarBitDefinition findSceneEntityByType(int typeId, byte dummy) {
        VarBitDefinition entityTypeDefinition = terrain.lookup(typeId, (byte) 78);

        if (entityTypeDefinition.reader.varpTable != VarpTable.PLAYER) {
            return null;
        }

        return entityTypeDefinition;
    }

    @Override
    public int getFlagCountE(VarBitDefinition definition) {
        return mapSettings.getVarBitInt(definition, 13312514);
    }

    @Override
    public int getFlagCountF(VarBitDefinition definition) {
        return mapSettings.getVarBitInt(definition, -313737837);
    }

    // Unlinks the node, then places it after the first list node that passes the ordering check, or at the end
    static void insertSortedNode(SortableNode node, int dummy) {
        boolean inserted = false;
        node.unlink((byte) -12);

        SortableNode existingNode = (SortableNode) Config.sortedNodes.getFirst(-866425283);
        while (null != existingNode) {
            // The new node's key is the first argument to precedes and the existing node's key the
            // second. Breaking right after the insert ends the walk before getNext is called again
            // on the changed list.
            if (CacheEntry2.precedes(node.getSortKey(1022686536), existingNode.getSortKey(1022686536), (byte) -84)) {
                ListSortMode.insertNodeAfter(node, existingNode, 1053260201);
                inserted = true;
                break;
            }

            existingNode = (SortableNode) Config.sortedNodes.getNext(2072648915);
        }

        // An empty list, or one where no comparison succeeds, gets the node appended at the end.
        if (!inserted) {
            Config.sortedNodes.addLast(node, 1536688830);
        }

    }

    static final void pushChatName(ScriptState state, byte dummy) {
        // When chatName is set and dummy is nonzero, the method returns before touching the stack;
        // a null chatName pushes the empty string whatever dummy is.
        if (client.chatName != null) {
            if (dummy != 0) {
                return;
            }
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.chatName;
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    public static ModeType3 findUpdateStateById(int id, int dummy) {
        // Each mode's code is multiplied by a fixed constant and compared with id, from MODE_0
        // through MODE_5 in order. The first match wins, and an id matching none gives null.
        if (-2059394089 * ModeType3.MODE_0.code == id) {
            return ModeType3.MODE_0;
        } else if (ModeType3.MODE_1.code * -2059394089 == id) {
            return ModeType3.MODE_1;
        } else if (id == ModeType3.MODE_2.code * -2059394089) {
            return ModeType3.MODE_2;
        } else if (-2059394089 * ModeType3.MODE_3.code == id) {
            return ModeType3.MODE_3;
        } else if (id == ModeType3.MODE_4.code * -2059394089) {
            return ModeType3.MODE_4;
        } else {
            return ModeType3.MODE_5.code * -2059394089 == id ? ModeType3.MODE_5 : null;
        }
    }

    static final void pushWidgetLookup(ScriptState state, byte dummy) {
        // The value read serves both as the component uid and, through a signed shift by 16, as
        // the CacheEntry.interfaces index. Everything goes to UrlOpener.runForKindFive, and this
        // method itself writes no result.
        int position = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        UrlOpener.runForKindFive(ComponentLookup.getInterfaceComponent(position, (byte) 90), CacheEntry.interfaces[position >> 16], state, 1440166417);
    }

    static final void pushOpenInterfaceCount(ScriptState state, int dummy) {
        // For example, three sub-interfaces plus a modal interface whose scaled value is not -1
        // write 4.
        int widgets = client.subInterfaces.size((byte) 28);

        // The modal interface, when set, counts as one more
        if (client.modalInterface * -1035837083 != -1) {
            ++widgets;
        }

        (state.intStack)[(state.intStackSize -= 1158629699) * -117934955 - 1] = widgets;
    }
}
