/**
 * Carries a level, a tile position, an animation frame and a slot read from a packet. On each of
 * trigger, activate, cancel and reactivate it runs the same three steps: move the camera to that
 * tile on that level, run the script action for the frame and slot, then mark the scene dirty.
 */
public class TileMarkerEntry extends CacheEntry2 {
    int tileX;
    int tileY;
    int slot;
    int level;
    int animFrame;
    public static int lastTileMarkerId;

    @Override
    public void trigger(short subtype) {
        // The camera call always passes 100, 100 and false, whichever hook runs.
        Scroller.moveCameraTo(this.level * 424972953, this.tileX * -65943169, -498891643 * this.tileY, 100, 100, false, 651847961);
        ScriptActions.execute(this.animFrame * -915296019, this.slot * 1490761367, 0, 1162983547);
        client.sceneDirty = true;
    }

    TileMarkerEntry(PacketBuffer in) {
        // Five unsigned bytes arrive in the order level, tileY, tileX, animFrame, slot, so tileY
        // is read before tileX.
        super(in);
        this.level = in.readUByte((byte) -33) * -1017011799;
        this.tileY = in.readUByte((byte) -100) * -1609051059;
        this.tileX = in.readUByte((byte) -84) * 1760818815;
        this.animFrame = in.readUByte((byte) -60) * 99888357;

        this.slot = in.readUByte((byte) -83) * -401102553;
    }

    @Override
    public void activate() {
        Scroller.moveCameraTo(this.level * 424972953, this.tileX * -65943169, -498891643 * this.tileY, 100, 100, false, 651847961);
        ScriptActions.execute(this.animFrame * -915296019, this.slot * 1490761367, 0, -778766425);

        client.sceneDirty = true;
    }

    @Override
    public void cancel() {
        Scroller.moveCameraTo(this.level * 424972953, this.tileX * -65943169, -498891643 * this.tileY, 100, 100, false, 651847961);
        ScriptActions.execute(this.animFrame * -915296019, this.slot * 1490761367, 0, 827989122);
        client.sceneDirty = true;
    }

    @Override
    public void reactivate() {
        Scroller.moveCameraTo(this.level * 424972953, this.tileX * -65943169, -498891643 * this.tileY, 100, 100, false, 651847961);
        ScriptActions.execute(this.animFrame * -915296019, this.slot * 1490761367, 0, 546810170);
        client.sceneDirty = true;
    }
}
