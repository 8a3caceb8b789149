/**
 * Reads opcode streams from a Buffer into a 400-entry flag array, and also holds static script ops
 * and a sprite id loader. Each readOpcodes loop takes an unsigned byte and stops at 0. It hands
 * every other value to dispatchOpcode, which fills flags for opcode 2 and for opcode 3 consumes
 * bytes without keeping them. The readFlagOpcode methods repeat the same two cases, keyed on their
 * state argument. The static script ops push to or take from a ScriptState's int stack and then
 * change client-wide state.
 */
public class ClientConfigLoader {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore textureStore;
   /**
    * Null until opcode 2 is read. Each opcode 2 replaces it with a fresh all-false array, so only
    * the indices of the last such opcode stay set.
    */
   public boolean[] flags;
   public static CacheStore cacheStore;

   /**
    * The stream must end in a zero byte, since that byte is the only exit from the loop.
    */
   void readOpcodesA(Buffer buffer) {
      for(;;) {
         int header = buffer.readUnsignedByte((byte) -18);
         if(0 == header) {
            return;
         }
         // Any opcode other than 2 or 3 consumes no bytes, so the byte after it is read as the
         // next opcode.
         dispatchOpcode(buffer, header, -1638429130);
      }
   }

   /**
    * Same loop as readOpcodesA; state is not read.
    */
   void readOpcodesB(Buffer buffer, int state) {
      for(;;) {
         int header = buffer.readUnsignedByte((byte) -17);
         if(0 == header) {
            return;
         }
         dispatchOpcode(buffer, header, -1169749717);
      }
   }

   ClientConfigLoader() {}

   /**
    * Same two cases as dispatchOpcode, chosen by state instead of by an opcode read here; any
    * other state reads nothing.
    */
   void readFlagOpcodeA(Buffer buffer, int state) {
      if(2 == state) {
         flags = new boolean[400];
         // A count short comes first, then that many index shorts. An index of 400 or more throws
         // ArrayIndexOutOfBoundsException, and a repeated index just sets the same flag again.
         for(int i = buffer.readUnsignedShort(291480842); i > 0; --i) {
            int index = buffer.readUnsignedShort(591682195);
            flags[index] = true;
         }
      } else if(3 == state) {
         // the values of this opcode are read and discarded
         buffer.readUnsignedByte((byte) -14);
         // Each of the count entries is a short followed by a byte, so an opcode 3 with a count of
         // 2 takes 1 + 2 + 2 * (2 + 1) = 9 bytes.
         for(int i = buffer.readUnsignedShort(1575212164); i > 0; --i) {
            buffer.readUnsignedShort(-813763460);
            buffer.readUnsignedByte((byte) -37);
         }
      }
   }

   void readOpcodesC(Buffer buffer) {
      for(;;) {
         int header = buffer.readUnsignedByte((byte) -14);
         if(0 == header) {
            return;
         }
         dispatchOpcode(buffer, header, -1460223807);
      }
   }

   void readFlagOpcodeB(Buffer buffer, int state) {
      if(2 == state) {
         flags = new boolean[400];
         for(int i = buffer.readUnsignedShort(-620893953); i > 0; --i) {
            int index = buffer.readUnsignedShort(-1002126865);
            flags[index] = true;
         }
      } else if(3 == state) {
         // the values of this opcode are read and discarded
         buffer.readUnsignedByte((byte) 20);
         for(int i = buffer.readUnsignedShort(1768548073); i > 0; --i) {
            buffer.readUnsignedShort(1258847420);
            buffer.readUnsignedByte((byte) -52);
         }
      }
   }

   /**
    * The only target of the readOpcodes loops; context is not read.
    */
   void dispatchOpcode(Buffer buffer, int opcode, int context) {
      if(2 == opcode) {
         flags = new boolean[400];
         for(int i = buffer.readUnsignedShort(327832571); i > 0; --i) {
            int index = buffer.readUnsignedShort(468774407);
            flags[index] = true;
         }
      } else if(3 == opcode) {
         // the values of this opcode are read and discarded
         buffer.readUnsignedByte((byte) 16);
         for(int i = buffer.readUnsignedShort(86549616); i > 0; --i) {
            buffer.readUnsignedShort(1243448823);
            buffer.readUnsignedByte((byte) -4);
         }
      }
   }

