/*
 * Reads and writes keyed parameter values for one varp table, and serves parameter definitions for
 * that table through subclass lookups. The read methods take an id from the buffer and decode a
 * value. The Java type of that value comes either from a caller's VarBaseType or from the
 * definition's own varType. The write and size methods dispatch on the runtime type of a
 * CompositeKey's value in one order: Integer, Long, String, then ParamValue. The getParam
 * overrides return a definition's owner value once it is ready, and the static map builders index
 * providers by their varp table.
 */
import java.util.HashMap;
import java.util.Map;

public abstract class DefinitionProvider extends NoiseTerrainBase implements FallbackSource {
    /**
     * Picks the cache archive for the subclasses' loaders through its key's id, and is the key
     * under which the map builders file this provider.
     */
    protected VarpTable varpTable;
    public static CacheStore sharedCacheStore;
    public static int sharedValue;

    /**
     * Sizes a key and value in the same type order writeParam writes them. It starts from 2 and
     * adds 4 for an Integer, 8 for a Long, the measured label length for a String, or the value's
     * own computeSize for a ParamValue, so a Long value gives 10. A null or unsupported value
     * fails every instanceof test and throws IllegalStateException.
     */
    public int computeParamSize(CompositeKey parameterkey, int dummy) {
        int size = 2;
        if (parameterkey.value instanceof Integer) {
            size += 4;
        } else if (parameterkey.value instanceof Long) {
            size += 8;
        } else if (parameterkey.value instanceof String) {
            // Unlike the number types, a String adds a variable amount: whatever measureLabel
            // returns for it.
            size += Frame2.measureLabel((String) parameterkey.value, 16777215);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            size += ((ParamValue) parameterkey.value).computeSize(-827137353);
        }
        return size;
    }

    /**
     * Returns the definition's owner value, or null when getDefinition gives nothing or the
     * definition is not ready yet.
     */
    @Override
    public Object getParamValue(int i, int dummy) {
        ConfigReader definition = this.getDefinition(i, 423096624);
        if (definition != null && definition.isReady(2061439168)) {
            return definition.getOwnerValue((byte) 12);
        }
        return null;
    }

    /**
     * The last argument goes straight to the base class. DefinitionProviderA and
     * DefinitionProviderB pass the entry size of the table's archive here, or 0 when they have no
     * cache store.
     */
    DefinitionProvider(OpCode varbasetype, VarpTable varpdefinitions, Language language, int i) {
        super(varbasetype, language, i);
        varpTable = varpdefinitions;
    }

    public abstract ConfigReader getDefinition(int i, int dummy);

    /**
     * Same rule as computeParamSize, and computeParamSizeChecked is a third copy. A new value type
     * needs a branch in every copy and in the writers, or sizes and written bytes drift apart.
     */
    public int computeParamSizeOf(CompositeKey parameterkey) {
        int i = 2;
        if (parameterkey.value instanceof Integer) {
            i += 4;
        } else if (parameterkey.value instanceof Long) {
            i += 8;
        } else if (parameterkey.value instanceof String) {
            i += Frame2.measureLabel((String) parameterkey.value, 16777215);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            i += ((ParamValue) parameterkey.value).computeSize(-827137353);
        }
        return i;
    }

    /**
     * Maps each provider's varpTable to the provider. A null or empty array gives null rather than
     * an empty map, and when two providers share a table the later one replaces the earlier. The
     * four buildKeyMap variants below do exactly the same.
     */
    public static Map buildKeyMap(DefinitionProvider[] providers) {
	if (null == providers || 0 == providers.length) {
	    return null;
	}
        Map map = new HashMap();
        DefinitionProvider[] copy = providers;
        for (int i = 0; i < copy.length; i++) {
            DefinitionProvider provider = copy[i];
            map.put(provider.varpTable, provider);
        }
        return map;
    }

    /**
     * Derived from the base class's priority field by a fixed multiplier; getNodeId and
     * getStoredId return the same value.
     */
    public int getSlotId(int i) {
        return super.priority * 378007387;
    }

    /** readParam under the name the player update's var blocks (MapPosition) give it. */
    public CompositeKey readValue(Buffer buffer, VarBaseType vartype, byte i) {
        return readParam(buffer, vartype, i);
    }

