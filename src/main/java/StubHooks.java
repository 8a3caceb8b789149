/**
 * Holds four empty hook methods; any construction throws an Error, so no instance can exist.
 */
public class StubHooks {
   StubHooks() throws Throwable {
      throw new Error();
   }

   void onInit() {
   }

   void onTick() {
   }

   void onReset() {
   }

   void onRelease() {
   }
}
