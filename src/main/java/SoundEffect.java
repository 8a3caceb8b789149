/**
 * Puts one scene loc (EntryCondition.spawnStates, by its slot) in place. All four execute variants
 * make the same call and differ only in the final byte.
 */
public class SoundEffect extends CacheEntry2 {

    int lowParam;
    int highParam;
    int channel;
    int soundSlot;
    int volume;

    @Override
    public void execute() {
        // The slot is one unsigned byte, so it is 0 to 255. A slot past the end of spawnStates
        // throws ArrayIndexOutOfBoundsException in every hook.
        EntryCondition.spawnStates[1515537841 * this.soundSlot].setPositionAlt(
                1992635497 * this.channel, 1060018617 * this.highParam,
                1189606305 * this.lowParam, 34054469 * this.volume,
                (byte) 36);
    }

    /**
     * Reads the slot byte and one packed int split into highParam (top 16 bits) and lowParam
     * (bottom 16 bits). It then reads channel and volume as unsigned shorts.
     */
    SoundEffect(ReadBuffer buffer) {
        super(buffer);
        this.soundSlot = buffer.readUnsignedByte((byte) -79) * -888544431;
        // For example, a packed value of 0x00030010 gives highParam 3 and lowParam 16.
        int packed = buffer.readInt(2080525879);
        this.highParam = (packed >>> 16) * -1560568695;
        this.lowParam = 1172222049 * (packed & 65535);
        this.channel = buffer.readUnsignedShort((byte) -34) * 2078514137;
        this.volume = buffer.readUnsignedShort((byte) -59) * 30001549;
    }

    @Override
    public void executeAt(short flag) {
        EntryCondition.spawnStates[1515537841 * this.soundSlot].setPositionAlt(1992635497
                * this.channel, 1060018617 * this.highParam,
                1189606305 * this.lowParam, 34054469 * this.volume,
                (byte) 32);
    }

    @Override
    public void executeSkipped() {
        EntryCondition.spawnStates[1515537841 * this.soundSlot].setPositionAlt(1992635497
                * this.channel, 1060018617 * this.highParam,
                1189606305 * this.lowParam, 34054469 * this.volume,
                (byte) -32);
    }

    @Override
    public void executeResumed() {
        EntryCondition.spawnStates[1515537841 * this.soundSlot].setPositionAlt(1992635497
                * this.channel, 1060018617 * this.highParam,
                1189606305 * this.lowParam, 34054469 * this.volume,
                (byte) -80);
    }

    /**
     * Returns without effect when loadCachedArchive reports false. Otherwise it updates the
     * children of componentConfigs[componentId], passing -1 as the second argument.
     */
    static final void playQueued(int componentId, int unused) {
        if (!ScriptHelper.loadCachedArchive(componentId, null, (short) 10222)) {
            return;
        }

        LocationKey.updateWidgetChildren(
                CacheEntry.componentConfigs[componentId].components, -1, 784750365);
    }

    static final void sendToClient(ScriptState state, int unused) {
        // Dispatches the component of secondaryPath when useSecondary is set, and the one of
        // primaryPath otherwise.
        ComponentDispatcher.dispatch(
                (state.useSecondary ? state.secondaryPath : state.primaryPath).component, state,
                1142196357);
    }
}