    /**
     * Reads an id, then a value typed by the caller's vartype, and only afterwards checks the
     * definition. The key is returned when the definition is ready and its varType maps back to
     * that same vartype, otherwise null. The value is read before the check, so its bytes are
     * consumed even when the key is rejected, and the buffer moves past the whole entry either
     * way.
     */
    public CompositeKey readParam(Buffer buffer, VarBaseType vartype, byte i) {
        int id = buffer.readKey((byte) -105);
        CompositeKey freeparams = new CompositeKey(id);
        // The caller's vartype, not the definition, picks the decoder, so a wrong vartype reads
        // the bytes with the wrong decoder before the check below can reject the key.
        Class javaType = vartype.dataType;
        if (Integer.class == javaType) {
            freeparams.value = buffer.readInt(2029352327);
        } else if (Long.class == javaType) {
            freeparams.value = buffer.readLong(1504331952);
        } else if (String.class == javaType) {
            freeparams.value = buffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(javaType)) {
            try {
                // A ParamValue type is built through its no-argument constructor and then fills
                // itself from the buffer.
                ParamValue paramowner = ((ParamValue) javaType.newInstance());
                paramowner.read(buffer, 1856907494);
                freeparams.value = paramowner;
            } catch (InstantiationException e) {
                /* empty */
            } catch (IllegalAccessException e) {
                /* empty */
            }
        } else
            throw new IllegalStateException();
        // The definition is used without a null test, so getDefinition must return an object for
        // every id read. DefinitionProviderA and DefinitionProviderB create one even when the
        // store has no data for the id.
        ConfigReader definition = getDefinition(id, 423096624);
        if (definition.isReady(1971575771)
                && definition.varType.getValueType((byte) -21) == vartype)
            return freeparams;
        return null;
    }

    public int getNodeId() {
        return super.priority * 378007387;
    }

    public int getStoredId() {
        return super.priority * 378007387;
    }

    public static Map buildKeyMapTyped(DefinitionProvider[] providers) {
	if (null == providers || 0 == providers.length) {
	    return null;
	}
        Map map = new HashMap();
        DefinitionProvider[] copy = providers;
        for (int i = 0; i < copy.length; i++) {
            DefinitionProvider provider = copy[i];
            map.put(provider.varpTable, provider);
        }
        return map;
    }

    public static Map buildKeyMapIndexed(DefinitionProvider[] providers) {
	if (null == providers || 0 == providers.length) {
	    return null;
	}
        Map map = new HashMap();
        DefinitionProvider[] copy = providers;
        for (int i = 0; i < copy.length; i++) {
            DefinitionProvider provider = copy[i];
            map.put(provider.varpTable, provider);
        }
        return map;
    }

    /** readParamTyped under the name the var update packet (NodeLinkedList) gives it. */
    public CompositeKey readEntry(PacketBuffer buffer, int i) {
        return readParamTyped(buffer, i);
    }

    /**
     * Here the value type comes from the definition, so the definition is checked first. One that
     * is not ready throws IllegalStateException before any value bytes are read. A ready one
     * yields a key and never null.
     */
    public CompositeKey readParamTyped(PacketBuffer buffer, int i) {
        int id = buffer.readKey((byte) 0);
        ConfigReader definition = getDefinition(id, 423096624);
        if (!definition.isReady(533678913))
            throw new IllegalStateException("");
        CompositeKey freeparams = new CompositeKey(id);
        // varType gives a VarBaseType, whose dataType is the Java class that selects the decoder
        // below.
        Class javaType = (definition.varType.getValueType((byte) -72).dataType);
        if (javaType == Integer.class) {
            freeparams.value = buffer.readInt(1737888890);
        } else if (Long.class == javaType) {
            freeparams.value = buffer.readLong(-1629095413);
        } else if (String.class == javaType) {
            freeparams.value = buffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(javaType)) {
            try {
                ParamValue paramowner = ((ParamValue) javaType.newInstance());
                paramowner.read(buffer, 1994371005);
                freeparams.value = paramowner;
            } catch (InstantiationException e) {
                /* empty */
            } catch (IllegalAccessException e) {
                /* empty */
            }
        } else
            throw new IllegalStateException();
        return freeparams;
    }

    public static Map buildKeyMapSorted(DefinitionProvider[] providers) {
	if (null == providers || 0 == providers.length) {
	    return null;
	}
        Map map = new HashMap();
        DefinitionProvider[] copy = providers;
        for (int i = 0; i < copy.length; i++) {
            DefinitionProvider provider = copy[i];
            map.put(provider.varpTable, provider);
        }
        return map;
    }

    public static Map buildKeyMapLinked(DefinitionProvider[] providers) {
	if (null == providers || 0 == providers.length) {
	    return null;
	}
        Map map = new HashMap();
        DefinitionProvider[] copy = providers;
        for (int i = 0; i < copy.length; i++) {
            DefinitionProvider provider = copy[i];
            map.put(provider.varpTable, provider);
        }
        return map;
    }

