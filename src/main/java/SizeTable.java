/*
 * Reports load progress as a percent through a small state machine kept in static fields. The
 * first step installs the belrebex entry and returns 1 on each call until that entry reports 100,
 * then opens the client session. The second step builds every LocType entry and records the share
 * already loaded as a baseline. Every later call sums weighted progress against that baseline.
 * When all entries reach 100, the session is closed and the array is dropped, after which calls
 * return 100. The three getters repeat this logic, the three reset methods return it to the first
 * step, and the remaining methods are script stack operations.
 */
import belrebex.ping.Ping;

public class SizeTable {

    // fields

    static LocType[] locTypes;
    /**
     * Step marker, always read multiplied by 227610571. A product of 0 runs the belrebex step, 1
     * runs the registration step, and any other value goes straight to the progress sum.
     */
    static int state = 0;
    /**
     * Weighted baseline taken at registration, kept scaled: it is written with 1669308313 and read
     * back with 1645429929.
     */
    static int totalWeight = 0;
    static int[] cachedValues;

    // methods

    public static int getLoadPercent() {
        if (0 == state * 227610571) {
            // A new NativeLibFile is created and installed on every call while this step repeats.
            LocType.BELREBEX.setShape(new NativeLibFile("belrebex"), -1294934315);
            // While belrebex is below 100, state stays 0, so the next call runs this whole step
            // again from the start.
            if (LocType.BELREBEX.getShapeAt(2066798607).getLimitFor(-117934955) != 100) {
                return 1;
            }
            // Session setup is skipped when belrebex is disabled or the flag is set. Any failure is
            // logged or ignored, and loading still moves on to the next step.
            if (!(((NativeLibFile) LocType.BELREBEX.getShapeAt(2066798607))).isDisabled((short) 5928) && !ClientFlags.isFlagSet(859125885)) {
                try {
                    // initSession must succeed before reset and Ping.init run. A SessionException
                    // from any of the three is logged with its message and scaled error code,
                    // while any other Throwable is swallowed.
                    ListDescriptor.clientInstance.initSession((byte) -7);
                    LineParser.reset((byte) 123);
                    Ping.init();
                } catch (SessionException e) {
                    LogLevel.logThrowable(ToggleEnum.ERROR, e.message, -316955051 * e.errorCode, e.getCause(), 2011192983);
                } catch (Throwable throwable) {
                }
            }
            // Stores the next state value. The block below runs only when this value times
            // 227610571 equals 1.
            state = -534831645;
        }
        if (1 == state * 227610571) {
            // locTypes is filled before any setShape call, so the null check further down covers
            // every value allValues returns, including any not assigned in this block.
            locTypes = LocType.allValues(1251304193);
            LocType.MODE.setShape(new SettingsLimit(ModeType2.modeStore), -1252214847);
            LocType.PRINEVIO.setShape(new NativeLibFile("prinevio"), -770452824);
            NativeLibFile jagdx = new NativeLibFile("jagdx");
            // jagdx is marked only on platforms whose name does not start with "win". pridalix
            // below is always marked.
            if (!MemoryStats.platformName.startsWith("win")) {
                jagdx.markRequired(-1336750224);
            }
            LocType.JAGDX.setShape(jagdx, -1633740477);
            LocType.SW3D.setShape(new NativeLibFile("sw3d"), -1657465959);
            LocType.HW3D.setShape(new NativeLibFile("hw3d"), -129824067);
            NativeLibFile pridalix = new NativeLibFile("pridalix");
            pridalix.markRequired(1879077344);
            LocType.PRIDALIX.setShape(pridalix, -1333668530);
            LocType.CACHE_A.setShape(new SettingsLimit(CacheHolder.cacheStore), -882253385);
            LocType.CACHE_B.setShape(new SettingsLimit(CompositeKey.compositeStore), -1613981397);
            LocType.CACHE_C.setShape(new SettingsLimit(ScriptRunner.scriptStore), -782018968);
            LocType.CACHE_D.setShape(new SettingsLimit(DataHolder.dataStore), -803557161);
            LocType.CACHE_E.setShape(new SettingsLimit(FloorHolder.floorStore), -232491448);
            LocType.CACHE_F.setShape(new SettingsLimit(FrameDef.frameStore), -154681264);
            LocType.CACHE_G.setShape(new SettingsLimit(RandomUtil.randomStore), -2034017965);
            LocType.CACHE_H.setShape(new SettingsLimit(NoiseTerrainSub.noiseStore), -2027174651);
            LocType.CACHE_I.setShape(new SettingsLimit(TileRotation.tileStore), -840009436);
            LocType.CACHE_J.setShape(new SettingsLimit(EntityLoader.entityStore), -291868801);
            LocType.CACHE_K.setShape(new SettingsLimit(TransformNodeSub.transformStore), -1252624351);
            LocType.CACHE_L.setShape(new SettingsLimit(AccessTimeComparator.accessStore), -1039364923);
            LocType.CACHE_M.setShape(new SettingsLimit(BufferStore.bufferStore), -1355350326);
            LocType.CACHE_N.setShape(new SettingsLimit(WindowMode.windowStore), -604631893);
            // Two entries break from the SettingsLimit pattern: huffman is wrapped in a
            // ByteDecoder and details in a NativeLibDetails, each given its name.
            LocType.HUFFMAN.setShape(new ByteDecoder(HuffmanHolder.huffmanStore, "huffman"), -1001675156);
            LocType.CACHE_O.setShape(new SettingsLimit(ValueEnum.enumStore), -757622685);
            LocType.CACHE_P.setShape(new SettingsLimit(DefinitionCache.defStore), -2006524357);
            LocType.CACHE_Q.setShape(new SettingsLimit(ScreenControl.auxStore), -630433280);
            LocType.DETAILS.setShape(new NativeLibDetails(ObjectCacheHolder.objectStore, "details"), -815655722);
            // Every LocType must now have a shape. If one is left without a setShape call here,
            // this step throws RuntimeException before state changes, and the next call repeats
            // the registration.
            for (int i = 0; i < locTypes.length; i++) {
                if (locTypes[i].getShapeAt(2066798607) == null) {
                    throw new RuntimeException();
                }
            }
            // Baseline is the weighted share already done at registration, summed per type with
            // integer division. A type of weight 30 at limit 50 adds 15, and weight 7 at limit 50
            // adds 3.
            int i = 0;
            LocType[] types = locTypes;
            for (int j = 0; j < types.length; j++) {
                LocType type = types[j];
                int weight = type.getRotation(513816692);
                i += (type.getShapeAt(2066798607).getLimitFor(-117934955) * weight / 100);
            }
            totalWeight = 1669308313 * i;
            state = -1069663290;
        }
        // After completion locTypes is null, so a call that skips both setup steps returns 100
        // here without summing.
        if (null == locTypes) {
            return 100;
        }
        int i = 0;
        int loaded = 0;
        boolean bool = true;
        LocType[] types = locTypes;
        // Sums total weight and the weighted loaded share on each call. Any type below 100 marks
        // the load as incomplete.
        for (int j = 0; j < types.length; j++) {
            LocType type = types[j];
            int weight = type.getRotation(-453034919);
            int limit = type.getShapeAt(2066798607).getLimitFor(-117934955);
            if (limit < 100) {
                bool = false;
            }
            i += weight;
            // Uses the same per-type integer division as the baseline, so a type that has not
            // moved since registration adds the same amount to both.
            loaded += weight * limit / 100;
        }
        // Once everything is complete, the session is closed unless pridalix is disabled, and
        // close failures are ignored.
        if (bool) {
            if (!(((NativeLibFile) LocType.PRIDALIX.getShapeAt(2066798607))).isDisabled((short) 11781)) {
                try {
                    ListDescriptor.clientInstance.closeSession((byte) 65);
                } catch (SessionException e) {
                }
            }
            // Dropping the array makes later calls return 100 at the null check, until a reset
            // method restarts the steps.
            locTypes = null;
        }
        // progress is measured against what was still missing when the steps were registered
        int percent = 100;
        // Example: with a baseline of 40, total weight 100 and loaded 70, the result is 30 * 100 /
        // 60 = 50. If nothing was missing at registration, the divisor is 0 or less and percent
        // stays 100.
        int loadedSinceStart = loaded - 1645429929 * totalWeight;
        int weightSinceStart = i - totalWeight * 1645429929;
        if (weightSinceStart > 0) {
            percent = 100 * loadedSinceStart / weightSinceStart;
        }
        // Rounding can reach 100 before every type is done, so an incomplete load is held at 99.
        // Only a completed load can report 100.
        if (!bool && percent > 99) {
            percent = 99;
        }
        return percent;
    }

