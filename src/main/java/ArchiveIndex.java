/**
 * Holds identifiable index constants plus shared static lookup objects, and adds a script-stack
 * handler and a font loader. Each instance keeps its code in scaled form, and getId, getCode and
 * getValue all apply the same multiplier to it, so the three always agree. loadAssetData fetches
 * raw bytes from a CacheStore and wraps them in FontData.
 */
public class ArchiveIndex implements Identifiable {
   public static ArchiveIndex INDEX_0 = new ArchiveIndex(0, "");
   public static ArchiveIndex INDEX_1 = new ArchiveIndex(1, "");
   /**
    * STANDARD, PRIMARY and INDEX_0 are the same object, so comparing any two of them with == gives
    * true.
    */
   public static ArchiveIndex STANDARD = INDEX_0;
   public static ArchiveIndex PRIMARY = INDEX_0;
   public static ArchiveIndex ALTERNATE = INDEX_1;
   public static TypeKey CAMERA_DEFINITIONS = new TypeKey(11);
   public static ArchiveSplit indexes = new ArchiveSplit(8);
   public static ArchiveSplit indexTable = new ArchiveSplit(8);
   int code;
   static int instanceCount;

   ArchiveIndex(int code, String label) {
      this.code = code * -753018135;
   }

   @Override
   public int getId() {
      return code * -642867879;
   }

   @Override
   public int getCode(int unused) {
      return this.code * -642867879;
   }

   @Override
   public int getValue() {
      return this.code * -642867879;
   }

   static final void executeBinaryCommand(ScriptState script, int unused) {
      // Lowers intStackSize, reads the two adjacent slots at the new position, then raises it and
      // writes the result into the slot just below the new top.
      script.intStackSize -= 1977707898;
      int first = script.intStack[script.intStackSize * -117934955];
      int second = script.intStack[-117934955 * script.intStackSize + 1];
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = AreaDefinition.getCountForValue(first, second, true, 797250958);
   }

   /** loadAssetData under the name the effect overlay (MathUtil) gives it. */
   public static FontData load(CacheStore store, int archive, int file, byte unused) {
      return loadAssetData(store, archive, file, unused);
   }

   public static FontData loadAssetData(CacheStore store, int archive, int file, byte unused) {
      byte[] data = store.getFile(archive, file, -1097221713);
      // A missing file gives null instead of an empty FontData, so callers must check for null.
      if (data == null) {
         return null;
      } else {
         return new FontData(data);
      }
   }
}
