/*
 * Gives script and game code typed access to config values held in a DataStore, and adds a few
 * unrelated static helpers. Every get, set, fetch, read, write and put method turns
 * config.slotIndex into a key with the same multiplication and passes it to the matching DataStore
 * call. The varbit methods build on getInt and setIntAt: they read the config's whole int and then
 * extract bits from it, or merge new bits into it and write it back. The static helpers push key
 * and platform flags onto a script's int stack, time a model-rendering test, and empty component
 * and visibility caches.
 */
import java.awt.Dimension;

/**
 * For a given config, every accessor passes the same key to the store; getInt, fetchInt and
 * readInt make the identical getIntTyped call.
 */
public class ClientHelper implements ConfigAccessor {
    /**
     * Assigned only by the constructors, and every accessor method delegates to it.
     */
    public DataStore store;

    /**
     * Builds a CountTable from the provider and passes it to the package-private constructor,
     * which keeps it as the store.
     */
    public ClientHelper(DefinitionProvider terrain) {
        this(terrain, new CountTable(terrain));
    }

    @Override
    public int getInt(ConfigReader config, int dummy) {
        // The second argument is ignored, so the result depends only on what the store holds under
        // the config's key.
        return this.store.getIntTyped(config.slotIndex * -2070231395, -1691046913);
    }

    @Override
    public void setInt(ConfigReader config, int value) {
        this.store.putIntWithFlag(-2070231395 * config.slotIndex, value, 23090418);
    }

    @Override
    public long getLong(ConfigReader config, int dummy) {
        return this.store.getLongWithFlag(config.slotIndex * -2070231395,
                (short) 20887);
    }

    @Override
    public void setLong(ConfigReader config, long value) {
        this.store.putLong(-2070231395 * config.slotIndex, value);
    }

    @Override
    public Object getObjectWithFlag(ConfigReader config, byte dummy) {
        return this.store.getObjectTyped(config.slotIndex * -2070231395, (byte) 41);
    }

    @Override
    public void setObjectWithFlag(ConfigReader config, Object value, byte dummy) {
        this.store.putObjectWithFlag(-2070231395 * config.slotIndex, value, (byte) 90);
    }

    @Override
    public Object getObject(ConfigReader config) {
        return this.store.getObjectTyped(config.slotIndex * -2070231395, (byte) 87);
    }

    ClientHelper(DefinitionProvider terrain, CountTable table) {
        this.store = table;
    }

    @Override
    public void setIntAt(ConfigReader config, int value, int dummy) {
        this.store.putIntWithFlag(config.slotIndex * -2070231395, value, 1583176722);
    }

    @Override
    public int readVarBit(VarBitDefinition varBit) {
        // Reads the config's full int, then getBits extracts this varbit's bits from it; getVarBit
        // and getVarBitWith make the same two calls.
        return varBit.getBits(this.getInt(varBit.config, -300755124), (byte) 81);
    }

    @Override
    public void writeVarBit(VarBitDefinition varBit, int value)
            throws ConfigException {
        // This is a read-modify-write: setBits merges value into the current int, so other varbits
        // that share the config keep their bits, and setIntAt writes the merged int back.
        // setVarBit and setVarBitWith follow the same path.
        this.setIntAt(varBit.config,
                varBit.setBits(this.getInt(varBit.config, -1847148266), value,
                        (byte) -87), -394509601);
    }

    @Override
    public int getVarBit(VarBitDefinition varBit) {
        return varBit.getBits(this.getInt(varBit.config, 1007949568), (byte) 91);
    }

    @Override
    public void setLongWithFlag(ConfigReader config, long value) {
        this.store.putLong(-2070231395 * config.slotIndex, value);
    }

    @Override
    public int getVarBitWith(VarBitDefinition varBit, int dummy) {
        return varBit.getBits(this.getInt(varBit.config, -2120554923), (byte) 81);
    }

    @Override
    public void putInt(ConfigReader config, int value) {
        this.store.putIntWithFlag(config.slotIndex * -2070231395, value, -1438069678);
    }

    @Override
    public void writeInt(ConfigReader config, int value) {
        this.store.putIntWithFlag(config.slotIndex * -2070231395, value, 370260266);
    }

    @Override
    public int fetchInt(ConfigReader config) {
        return this.store.getIntTyped(config.slotIndex * -2070231395, -1691046913);
    }

    @Override
    public void setVarBit(VarBitDefinition varBit, int value)
            throws ConfigException {
        this.setIntAt(varBit.config,
                varBit.setBits(this.getInt(varBit.config, 682446333), value,
                        (byte) -49), 387808581);
    }

    @Override
    public Object fetchObject(ConfigReader config) {
        return this.store.getObjectTyped(config.slotIndex * -2070231395,
                (byte) -17);
    }

    @Override
    public void setObject(ConfigReader config, Object value) {
        this.store.putObjectWithFlag(-2070231395 * config.slotIndex, value, (byte) 103);
    }

    @Override
    public void storeObject(ConfigReader config, Object value) {
        this.store.putObjectWithFlag(config.slotIndex * -2070231395, value, (byte) -5);
    }

    @Override
    public void setVarBitWith(VarBitDefinition varBit, int value, int dummy)
            throws ConfigException {
        this.setIntAt(varBit.config,
                varBit.setBits(this.getInt(varBit.config, 233519050), value,
                        (byte) -93), 1802017249);
    }

    @Override
    public int readInt(ConfigReader config) {
        return this.store.getIntTyped(-2070231395 * config.slotIndex, -1691046913);
    }

    @Override
    public long fetchLong(ConfigReader config) {
        return this.store.getLongWithFlag(config.slotIndex * -2070231395,
                (short) 2854);
    }

