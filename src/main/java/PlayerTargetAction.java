/**
 * Target action aimed at a slot in client.players. Each check reads that slot; a non-null player
 * triggers an entity event with the up context and x times a constant, and the check returns true,
 * otherwise false. Every successful call sends the event again.
 */
public class PlayerTargetAction extends TargetAction {
    int playerIndex;

    @Override
    public boolean isReady(byte flag) {
        Player sub = client.players[-615078055 * playerIndex];
        if (sub != null) {
            Config2.dispatchEntityEvent(SlotContext.contextUp,
                    -19836455 * x, -1,
                    sub, playerIndex * -615078055,
                    (byte) 8);
            return true;
        }
        return false;
    }

    @Override
    public boolean isQueued() {
        Player sub = client.players[-615078055 * playerIndex];
        if (sub != null) {
            Config2.dispatchEntityEvent(SlotContext.contextUp,
                    -19836455 * x, -1,
                    sub, playerIndex * -615078055,
                    (byte) 8);
            return true;
        }
        return false;
    }

    public PlayerTargetAction(int x, int y, int playerIndex) {
        super(x, y);
        // Stored multiplied by a constant; the checks multiply it by a different one to index
        // client.players.
        this.playerIndex = playerIndex * 766062825;
    }

    @Override
    public boolean isComplete() {
        Player sub = client.players[-615078055 * playerIndex];
        if (sub != null) {
            Config2.dispatchEntityEvent(SlotContext.contextUp,
                    -19836455 * x, -1,
                    sub, playerIndex * -615078055,
                    (byte) 8);
            return true;
        }
        return false;
    }
}