    /**
     * Same lookup as getParamValue; getParamByKey and getParamObject repeat it as well.
     */
    @Override
    public Object getParamByIndex(int i) {
        ConfigReader definition = this.getDefinition(i, 423096624);
        if (definition != null && definition.isReady(149497236)) {
            return definition.getOwnerValue((byte) 12);
        }
        return null;
    }

    @Override
    public Object getParamByKey(int i) {
        ConfigReader definition = this.getDefinition(i, 423096624);
        if (definition != null && definition.isReady(602666104)) {
            return definition.getOwnerValue((byte) 12);
        }
        return null;
    }

    /**
     * Same read-then-verify order as readParam: null when the definition is not ready or declares
     * another value type, with the value bytes consumed either way.
     */
    public CompositeKey readParamChecked(PacketBuffer buffer, VarBaseType vartype) {
        int id = buffer.readKey((byte) -68);
        CompositeKey parameterkey = new CompositeKey(id);
        Class<?> javaType = vartype.dataType;
        if (Integer.class == javaType) {
            parameterkey.value = buffer.readInt(1462929215);
        } else if (Long.class == javaType) {
            parameterkey.value = buffer.readLong(574714044);
        } else if (String.class == javaType) {
            parameterkey.value = buffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(javaType)) {
            try {
                ParamValue parameter = ((ParamValue) javaType.newInstance());
                parameter.read(buffer, 2057802651);
                parameterkey.value = parameter;
            } catch (InstantiationException e) {
                /* empty */
            } catch (IllegalAccessException e) {
                /* empty */
            }
        } else
            throw new IllegalStateException();
        ConfigReader definition = getDefinition(id, 423096624);
        if (definition.isReady(728492717)
                && definition.varType.getValueType((byte) -118) == vartype)
            return parameterkey;
        return null;
    }

    /**
     * Third copy of the sizing rule and must stay in step with the writers.
     */
    public int computeParamSizeChecked(CompositeKey parameterkey) {
        int i = 2;
        if (parameterkey.value instanceof Integer) {
            i += 4;
        } else if (parameterkey.value instanceof Long) {
            i += 8;
        } else if (parameterkey.value instanceof String) {
            i += Frame2.measureLabel((String) parameterkey.value, 16777215);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            i += ((ParamValue) parameterkey.value).computeSize(-827137353);
        }
        return i;
    }

    public abstract ConfigReader getLoadedDefinition(int i);

    /** How many definitions the table holds: ids run from 0 to one less. */
    public abstract int size(int unused);

    /**
     * Writes the scaled key id, then the value with the encoder that matches its runtime type. The
     * type test runs after the key is written, so an unsupported value throws with the key already
     * in the buffer. writeParamValue and writeParamWithFlag follow the same sequence.
     */
    public void writeParam(PacketBuffer buffer, CompositeKey parameterkey) {
        buffer.writeKey(parameterkey.intKey * 1459219943, (short) 5747);
        if (parameterkey.value instanceof Integer) {
            buffer.writeInt((Integer) parameterkey.value, 735483131);
        } else if (parameterkey.value instanceof Long) {
            buffer.writeLong((Long) parameterkey.value);
        } else if (parameterkey.value instanceof String) {
            buffer.writeString((String) parameterkey.value, (byte) 0);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            ((ParamValue) parameterkey.value).write(buffer, -1916374286);
        }
    }

    @Override
    public Object getParamObject(int i) {
        ConfigReader definition = getDefinition(i, 423096624);
        if (definition != null && definition.isReady(95859891)) {
            return definition.getOwnerValue((byte) 12);
        }
        return null;
    }

    /**
     * Same as readParamTyped: the definition fixes the decoder, and a not-ready definition throws
     * before the value is read.
     */
    public CompositeKey readParamUntyped(PacketBuffer packetBuffer) {
        int id = packetBuffer.readKey((byte) -119);
        ConfigReader definition = getDefinition(id, 423096624);
        if (!definition.isReady(2054522353)) {
            throw new IllegalStateException("");
        }
        CompositeKey key = new CompositeKey(id);
        Class busyFlag = definition.varType.getValueType((byte) -127).dataType;
        if (busyFlag == Integer.class) {
            key.value = packetBuffer.readInt(1670367379);
        } else if (Long.class == busyFlag) {
            key.value = packetBuffer.readLong(-876367572);
        } else if (String.class == busyFlag) {
            key.value = packetBuffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(busyFlag)) {
            try {
                ParamValue paramValue = (ParamValue) busyFlag.newInstance();
                paramValue.read(packetBuffer, 1456293904);
                key.value = paramValue;
            } catch (InstantiationException instantiationexception) {
                /* empty */
            } catch (IllegalAccessException illegalaccessexception) {
                /* empty */
            }
        } else {
            throw new IllegalStateException();
        }
        return key;
    }

