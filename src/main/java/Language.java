/*
 * Defines seven languages as static instances. Each holds an upper-case name, a lower-case code,
 * an id kept multiplied by one constant and read back with another, and a Locale. The static block
 * builds them all, then files each into languageById by its id and throws IllegalStateException if
 * two share a slot. getLanguageById does bounds-checked reads from that table. The class also
 * hosts script-op handlers that pop an int from a ScriptState stack and push a result, plus a
 * check on the game state.
 */
import java.util.Locale;

public class Language implements Identifiable {
   /**
    * Sized to the language list and filled only in the static block, with each language at the
    * slot given by its id. getLanguageById reads from it.
    */
   static Language[] languageById;
   public static Language german;
   public static Language french;
   public static Language portuguese;
   public static Language spanish;
   public static Language latinAmericanSpanish;
   public static final int LANGUAGE_COUNT = 7;
   String name;
   static Language dutch;
   String code;
   public int index;
   Locale locale;
   public static Language english;
   /** The language the client falls back to: English. */
   public static Language defaultLanguage;
   static int loadCounter;

   static {
      // Every language must be constructed before getAllLanguages runs; otherwise its array would
      // hold nulls and reading language.index would throw.
      english = new Language("EN", "en", "English", ClientModeValue.primaryMode, 0, "GB");
      defaultLanguage = english;
      german = new Language("DE", "de", "German", ClientModeValue.primaryMode, 1, "DE");
      french = new Language("FR", "fr", "French", ClientModeValue.primaryMode, 2, "FR");
      portuguese = new Language("PT", "pt", "Portuguese", ClientModeValue.primaryMode, 3, "BR");
      dutch = new Language("NL", "nl", "Dutch", ClientModeValue.secondaryMode, 4, "NL");
      spanish = new Language("ES", "es", "Spanish", ClientModeValue.secondaryMode, 5, "ES");
      latinAmericanSpanish = new Language("ES_MX", "es-mx", "Spanish (Latin American)", ClientModeValue.secondaryMode, 6, "MX");
      Language[] all = getAllLanguages(234170248);
      languageById = new Language[all.length];
      Language[] languages = all;

      // index every language by its id, rejecting duplicates
      for(int i = 0; i < languages.length; ++i) {
         Language language = languages[i];
         // Two languages built with the same id would land in the same slot; this makes class
         // loading fail instead of silently replacing one.
         if(null != languageById[language.index * 257675921]) {
            throw new IllegalStateException();
         }

         languageById[language.index * 257675921] = language;
      }

   }

   public String getLanguageCode() {
      return this.code;
   }

   public static Language getLanguageById(int id, int dummy) {
      // For example, id 4 returns dutch, while -1 or 7 returns null rather than throwing.
      return id >= 0 && id < languageById.length?languageById[id]:null;
   }

   public String getCode(byte dummy) {
      return this.code;
   }

   @Override
   public int getIdFor(int dummy) {
      return 257675921 * this.index;
   }

   public Locale getLocale(int dummy) {
      return this.locale;
   }

   /**
    * The Locale takes the first two characters of the code, so "es-mx" with country "MX" gives
    * language "es" and region MX. A null country gives a language-only Locale. The displayName
    * argument is not stored.
    */
   Language(String name, String code, String displayName, ClientModeValue mode, int id, String country) {
      this.name = name;
      this.code = code;
      this.index = id * -1685967247;
      if(null != country) {
         this.locale = new Locale(code.substring(0, 2), country);
      } else {
         this.locale = new Locale(code.substring(0, 2));
      }

   }

   @Override
   public String toString() {
      // Lower-cases with Locale.ENGLISH so the result does not change with the JVM's default
      // locale.
      return this.getCode((byte)82).toLowerCase(Locale.ENGLISH);
   }

   @Override
   public int getId() {
      return 257675921 * this.index;
   }

   @Override
   public int getKey() {
      return 257675921 * this.index;
   }

   public String getLowerCode() {
      return this.getCode((byte)61).toLowerCase(Locale.ENGLISH);
   }

   static void registerEntry(Matrix42 matrix, int dummy) {
      // The int argument plays no part; the matrix is simply passed to Config.matrix.set.
      Config.matrix.set(matrix);
   }

   public String getLowerCodeAlt() {
      return this.getCode((byte)106).toLowerCase(Locale.ENGLISH);
   }

   public static Language[] getLanguages() {
      // Each call returns a new array. Its order is not id order (dutch is second but has id 4),
      // so use getLanguageById for lookups by id.
      return new Language[]{english, dutch, portuguese, german, spanish, french, latinAmericanSpanish};
   }

   public static Language[] listLanguages() {
      return new Language[]{english, dutch, portuguese, german, spanish, french, latinAmericanSpanish};
   }

   public static Language[] getAllLanguages(int dummy) {
      return new Language[]{english, dutch, portuguese, german, spanish, french, latinAmericanSpanish};
   }

   public String getCodeString() {
      return this.code;
   }

   public static void checkClientState(int dummy) {
      // Does nothing unless the game state reads back as 12. Then, only when both checks return
      // false, it moves the client to state 6.
      if(12 != 2033567995 * client.gameState) {
         return;
      }

      if(!HslColor.isNotDefaultMode(-414731045) && !SystemNanoTimer.hasCache(-1938067873)) {
         ClientStateUpdater.updateState(6, (byte)41);
      }

   }

   public String getLowerCodeTag() {
      return this.getCode((byte)80).toLowerCase(Locale.ENGLISH);
   }

   // the stack sizes are stored scrambled; each "-= -1158629699" pops one value and each "-= 1158629699" pushes one
   static final void runTextCommand(ScriptState state, byte b) {
      // The popped int packs the interface in its upper 16 bits, which select the entry in
      // componentConfigs. The whole int is also passed to ComponentLookup.getInterfaceComponent.
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      CacheEntry2.runComponentScript(ComponentLookup.getInterfaceComponent(componentId, (byte)80), CacheEntry.componentConfigs[componentId >> 16], true, 0, state, -306926794);
   }

   static final void runIfCommand(ScriptState state, int dummy) {
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      SecondaryColourChannels.assignPendingStringTrimmed(ComponentLookup.getInterfaceComponent(componentId, (byte)90), CacheEntry.componentConfigs[componentId >> 16], state, (byte)-69);
   }

   static final void pushCharCheck(ScriptState state, int dummy) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      boolean result;
      // The cast keeps only the low 16 bits of the popped value.
      result = ActiveSession.checkChar((char)value, -1158629699);
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result?1:0;
   }

   static final void pushIsOpen(ScriptState state, byte dummy) {
      int slot = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // Pushes 0 when the friend list state is not 2 or the slot is not below the friend count.
      if(2 == 995972985 * client.friendListState && slot < -1864493739 * client.friendCount) {
         // The friend entry's flag 2 (enabled); which of its two flag bits this op reads no
         // reader shows (a choice).
         boolean open = client.friends[slot].enabled;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = open?1:0;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   static final void pushNameBeforeColon(ScriptState state, int dummy) {
      int interfaceId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // Pushes an empty string when the interface has no config or its first component has no
      // text.
      if(null == CacheEntry.componentConfigs[interfaceId]) {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
      } else {
         String text = CacheEntry.componentConfigs[interfaceId].components[0].text;
         if(null == text) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
         } else {
            // Keeps the text before the first ':' (char 58), so "Bank: 3" pushes "Bank".
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = text.substring(0, text.indexOf(58));
         }
      }

   }
}
