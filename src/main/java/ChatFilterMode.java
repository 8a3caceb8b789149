/**
 * Three fixed instances place an item of a given size inside a span that is never narrower than
 * the scaled MapPosition.frameTick: MODE_A at the start, MODE_B centred and MODE_C at the end. Two
 * static helpers sit alongside, one running the render queue's invokeIgnoringErrors and one
 * turning a menu entry's model ids into text.
 */
public class ChatFilterMode {

   static ChatFilterMode MODE_A = new ChatFilterMode();
   static ChatFilterMode MODE_B = new ChatFilterMode();
   static ChatFilterMode MODE_C = new ChatFilterMode();
   /** The modes in the order the options list them. */
   static ChatFilterMode FIRST = MODE_A;
   static ChatFilterMode SECOND = MODE_B;
   static ChatFilterMode THIRD = MODE_C;

   /**
    * effectiveSpace is the larger of availableSpace and the scaled frameTick; with a span of 800
    * and size 200, MODE_B gives 300 and MODE_C 600. A size wider than the span gives a negative
    * offset.
    */
   public int computeOffset(int size, int availableSpace, int padding) {
      int effectiveSpace = MapPosition.frameTick * -837921869 > availableSpace?MapPosition.frameTick * -837921869:availableSpace;
      return MODE_A == this?0:(this == MODE_C?effectiveSpace - size:(MODE_B == this?(effectiveSpace - size) / 2:0));
   }

   /**
    * Each call builds a fresh array, so a caller may change it without affecting other callers;
    * the copies below do the same.
    */
   public static ChatFilterMode[] values() {
      return new ChatFilterMode[]{MODE_A, MODE_B, MODE_C};
   }

   public static ChatFilterMode[] valuesCopyA() {
      return new ChatFilterMode[]{MODE_A, MODE_B, MODE_C};
   }

   public static ChatFilterMode[] valuesCopyB() {
      return new ChatFilterMode[]{MODE_A, MODE_B, MODE_C};
   }

   public static ChatFilterMode[] valuesCopyC() {
      return new ChatFilterMode[]{MODE_A, MODE_B, MODE_C};
   }

   ChatFilterMode() {
   }

   static final void flushInputState(ScriptState state, int unused) {
      RenderQueue.instance.invokeIgnoringErrors((byte)-20);
   }

   /**
    * Returns "" when lookup is disabled, the entry is null or no model ids come back; a negative
    * guard throws IllegalStateException unless lookup is disabled.
    */
   public static String readNameFromSprite(MenuEntry sprite, byte guard) {
      if(!Config.nameLookupDisabled) {
         if(guard > -1) {
            if(null != sprite) {
               int[] ids = CacheIndex.getModelIds(sprite, 1069697637);
               if(null == ids) {
                  if(guard > -1) {
                     return "";
                  }

                  throw new IllegalStateException();
               } else {
                  return IdFormatter.format(ids, -1416831490);
               }
            } else {
               if(guard > -1) {
                  return "";
               }

               throw new IllegalStateException();
            }
         } else {
            throw new IllegalStateException();
         }
      } else {
         return "";
      }
   }
}
