/**
 * Resolves sizes through the shared SizeCaches.sizeCache, using one of two key schemes. Location
 * lookups key on a reader's scaled slot index, and object lookups key on the scaled varp index
 * with bit 32 set. On a cache miss each method hands the request to SizeResolvers.fallback. The
 * six interface methods repeat these two lookups under different names. The class also holds
 * script ops that pop int operands and push int or string results, and a quaternion elevation
 * helper.
 */
final class SizeResolverTable implements SizeResolver {

    public static int frameCounter;

    @Override
    public int getCachedSizeByLocation(ConfigReader configReader) {
        // A hit returns the stored value times a fixed constant; a miss falls through to the
        // fallback's index variant.
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(-2070231395 * configReader.slotIndex);
        if (entry == null) {
            return SizeResolvers.fallback.getCachedSizeByLocationIndex(configReader, -144737268);
        }
        return 1627367037 * entry.value;
    }

    @Override
    public int getCachedSizeByObject(VarBitDefinition varBitDefinition, int dummy) {
        // The key sets bit 32 and the location lookups do not.
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(0x100000000L | varBitDefinition.varpIndex * -748275125);
        if (entry == null) {
            return SizeResolvers.fallback.getCachedSizeByObject(varBitDefinition, -673818010);
        }
        return entry.value * 1627367037;
    }

    @Override
    public int getCachedSizeByObjectId(VarBitDefinition varBitDefinition) {
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(0x100000000L | varBitDefinition.varpIndex * -748275125);
        if (entry == null) {
            // Like the other object lookups, the miss path calls the fallback's
            // getCachedSizeByObject regardless of which variant was invoked.
            return SizeResolvers.fallback.getCachedSizeByObject(varBitDefinition, -1401697284);
        }
        return entry.value * 1627367037;
    }

    @Override
    public int getCachedSizeByLocationId(ConfigReader configReader) {
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(-2070231395 * configReader.slotIndex);
        if (entry == null) {
            return SizeResolvers.fallback.getCachedSizeByLocationIndex(configReader, -512700390);
        }
        return 1627367037 * entry.value;
    }

    @Override
    public int getCachedSizeByLocationIndex(ConfigReader configReader, int dummy) {
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(-2070231395 * configReader.slotIndex);
        if (entry == null) {
            return SizeResolvers.fallback.getCachedSizeByLocationIndex(configReader, 1421896315);
        }
        return 1627367037 * entry.value;
    }

    @Override
    public int getCachedSizeByObjectIndex(VarBitDefinition varBitDefinition) {
        IntValueNode entry = (IntValueNode) SizeCaches.sizeCache.get(0x100000000L | varBitDefinition.varpIndex * -748275125);
        if (entry == null) {
            return SizeResolvers.fallback.getCachedSizeByObject(varBitDefinition, -219104781);
        }
        return entry.value * 1627367037;
    }

    static final void executeIntCompare(ScriptState state, byte arg) {
        // Pops two ints, the lower as left and the upper as right, then pushes one result computed
        // from both, so the depth drops by one.
        state.intStackSize -= 1977707898;
        int left = state.intStack[-117934955 * state.intStackSize];
        int right = state.intStack[state.intStackSize * -117934955 + 1];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = LocDefinitionLoader.getValueAt(left, right, true, (byte) 0);
    }

    static final void pushClientStrings(ScriptState state, int arg) {
        // Pushes one int and two strings. A null pending string becomes "", so the object stack
        // never receives null from this op.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (client.sessionFlag ? 1 : 0);
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.pendingStringA == null ? "" : client.pendingStringA;
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.pendingStringB == null ? "" : client.pendingStringB;
    }

    static final void pushIndexedString(ScriptState state, byte arg) {
        state.intStackSize -= 1977707898;
        int packedValue = state.intStack[state.intStackSize * -117934955];
        int stringIndex = state.intStack[1 + -117934955 * state.intStackSize];
        // The first operand selects the definition and the second picks its option string.
        FrameDef frameDef = Definitions.frameDefinitions.getDefinition(packedValue, 1480480094);
        // Only indices 1 to 5 are read, mapped to options[0..4]. An index out of that range,
        // or a null slot, pushes "" instead of failing.
        if (stringIndex < 1 || stringIndex > 5 || frameDef.options[stringIndex - 1] == null) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = frameDef.options[stringIndex - 1];
        }
    }

    // Rotates the unit z vector by the quaternion and returns its elevation angle.
    public static float computeAngleBetween(Quaternion quaternion, int dummy) {
        Position vec = Position.create(0.0F, 0.0F, 1.0F);
        vec.rotate(quaternion);
        // acos(z) is the angle from +z, so subtracting it from pi/2 gives elevation: z = 1 gives
        // pi/2, z = 0 gives 0, and z = -1 gives -pi/2.
        double angle = (Math.PI / 2D) - Math.acos(vec.z);
        vec.release();
        return (float) angle;
    }
}
