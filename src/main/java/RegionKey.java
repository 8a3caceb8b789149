/**
 * Keeps a plane, a position and a size, each int stored scaled, and hashes on the plane alone, so
 * all keys on one plane share a bucket. Since equals is Object's, hashed lookups match by
 * identity. pushZero pushes 0 onto a script stack, and pushFlag pops a frame id and pushes 1 if
 * that frame's definition is enabled, else 0.
 */
public class RegionKey {
   int y;
   int x;
   int plane;
   int width;
   int height;

   public int getPlane() {
      return plane * 13902433;
   }

   public int getPlaneIndex() {
      return 13902433 * plane;
   }

   RegionKey(int plane, int x, int y, int width, int height) {
      this.plane = 586416545 * plane;
      this.x = -569283589 * x;
      this.y = y * 146500855;
      this.width = -494966817 * width;
      this.height = height * -2026845581;
   }

   @Override
   public int hashCode() {
      return this.plane * 13902433;
   }

   static final void pushZero(ScriptState state, int unused) {
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
   }

   static final void pushFlag(ScriptState state, int unused) {
      int frameId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      FrameDef def = Loaders.frameDefs.get(frameId, 1292851383);
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = def.enabled ? 1 : 0;
   }
}
