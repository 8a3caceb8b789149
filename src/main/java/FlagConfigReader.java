/**
 * A ConfigReader whose handlers both do nothing, so opcodes with no Category are skipped without
 * reading operands; pushFlagOp pushes 1 or 0 for component7's flag.
 */
public class FlagConfigReader extends ConfigReader {

    public static int sharedCounter;

    FlagConfigReader(VarpTable varpTable, int slot) {
        super(varpTable, slot);
    }

    @Override
    void handleOpcode(Buffer buffer, int opcode, int dummy) {
    }

    @Override
    void handleUnknownOpcode(Buffer buffer, int opcode) {
    }

    static final void pushFlagOp(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.stateNode.component7.isFlagSet(-747614289) ? 1 : 0;
    }
}
