/**
 * Holds one condition record decoded from an opcode stream and tests a VarProvider's state against
 * it. A decode loop reads opcode bytes until a 0 byte and hands each opcode to decodeField.
 * decodeField fills parallel arrays of var and varbit ranges, skill-level rows, sub-condition
 * keys, some scalar settings and a keyed table of string or int parameters; the backfill methods
 * then copy name into displayName when no display name was decoded. meetsAllRequirements and its
 * variants combine five checks that must all pass: a registry sum against threshold, every skill
 * row, every sub-condition's any-of test, every var range and every varbit range. The per-index
 * methods test a single entry of one of those lists, and the any-of methods return true as soon as
 * one row of varRequirements or statRequirements reaches its stored bound. Two static helpers pop
 * an int from a ScriptState stack, either to set a value on the target entity or to refresh a
 * sub-interface.
 */
public class VisibilityCondition {
    /**
     * Varbit ids for the range checks. Opcode 19 sets this array together with statMins, statMaxs
     * and statNames, so all four have the same length and index i in each describes one
     * requirement.
     */
    public int[] statIds;
    public String name;
    /**
     * Registry keys of other conditions, read as shorts by opcode 13. For meetsAllRequirements to
     * succeed, each condition referenced here must pass its hasAnyVarbitOrStatMax2 test.
     */
    public int[] subConditionIds;
    /**
     * Rows of {skill type, required level} from opcode 14. A row passes when getCurrentLevelB for
     * column 0 is at least column 1.
     */
    public int[][] skillLevels;
    /**
     * A string read with each var range by opcode 18, held at the same index as the matching entry
     * in varIds.
     */
    public String[] varNames;
    /**
     * Rows of {var id, first bound, second bound} from opcode 3. The hasAnyVarbitOrStatMin methods
     * compare a var's value with column 1, while checkAnyVarbitOrStat and the
     * hasAnyVarbitOrStatMax methods compare it with column 2.
     */
    int[][] varRequirements;
    /**
     * The opcode 7 byte multiplied by a fixed constant, or 0 from the constructor when that opcode
     * is absent.
     */
    public int priority;
    /**
     * Becomes true when opcode 8 appears. That opcode carries no payload.
     */
    public boolean flagSet;
    /**
     * Uses the same row layout as varRequirements, except that column 0 is a varbit id. Filled by
     * opcode 4.
     */
    int[][] statRequirements;
    /**
     * Ints listed by opcode 10, with the count taken from a leading byte.
     */
    int[] values;

    /**
     * The opcode 6 byte multiplied by a fixed constant. Stays 0 until that opcode is read.
     */
    public int baseValue = 0;
    /**
     * Supplies the sum that is compared with threshold and the sub-conditions looked up by key. It
     * is dereferenced without a null check, so it must be assigned before any requirement check
     * runs.
     */
    ResourceRegistry registry;

    /**
     * Stored as the opcode 15 short times one multiplier, and multiplied by another constant
     * before it is compared. With the default of 0 the product is 0, so the sum test passes for
     * any sum of 0 or more.
     */
    public int threshold;

    /**
     * Var ids for the inclusive range checks. Opcode 18 allocates these in parallel with varMins,
     * varMaxs and varNames.
     */
    public int[] varIds;
    /**
     * Set by opcode 2. Otherwise the backfill methods copy name into it after decoding.
     */
    public String displayName;
    /**
     * Inclusive upper bounds, parallel to varIds.
     */
    int[] varMaxs;
    /**
     * The opcode 9 byte multiplied by a fixed constant.
     */
    public int maxCount;

    /**
     * Inclusive lower bounds, parallel to statIds.
     */
    int[] statMins;
    /**
     * Inclusive lower bounds, parallel to varIds.
     */
    int[] varMins;
    /**
     * Inclusive upper bounds, parallel to statIds.
     */
    int[] statMaxs;
    /**
     * A string read with each varbit range by opcode 19, parallel to statIds.
     */
    public String[] statNames;
    /**
     * Created by the first opcode 249 block and reused by later ones. It stays null until then,
     * and the getters treat null as having no parameters.
     */
    LongHashTable params;

    /**
     * The opcode 17 value multiplied by a fixed constant. The constructor seeds a fixed nonzero
     * constant, which remains when that opcode is absent.
     */
    public int defaultValue;