    /**
     * This sends the next load-percent call back to the belrebex step. All three getters share this
     * static state.
     */
    public static void resetState() {
        // Clearing totalWeight lets the registration step record a new baseline. locTypes is left
        // as it is and is rebuilt by that step.
        state = 0;
        totalWeight = 0;
    }

    /**
     * Runs the same steps on the same static fields as getLoadPercent, with only the constant
     * arguments differing. A change to one getter needs the same change in the other two, or their
     * results will drift apart.
     */
    public static int getLoadPercentAlt() {
        if (0 == state * 227610571) {
            LocType.BELREBEX.setShape(new NativeLibFile("belrebex"), -1795750963);
            // Until belrebex reports exactly 100, this returns 1 and state stays 0.
            if (LocType.BELREBEX.getShapeAt(2066798607).getLimitFor(-117934955) != 100) {
                return 1;
            }
            if (!(((NativeLibFile) LocType.BELREBEX.getShapeAt(2066798607))).isDisabled((short) 1900) && !ClientFlags.isFlagSet(-10354168)) {
                try {
                    ListDescriptor.clientInstance.initSession((byte) -1);
                    LineParser.reset((byte) 83);
                    Ping.init();
                } catch (SessionException e) {
                    LogLevel.logThrowable(ToggleEnum.ERROR, e.message, -316955051 * e.errorCode, e.getCause(), 1671835398);
                } catch (Throwable throwable) {
                }
            }
            state = -534831645;
        }
        // Registration step: every LocType gets its shape here, and the baseline is taken from the
        // shares already loaded.
        if (1 == state * 227610571) {
            locTypes = LocType.allValues(1912584293);
            LocType.MODE.setShape(new SettingsLimit(ModeType2.modeStore), -317315730);
            LocType.PRINEVIO.setShape(new NativeLibFile("prinevio"), -2060179931);
            NativeLibFile jagdx = new NativeLibFile("jagdx");
            if (!MemoryStats.platformName.startsWith("win")) {
                jagdx.markRequired(-277642401);
            }
            LocType.JAGDX.setShape(jagdx, -531448289);
            LocType.SW3D.setShape(new NativeLibFile("sw3d"), -520327133);
            LocType.HW3D.setShape(new NativeLibFile("hw3d"), -2133830645);
            NativeLibFile pridalix = new NativeLibFile("pridalix");
            pridalix.markRequired(-1391542819);
            LocType.PRIDALIX.setShape(pridalix, -1562609544);
            LocType.CACHE_A.setShape(new SettingsLimit(CacheHolder.cacheStore), -1594434295);
            LocType.CACHE_B.setShape(new SettingsLimit(CompositeKey.compositeStore), -1427792217);
            LocType.CACHE_C.setShape(new SettingsLimit(ScriptRunner.scriptStore), -1159583898);
            LocType.CACHE_D.setShape(new SettingsLimit(DataHolder.dataStore), -285790320);
            LocType.CACHE_E.setShape(new SettingsLimit(FloorHolder.floorStore), -536062971);
            LocType.CACHE_F.setShape(new SettingsLimit(FrameDef.frameStore), -1695093150);
            LocType.CACHE_G.setShape(new SettingsLimit(RandomUtil.randomStore), -2120115235);
            LocType.CACHE_H.setShape(new SettingsLimit(NoiseTerrainSub.noiseStore), -1145616759);
            LocType.CACHE_I.setShape(new SettingsLimit(TileRotation.tileStore), -227310517);
            LocType.CACHE_J.setShape(new SettingsLimit(EntityLoader.entityStore), -203339777);
            LocType.CACHE_K.setShape(new SettingsLimit(TransformNodeSub.transformStore), -1011389429);
            LocType.CACHE_L.setShape(new SettingsLimit(AccessTimeComparator.accessStore), -1767595240);
            LocType.CACHE_M.setShape(new SettingsLimit(BufferStore.bufferStore), -1865769779);
            LocType.CACHE_N.setShape(new SettingsLimit(WindowMode.windowStore), -309192421);
            LocType.HUFFMAN.setShape(new ByteDecoder(HuffmanHolder.huffmanStore, "huffman"), -969849352);
            LocType.CACHE_O.setShape(new SettingsLimit(ValueEnum.enumStore), -182164005);
            LocType.CACHE_P.setShape(new SettingsLimit(DefinitionCache.defStore), -1975029089);
            LocType.CACHE_Q.setShape(new SettingsLimit(ScreenControl.auxStore), -1467629693);
            LocType.DETAILS.setShape(new NativeLibDetails(ObjectCacheHolder.objectStore, "details"), -306954194);
            // Throws if any LocType still has no shape, leaving state unchanged.
            for (int i = 0; i < locTypes.length; i++) {
                if (locTypes[i].getShapeAt(2066798607) == null) {
                    throw new RuntimeException();
                }
            }
            int i = 0;
            LocType[] types = locTypes;
            for (int j = 0; j < types.length; j++) {
                LocType type = types[j];
                int weight = type.getRotation(506363125);
                i += (type.getShapeAt(2066798607).getLimitFor(-117934955) * weight / 100);
            }
            totalWeight = 1669308313 * i;
            state = -1069663290;
        }
        // Returns 100 once a completed load has cleared locTypes.
        if (null == locTypes) {
            return 100;
        }
        int i = 0;
        int loaded = 0;
        boolean bool = true;
        LocType[] types = locTypes;
        for (int j = 0; j < types.length; j++) {
            LocType type = types[j];
            int weight = type.getRotation(-955058507);
            int limit = type.getShapeAt(2066798607).getLimitFor(-117934955);
            if (limit < 100) {
                bool = false;
            }
            i += weight;
            loaded += weight * limit / 100;
        }
        // On completion the session is closed unless pridalix is disabled, close failures are
        // ignored, and the array is dropped.
        if (bool) {
            if (!(((NativeLibFile) LocType.PRIDALIX.getShapeAt(2066798607))).isDisabled((short) 24414)) {
                try {
                    ListDescriptor.clientInstance.closeSession((byte) 43);
                } catch (SessionException e) {
                }
            }
            locTypes = null;
        }
        // progress is measured against what was still missing when the steps were registered
        int percent = 100;
        int loadedSinceStart = loaded - 1645429929 * totalWeight;
        int weightSinceStart = i - totalWeight * 1645429929;
        if (weightSinceStart > 0) {
            percent = 100 * loadedSinceStart / weightSinceStart;
        }
        // Holds an incomplete load at 99 even when rounding reaches 100.
        if (!bool && percent > 99) {
            percent = 99;
        }
        return percent;
    }