    @Override
    public long readLong(ConfigReader config) {
        return this.store.getLongWithFlag(-2070231395 * config.slotIndex,
                (short) 28369);
    }

    static final void pushEnabledState(ScriptState state, int dummy) {
        if (KeyBindings.keyState.isPressed(81, -117934955)) {
            // Pushes 1 if the key state reports key 81 as pressed and 0 otherwise; the top-slot
            // index comes from intStackSize in the same way as in SessionUtil.pushCounter.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void pushPlatformFlag(ScriptState state, int dummy) {
        // Pushes 1 when HslColor.isNotDefaultMode returns true, else 0.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = HslColor
                .isNotDefaultMode(-414731045) ? 1 : 0;
    }

    // Renders a grid of test models until the time budget is used up and
    // returns the number of models drawn per second.
    public static int measureFrameRate(int targetState, int maxRuns, int xorSeed) {
        // Returns 1 without rendering when the codec's scaled base value is -1; in every other
        // case that same value is passed to Model2.create.
        if (PriorityLevel.codec.baseValue * -1148931225 == -1) {
            return 1;
        } else {
            // If the level reported by the current game state differs from targetState, media for
            // it are loaded once and the level is checked again; a second mismatch returns -1
            // before anything is drawn.
            if (targetState != GameState.current.derivedComponent25
                    .getLevelC(-1169092782)) {
                CallbackAdapter.loadMedia(targetState,
                        NumberSuffix.suffix
                                .format(client.context, (byte) 9),
                        true, (byte) -13);

                if (GameState.current.derivedComponent25
                        .getLevelC(-485541861) != targetState) {
                    return -1;
                }
            }

            int runs = 0;

            try {
                Dimension e = CanvasHolder.canvas.getSize();
                Vibrato
                        .drawTextBox(NumberSuffix.suffix
                                .format(client.context,
                                        (byte) 9),
                                true, GraphicsHost.renderer, Config2.textStyle,
                                ScriptCommands.fontData, 1599305220);
                Model2 model2 = Model2.create(Base37Codec.textStore,
                        PriorityLevel.codec.baseValue * -1148931225, 0);
                // The clock starts before renderer setup, so init, camera setup and model building
                // all count against the time limit and lower the final rate.
                long start = ClockUtils.nextMonotonicTime(1591399650);
                GraphicsHost.renderer.init();
                client.cameraPos.set(0.0F, 256.0F, 0.0F);
                GraphicsHost.renderer.setCamera(client.cameraPos);
                Matrix42 elapsed = GraphicsHost.renderer.getMatrix();
                // The projection centre is half the canvas size, for example 400, 300 on an 800 by
                // 600 canvas, with 512 for the next two parameters and the viewport's x and y as
                // offsets.
                elapsed.setPerspective(e.width / 2, e.height / 2, 512.0F,
                        512.0F, client.viewport.getX(630489934),
                        client.viewport.getY(-1947302352), e.width,
                        e.height);
                GraphicsHost.renderer.setMatrix(elapsed);
                GraphicsHost.renderer.setBrightness(1.0F);
                GraphicsHost.renderer.setLight(16777215, 0.5F, 0.5F,
                        20.0F, -50.0F, 30.0F);
                // The test model is built once and rendered again at each grid position.
                Model model = GraphicsHost.renderer.buildModel(model2,
                        2048, 64, 64, 768);

                long elapsed1;
                long now;
                renderLoop:
                for (int pass = 0; pass < 500; ++pass) {
                    GraphicsHost.renderer.setState(3, 0);

                    for (int row = 15; row >= 0; --row) {
                        for (int col = 0; col <= row; ++col) {
                            // Centres each row on x = 0 and places farther rows deeper: row 15
                            // spans x from -3840 (col 0) to 3840 (col 15) at z = 8192, while row 0
                            // sits at x = 0, z = 512.
                            client.tempPos.set(
                                    (int) ((col - row / 2.0F) * 512.0F), 0.0F,
                                    512 * (row + 1));
                            model.render(client.tempPos, null, 0);
                            ++runs;
                            now = ClockUtils
                                    .nextMonotonicTime(1802902864);
                            // The time limit is checked after every single model, so the last pass
                            // may stop partway through a row.
                            if (now - start >= maxRuns) {
                                break renderLoop;
                            }
                        }
                    }
                }

                GraphicsHost.renderer.flush();
                now = ClockUtils.nextMonotonicTime(-203181316);
                elapsed1 = now - start;
                GraphicsHost.renderer.setState(3, 0);
                // Gives models drawn per 1000 clock units: 2000 models in 500 units gives 4000. A
                // zero elapsed time throws ArithmeticException, which the catch below turns into
                // -1.
                return (int) ((long) runs * 1000L / elapsed1);
            } catch (Throwable error) {
                // Any failure during setup or rendering is printed and reported as -1, the same
                // result as a failed level load.
                error.printStackTrace();
                return -1;
            }
        }
    }

    public static void resetCaches(byte dummy) {
        // Clears all four Component2 caches, each with the same argument.
        Component2.cache1366.clear(1537249763);
        Component2.cache1369.clear(1537249763);
        Component2.cache1367.clear(1537249763);
        Component2.cache1368.clear(1537249763);
    }

    public static void clearLookupCaches(int dummy) {
        ComponentVisibility.groups.clear();
        ComponentVisibility.subsById.clear((byte) 72);
        ComponentVisibility.subList.clear(1987719197);
        // nextSubId returns to 0 along with the three cleared collections, so all four are reset
        // together.
        ComponentVisibility.nextSubId = 0;
    }
}
