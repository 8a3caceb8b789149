/*
 * Shares four menu kinds as static instances and offers three static helpers. applyLayout takes
 * four ints off a script's stack into a component's x, y, plane and rotation, then refreshes the
 * component. clearCaches empties the two model caches, each under its own lock. getEnumById maps
 * an enum class's constants by id on first use and keeps that map in EnumLookup.lookupTables.
 */
import java.util.HashMap;
import java.util.Map;

public class MenuState {
   public static MenuState STATE_A = new MenuState();
   public static MenuState STATE_B = new MenuState();
   public static MenuState STATE_C = new MenuState();
   public static MenuState STATE_D = new MenuState();
   static int counter;
   /** The kinds under the names the loading requirements (LocType) use. */
   static MenuState menuState5972 = STATE_A;
   static MenuState menuState5973 = STATE_B;
   static MenuState menuState5974 = STATE_C;
   static MenuState menuState5976 = STATE_D;
   /** The kind a requirement reports unless it says otherwise. */
   static MenuState defaultState = STATE_D;
   /** How far the menu has faded, scaled by 1642062299. */
   static int fadeAmount;

   static final void applyLayout(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
      // The four values read lie at the new stack top, in the order x, y, plane, rotation.
      state.intStackSize -= -339551500;
      component.x = -640362395 * state.intStack[state.intStackSize * -117934955];
      component.y = 160160803 * state.intStack[1 + state.intStackSize * -117934955];
      component.plane = state.intStack[2 + -117934955 * state.intStackSize] * 214029201;
      component.rotation = state.intStack[-117934955 * state.intStackSize + 3] * -1003601273;
      CameraTools.refresh(component, 1481191054);
   }

   MenuState() {
   }

   public static void clearCaches(byte unused) {
      synchronized (ModelCache2.modelCache) {
         ModelCache2.modelCache.clear(1949249192);
      }

      synchronized (ModelCache2.simpleCache) {
         ModelCache2.simpleCache.clear(1873293365);
      }

   }

   public static IdentifiedEnum getEnumById(Class enumClass, int id, byte unused) {
      // The lookup and the one-time build both run under the table's lock, so concurrent callers
      // see one finished map per class. Constants sharing an id keep the last one, and an unknown
      // id returns null.
      synchronized (EnumLookup.lookupTables) {
         Map byId = (Map) EnumLookup.lookupTables.get(enumClass);
         if (byId == null) {
            byId = new HashMap();
            IdentifiedEnum[] constants = (IdentifiedEnum[]) ((IdentifiedEnum[]) enumClass.getEnumConstants());

            for (int i = 0; i < constants.length; ++i) {
               IdentifiedEnum constant = constants[i];
               byId.put(constant.getId(1796929378), constant);
            }

            EnumLookup.lookupTables.put(enumClass, byId);
         }

         return (IdentifiedEnum) byId.get(id);
      }
   }
}
