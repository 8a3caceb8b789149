/*
 * Holds the shared state and opcode reader for a config entry bound to a VarpTable, with
 * subclasses handling their own opcodes. readOpcodes reads a 0-terminated stream of one-byte
 * opcodes: those that resolve to a Category update the fields here, and all others go to the
 * subclass's handleOpcode. An entry is ready once both varpTable and varType are set, and its
 * value is read back through the varpTable. Static helpers open or create random.dat into
 * MemoryStats.randomDat and pop two ints for a script op.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class ConfigReader implements ConfigSource {

    public ListSortMode sortMode;

    public int slotIndex;

    public ScriptVarType varType;

    public VarpTable varpTable;

    /**
     * Starts true; only a Category whose code is 1 clears it.
     */
    public boolean active;

    ConfigReader(VarpTable varpTable, int slot) {
        this.sortMode = ListSortMode.DEFAULT;
        this.active = true;
        this.varpTable = varpTable;
        this.slotIndex = slot * -1339428939;
    }

    /**
     * Loops until a zero opcode byte; an opcode with no Category goes to handleOpcode, which must
     * read its own operands so the next byte read is again an opcode.
     */
    public void readOpcodes(Buffer buffer, int dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -17);
            if (0 == opcode) {
                return;
            }

            Category category = (Category) ScriptObject.findById(Direction.getEntries(272015991), opcode, (short) 25899);
            if (null == category) {
                this.handleOpcode(buffer, opcode, -1991465321);
            } else {
                switch (category.code * -2008618397) {
                    case 1:
                        this.active = false;
                        break;
                    case 2:
                        break;
                    case 3:
                        buffer.skip(-437499001);
                        break;
                    case 4:
                        // A Category with code 4 reads one more byte as the var type id; an id
                        // with no ScriptVarType, or a code outside 1 to 6, stops the read with
                        // IllegalStateException.
                        int typeId = buffer.readUnsignedByte((byte) -74);
                        this.varType = (ScriptVarType) ScriptObject.findById(ScriptVarType.allValues(1114524839), typeId, (short) -8207);
                        if (this.varType == null) {
                            throw new IllegalStateException("");
                        }
                        break;
                    case 5:
                        // The looked-up value is discarded, but the byte is still consumed so the
                        // stream stays aligned on the next opcode.
                        ScriptObject.findById(RenderCache.getCache(-1004611344), buffer.readUnsignedByte((byte) 6), (short) 15927);
                        break;
                    case 6:
                        this.sortMode = (ListSortMode) ScriptObject.findById(WorldMap.getEntries(770959375), buffer.readUnsignedByte((byte) 81), (short) 10931);
                        break;
                    default:
                        throw new IllegalStateException("");
                }
            }
        }
    }

    abstract void handleOpcode(Buffer buffer, int opcode, int dummy);

    boolean isReady(int dummy) {
        // Within this class only readOpcodes sets varType, so an entry whose stream had no code-4
        // Category stays not ready.
        if (null != this.varpTable && null != this.varType) {
            return true;
        } else {
            return false;
        }
    }

    public Object getOwnerValue(byte dummy) {
        return this.varpTable.resolveValue(this, -802647765);
    }

    abstract void handleUnknownOpcode(Buffer buffer, int opcode);

    static void initRandomDat(byte dummy) {
        try {
            File file = new File(Buffer2.directory, "random.dat");
            // The primary directory wins; otherwise every dirName is tried under each search root,
            // dirs in the outer loop, and the first existing file ends the search.
            if (!file.exists()) {
                search:
                for (int dirIndex = 0; dirIndex < ModelCacheLoader.dirNames.length; ++dirIndex) {
                    for (int rootIndex = 0; rootIndex < LinkedListUtil.searchRoots.length; ++rootIndex) {
                        File candidate = new File(LinkedListUtil.searchRoots[rootIndex] + ModelCacheLoader.dirNames[dirIndex] + File.separatorChar + "random.dat");
                        if (candidate.exists()) {
                            MemoryStats.randomDat = new Dispatcher(new FileStream(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                MemoryStats.randomDat = new Dispatcher(new FileStream(file, "rw", 25L), 24, 0);
            }

            // Any IOException is swallowed, leaving MemoryStats.randomDat null if no stream was
            // opened.
            if (MemoryStats.randomDat == null) {
                // create the file in the primary directory
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // When the file is new, opening it in rw mode creates it empty, so read returns -1
                // and write stores its low byte 0xFF, leaving a one-byte file before it is
                // wrapped.
                int firstByte = raf.read();
                raf.seek(0L);
                raf.write(firstByte);
                raf.seek(0L);
                raf.close();
                MemoryStats.randomDat = new Dispatcher(new FileStream(file, "rw", 25L), 24, 0);
            }
        } catch (IOException e) {
        }

    }

    static final void playAudioOp(ScriptState state, byte dummy) throws ScriptException {
        // Reads two ints in push order: the id of a jingle played once over the music (ducking it),
        // then its volume, 0 to 255.
        state.intStackSize -= 1977707898;
        // Reads the two slots at the new stack top, the first-pushed value as x, and passes both
        // to queueSelection.
        int x = state.intStack[-117934955 * state.intStackSize];
        int y = state.intStack[-117934955 * state.intStackSize + 1];
        MenuHolder.menuState.queueSelection(x, y, (byte)43);
    }
}
