/*
 * Finds Identifiable constants by code, either by a linear scan of an array or through a per-class
 * HashMap built lazily and shared under a lock. forId also handles classes that expose a static
 * values() method. A small easing step on client fields is kept here too.
 */
import java.util.HashMap;
import java.util.Map;

public class EnumLookup {
   /**
    * Maps each class to a map from code to constant; it is built once per class, guarded by
    * synchronizing on itself, and never cleared.
    */
   static Map lookupTables = new HashMap();

   public static Identifiable findById(Identifiable[] enumValues, int lookupValue) {
      Identifiable[] values = enumValues;

      // Returns the first match, so with duplicate codes later constants are never found; an empty
      // array or no match gives null.
      for(int i = 0; i < values.length; ++i) {
         Identifiable e = values[i];
         if (lookupValue == e.getCode(795517095)) {
            return e;
         }
      }

      return null;
   }

   public static Identifiable findById(Identifiable[] enumValues, int lookupValue, short unused) {
      return findById(enumValues, lookupValue);
   }

   public static Identifiable findByIdValue(Identifiable[] enumList, int valueToFind) {
      Identifiable[] values = enumList;
      for (Identifiable rl:values) {
         if (valueToFind == rl.getCode(-921625808)) {
            return rl;
         }
      }
      return null;
   }

   /**
    * getEnumById for constant classes too that list their constants with a static values() instead
    * of being Java enums (VarBaseType): the constant whose id (IdentifiedValue.getId, or
    * Identifiable.getCode) is id, or null.
    */
   public static Object forId(Class type, int id, byte unused) {
      Object[] constants;
      if (type.isEnum()) {
         constants = type.getEnumConstants();
      } else {
         try {
            // Any reflective failure, such as no values() method, returns null, just like finding
            // no match.
            constants = (Object[]) type.getMethod("values").invoke(null);
         } catch (ReflectiveOperationException exception) {
            return null;
         }
      }
      for (Object constant : constants) {
         // IdentifiedValue is tested first, so a constant implementing both interfaces is matched
         // only by getId.
         if (constant instanceof IdentifiedValue ? ((IdentifiedValue) constant).getId() == id
               : constant instanceof Identifiable && ((Identifiable) constant).getCode(0) == id) {
            return constant;
         }
      }
      return null;
   }

   EnumLookup() throws Throwable {
      throw new Error();
   }

   public static Identifiable getEnumById(Class enumClass, int id) {
      synchronized(lookupTables) {
         Map map = (Map)lookupTables.get(enumClass);
         if (map == null) {
            map = new HashMap();
            Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

            for(int i = 0; i < constants.length; ++i) {
               Identifiable constant = constants[i];
               // With duplicate codes the later constant overwrites the earlier one, the reverse
               // of the array scans, which keep the first.
               map.put(constant.getCode(1513367882), constant);
            }

            lookupTables.put(enumClass, map);
         }

         // id autoboxes to an Integer key, which matches the boxed getCode keys; an unknown id
         // gives null.
         return (Identifiable)map.get(id);
      }
   }

   public static Identifiable findByIdKey(Identifiable[] enumValues, int id) {
      Identifiable[] values = enumValues;

      for(int i = 0; i < values.length; ++i) {
         Identifiable e = values[i];
         if (id == e.getCode(-317590346)) {
            return e;
         }
      }

      return null;
   }

   public static Identifiable getEnumByIdCached(Class enumClass, int key) {
      synchronized(lookupTables) {
         // Uses the same lookupTables entry as getEnumById, so whichever method runs first builds
         // the map for both.
         Map lookupMap = (Map)lookupTables.get(enumClass);
         if (lookupMap == null) {
            lookupMap = new HashMap();
            Identifiable[] allValues = (Identifiable[])enumClass.getEnumConstants();
            for (Identifiable v:allValues) {
               lookupMap.put(v.getCode(-639813081), v);
            }
            lookupTables.put(enumClass, lookupMap);
         }
         return (Identifiable)lookupMap.get(key);
      }
   }

   public static final void stepAnimation(byte b) {
      if (client.easeApplied) {
         return;
      }

      // Moves easedValue halfway toward 12: 4 becomes 8, then 10 on a later step once easeApplied
      // is false again.
      client.easedValue += (12.0F - client.easedValue) / 2.0F;
      client.easeDirty = true;
      client.easeApplied = true;
   }
}