    /**
     * A third copy of the same state machine. Because it shares state, totalWeight and locTypes
     * with the other two getters, calls to any mix of them advance one sequence.
     */
    public static int getLoadPercentFallback() {
        if (0 == state * 227610571) {
            LocType.BELREBEX.setShape(new NativeLibFile("belrebex"), -2123882124);
            // Returns 1 and repeats this step until belrebex reports 100.
            if (LocType.BELREBEX.getShapeAt(2066798607).getLimitFor(-117934955) != 100) {
                return 1;
            }
            if (!(((NativeLibFile) LocType.BELREBEX.getShapeAt(2066798607))).isDisabled((short) 13477) && !ClientFlags.isFlagSet(-566444258)) {
                try {
                    ListDescriptor.clientInstance.initSession((byte) -113);
                    LineParser.reset((byte) 42);
                    Ping.init();
                } catch (SessionException e) {
                    LogLevel.logThrowable(ToggleEnum.ERROR, e.message, -316955051 * e.errorCode, e.getCause(), 913673485);
                } catch (Throwable throwable) {
                }
            }
            state = -534831645;
        }
        // Rebuilds locTypes and the baseline. A LocType left without a shape makes the check below
        // throw.
        if (1 == state * 227610571) {
            locTypes = LocType.allValues(1374275164);
            LocType.MODE.setShape(new SettingsLimit(ModeType2.modeStore), -562178340);
            LocType.PRINEVIO.setShape(new NativeLibFile("prinevio"), -824995340);
            NativeLibFile jagdx = new NativeLibFile("jagdx");
            if (!MemoryStats.platformName.startsWith("win")) {
                jagdx.markRequired(-110917169);
            }
            LocType.JAGDX.setShape(jagdx, -44010013);
            LocType.SW3D.setShape(new NativeLibFile("sw3d"), -1496368786);
            LocType.HW3D.setShape(new NativeLibFile("hw3d"), -27819038);
            NativeLibFile pridalix = new NativeLibFile("pridalix");
            pridalix.markRequired(1495191615);
            LocType.PRIDALIX.setShape(pridalix, -836048068);
            LocType.CACHE_A.setShape(new SettingsLimit(CacheHolder.cacheStore), -904632174);
            LocType.CACHE_B.setShape(new SettingsLimit(CompositeKey.compositeStore), -99712203);
            LocType.CACHE_C.setShape(new SettingsLimit(ScriptRunner.scriptStore), -118285434);
            LocType.CACHE_D.setShape(new SettingsLimit(DataHolder.dataStore), -870433017);
            LocType.CACHE_E.setShape(new SettingsLimit(FloorHolder.floorStore), -1434366408);
            LocType.CACHE_F.setShape(new SettingsLimit(FrameDef.frameStore), -258978861);
            LocType.CACHE_G.setShape(new SettingsLimit(RandomUtil.randomStore), -1478272122);
            LocType.CACHE_H.setShape(new SettingsLimit(NoiseTerrainSub.noiseStore), -672078578);
            LocType.CACHE_I.setShape(new SettingsLimit(TileRotation.tileStore), -1659318766);
            LocType.CACHE_J.setShape(new SettingsLimit(EntityLoader.entityStore), -972453649);
            LocType.CACHE_K.setShape(new SettingsLimit(TransformNodeSub.transformStore), -1540988119);
            LocType.CACHE_L.setShape(new SettingsLimit(AccessTimeComparator.accessStore), -1153521777);
            LocType.CACHE_M.setShape(new SettingsLimit(BufferStore.bufferStore), -1807182797);
            LocType.CACHE_N.setShape(new SettingsLimit(WindowMode.windowStore), -897650952);
            LocType.HUFFMAN.setShape(new ByteDecoder(HuffmanHolder.huffmanStore, "huffman"), -599006096);
            LocType.CACHE_O.setShape(new SettingsLimit(ValueEnum.enumStore), -119687571);
            LocType.CACHE_P.setShape(new SettingsLimit(DefinitionCache.defStore), -607338129);
            LocType.CACHE_Q.setShape(new SettingsLimit(ScreenControl.auxStore), -2118219333);
            LocType.DETAILS.setShape(new NativeLibDetails(ObjectCacheHolder.objectStore, "details"), -1418047527);
            for (int i = 0; i < locTypes.length; i++) {
                if (locTypes[i].getShapeAt(2066798607) == null) {
                    throw new RuntimeException();
                }
            }
            int i = 0;
            LocType[] types = locTypes;
            for (int j = 0; j < types.length; j++) {
                LocType type = types[j];
                int weight = type.getRotation(-878785043);
                i += (type.getShapeAt(2066798607).getLimitFor(-117934955) * weight / 100);
            }
            totalWeight = 1669308313 * i;
            state = -1069663290;
        }
        // A null locTypes here means a completed load, so 100 is returned.
        if (null == locTypes) {
            return 100;
        }
        int i = 0;
        int loaded = 0;
        boolean bool = true;
        LocType[] types = locTypes;
        for (int j = 0; j < types.length; j++) {
            LocType type = types[j];
            int weight = type.getRotation(2146792776);
            int limit = type.getShapeAt(2066798607).getLimitFor(-117934955);
            if (limit < 100) {
                bool = false;
            }
            i += weight;
            loaded += weight * limit / 100;
        }
        if (bool) {
            if (!(((NativeLibFile) LocType.PRIDALIX.getShapeAt(2066798607))).isDisabled((short) 14573)) {
                try {
                    ListDescriptor.clientInstance.closeSession((byte) 6);
                } catch (SessionException e) {
                }
            }
            locTypes = null;
        }
        // progress is measured against what was still missing when the steps were registered
        int percent = 100;
        // Progress counts only what was missing at registration. If that was nothing, percent
        // stays 100.
        int loadedSinceStart = loaded - 1645429929 * totalWeight;
        int weightSinceStart = i - totalWeight * 1645429929;
        if (weightSinceStart > 0) {
            percent = 100 * loadedSinceStart / weightSinceStart;
        }
        if (!bool && percent > 99) {
            percent = 99;
        }
        return percent;
    }

