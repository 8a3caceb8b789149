/**
 * A noise terrain base sub2Sub1 as TimedTextOverlaySub1 hand it on; they read none of its members.
 */
public interface NoiseTerrainBaseSub2Sub1 {
}
