/**
 * Target action aimed at an NPC by index. Each of its three checks looks the NPC up in
 * client.npcTable; when it is present, the check dispatches an entity event with the left context,
 * x times a constant and the NPC, then returns true, otherwise false. Every call that finds the
 * NPC sends the event again.
 */
public class NpcTargetAction extends TargetAction {
    int npcIndex;

    @Override
    public boolean isReady(byte flag) {
        ObjectNode sub = (ObjectNode) client.npcTable
                .get(595979893 * npcIndex);
        if (null != sub) {
            Config2.dispatchEntityEvent(SlotContext.contextLeft,
                    -19836455 * x, -1,
                    (Npc) sub.value, 595979893 * npcIndex,
                    (byte) 8);
            return true;
        }
        return false;
    }

    @Override
    public boolean isComplete() {
        ObjectNode sub = (ObjectNode) client.npcTable
                .get(595979893 * npcIndex);
        if (null != sub) {
            Config2.dispatchEntityEvent(SlotContext.contextLeft,
                    -19836455 * x, -1,
                    (Npc) sub.value, 595979893 * npcIndex,
                    (byte) 8);
            return true;
        }
        return false;
    }

    @Override
    public boolean isQueued() {
        ObjectNode sub = (ObjectNode) client.npcTable
                .get(595979893 * npcIndex);
        if (null != sub) {
            Config2.dispatchEntityEvent(SlotContext.contextLeft,
                    -19836455 * x, -1,
                    (Npc) sub.value, 595979893 * npcIndex,
                    (byte) 8);
            return true;
        }
        return false;
    }

    public NpcTargetAction(int x, int y, int npcIndex) {
        super(x, y);
        // The index is stored multiplied by a constant, and each check multiplies it by a
        // different one before use.
        this.npcIndex = npcIndex * -1112411683;
    }
}