    /**
     * Another copy of readParam's read-then-verify order, so the value is consumed before a null
     * result.
     */
    public CompositeKey readParamLinked(PacketBuffer buffer, VarBaseType vartype) {
        int id = buffer.readKey((byte) -98);
        CompositeKey parameterkey = new CompositeKey(id);
        Class javaType = vartype.dataType;
        if (Integer.class == javaType) {
            parameterkey.value = buffer.readInt(1207064227);
        } else if (Long.class == javaType) {
            parameterkey.value = buffer.readLong(-1504418788);
        } else if (String.class == javaType) {
            parameterkey.value = buffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(javaType)) {
            try {
                ParamValue paramowner = ((ParamValue) javaType.newInstance());
                paramowner.read(buffer, 2115124437);
                parameterkey.value = paramowner;
            } catch (InstantiationException e) {
                /* empty */
            } catch (IllegalAccessException e) {
                /* empty */
            }
        } else
            throw new IllegalStateException();
        ConfigReader definition = getDefinition(id, 423096624);
        if (definition.isReady(490101482)
                && definition.varType.getValueType((byte) -86) == vartype)
            return parameterkey;
        return null;
    }

    public void writeParamValue(PacketBuffer buffer, CompositeKey parameterkey) {
        buffer.writeKey(1459219943 * parameterkey.intKey, (short) -412);
        if (parameterkey.value instanceof Integer) {
            buffer.writeInt((Integer) parameterkey.value, 735483131);
        } else if (parameterkey.value instanceof Long) {
            buffer.writeLong((Long) parameterkey.value);
        } else if (parameterkey.value instanceof String) {
            buffer.writeString((String) parameterkey.value, (byte) 0);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            ((ParamValue) parameterkey.value).write(buffer, -882657872);
        }
    }

    public void writeParamWithFlag(PacketBuffer buffer, CompositeKey parameterkey, int i) {
        buffer.writeKey(1459219943 * parameterkey.intKey, (short) -9938);
        if (parameterkey.value instanceof Integer) {
            buffer.writeInt((Integer) parameterkey.value, 735483131);
        } else if (parameterkey.value instanceof Long) {
            buffer.writeLong((Long) parameterkey.value);
        } else if (parameterkey.value instanceof String) {
            buffer.writeString((String) parameterkey.value, (byte) 0);
        } else {
            if (!(parameterkey.value instanceof ParamValue)) {
                throw new IllegalStateException();
            }
            ((ParamValue) parameterkey.value).write(buffer, -870976051);
        }
    }

    /**
     * Another copy of readParam: it returns null on a type mismatch or a definition that is not
     * ready.
     */
    public CompositeKey readParamStrict(PacketBuffer buffer, VarBaseType vartype) {
        int id = buffer.readKey((byte) -101);
        CompositeKey parameterkey = new CompositeKey(id);
        Class javaType = vartype.dataType;
        if (Integer.class == javaType) {
            parameterkey.value = buffer.readInt(2022136419);
        } else if (Long.class == javaType) {
            parameterkey.value = buffer.readLong(-102488694);
        } else if (String.class == javaType) {
            parameterkey.value = buffer.readString(-437499001);
        } else if (ParamValue.class.isAssignableFrom(javaType)) {
            try {
                ParamValue parameterowner = ((ParamValue) javaType.newInstance());
                parameterowner.read(buffer, 1711343144);
                parameterkey.value = parameterowner;
            } catch (InstantiationException e) {
                /* empty */
            } catch (IllegalAccessException e) {
                /* empty */
            }
        } else
            throw new IllegalStateException();
        ConfigReader definition = getDefinition(id, 423096624);
        if (definition.isReady(486460607)
                && definition.varType.getValueType((byte) -3) == vartype)
            return parameterkey;
        return null;
    }

    public abstract ConfigReader getDefinitionCached(int i);

    /**
     * True only for the ids 8 through 13 and 1003. For example 10 gives true, while 7 and 14 give
     * false. The byte argument is not read.
     */
    static boolean isSpecialParamType(int i, byte dummy) {
        if (9 == i || 10 == i || i == 11 || i == 12 || i == 13
                || 1003 == i)
            return true;
        if (8 == i)
            return true;
        return false;
    }
}