   void readFlagOpcodeC(Buffer buffer, int state) {
      if(2 == state) {
         flags = new boolean[400];
         for(int i = buffer.readUnsignedShort(1855896285); i > 0; --i) {
            int index = buffer.readUnsignedShort(-891572905);
            flags[index] = true;
         }
      } else if(3 == state) {
         // the values of this opcode are read and discarded
         buffer.readUnsignedByte((byte) -13);
         for(int i = buffer.readUnsignedShort(-657201560); i > 0; --i) {
            buffer.readUnsignedShort(1585263385);
            buffer.readUnsignedByte((byte) -47);
         }
      }
   }

   static final void pushSlotCount(ScriptState script, byte dummy) {
      // Pushes the login reply's member status only when it lies in 5..9. Any other value, including 4 and 10, pushes 0.
      if(4 < client.memberStatus * 1668846989 && 9 >= 1668846989 * client.memberStatus) {
         script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 1668846989 * client.memberStatus;
      } else {
         script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }
   }

   /**
    * Resolves each sprite group name in store to its id and keeps it, multiplied as written, in a
    * static field. The lookups do not depend on each other, so their order does not matter.
    */
   public static void loadInterfaceSprites(CacheStore store, int dummy) {
      // Load interface sprites
      SpriteIds.headiconsPkId = -983599001 * store.getIdByName("headicons_pk", (byte) 16);
      PrayerIconSprite.counter = 1696857961 * store.getIdByName("headicons_prayer", (byte) 16);
      SpriteIds.hintHeadiconsId = -1681990769 * store.getIdByName("hint_headicons", (byte) 16);
      SpriteIds.hintMapmarkersId = -1992388829 * store.getIdByName("hint_mapmarkers", (byte) 16);
      SpriteIds.mapflagId = 638360471 * store.getIdByName("mapflag", (byte) 16);
      CrossSprite.logCount = -60278457 * store.getIdByName("cross", (byte) 16);
      MapDotSprite.counter = 580212165 * store.getIdByName("mapdots", (byte) 16);
      SpriteIds.nameIconsId = -1080184665 * store.getIdByName("name_icons", (byte) 16);
      FloorShadowSprite.cachedMapCount = -1273888199 * store.getIdByName("floorshadows", (byte) 16);
      SpriteIds.compassId = 647233123 * store.getIdByName("compass", (byte) 16);
      OtherLevelSprite.counter = 2064743551 * store.getIdByName("otherlevel", (byte) 16);
      MapEdgeSprite.hintMapedgeId = -152778225 * store.getIdByName("hint_mapedge", (byte) 16);
   }

   static final void popFlagAndApply(ScriptState script, byte dummy) {
      // Takes the top int off the stack. Only exactly 1 enables the option, so 2 or -1 turn it off
      // just as 0 does.
      client.optionEnabled = script.intStack[(script.intStackSize -= -1158629699) * -117934955] == 1;
      if(client.optionEnabled) {
         // Runs only on enable; turning the option off calls nothing.
         OptionEffects.onEnabled((short) 5430);
      }
   }

   public static Mode[] getAllModes(int dummy) {
      // Builds a new array on every call, so a caller may change it without affecting others; the
      // order is FIRST to SIXTH.
      return new Mode[]{Mode.FIRST, Mode.SECOND, Mode.THIRD, Mode.FOURTH, Mode.FIFTH, Mode.SIXTH};
   }

   static final void saveAndResetState(ScriptState script, int dummy) {
      // The state is read before the reset, so the pushed value reflects the state before
      // the reset.
      int state = StateQuery.currentState(-319931900);
      // Pushes the level from the preferences and keeps a copy in SavedOption.value. The state is
      // pushed after it, so the state ends on top.
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (SavedOption.value = GameState.preferences.derivedComponent25.getLevelC(-1525880748) * -1321636189) * 1801827595;
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = state;
      // The safe render settings (software toolkit, lowest sizes), whose toolkit option was just saved.
      DirectoryChooser.resetRenderState(-584824803);
      // These resets run only after both values are on the stack, so neither pushed value sees
      // their effects.
      client.world.reset((short) 424);
      CacheStore.resetAll(156108876);
      client.infoSent = false;
   }

}
