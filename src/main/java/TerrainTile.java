/**
 * Holds one terrain tile's plane, rotation and three sets of four corner values, built from a
 * Scene. The constructor also derives four short values from corners 0 and 2 of the first and
 * third sets. The class also holds three static script ops that read a ScriptState's stacks and
 * then act on the camera, the text value or the int stack.
 */
public class TerrainTile {
   short[] shortsA;
   short shortB;
   public static final int CORNERS = 4;
   public static final int EIGHT_DIRECTIONS = 8;
   short shortC;
   byte plane;
   byte rotation;
   short shortD;
   short[] shortsB;
   public static final int HALF_FLAG = 2;
   short shortE;
   int[] heightsA;
   int[] heightsB;
   int[] heightsC;
   public static final int UNIT_FLAG = 1;
   short[] shortsC;
   public static final int SIXTEEN_SIZE = 16;

   /**
    * plane and rotation are cast to byte, so values outside -128..127 wrap.
    */
   TerrainTile(Scene scene, int plane, int rotation, int h0, int h1, int h2, int h3, int g0, int g1, int g2, int g3, int k0, int k1, int k2, int k3) {
      this.plane = (byte)plane;
      this.rotation = (byte)rotation;
      this.heightsA = new int[CORNERS];
      this.heightsB = new int[CORNERS];
      this.heightsC = new int[CORNERS];
      this.heightsA[0] = h0;
      this.heightsA[1] = h1;
      this.heightsA[2] = h2;
      this.heightsA[3] = h3;
      this.heightsB[0] = g0;
      this.heightsB[1] = g1;
      this.heightsB[2] = g2;
      this.heightsB[3] = g3;
      this.heightsC[0] = k0;
      this.heightsC[1] = k1;
      this.heightsC[2] = k2;
      this.heightsC[3] = k3;
      // Corners 0 and 2 are shifted right by the scene's tile shift, so with a shift of 7 a corner
      // value of 1024 gives 8. heightsB feeds none of these values.
      this.shortD = (short)(this.heightsA[0] >> scene.tileShift * 955143583);
      this.shortB = (short)(this.heightsA[2] >> 955143583 * scene.tileShift);
      this.shortC = (short)(this.heightsC[0] >> scene.tileShift * 955143583);
      this.shortE = (short)(this.heightsC[2] >> scene.tileShift * 955143583);
      // These arrays are allocated empty at four entries each and are not filled here.
      this.shortsA = new short[CORNERS];
      this.shortsC = new short[CORNERS];
      this.shortsB = new short[CORNERS];
   }

   static final void setCameraTarget(ScriptState script, byte dummy) throws ScriptException {
      // Removes four ints. Reading upward from the new size gives x, y, z and duration in the
      // order they were pushed.
      script.intStackSize -= -339551500;
      float x = script.intStack[-117934955 * script.intStackSize];
      float y = script.intStack[1 + script.intStackSize * -117934955];
      float z = script.intStack[-117934955 * script.intStackSize + 2];
      // The fourth value is in thousandths. This is Frame2.applyFadeColour's op for the primary
      // zoom vector: same pops and scale, and Client.setZoomVector is the (Position, float, int) form.
      float duration = script.intStack[-117934955 * script.intStackSize + 3] / 1000.0F;
      ClientFlushHelper.camera.setZoomVector(Position.create(x, y, z), duration, -809887454);
   }

   static final void createStringObject(ScriptState script, int dummy) {
      // The top object must be a String, or the cast throws ClassCastException. The previous
      // textValue is replaced.
      String str = (String) script.objectStack[(script.objectStackSize -= -1049632545) * -611591393];
      script.textValue = new TextValue(str, true);
   }

   static final void pushFieldIntValue(ScriptState script, int dummy) {
      // useSecondary picks secondaryPath, as in the other component ops.
      Component2 component = (script.useSecondary ? script.secondaryPath : script.primaryPath).component;
      // A targetId of -1 means no target, and 0 is pushed instead of its count (spacing).
      if(-1 != -258905001 * component.targetId) {
         script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = component.spacing * 1128234347;
      } else {
         script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }
   }
}