    /**
     * This sends the next load-percent call back to the belrebex step.
     */
    public static void resetProgress() {
        // Also resets totalWeight, so a fresh baseline is recorded once the registration step runs
        // again.
        state = 0;
        totalWeight = 0;
    }

    /**
     * Throwing from the only constructor blocks any instance, so the class is used through its
     * static members.
     */
    SizeTable() throws Throwable {
        throw new Error();
    }

    /**
     * This sends the next load-percent call back to the belrebex step.
     */
    public static void clearState() {
        // Resets the same shared fields as resetState and resetProgress, so any of the three
        // restarts all three getters.
        state = 0;
        totalWeight = 0;
    }

    /**
     * Pops a component id from the int stack, looks the component up, and passes it with the
     * script state to Region.enqueueScript.
     */
    static final void executeLookupOp(ScriptState scriptState, int i) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= (-1158629699)) * -117934955];
        Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 96);
        Region.enqueueScript(component, scriptState, 712078355);
    }

    /**
     * Writes SessionCounter.sharedCounter, read through its multiplier, into the top slot after
     * adjusting the stored stack size.
     */
    static final void pushCachedValue(ScriptState scriptState, int opCode) {
        scriptState.intStack[(scriptState.intStackSize -= (1158629699)) * -117934955 - 1] = 1444928401 * SessionCounter.sharedCounter;
    }

    static void pushLookupField(ScriptState scriptState, int i) {
        // Replaces the top int in place (a quest id) with that quest's quest-point requirement,
        // the threshold read with this scale. The stack size does not change.
        scriptState.intStack[-117934955 * scriptState.intStackSize - 1] = ResourceFault.resourceRegistry.getEntryWithKey(scriptState.intStack[scriptState.intStackSize
                * -117934955 - 1], (short) 15703).threshold * -1347900021;
    }
}
