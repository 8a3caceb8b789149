public class Cp1252Codec {
   /** The characters of bytes 128 to 159 in windows-1252; 0 where the code page leaves a byte undefined. */
   static char[] highChars = highTable();

   static char[] highTable() {
      byte[] bytes = new byte[32];
      for (int i = 0; i < 32; i++)
         bytes[i] = (byte) (128 + i);
      char[] chars = new String(bytes, java.nio.charset.Charset.forName("windows-1252")).toCharArray();
      for (int i = 0; i < 32; i++) {
         if (chars[i] == '\ufffd' || chars[i] == (char) (128 + i))
            chars[i] = 0;
      }
      return chars;
   }

   public static boolean isEncodable(char charToEncode) {
      if (charToEncode > 0 && charToEncode < 128 || charToEncode >= 160 && charToEncode <= 255) {
         return true;
      } else if (charToEncode != 0) {
         char[] characters = highChars;

         for(int i = 0; i < characters.length; ++i) {
            char character = characters[i];
            if (charToEncode == character) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public static char decodeByte(byte byte0) {
      int i = byte0 & 255;
      if (i == 0) {
         throw new IllegalArgumentException("" + Integer.toString(i, 16));
      } else {
         if (i >= 128 && i < 160) {
            char c = highChars[i - 128];
            if (c == 0) {
               c = '?';
            }

            i = c;
         }

         return (char)i;
      }
   }

   public static boolean isEncodableCheck(char charToEncode) {
      if (charToEncode > 0 && charToEncode < 128 || charToEncode >= 160 && charToEncode <= 255) {
         return true;
      } else {
         if (charToEncode != 0) {
            char[] characters = highChars;

            for(int i = 0; i < characters.length; ++i) {
               char element = characters[i];
               if (charToEncode == element) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public static boolean isEncodableLookup(char charToEncode) {
      if (charToEncode > 0 && charToEncode < 128 || charToEncode >= 160 && charToEncode <= 255) {
         return true;
      } else {
         if (charToEncode != 0) {
            char[] characters = highChars;

            for(int i = 0; i < characters.length; ++i) {
               char element = characters[i];
               if (charToEncode == element) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public static String decodeBytes(byte[] bytes) {
      return decodeRange(bytes, 0, bytes.length);
   }

   public static boolean isDefinedByte(byte byteValue) {
      int ubyteValue = byteValue & 255;
      if (ubyteValue == 0) {
         return false;
      } else {
         return ubyteValue < 128 || ubyteValue >= 160 || '\u0000' != highChars[ubyteValue - 128];
      }
   }

   public static byte[] encode(CharSequence text) {
      int length = text.length();
      byte[] encoded = new byte[length];

      for(int i = 0; i < length; ++i) {
         char character = text.charAt(i);
         if ((character <= 0 || character >= 128) && (character < 160 || character > 255)) {
            if ('\u20ac' == character) {
               encoded[i] = -128;
            } else if (character == '\u201a') {
               encoded[i] = -126;
            } else if ('\u0192' == character) {
               encoded[i] = -125;
            } else if ('\u201e' == character) {
               encoded[i] = -124;
            } else if ('\u2026' == character) {
               encoded[i] = -123;
            } else if (character == '\u2020') {
               encoded[i] = -122;
            } else if ('\u2021' == character) {
               encoded[i] = -121;
            } else if (character == '\u02c6') {
               encoded[i] = -120;
            } else if ('\u2030' == character) {
               encoded[i] = -119;
            } else if ('\u0160' == character) {
               encoded[i] = -118;
            } else if ('\u2039' == character) {
               encoded[i] = -117;
            } else if (character == '\u0152') {
               encoded[i] = -116;
            } else if (character == '\u017d') {
               encoded[i] = -114;
            } else if (character == '\u2018') {
               encoded[i] = -111;
            } else if (character == '\u2019') {
               encoded[i] = -110;
            } else if (character == '\u201c') {
               encoded[i] = -109;
            } else if (character == '\u201d') {
               encoded[i] = -108;
            } else if ('\u2022' == character) {
               encoded[i] = -107;
            } else if (character == '\u2013') {
               encoded[i] = -106;
            } else if (character == '\u2014') {
               encoded[i] = -105;
            } else if (character == '\u02dc') {
               encoded[i] = -104;
            } else if (character == '\u2122') {
               encoded[i] = -103;
            } else if (character == '\u0161') {
               encoded[i] = -102;
            } else if (character == '\u203a') {
               encoded[i] = -101;
            } else if ('\u0153' == character) {
               encoded[i] = -100;
            } else if (character == '\u017e') {
               encoded[i] = -98;
            } else if (character == '\u0178') {
               encoded[i] = -97;
            } else {
               encoded[i] = 63;
            }
         } else {
            encoded[i] = (byte)character;
         }
      }

      return encoded;
   }

   public static char decodeByteChecked(byte byteValue) {
      int unsigned = byteValue & 255;
      if (unsigned == 0) {
         throw new IllegalArgumentException("" + Integer.toString(unsigned, 16));
      } else {
         if (unsigned >= 128 && unsigned < 160) {
            char mapped = highChars[unsigned - 128];
            if (mapped == 0) {
               mapped = '?';
            }

            unsigned = mapped;
         }

         return (char)unsigned;
      }
   }

   Cp1252Codec() throws Throwable {
      throw new Error();
   }

   public static int encodeInto(CharSequence text, int start, int end, byte[] buffer, int bufferOffset) {
      int i = end - start;

      for(int dst = 0; dst < i; ++dst) {
         char character = text.charAt(dst + start);
         if ((character <= 0 || character >= 128) && (character < 160 || character > 255)) {
            if ('\u20ac' == character) {
               buffer[dst + bufferOffset] = -128;
            } else if (character == '\u201a') {
               buffer[dst + bufferOffset] = -126;
            } else if ('\u0192' == character) {
               buffer[dst + bufferOffset] = -125;
            } else if ('\u201e' == character) {
               buffer[dst + bufferOffset] = -124;
            } else if ('\u2026' == character) {
               buffer[dst + bufferOffset] = -123;
            } else if (character == '\u2020') {
               buffer[dst + bufferOffset] = -122;
            } else if ('\u2021' == character) {
               buffer[dst + bufferOffset] = -121;
            } else if (character == '\u02c6') {
               buffer[dst + bufferOffset] = -120;
            } else if ('\u2030' == character) {
               buffer[dst + bufferOffset] = -119;
            } else if ('\u0160' == character) {
               buffer[dst + bufferOffset] = -118;
            } else if ('\u2039' == character) {
               buffer[dst + bufferOffset] = -117;
            } else if ('\u0152' == character) {
               buffer[dst + bufferOffset] = -116;
            } else if ('\u017d' == character) {
               buffer[dst + bufferOffset] = -114;
            } else if ('\u2018' == character) {
               buffer[dst + bufferOffset] = -111;
            } else if ('\u2019' == character) {
               buffer[dst + bufferOffset] = -110;
            } else if (character == '\u201c') {
               buffer[dst + bufferOffset] = -109;
            } else if (character == '\u201d') {
               buffer[dst + bufferOffset] = -108;
            } else if ('\u2022' == character) {
               buffer[dst + bufferOffset] = -107;
            } else if (character == '\u2013') {
               buffer[dst + bufferOffset] = -106;
            } else if (character == '\u2014') {
               buffer[dst + bufferOffset] = -105;
            } else if (character == '\u02dc') {
               buffer[dst + bufferOffset] = -104;
            } else if (character == '\u2122') {
               buffer[dst + bufferOffset] = -103;
            } else if ('\u0161' == character) {
               buffer[dst + bufferOffset] = -102;
            } else if (character == '\u203a') {
               buffer[dst + bufferOffset] = -101;
            } else if (character == '\u0153') {
               buffer[dst + bufferOffset] = -100;
            } else if ('\u017e' == character) {
               buffer[dst + bufferOffset] = -98;
            } else if (character == '\u0178') {
               buffer[dst + bufferOffset] = -97;
            } else {
               buffer[dst + bufferOffset] = 63;
            }
         } else {
            buffer[dst + bufferOffset] = (byte)character;
         }
      }

      return i;
   }

   public static String decodeRange(byte[] buffer, int offset, int length) {
      char[] result = new char[length];
      int count = 0;

      for(int i = 0; i < length; ++i) {
         int ch = buffer[i + offset] & 255;
         if (0 != ch) {
            if (ch >= 128 && ch < 160) {
               char r = highChars[ch - 128];
               if ('\u0000' == r) {
                  r = '?';
               }

               ch = r;
            }

            result[count++] = (char)ch;
         }
      }

      return new String(result, 0, count);
   }

   static String formatRadix(int value, int radixValue, boolean includePlus, byte guard) {
      if (radixValue >= 2 && radixValue <= 36) {
         if (includePlus) {
            if (guard >= -1) {
               throw new IllegalStateException();
            }

            if (value >= 0) {
               int tmp = 2;

               for(int i = value / radixValue; 0 != i; i /= radixValue) {
                  if (guard >= -1) {
                     throw new IllegalStateException();
                  }

                  ++tmp;
               }

               char[] text = new char[tmp];
               text[0] = '+';

               for(int i = tmp - 1; i > 0; --i) {
                  int digit = value;
                  value /= radixValue;
                  digit -= radixValue * value;
                  if (digit >= 10) {
                     text[i] = (char)(87 + digit);
                  } else {
                     text[i] = (char)(48 + digit);
                  }
               }

               return new String(text);
            } else {
               if (guard >= -1) {
                  throw new IllegalStateException();
               }
            }
         }

         return Integer.toString(value, radixValue);
      } else {
         // the guard is only checked for radices above 36
         if (radixValue > 36 && guard >= -1) {
            throw new IllegalStateException();
         }

         throw new IllegalArgumentException("" + radixValue);
      }
   }

   static final void runIntCommand(ScriptState script, short unused) {
      int componentValue = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
      CacheEntry2.runComponentScript(ComponentLookup.getInterfaceComponent(componentValue, (byte)36), CacheEntry.interfaceConfigs[componentValue >> 16], false, 1, script, -1679628485);
   }
}
