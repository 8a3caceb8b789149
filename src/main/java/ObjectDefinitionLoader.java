/**
 * Loads FormattedTextDefinition records by id from two cache stores and formats parameter values
 * as text. loadDefinition and getDefinition first check an ObjectCache made with size 64. On a
 * miss they read the file from archive 1 of the base store, or of the extended store for ids of
 * 32768 and up, then decode it and cache the result. The four format methods ask the NameResolver
 * for a name and fall back to the decimal value. The static helpers run script operations on the
 * script state's current path or int stack.
 */
public class ObjectDefinitionLoader implements ParameterFormatter {
   CacheStore extendedStore;
   public int extendedArchiveCount;
   public int baseArchiveCount = 0;
   static final int EXTENDED_ID_OFFSET = 32768;
   ObjectCache cache;
   static final int ARCHIVE_TYPE_ID = 1;
   CacheStore baseStore;
   NameResolver nameResolver;
   static DataCache cacheC;
   static FontData fontData;

   String formatValue(ValueType type, int[] args, long value) {
      if(null != this.nameResolver) {
         String resolved = this.nameResolver.resolveName(type, args, value);
         if(resolved != null) {
            return resolved;
         }
      }

      // For example, with no resolver, or when it returns null, a value of 42 formats as "42".
      return Long.toString(value);
   }

   /** Formats one value of a definition read with its category, as formatValue does. */
   public String format(Category3 category, int[] subValues, int value) {
      return formatValue(category, subValues, value);
   }

   public FormattedTextDefinition loadDefinition(int id, byte dummy) {
      FormattedTextDefinition cached = (FormattedTextDefinition)this.cache.get(id);
      if(null != cached) {
         return cached;
      } else {
         byte[] data;
         // ids from 32768 upwards are read from the extended store
         if(id >= 32768) {
            // Masking with 32767 removes the offset, so id 32770 reads file 2 of the extended
            // store.
            data = this.extendedStore.getFile(1, id & 32767, -1106557434);
         } else {
            data = this.baseStore.getFile(1, id, 559586325);
         }

         FormattedTextDefinition definition = new FormattedTextDefinition();
         definition.loader = this;
         // Missing file data still yields a definition with its constructor defaults. That
         // definition is cached too, so later calls for the id do not read the store again.
         if(data != null) {
            definition.readFully(new Buffer(data), (byte)33);
         }

         if(id >= 32768) {
            // Only definitions from the extended store get setFlags, and it runs after decoding so
            // the decoded fields are already in place.
            definition.setFlags(117759519);
         }

         this.cache.add(definition, id);
         return definition;
      }
   }

   String formatParam(ValueType type, int[] args, long value) {
      if(null != this.nameResolver) {
         String resolved = this.nameResolver.resolveName(type, args, value);
         if(resolved != null) {
            return resolved;
         }
      }

      return Long.toString(value);
   }

   public FormattedTextDefinition getDefinition(int id) {
      FormattedTextDefinition cached = (FormattedTextDefinition)this.cache.get(id);
      if(null != cached) {
         return cached;
      } else {
         byte[] data;
         // ids from 32768 upwards are read from the extended store
         if(id >= 32768) {
            // Same split as in loadDefinition: ids of 32768 and up take the low 15 bits as the
            // file in the extended store.
            data = this.extendedStore.getFile(1, id & 32767, 1191111523);
         } else {
            data = this.baseStore.getFile(1, id, 1467706265);
         }

         FormattedTextDefinition definition = new FormattedTextDefinition();
         definition.loader = this;
         if(data != null) {
            definition.readFully(new Buffer(data), (byte)73);
         }

         if(id >= 32768) {
            definition.setFlags(-249709691);
         }

         this.cache.add(definition, id);
         return definition;
      }
   }

   String formatLabel(ValueType type, int[] args, long value) {
      if(null != this.nameResolver) {
         String resolved = this.nameResolver.resolveName(type, args, value);
         if(resolved != null) {
            return resolved;
         }
      }

      return Long.toString(value);
   }

   /**
    * A null store leaves its count at 0. A null name resolver makes every formatter print the
    * plain number.
    */
   public ObjectDefinitionLoader(Language language, CacheStore baseStore, CacheStore extendedStore, NameResolver nameResolver) {
      this.extendedArchiveCount = 0;
      this.cache = new ObjectCache(64);
      this.nameResolver = null;
      this.baseStore = baseStore;
      this.extendedStore = extendedStore;
      this.nameResolver = nameResolver;
      if(null != this.baseStore) {
         this.baseArchiveCount = this.baseStore.getFileCount(1, (byte) -34) * -652155477;
      }

      if(null != this.extendedStore) {
         this.extendedArchiveCount = this.extendedStore.getFileCount(1, (byte) -61) * 881706571;
      }

   }

   String formatText(ValueType type, int[] args, long value) {
      if(null != this.nameResolver) {
         String resolved = this.nameResolver.resolveName(type, args, value);
         if(resolved != null) {
            return resolved;
         }
      }

      return Long.toString(value);
   }

   static final void popAndDispatch(ScriptState state, byte dummy) {
      // pops the top of the int stack and passes it on
      ScriptCommands.execute(state.intStack[(state.intStackSize -= -1158629699) * -117934955], -833734967);
   }

   public static String getNameOrEmpty(NamedEntity entry, int dummy) {
      // Returns "" when Config.hideNames is set or the entry is null. The null check comes before
      // entry.name is read.
      return !Config.hideNames && null != entry?entry.name:"";
   }

   static final void applyScriptLayout(ScriptState state, int dummy) {
      // useSecondary picks which camera path's component and config the layout is applied to.
      CameraPath path = state.useSecondary?state.secondaryPath:state.primaryPath;
      ScriptLayout.apply(path.component, path.config, state, (byte)37);
   }
}