    /**
     * True only when index lies inside skillLevels and the player's level for that row's skill
     * type is at least the required level. A null array or an out-of-range index gives false
     * instead of throwing. The player must also be a LevelSource (StatsContainer), or the cast throws.
     */
    public boolean isSkillLevelMet(VarProvider player, int index) {
        if (skillLevels != null && index >= 0 && index < skillLevels.length) {
            int requiredLevel = skillLevels[index][1];
            int skillType = skillLevels[index][0];
            int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) 10);
            // For a row {5, 40}, a level of 40 passes and a level of 39 fails.
            if (currentLevel < requiredLevel) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads opcode bytes and dispatches each one to decodeField until a 0 byte ends the record.
     * Every nonzero opcode in the stream must be one that decodeField handles: an unmatched opcode
     * reads no payload, so its payload bytes would then be read as opcodes. Fields keep whatever
     * earlier decodes stored, because nothing is reset before the loop starts.
     */
    void decodeAllFields(Buffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 96);
            if (0 == opcode) {
                break;
            }
            decodeField(buffer, opcode, -1953738255);
        }
    }

    /**
     * Consumes the payload of one opcode and stores it. The order of reads inside each branch is
     * the wire order, so reordering them would shift every value read after them. A repeated list
     * opcode replaces the earlier array, while a repeated opcode 249 adds entries to the existing
     * params table.
     */
    void decodeField(Buffer buffer, int opcode, int unused) {
        if (opcode == 1) {
            name = buffer.readNameString(-437499001);
        } else if (opcode == 2) {
            displayName = buffer.readNameString(-437499001);
        } else if (3 == opcode) {
            // The count byte sets how many three-value rows follow. A count of 0 leaves an empty
            // array, which the any-of checks treat as having no matching row.
            int count = buffer.readUnsignedByte((byte) 46);
            varRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                // Column 0 is the var id, read as a short, and columns 1 and 2 are the two bounds.
                // For example, values 12, 3 and 8 make the row {12, 3, 8}: a var value of 5 then
                // satisfies the column-1 test but not the column-2 test.
                varRequirements[j][0] = buffer.readShort((byte) -5);
                varRequirements[j][1] = buffer.readInt(1779458504);
                varRequirements[j][2] = buffer.readInt(1499295748);
            }
        } else if (opcode == 4) {
            int count = buffer.readUnsignedByte((byte) -85);
            statRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                // Same layout as opcode 3, but column 0 names a varbit that the checks resolve
                // through getVarBitType.
                statRequirements[j][0] = buffer.readShort((byte) -124);
                statRequirements[j][1] = buffer.readInt(2000642965);
                statRequirements[j][2] = buffer.readInt(2093391673);
            }
        } else if (5 == opcode) {
            // read and discarded
            buffer.readShort((byte) -104);
        } else if (6 == opcode) {
            // The byte is multiplied before it is stored, so the field holds the product rather
            // than the byte itself.
            baseValue = buffer.readUnsignedByte((byte) -44) * 1694015455;
        } else if (7 == opcode) {
            priority = buffer.readUnsignedByte((byte) 38) * 768272221;
        } else if (8 == opcode) {
            // Nothing follows this opcode in the stream, so no bytes are read.
            flagSet = true;
        } else if (9 == opcode) {
            // Stored as a product in the same way as baseValue and priority.
            maxCount = buffer.readUnsignedByte((byte) -63) * 421567537;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) 38);
            // A count of 0 gives an empty array rather than null.
            values = new int[count];
            for (int j = 0; j < count; j++) {
                values[j] = buffer.readInt(1808700991);
            }
        } else if (12 == opcode) {
            // read and discarded
            buffer.readInt(2020078260);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -36);
            subConditionIds = new int[count];
            for (int j = 0; j < count; j++) {
                // Each short is a registry key that meetsAllRequirements and the isSubConditionMet
                // methods pass to getEntryWithKey.
                subConditionIds[j] = buffer.readShort((byte) -126);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) 7);
            skillLevels = new int[count][2];
            for (int j = 0; j < count; j++) {
                // Each row is two unsigned bytes: the skill type first, then the required level.
                skillLevels[j][0] = buffer.readUnsignedByte((byte) 13);
                skillLevels[j][1] = buffer.readUnsignedByte((byte) -12);
            }
        } else if (15 == opcode) {
            threshold = buffer.readShort((byte) -17) * 1472565795;
        } else if (17 == opcode) {
            // The decoded value is multiplied before it is stored, replacing the seed set by the
            // constructor.
            defaultValue = buffer.readSmart(1262577587) * 782355955;
        } else if (18 == opcode) {
            // All four arrays are allocated with the same count here. This is what lets the range
            // checks index varMins and varMaxs with any index that is valid for varIds.
            int count = buffer.readUnsignedByte((byte) 30);
            varIds = new int[count];
            varMins = new int[count];
            varMaxs = new int[count];
            varNames = new String[count];
            for (int j = 0; j < count; j++) {
                // Each entry is read as id, min and max, then the name string. Both bounds are
                // inclusive in the checks: min 2 and max 5 accept values 2 through 5 and reject 1
                // and 6.
                varIds[j] = buffer.readInt(1565776525);
                varMins[j] = buffer.readInt(2040981535);
                varMaxs[j] = buffer.readInt(1189209634);
                varNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 19) {
            int count = buffer.readUnsignedByte((byte) 115);
            // Same parallel layout as opcode 18, but these ids are varbits, read later through
            // getVarBitType and getVarBitValue.
            statIds = new int[count];
            statMins = new int[count];
            statMaxs = new int[count];
            statNames = new String[count];
            for (int j = 0; j < count; j++) {
                statIds[j] = buffer.readInt(1845769759);
                statMins[j] = buffer.readInt(1356861484);
                statMaxs[j] = buffer.readInt(1200228381);
                statNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 249) {
            // keyed parameters, each holding either a string or an int
            int count = buffer.readUnsignedByte((byte) 9);
            // The table is sized only from the first 249 block's count. Later blocks put their
            // entries into the same table.
            if (null == params) {
                // The capacity comes from TextureSizes.nextPowerOfTwo applied to the entry count.
                int capacity = TextureSizes.nextPowerOfTwo(count, (short) 851);
                params = new LongHashTable(capacity);
            }
            for (int j = 0; j < count; j++) {
                // A type byte of exactly 1 marks a string entry; any other value makes the entry
                // an int.
                int isString = buffer.readUnsignedByte((byte) -79) == 1 ? 1 : 0;
                // The key is read before the value, and the type byte decides how the value is
                // read.
                int key = buffer.readMedium((byte) 71);
                LinkedNode entry;
                if (isString != 0) {
                    entry = new ObjectNode(buffer.readString(1703023179));
                } else {
                    entry = new IntNode(buffer.readInt(1989016469));
                }
                // Entries are stored under key. getStringParam casts what it finds to ObjectNode
                // and getIntParam to IntNode, so each key must be read with the getter that
                // matches its type byte.
                params.put(entry, key);
            }
        }
    }

    /**
     * Copies name into displayName only when opcode 2 left it null. Call it after decoding,
     * because a name read later would not reach displayName. If neither opcode appeared,
     * displayName stays null.
     */
    void ensureDisplayName(byte unused) {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Returns true only when all five groups pass. They are checked in this order, stopping at the
     * first failure: registry sum against threshold, each skill row, each sub-condition, each var
     * range, then each varbit range. Null lists are skipped, so a condition that decoded none of
     * them depends only on the sum test. The player must be a LevelSource when skill rows exist
     * and a VarTypeProvider when vars or varbits exist, or the casts throw.
     */
    public boolean meetsAllRequirements(VarProvider player, byte unused) {
        // The sum from registry must reach threshold after its multiplier is applied. A lower sum
        // fails before any player value is read.
        if (registry.sumMatchingB(player, (byte) -35) < threshold * -1347900021) {
            return false;
        }
        if (skillLevels != null) {
            for (int i = 0; i < skillLevels.length; i++) {
                int skillType = skillLevels[i][0];
                int requiredLevel = skillLevels[i][1];
                // A level equal to the required level passes. For example, row {3, 20} fails at
                // level 19 and passes at level 20.
                int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) 42);
                if (currentLevel < requiredLevel) {
                    return false;
                }
            }
        }
        if (subConditionIds != null) {
            for (int i = 0; i < subConditionIds.length; i++) {
                // A sub-condition passes when any one of its var or varbit rows reaches column 2.
                // Its own skills, ranges and sub-conditions are not consulted, so the check does
                // not recurse. The result of getEntryWithKey is used without a null check, so
                // every key must resolve to an entry.
                VisibilityCondition subCondition = registry.getEntryWithKey(subConditionIds[i], (short) 21842);
                if (!subCondition.hasAnyVarbitOrStatMax2(player, -690761343)) {
                    return false;
                }
            }
        }
        if (null != varIds) {
            for (int i = 0; i < varIds.length; i++) {
                int varpId = varIds[i];
                // The var type for varpId is looked up in VarpTable.PLAYER, and its value comes
                // from getVarValue. The result is held in bitIndex.
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), 1593934294);
                int minValue = varMins[i];
                int maxValue = varMaxs[i];
                // Both bounds are inclusive. For example, with min 2 and max 5 a value of 1 or 6
                // fails and any value from 2 through 5 passes.
                if (bitIndex < minValue || bitIndex > maxValue) {
                    return false;
                }
            }
        }
        if (statIds != null) {
            for (int i = 0; i < statIds.length; i++) {
                int statId = statIds[i];
                // Here the id is a varbit id resolved with getVarBitType, and its value is read
                // with getVarBitValue.
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -56), -1150734045);
                int minStat = statMins[i];
                int maxStat = statMaxs[i];
                if (statLevel < minStat || statLevel > maxStat) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns fallback when there is no params table or no entry under key; otherwise returns the
     * stored string. The entry is cast to ObjectNode, so key must be one decoded with type byte 1.
     */
    public String getStringParam(int key, String fallback, int unused) {
        if (null == params) {
            return fallback;
        }
        ObjectNode stringEntry = (ObjectNode) params.get(key);
        if (stringEntry == null) {
            return fallback;
        }
        return (String) stringEntry.value;
    }

    /**
     * Any-of test against column 2. Var rows are tried first, then varbit rows, and the method
     * returns true at the first row whose current value is at least that row's column 2. Null or
     * empty lists contribute nothing, so with neither list it returns false. For example, row {12,
     * 3, 8} passes at a value of 8 or more.
     */
    public boolean checkAnyVarbitOrStat(VarProvider player) {
        if (null != varRequirements) {
            for (int i = 0; i < varRequirements.length; i++) {
                int varpId = varRequirements[i][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1223263586);
                int minValue = varRequirements[i][2];
                // Reaching the bound is enough. Once one row passes, later rows and the whole
                // varbit list are skipped.
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int i = 0; i < statRequirements.length; i++) {
                int statId = statRequirements[i][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -49), -1036614035);
                int minStat = statRequirements[i][2];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same column-2 any-of rule as checkAnyVarbitOrStat. Var rows are tried before
     * varbit rows, and the first passing row returns true.
     */
    public boolean checkAnyVarbitOrStat2(VarProvider player) {
        if (null != varRequirements) {
            for (int i = 0; i < varRequirements.length; i++) {
                int varpId = varRequirements[i][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -2037388866);
                int minValue = varRequirements[i][2];
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int i = 0; i < statRequirements.length; i++) {
                int statId = statRequirements[i][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -60), 359908605);
                int minStat = statRequirements[i][2];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests one skillLevels row under the same rules as isSkillLevelMet. It returns false for a
     * null array or an index outside 0 to length minus 1; otherwise it returns true when the level
     * from getCurrentLevelB reaches the row's required level.
     */
    public boolean isSkillLevelMetAt(VarProvider player, int index, int unused) {
        if (skillLevels != null && index >= 0 && index < skillLevels.length) {
            int requiredLevel = skillLevels[index][1];
            int skillType = skillLevels[index][0];
            int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) 1);
            if (currentLevel < requiredLevel) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Seeds priority and flagSet with their defaults and defaultValue with a fixed nonzero
     * constant. The other fields keep Java defaults (null arrays and strings, zero ints) until
     * decoding sets them.
     */
    VisibilityCondition() {
        this.priority = 0;
        this.flagSet = false;
        this.defaultValue = -782355955;
    }

    /**
     * Single-row skill check with the same rules as isSkillLevelMet. For example, index 2 on a
     * two-row array returns false without querying the player.
     */
    public boolean isSkillLevelMet2(VarProvider player, int index) {
        if (skillLevels != null && index >= 0 && index < skillLevels.length) {
            int requiredLevel = skillLevels[index][1];
            int skillType = skillLevels[index][0];
            int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) -72);
            if (currentLevel < requiredLevel) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up the sub-condition stored at index and returns the result of its
     * hasAnyVarbitOrStatMax2. A null array or an index outside subConditionIds gives false. The
     * registry lookup must find an entry, because its result is dereferenced directly.
     */
    public boolean isSubConditionMet(VarProvider player, int index, byte unused) {
        if (subConditionIds != null && index >= 0 && index < subConditionIds.length) {
            int subConditionId = subConditionIds[index];
            VisibilityCondition subCondition = registry.getEntryWithKey(subConditionId, (short) 6641);
            if (!subCondition.hasAnyVarbitOrStatMax2(player, -690761343)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when index lies inside varIds and the player's value for that var is within
     * varMins[index] to varMaxs[index] inclusive. Every other case returns false, including a
     * negative index.
     */
    public boolean isVarMetAt(VarProvider player, int index) {
        if (varIds != null && index >= 0 && index < varIds.length) {
            int varpId = varIds[index];
            int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1463941305);
            int minValue = varMins[index];
            int maxValue = varMaxs[index];
            if (bitIndex >= minValue && bitIndex <= maxValue) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Single-entry form of the varbit range check in meetsAllRequirements, reading the value
     * through getVarBitType and getVarBitValue. A null statIds or an out-of-range index gives
     * false.
     */
    public boolean isStatMetAt(VarProvider player, int index, int unused) {
        if (null != statIds && index >= 0 && index < statIds.length) {
            int statId = statIds[index];
            int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -20), 2093612160);
            int minStat = statMins[index];
            int maxStat = statMaxs[index];
            if (statLevel >= minStat && statLevel <= maxStat) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same 0-terminated opcode loop as decodeAllFields: it reads bytes until a 0 and passes each
     * opcode to decodeField.
     */
    void decodeAllFieldsAlt(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -66);
            if (0 == opcode) {
                break;
            }
            decodeField(buffer, opcode, -2085245551);
        }
    }

    /**
     * Another 0-terminated opcode loop that dispatches to decodeField. Values left by earlier
     * decodes are kept.
     */
    void decodeAllFieldsAlt2(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 65);
            if (0 == opcode) {
                break;
            }
            decodeField(buffer, opcode, -941607741);
        }
    }

    /**
     * Decodes one opcode using the same layouts and field assignments as decodeField. The read
     * order within each branch is the wire order and must be kept.
     */
    void decodeFieldAlt(Buffer buffer, int opcode) {
        if (opcode == 1) {
            name = buffer.readNameString(-437499001);
        } else if (opcode == 2) {
            displayName = buffer.readNameString(-437499001);
        } else if (3 == opcode) {
            int count = buffer.readUnsignedByte((byte) -97);
            varRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                // Each row is read as a short id followed by the two int bounds, filling columns
                // 0, 1 and 2 in that order.
                varRequirements[j][0] = buffer.readShort((byte) -120);
                varRequirements[j][1] = buffer.readInt(1251026199);
                varRequirements[j][2] = buffer.readInt(1359954334);
            }
        } else if (opcode == 4) {
            int count = buffer.readUnsignedByte((byte) -27);
            statRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                statRequirements[j][0] = buffer.readShort((byte) -89);
                statRequirements[j][1] = buffer.readInt(1897913489);
                statRequirements[j][2] = buffer.readInt(1181873179);
            }
        } else if (5 == opcode) {
            // read and discarded
            buffer.readShort((byte) -104);
        } else if (6 == opcode) {
            // As in decodeField, the byte is stored multiplied by a fixed constant.
            baseValue = buffer.readUnsignedByte((byte) -51) * 1694015455;
        } else if (7 == opcode) {
            priority = buffer.readUnsignedByte((byte) -71) * 768272221;
        } else if (8 == opcode) {
            flagSet = true;
        } else if (9 == opcode) {
            maxCount = buffer.readUnsignedByte((byte) -104) * 421567537;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) 32);
            values = new int[count];
            for (int j = 0; j < count; j++) {
                values[j] = buffer.readInt(1717017729);
            }
        } else if (12 == opcode) {
            // read and discarded
            buffer.readInt(1986558733);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -45);
            subConditionIds = new int[count];
            for (int j = 0; j < count; j++) {
                subConditionIds[j] = buffer.readShort((byte) -65);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) 68);
            skillLevels = new int[count][2];
            for (int j = 0; j < count; j++) {
                // The skill type is read first and the required level second, matching the columns
                // the skill checks read.
                skillLevels[j][0] = buffer.readUnsignedByte((byte) -86);
                skillLevels[j][1] = buffer.readUnsignedByte((byte) -9);
            }
        } else if (15 == opcode) {
            threshold = buffer.readShort((byte) -108) * 1472565795;
        } else if (17 == opcode) {
            defaultValue = buffer.readSmart(1262577587) * 782355955;
        } else if (18 == opcode) {
            int count = buffer.readUnsignedByte((byte) 33);
            varIds = new int[count];
            varMins = new int[count];
            varMaxs = new int[count];
            varNames = new String[count];
            for (int j = 0; j < count; j++) {
                varIds[j] = buffer.readInt(1881146962);
                varMins[j] = buffer.readInt(1343502829);
                varMaxs[j] = buffer.readInt(1223980172);
                varNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 19) {
            int count = buffer.readUnsignedByte((byte) 74);
            statIds = new int[count];
            statMins = new int[count];
            statMaxs = new int[count];
            statNames = new String[count];
            for (int j = 0; j < count; j++) {
                statIds[j] = buffer.readInt(1979028804);
                statMins[j] = buffer.readInt(1966125776);
                statMaxs[j] = buffer.readInt(2087786689);
                statNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 249) {
            // keyed parameters, each holding either a string or an int
            int count = buffer.readUnsignedByte((byte) 32);
            // An existing table is reused, so a second 249 block adds entries rather than starting
            // a new table.
            if (null == params) {
                int capacity = TextureSizes.nextPowerOfTwo(count, (short) 851);
                params = new LongHashTable(capacity);
            }
            for (int j = 0; j < count; j++) {
                // Only a type byte equal to 1 makes the value a string.
                int isString = buffer.readUnsignedByte((byte) 104) == 1 ? 1 : 0;
                int key = buffer.readMedium((byte) 5);
                LinkedNode entry;
                if (isString != 0) {
                    entry = new ObjectNode(buffer.readString(1703023179));
                } else {
                    entry = new IntNode(buffer.readInt(1875648129));
                }
                params.put(entry, key);
            }
        }
    }

    /**
     * A third single-opcode decoder with the same branch layouts as decodeField. An opcode with no
     * branch here, such as 11 or 16, consumes no bytes.
     */
    void decodeFieldAlt2(Buffer buffer, int opcode) {
        if (opcode == 1) {
            name = buffer.readNameString(-437499001);
        } else if (opcode == 2) {
            displayName = buffer.readNameString(-437499001);
        } else if (3 == opcode) {
            int count = buffer.readUnsignedByte((byte) 14);
            varRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                varRequirements[j][0] = buffer.readShort((byte) -91);
                varRequirements[j][1] = buffer.readInt(1202041611);
                varRequirements[j][2] = buffer.readInt(1205370805);
            }
        } else if (opcode == 4) {
            int count = buffer.readUnsignedByte((byte) 8);
            statRequirements = new int[count][3];
            for (int j = 0; j < count; j++) {
                // Column 0 is a varbit id, resolved later with getVarBitType.
                statRequirements[j][0] = buffer.readShort((byte) -46);
                statRequirements[j][1] = buffer.readInt(1942140851);
                statRequirements[j][2] = buffer.readInt(1475709102);
            }
        } else if (5 == opcode) {
            // read and discarded
            buffer.readShort((byte) -59);
        } else if (6 == opcode) {
            baseValue = buffer.readUnsignedByte((byte) -73) * 1694015455;
        } else if (7 == opcode) {
            priority = buffer.readUnsignedByte((byte) 58) * 768272221;
        } else if (8 == opcode) {
            flagSet = true;
        } else if (9 == opcode) {
            maxCount = buffer.readUnsignedByte((byte) -70) * 421567537;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) 24);
            values = new int[count];
            for (int j = 0; j < count; j++) {
                values[j] = buffer.readInt(1661259011);
            }
        } else if (12 == opcode) {
            // read and discarded
            buffer.readInt(1504764415);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) 113);
            subConditionIds = new int[count];
            for (int j = 0; j < count; j++) {
                subConditionIds[j] = buffer.readShort((byte) -105);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) 38);
            skillLevels = new int[count][2];
            for (int j = 0; j < count; j++) {
                skillLevels[j][0] = buffer.readUnsignedByte((byte) -17);
                skillLevels[j][1] = buffer.readUnsignedByte((byte) 47);
            }
        } else if (15 == opcode) {
            threshold = buffer.readShort((byte) -59) * 1472565795;
        } else if (17 == opcode) {
            defaultValue = buffer.readSmart(1262577587) * 782355955;
        } else if (18 == opcode) {
            // A count byte is followed, for each entry, by id, min, max and name, and all four
            // arrays get the same length.
            int count = buffer.readUnsignedByte((byte) -71);
            varIds = new int[count];
            varMins = new int[count];
            varMaxs = new int[count];
            varNames = new String[count];
            for (int j = 0; j < count; j++) {
                varIds[j] = buffer.readInt(2080831592);
                varMins[j] = buffer.readInt(1323384859);
                varMaxs[j] = buffer.readInt(1502866937);
                varNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 19) {
            int count = buffer.readUnsignedByte((byte) -59);
            statIds = new int[count];
            statMins = new int[count];
            statMaxs = new int[count];
            statNames = new String[count];
            for (int j = 0; j < count; j++) {
                statIds[j] = buffer.readInt(1976219790);
                statMins[j] = buffer.readInt(1710667784);
                statMaxs[j] = buffer.readInt(1819665404);
                statNames[j] = buffer.readString(1703023179);
            }
        } else if (opcode == 249) {
            // keyed parameters, each holding either a string or an int
            int count = buffer.readUnsignedByte((byte) 25);
            // The table is created only on the first 249 block, sized from that block's count.
            if (null == params) {
                int capacity = TextureSizes.nextPowerOfTwo(count, (short) 851);
                params = new LongHashTable(capacity);
            }
            for (int j = 0; j < count; j++) {
                int isString = buffer.readUnsignedByte((byte) 43) == 1 ? 1 : 0;
                int key = buffer.readMedium((byte) 4);
                LinkedNode entry;
                if (isString != 0) {
                    entry = new ObjectNode(buffer.readString(1703023179));
                } else {
                    entry = new IntNode(buffer.readInt(1631201128));
                }
                params.put(entry, key);
            }
        }
    }

    /**
     * Looks up the sub-condition at index and passes on its column-2 any-of result. A null array
     * or an out-of-range index gives false.
     */
    public boolean isSubConditionMetAt(VarProvider player, int index) {
        if (subConditionIds != null && index >= 0 && index < subConditionIds.length) {
            int subId = subConditionIds[index];
            VisibilityCondition subCond = registry.getEntryWithKey(subId, (short) 2269);
            if (!subCond.hasAnyVarbitOrStatMax2(player, -690761343)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Backfills displayName from name when it is null, the same rule as ensureDisplayName. Call it
     * after decoding.
     */
    void fillDisplayName() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Applies the same ordered checks as meetsAllRequirements: sum, skills, sub-conditions, var
     * ranges, then varbit ranges. It stops at the first failing group or row.
     */
    public boolean meetsAllRequirementsAlt(VarProvider player) {
        // A registry sum below the scaled threshold fails immediately.
        if (registry.sumMatchingB(player, (byte) -121) < threshold * -1347900021) {
            return false;
        }
        if (skillLevels != null) {
            for (int i = 0; i < skillLevels.length; i++) {
                int skillType = skillLevels[i][0];
                int requiredLevel = skillLevels[i][1];
                int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) -51);
                if (currentLevel < requiredLevel) {
                    return false;
                }
            }
        }
        if (subConditionIds != null) {
            for (int i = 0; i < subConditionIds.length; i++) {
                // Each sub-condition is judged only by its column-2 any-of test.
                VisibilityCondition subCondition = registry.getEntryWithKey(subConditionIds[i], (short) 18251);
                if (!subCondition.hasAnyVarbitOrStatMax2(player, -690761343)) {
                    return false;
                }
            }
        }
        if (null != varIds) {
            for (int i = 0; i < varIds.length; i++) {
                int varpId = varIds[i];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), 1130813408);
                int minValue = varMins[i];
                int maxValue = varMaxs[i];
                if (bitIndex < minValue || bitIndex > maxValue) {
                    return false;
                }
            }
        }
        if (statIds != null) {
            for (int i = 0; i < statIds.length; i++) {
                int statId = statIds[i];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -109), -1388599640);
                int minStat = statMins[i];
                int maxStat = statMaxs[i];
                if (statLevel < minStat || statLevel > maxStat) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same inclusive single-entry var range test as isVarMetAt. For example, bounds of 0 and 0
     * accept only a value of 0.
     */
    public boolean isVarMetAt2(VarProvider player, int index, byte unused) {
        if (varIds != null && index >= 0 && index < varIds.length) {
            int varpId = varIds[index];
            int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1029297901);
            int minValue = varMins[index];
            int maxValue = varMaxs[index];
            if (bitIndex >= minValue && bitIndex <= maxValue) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Another backfill of displayName from name that acts only when displayName is null, so a
     * value set by opcode 2 is kept.
     */
    void copyNameToDisplay() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Same backfill. If name is also null, displayName stays null.
     */
    void useNameAsDisplay() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Same lookup as getStringParam: fallback when the table or key is missing, otherwise the
     * string held by the ObjectNode.
     */
    public String getStringParamAlt(int key, String fallback) {
        if (null == params) {
            return fallback;
        }
        ObjectNode stringEntry = (ObjectNode) params.get(key);
        if (stringEntry == null) {
            return fallback;
        }
        return (String) stringEntry.value;
    }

    /**
     * Any-of test against column 1 instead of column 2. It returns true as soon as one var row, or
     * after them one varbit row, has a value at least its column-1 bound. For example, row {12, 3,
     * 8} passes here at a value of 3, whereas the column-2 methods need 8.
     */
    public boolean hasAnyVarbitOrStatMin(VarProvider player, byte unused) {
        if (null != varRequirements) {
            for (int i = 0; i < varRequirements.length; i++) {
                int varpId = varRequirements[i][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), 673577745);
                int minValue = varRequirements[i][1];
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int i = 0; i < statRequirements.length; i++) {
                int statId = statRequirements[i][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -74), 1123213516);
                int minStat = statRequirements[i][1];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Column-1 any-of test with the same rule as hasAnyVarbitOrStatMin. It returns false when both
     * requirement lists are null or no row reaches its bound.
     */
    public boolean hasAnyVarbitOrStatMin2(VarProvider player) {
        if (null != varRequirements) {
            for (int i = 0; i < varRequirements.length; i++) {
                int varpId = varRequirements[i][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -157582385);
                int minValue = varRequirements[i][1];
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int i = 0; i < statRequirements.length; i++) {
                int statId = statRequirements[i][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -115), 585418211);
                int minStat = statRequirements[i][1];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Column-2 any-of test, using the same rule by which sub-conditions are judged in
     * meetsAllRequirements.
     */
    public boolean hasAnyVarbitOrStatMax(VarProvider player) {
        if (null != varRequirements) {
            for (int i = 0; i < varRequirements.length; i++) {
                int varpId = varRequirements[i][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1705390740);
                int minValue = varRequirements[i][2];
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int i = 0; i < statRequirements.length; i++) {
                int statId = statRequirements[i][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -47), 246037504);
                int minStat = statRequirements[i][2];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies name into displayName only while displayName is null.
     */
    void applyNameFallback() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * The any-of test that every sub-condition check calls. Var rows are tried first, then varbit
     * rows, and it returns true at the first value that reaches column 2. A sub-condition with
     * neither list therefore returns false, which also makes the parent's all-of check fail.
     */
    public boolean hasAnyVarbitOrStatMax2(VarProvider player, int unused) {
        if (null != varRequirements) {
            for (int j = 0; j < varRequirements.length; j++) {
                int varpId = varRequirements[j][0];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1271287510);
                int minValue = varRequirements[j][2];
                if (bitIndex >= minValue) {
                    return true;
                }
            }
        }
        if (statRequirements != null) {
            for (int j = 0; j < statRequirements.length; j++) {
                int statId = statRequirements[j][0];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -64), -500252567);
                int minStat = statRequirements[j][2];
                if (statLevel >= minStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Another all-of check in the same order as meetsAllRequirements, with the same short-circuit
     * on the first failure.
     */
    public boolean meetsAllRequirementsB(VarProvider player) {
        if (registry.sumMatchingB(player, (byte) -21) < threshold * -1347900021) {
            return false;
        }
        if (skillLevels != null) {
            for (int i = 0; i < skillLevels.length; i++) {
                int skillType = skillLevels[i][0];
                int requiredLevel = skillLevels[i][1];
                // The required level is inclusive: a level exactly equal to column 1 passes.
                int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) -42);
                if (currentLevel < requiredLevel) {
                    return false;
                }
            }
        }
        if (subConditionIds != null) {
            for (int i = 0; i < subConditionIds.length; i++) {
                VisibilityCondition subCondition = registry.getEntryWithKey(subConditionIds[i], (short) 18090);
                if (!subCondition.hasAnyVarbitOrStatMax2(player, -690761343)) {
                    return false;
                }
            }
        }
        if (null != varIds) {
            for (int i = 0; i < varIds.length; i++) {
                int varpId = varIds[i];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), 1911313706);
                int minValue = varMins[i];
                int maxValue = varMaxs[i];
                // A value outside [varMins[i], varMaxs[i]] fails the whole check at this point,
                // before any varbit is read.
                if (bitIndex < minValue || bitIndex > maxValue) {
                    return false;
                }
            }
        }
        if (statIds != null) {
            for (int i = 0; i < statIds.length; i++) {
                int statId = statIds[i];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -112), -923705542);
                int minStat = statMins[i];
                int maxStat = statMaxs[i];
                if (statLevel < minStat || statLevel > maxStat) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns fallback when there is no table or no entry under key. Otherwise it returns the
     * IntNode's value multiplied by a fixed constant. The entry is cast to IntNode, so key must be
     * one decoded with a type byte other than 1.
     */
    public int getIntParam(int key, int fallback, int unused) {
        if (params == null) {
            return fallback;
        }
        IntNode intEntry = (IntNode) params.get(key);
        if (null == intEntry) {
            return fallback;
        }
        return intEntry.value * 1627367037;
    }

    /**
     * Backfills displayName from name when it is null. Call it after decoding so that any name in
     * the stream is already set.
     */
    void defaultDisplayNameFromName() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Returns the string stored under key, or fallback when there is no table or no entry under
     * key.
     */
    public String getStringParamB(int key, String fallback) {
        if (null == params) {
            return fallback;
        }
        ObjectNode stringEntry = (ObjectNode) params.get(key);
        if (stringEntry == null) {
            return fallback;
        }
        return (String) stringEntry.value;
    }

    /**
     * Same null-only backfill of displayName from name.
     */
    void initDisplayName() {
        if (null == displayName) {
            displayName = name;
        }
    }

    /**
     * Checks one skill row. It returns false without touching the player when the array is null or
     * the index is out of range.
     */
    public boolean isSkillLevelMetAt2(VarProvider player, int index) {
        if (skillLevels != null && index >= 0 && index < skillLevels.length) {
            int requiredLevel = skillLevels[index][1];
            int skillType = skillLevels[index][0];
            int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) -101);
            if (currentLevel < requiredLevel) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the column-2 any-of result of the sub-condition at index, or false when the index is
     * outside the array.
     */
    public boolean isSubConditionMetAt2(VarProvider player, int index) {
        if (subConditionIds != null && index >= 0 && index < subConditionIds.length) {
            int subId = subConditionIds[index];
            VisibilityCondition subCond = registry.getEntryWithKey(subId, (short) 22052);
            if (!subCond.hasAnyVarbitOrStatMax2(player, -690761343)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same single sub-condition check. The key must resolve in registry, because the lookup result
     * is used without a null check.
     */
    public boolean isSubConditionMetAt3(VarProvider player, int index) {
        if (subConditionIds != null && index >= 0 && index < subConditionIds.length) {
            int subId = subConditionIds[index];
            VisibilityCondition subCond = registry.getEntryWithKey(subId, (short) 333);
            if (!subCond.hasAnyVarbitOrStatMax2(player, -690761343)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs only the first test of meetsAllRequirements. It returns true when registry's
     * sumMatchingB for the player reaches threshold times its multiplier.
     */
    public boolean isAboveThreshold(VarProvider player, int index) {
        if (registry.sumMatchingB(player, (byte) -64) < -1347900021 * threshold) {
            return false;
        }
        return true;
    }

    /**
     * Single sub-condition check with the same bounds handling as isSubConditionMet.
     */
    public boolean isSubConditionMetAt4(VarProvider player, int index) {
        if (subConditionIds != null && index >= 0 && index < subConditionIds.length) {
            int subId = subConditionIds[index];
            VisibilityCondition subCond = registry.getEntryWithKey(subId, (short) 17345);
            if (!subCond.hasAnyVarbitOrStatMax2(player, -690761343)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Inclusive single-entry var range test with the same rules as isVarMetAt.
     */
    public boolean isVarMetAt3(VarProvider player, int index) {
        if (varIds != null && index >= 0 && index < varIds.length) {
            int varpId = varIds[index];
            int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -1364650234);
            int minValue = varMins[index];
            int maxValue = varMaxs[index];
            if (bitIndex >= minValue && bitIndex <= maxValue) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * All-of check in the same order as meetsAllRequirements. Each null list is skipped, and each
     * row that is present must pass.
     */
    public boolean meetsAllRequirementsC(VarProvider player) {
        if (registry.sumMatchingB(player, (byte) -110) < threshold * -1347900021) {
            return false;
        }
        if (skillLevels != null) {
            for (int i = 0; i < skillLevels.length; i++) {
                int skillType = skillLevels[i][0];
                int requiredLevel = skillLevels[i][1];
                int currentLevel = ((LevelSource) player).getCurrentLevelB(skillType, (byte) 28);
                if (currentLevel < requiredLevel) {
                    return false;
                }
            }
        }
        if (subConditionIds != null) {
            for (int i = 0; i < subConditionIds.length; i++) {
                VisibilityCondition subCondition = registry.getEntryWithKey(subConditionIds[i], (short) 8457);
                if (!subCondition.hasAnyVarbitOrStatMax2(player, -690761343)) {
                    return false;
                }
            }
        }
        if (null != varIds) {
            for (int i = 0; i < varIds.length; i++) {
                int varpId = varIds[i];
                int bitIndex = player.getVarValue(((VarTypeProvider) player).getVarType(VarpTable.PLAYER, varpId, 325033394), -723159124);
                int minValue = varMins[i];
                int maxValue = varMaxs[i];
                if (bitIndex < minValue || bitIndex > maxValue) {
                    return false;
                }
            }
        }
        // Varbit ranges are checked last, so they are read only after every earlier group has
        // passed.
        if (statIds != null) {
            for (int i = 0; i < statIds.length; i++) {
                int statId = statIds[i];
                int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -58), -1602779002);
                int minStat = statMins[i];
                int maxStat = statMaxs[i];
                if (statLevel < minStat || statLevel > maxStat) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Single-entry varbit range check. Both bounds are inclusive, and an index outside statIds
     * gives false.
     */
    public boolean isStatMetAt2(VarProvider player, int index) {
        if (null != statIds && index >= 0 && index < statIds.length) {
            int statId = statIds[index];
            int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -24), 432268219);
            int minStat = statMins[index];
            int maxStat = statMaxs[index];
            if (statLevel >= minStat && statLevel <= maxStat) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same inclusive single-entry varbit range check as isStatMetAt2.
     */
    public boolean isStatMetAt3(VarProvider player, int index) {
        if (null != statIds && index >= 0 && index < statIds.length) {
            int statId = statIds[index];
            int statLevel = player.getVarBitValue(((VarTypeProvider) player).getVarBitType(statId, (byte) -95), 135390529);
            int minStat = statMins[index];
            int maxStat = statMaxs[index];
            if (statLevel >= minStat && statLevel <= maxStat) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Pops one int from the script's int stack and passes it to setValue on targetEntity, which
     * must be set. The compound assignment updates intStackSize before the index is computed from
     * the new size, so the slot read belongs to the shrunken stack.
     */
    static final void applyStackValue(ScriptState state, int unused) {
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.targetEntity.setValue(value, 1362475977);
    }

    /**
     * Pops an interface id from the int stack and looks it up in client.subInterfaces. Only when a
     * node is found and its y value, multiplied by a constant, equals 3 does it refresh that
     * node's children through CameraData.updateChildren. The stack size drops even when nothing is
     * refreshed.
     */
    static final void refreshWidgetById(ScriptState state, int unused) {
        state.intStackSize -= -1158629699;
        int id = state.intStack[-117934955 * state.intStackSize];
        InterfaceNode node = (InterfaceNode) client.subInterfaces.get(id);
        // The null check comes first, so an id with no sub-interface is skipped instead of reading
        // y from null.
        if (null != node && 3 == node.y * 79702073) {
            CameraData.updateChildren(node, true, true, -2037126312);
        }
    }
}
