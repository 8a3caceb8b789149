/**
 * Three fixed instances compute where an item sits in a span never narrower than the scaled
 * ChatConsole.viewWidth, with MODE_B at the start, MODE_A centred and MODE_C at the end, a
 * different pairing from ChatFilterMode. Static helpers also test key codes, pick a cache by
 * device and display scale, and pack a name into a long.
 */
public class ResizeMode {

   static ResizeMode MODE_A = new ResizeMode();
   static ResizeMode MODE_B = new ResizeMode();
   static ResizeMode MODE_C = new ResizeMode();

   /**
    * With a span of 765 and minimum 200, MODE_A gives 282 (565 / 2, truncated) and MODE_C gives
    * 565; computeSpanWithFlag returns the same results.
    */
   public int computeSpan(int minimum, int available) {
      int chosen = ChatConsole.viewWidth * -1641316675 > available?ChatConsole.viewWidth * -1641316675:available;
      return MODE_B == this?0:(this == MODE_C?chosen - minimum:(this == MODE_A?(chosen - minimum) / 2:0));
   }

   public static ResizeMode[] values() {
      return new ResizeMode[]{MODE_B, MODE_A, MODE_C};
   }

   public static ResizeMode[] valuesCopyA() {
      return new ResizeMode[]{MODE_B, MODE_A, MODE_C};
   }

   public static ResizeMode[] valuesCopyB() {
      return new ResizeMode[]{MODE_B, MODE_A, MODE_C};
   }

   public int computeSpanWithFlag(int desired, int available, byte unused) {
      int width = ChatConsole.viewWidth * -1641316675 > available?ChatConsole.viewWidth * -1641316675:available;
      return MODE_B == this?0:(this == MODE_C?width - desired:(this == MODE_A?(width - desired) / 2:0));
   }

   ResizeMode() {
   }

   static final void pushConstantHundred(ScriptState state, int unused) {
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 100;
   }

   /**
    * Only codes 2, 9, 14, 15 and 17 match; variant is not read.
    */
   static boolean isNavigationKey(int key, int variant) {
      return 2 == key || key == 9 || 14 == key || 17 == key || key == 15;
   }

   /**
    * Scale must equal 3, 4 or 6 exactly or be at least 8; any other scale, such as 5.0, or a
    * device other than 0, 1 or 2 returns null.
    */
   static DataCache pickFormatByScale(int device, int variant) {
      if(device == 0) {
         // Higher devices start further up the same ladder of caches: device 1 at scale 3 returns
         // cacheC, which device 0 uses at scale 6, and device 2 starts at cacheE.
         if(3.0D == ClockStateSub1.scale) {
            return CacheEntry2Sub20.cacheA;
         }

         if(4.0D == ClockStateSub1.scale) {
            return InterfaceOpcodes.cacheB;
         }

         if(ClockStateSub1.scale == 6.0D) {
            return ObjectDefinitionLoader.cacheC;
         }

         if(ClockStateSub1.scale >= 8.0D) {
            return ClockStateSub1.cacheD;
         }
      } else if(device == 1) {
         if(ClockStateSub1.scale == 3.0D) {
            return ObjectDefinitionLoader.cacheC;
         }

         if(4.0D == ClockStateSub1.scale) {
            return ClockStateSub1.cacheD;
         }

         if(ClockStateSub1.scale == 6.0D) {
            return ArrayUtils.cacheE;
         }

         if(ClockStateSub1.scale >= 8.0D) {
            return SettingsLimit.cacheF;
         }
      } else if(2 == device) {
         if(3.0D == ClockStateSub1.scale) {
            return ArrayUtils.cacheE;
         }

         if(ClockStateSub1.scale == 4.0D) {
            return SettingsLimit.cacheF;
         }

         if(6.0D == ClockStateSub1.scale) {
            return LinkedNodeSub44Sub1.cacheG;
         }

         if(ClockStateSub1.scale >= 8.0D) {
            return RenderQueue.cacheH;
         }
      }

      return null;
   }

   // Packs letters and digits into a base-37 number; other characters count as zero.
   static long hashName(CharSequence name, int unused) {
      long hash = 0L;
      int len = name.length();

      for(int i = 0; i < len; ++i) {
         hash *= 37L;
         char ch = name.charAt(i);
         // Case is ignored: A and a both add 1 and Z adds 26, while digits 0 to 9 add 27 to 36;
         // "ab" gives 1 * 37 + 2 = 39.
         if(ch >= 65 && ch <= 90) {
            hash += (long)(ch + 1 - 65);
         } else if(ch >= 97 && ch <= 122) {
            hash += (long)(ch + 1 - 97);
         } else if(ch >= 48 && ch <= 57) {
            hash += (long)(ch + 27 - 48);
         }

         // Once the hash reaches the limit the loop stops, so later characters never change the
         // result.
         if(hash >= 177917621779460413L) {
            break;
         }
      }

      // Trailing characters that added zero are divided out, so "a_" (37) and "a" both give 1; an
      // empty or all-symbol name stays 0.
      while(hash % 37L == 0L && 0L != hash) {
         hash /= 37L;
      }

      return hash;
   }
}
