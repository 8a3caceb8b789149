/**
 * The region set the services stage adds the second loc definition loader to (the first,
 * IcmpServiceRunner.regionA, is registered with client.soundHolder). The login reply sets the
 * members flag on it through getSlot(..).getStreamOf(..), as on the world's own loader.
 */
public class RegionSet {
    Region region;

    public void addRegion(Region region, byte unused) {
        // This replaces the region held before, so only the last one added is kept.
        this.region = region;
    }

    /** The set keeps one slot: the region added last. */
    public RegionSet getSlot(byte unused) {
        return this;
    }

    public Region getStreamOf(int unused) {
        // Null until a region is added; the int selects nothing.
        return region;
    }
}
