public class TextCollation {
    public static TextureSizes textureSizes;
    public static LookupTable referenceTable;
    /** What the host tells of the client: a default text and the client's name; null when it tells nothing. */
    static TextSource textProvider;
    static NameSource nameSource;
    /** The task started for the load counter read at login. */
    static BackgroundTask task;
    /** The particle flags in bit order (ParticleFlags.buildFlags), kept by the services stage. */
    static ParticleFlags[] collator;

    interface TextSource {
        String getText(byte unused);
    }

    interface NameSource {
        String getName(byte unused);
    }

    // Maps Latin-1 accented letters and a few Latin Extended-A letters to their unaccented base letter.
    static char stripAccent(char ch, Language language) {
        if (ch >= '\u00c0' && ch <= '\u00ff') {
            if (ch >= '\u00c0' && ch <= '\u00c6') {
                return 'A';
            }
            if ('\u00c7' == ch) {
                return 'C';
            }
            if (ch >= '\u00c8' && ch <= '\u00cb') {
                return 'E';
            }
            if (ch >= '\u00cc' && ch <= '\u00cf') {
                return 'I';
            }
            if ('\u00d1' == ch && Language.spanish != language) {
                return 'N';
            }
            if (ch >= '\u00d2' && ch <= '\u00d6') {
                return 'O';
            }
            if (ch >= '\u00d9' && ch <= '\u00dc') {
                return 'U';
            }
            if ('\u00dd' == ch) {
                return 'Y';
            }
            if ('\u00df' == ch) {
                return 's';
            }
            if (ch >= '\u00e0' && ch <= '\u00e6') {
                return 'a';
            }
            if ('\u00e7' == ch) {
                return 'c';
            }
            if (ch >= '\u00e8' && ch <= '\u00eb') {
                return 'e';
            }
            if (ch >= '\u00ec' && ch <= '\u00ef') {
                return 'i';
            }
            if ('\u00f1' == ch && language != Language.spanish) {
                return 'n';
            }
            if (ch >= '\u00f2' && ch <= '\u00f6') {
                return 'o';
            }
            if (ch >= '\u00f9' && ch <= '\u00fc') {
                return 'u';
            }
            if ('\u00fd' == ch || '\u00ff' == ch) {
                return 'y';
            }
        }
        if ('\u0152' == ch) {
            return 'O';
        }
        if ('\u0153' == ch) {
            return 'o';
        }
        if ('\u0178' == ch) {
            return 'Y';
        }
        return ch;
    }

    // Compares base letters first (expanding ligatures), then accents and case, then length, then raw weights.
    public static int compareCollated(CharSequence first, CharSequence second, Language language) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstTotal = 0;
        int secondTotal = 0;
        char firstDiacritic = 0;
        char secondDiacritic = 0;
        while (firstTotal - firstDiacritic < firstLength || secondTotal - secondDiacritic < secondLength) {
            if (firstTotal - firstDiacritic >= firstLength) {
                return -1;
            }
            if (secondTotal - secondDiacritic >= secondLength) {
                return 1;
            }
            char firstChar;
            if (0 != firstDiacritic) {
                firstChar = firstDiacritic;
                firstDiacritic = 0;
            } else {
                firstChar = first.charAt(firstTotal++);
            }
            char secondChar;
            if (0 != secondDiacritic) {
                secondChar = secondDiacritic;
                secondDiacritic = 0;
            } else {
                secondChar = second.charAt(secondTotal++);
            }
            firstDiacritic = ScriptRunner.maskChar(firstChar, 16711935);
            secondDiacritic = ScriptRunner.maskChar(secondChar, 16711935);
            char firstBase = PixelFormat.foldCase(firstChar, language, 1330374142);
            char secondBase = PixelFormat.foldCase(secondChar, language, 467324186);
            if (firstBase != secondBase && Character.toUpperCase(firstBase) != Character.toUpperCase(secondBase)) {
                char firstLower = Character.toLowerCase(firstBase);
                char secondLower = Character.toLowerCase(secondBase);
                if (firstLower != secondLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -2115559926) - NativeLibDetails.collationWeight(secondLower, language, -2009317361);
                }
            }
        }
        int minLength = Math.min(firstLength, secondLength);
        for (int i = 0; i < minLength; i++) {
            int firstPos;
            int secondPos;
            // French compares accents from the end of the word
            if (Language.french == language) {
                firstPos = firstLength - 1 - i;
                secondPos = secondLength - 1 - i;
            } else {
                firstPos = i;
                secondPos = i;
            }
            char firstChar = first.charAt(firstPos);
            char secondChar = second.charAt(secondPos);
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                char firstLower = Character.toLowerCase(firstChar);
                char secondLower = Character.toLowerCase(secondChar);
                if (secondLower != firstLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -1551978081) - NativeLibDetails.collationWeight(secondLower, language, -2033793033);
                }
            }
        }
        int lengthDiff = firstLength - secondLength;
        if (0 != lengthDiff) {
            return lengthDiff;
        }
        for (int i = 0; i < minLength; i++) {
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);
            if (secondChar != firstChar) {
                return NativeLibDetails.collationWeight(firstChar, language, -1300860044) - NativeLibDetails.collationWeight(secondChar, language, -1350491243);
            }
        }
        return 0;
    }

    // Second letter of a ligature (e.g. the 'e' of an ae/oe ligature), or 0 if the char is not one.
    static char ligatureToBase(char ch) {
        if ('\u00c6' == ch) {
            return 'E';
        }
        if ('\u00e6' == ch) {
            return 'e';
        }
        if ('\u00df' == ch) {
            return 's';
        }
        if ('\u0152' == ch) {
            return 'E';
        }
        if ('\u0153' == ch) {
            return 'e';
        }
        return '\u0000';
    }

    public static int compareCollatedVariant(CharSequence first, CharSequence second, Language language) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstTotal = 0;
        int secondTotal = 0;
        char firstDiacritic = 0;
        char secondDiacritic = 0;
        while (firstTotal - firstDiacritic < firstLength || secondTotal - secondDiacritic < secondLength) {
            if (firstTotal - firstDiacritic >= firstLength) {
                return -1;
            }
            if (secondTotal - secondDiacritic >= secondLength) {
                return 1;
            }
            char firstChar;
            if (0 != firstDiacritic) {
                firstChar = firstDiacritic;
                firstDiacritic = 0;
            } else {
                firstChar = first.charAt(firstTotal++);
            }
            char secondChar;
            if (0 != secondDiacritic) {
                secondChar = secondDiacritic;
                secondDiacritic = 0;
            } else {
                secondChar = second.charAt(secondTotal++);
            }
            firstDiacritic = ScriptRunner.maskChar(firstChar, 16711935);
            secondDiacritic = ScriptRunner.maskChar(secondChar, 16711935);
            char firstBase = PixelFormat.foldCase(firstChar, language, -1873318585);
            char secondBase = PixelFormat.foldCase(secondChar, language, 708378549);
            if (firstBase != secondBase && Character.toUpperCase(firstBase) != Character.toUpperCase(secondBase)) {
                char firstLower = Character.toLowerCase(firstBase);
                char secondLower = Character.toLowerCase(secondBase);
                if (firstLower != secondLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -2046659778) - NativeLibDetails.collationWeight(secondLower, language, -1717247122);
                }
            }
        }
        int minLength = Math.min(firstLength, secondLength);
        for (int i = 0; i < minLength; i++) {
            int firstPos;
            int secondPos;
            if (Language.french == language) {
                firstPos = firstLength - 1 - i;
                secondPos = secondLength - 1 - i;
            } else {
                firstPos = i;
                secondPos = i;
            }
            char firstChar = first.charAt(firstPos);
            char secondChar = second.charAt(secondPos);
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                char firstLower = Character.toLowerCase(firstChar);
                char secondLower = Character.toLowerCase(secondChar);
                if (secondLower != firstLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -1332941986) - NativeLibDetails.collationWeight(secondLower, language, -1784329422);
                }
            }
        }
        int lengthDiff = firstLength - secondLength;
        if (0 != lengthDiff) {
            return lengthDiff;
        }
        for (int i = 0; i < minLength; i++) {
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);
            if (secondChar != firstChar) {
                return NativeLibDetails.collationWeight(firstChar, language, -1991397070) - NativeLibDetails.collationWeight(secondChar, language, -1885608609);
            }
        }
        return 0;
    }

    TextCollation() throws Throwable {
        throw new Error();
    }

    static char stripAccentCopy(char ch, Language language) {
        if (ch >= '\u00c0' && ch <= '\u00ff') {
            if (ch >= '\u00c0' && ch <= '\u00c6') {
                return 'A';
            }
            if ('\u00c7' == ch) {
                return 'C';
            }
            if (ch >= '\u00c8' && ch <= '\u00cb') {
                return 'E';
            }
            if (ch >= '\u00cc' && ch <= '\u00cf') {
                return 'I';
            }
            if ('\u00d1' == ch && Language.spanish != language) {
                return 'N';
            }
            if (ch >= '\u00d2' && ch <= '\u00d6') {
                return 'O';
            }
            if (ch >= '\u00d9' && ch <= '\u00dc') {
                return 'U';
            }
            if ('\u00dd' == ch) {
                return 'Y';
            }
            if ('\u00df' == ch) {
                return 's';
            }
            if (ch >= '\u00e0' && ch <= '\u00e6') {
                return 'a';
            }
            if ('\u00e7' == ch) {
                return 'c';
            }
            if (ch >= '\u00e8' && ch <= '\u00eb') {
                return 'e';
            }
            if (ch >= '\u00ec' && ch <= '\u00ef') {
                return 'i';
            }
            if ('\u00f1' == ch && language != Language.spanish) {
                return 'n';
            }
            if (ch >= '\u00f2' && ch <= '\u00f6') {
                return 'o';
            }
            if (ch >= '\u00f9' && ch <= '\u00fc') {
                return 'u';
            }
            if ('\u00fd' == ch || '\u00ff' == ch) {
                return 'y';
            }
        }
        if ('\u0152' == ch) {
            return 'O';
        }
        if ('\u0153' == ch) {
            return 'o';
        }
        if ('\u0178' == ch) {
            return 'Y';
        }
        return ch;
    }

    // Builds the digits in reverse, inserting separators, then reverses the buffer.
    public static String formatGroupedLong(long value, int padding, boolean groupDigits, Language language) {
        int decimalSep = 44;
        int groupSep = 46;
        if (language == Language.german) {
            decimalSep = 46;
            groupSep = 44;
        }
        if (language == Language.french) {
            groupSep = 160;
        }
        boolean negative = false;
        if (value < 0L) {
            negative = true;
            value = -value;
        }
        StringBuilder sb = new StringBuilder(26);
        if (padding > 0) {
            for (int k = 0; k < padding; ++k) {
                int digit = (int) value;
                value /= 10L;
                sb.append((char) (digit + 48 - 10 * (int) value));
            }
            sb.append((char) decimalSep);
        }
        int separatorCounter = 0;
        while (true) {
            int digit = (int) value;
            value /= 10L;
            sb.append((char) (digit + 48 - 10 * (int) value));
            if (0L == value) {
                if (negative) {
                    sb.append('-');
                }
                return sb.reverse().toString();
            }
            if (groupDigits) {
                ++separatorCounter;
                if (separatorCounter % 3 == 0) {
                    sb.append((char) groupSep);
                }
            }
        }
    }

    static char ligatureToBaseCopy(char ch) {
        if ('\u00c6' == ch) {
            return 'E';
        }
        if ('\u00e6' == ch) {
            return 'e';
        }
        if ('\u00df' == ch) {
            return 's';
        }
        if ('\u0152' == ch) {
            return 'E';
        }
        if ('\u0153' == ch) {
            return 'e';
        }
        return '\u0000';
    }

    static char stripAccentOther(char ch, Language language) {
        if (ch >= '\u00c0' && ch <= '\u00ff') {
            if (ch >= '\u00c0' && ch <= '\u00c6') {
                return 'A';
            }
            if ('\u00c7' == ch) {
                return 'C';
            }
            if (ch >= '\u00c8' && ch <= '\u00cb') {
                return 'E';
            }
            if (ch >= '\u00cc' && ch <= '\u00cf') {
                return 'I';
            }
            if ('\u00d1' == ch && Language.spanish != language) {
                return 'N';
            }
            if (ch >= '\u00d2' && ch <= '\u00d6') {
                return 'O';
            }
            if (ch >= '\u00d9' && ch <= '\u00dc') {
                return 'U';
            }
            if ('\u00dd' == ch) {
                return 'Y';
            }
            if ('\u00df' == ch) {
                return 's';
            }
            if (ch >= '\u00e0' && ch <= '\u00e6') {
                return 'a';
            }
            if ('\u00e7' == ch) {
                return 'c';
            }
            if (ch >= '\u00e8' && ch <= '\u00eb') {
                return 'e';
            }
            if (ch >= '\u00ec' && ch <= '\u00ef') {
                return 'i';
            }
            if ('\u00f1' == ch && language != Language.spanish) {
                return 'n';
            }
            if (ch >= '\u00f2' && ch <= '\u00f6') {
                return 'o';
            }
            if (ch >= '\u00f9' && ch <= '\u00fc') {
                return 'u';
            }
            if ('\u00fd' == ch || '\u00ff' == ch) {
                return 'y';
            }
        }
        if ('\u0152' == ch) {
            return 'O';
        }
        if ('\u0153' == ch) {
            return 'o';
        }
        if ('\u0178' == ch) {
            return 'Y';
        }
        return ch;
    }

    // Lowercase sorts just before its uppercase form; Spanish n-tilde gets its own slot after 'n'.
    static int collationKey(char ch, Language language) {
        int primaryKey = ch << 4;
        if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
            ch = Character.toLowerCase(ch);
            primaryKey = (ch << 4) + 1;
        }
        if ('\u00f1' == ch && Language.spanish == language) {
            primaryKey = 1762;
        }
        return primaryKey;
    }

    public static String formatGroupedLongVariant(long value, int padding, boolean groupDigits, Language language) {
        int decimalSep = 44;
        int groupSep = 46;
        if (language == Language.german) {
            decimalSep = 46;
            groupSep = 44;
        }
        if (language == Language.french) {
            groupSep = 160;
        }
        boolean negative = false;
        if (value < 0L) {
            negative = true;
            value = -value;
        }
        StringBuilder sb = new StringBuilder(26);
        if (padding > 0) {
            for (int k = 0; k < padding; ++k) {
                int digit = (int) value;
                value /= 10L;
                sb.append((char) (digit + 48 - 10 * (int) value));
            }
            sb.append((char) decimalSep);
        }
        int separatorCounter = 0;
        while (true) {
            int digit = (int) value;
            value /= 10L;
            sb.append((char) (digit + 48 - 10 * (int) value));
            if (0L == value) {
                if (negative) {
                    sb.append('-');
                }
                return sb.reverse().toString();
            }
            if (groupDigits) {
                ++separatorCounter;
                if (separatorCounter % 3 == 0) {
                    sb.append((char) groupSep);
                }
            }
        }
    }

    public static int compareCollatedOrdered(CharSequence first, CharSequence second, Language language) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstTotal = 0;
        int secondTotal = 0;
        char firstDiacritic = 0;
        char secondDiacritic = 0;
        while (firstTotal - firstDiacritic < firstLength || secondTotal - secondDiacritic < secondLength) {
            if (firstTotal - firstDiacritic >= firstLength) {
                return -1;
            }
            if (secondTotal - secondDiacritic >= secondLength) {
                return 1;
            }
            char firstChar;
            if (0 != firstDiacritic) {
                firstChar = firstDiacritic;
                firstDiacritic = 0;
            } else {
                firstChar = first.charAt(firstTotal++);
            }
            char secondChar;
            if (0 != secondDiacritic) {
                secondChar = secondDiacritic;
                secondDiacritic = 0;
            } else {
                secondChar = second.charAt(secondTotal++);
            }
            firstDiacritic = ScriptRunner.maskChar(firstChar, 16711935);
            secondDiacritic = ScriptRunner.maskChar(secondChar, 16711935);
            char firstBase = PixelFormat.foldCase(firstChar, language, -1845196308);
            char secondBase = PixelFormat.foldCase(secondChar, language, 1511774174);
            if (firstBase != secondBase && Character.toUpperCase(firstBase) != Character.toUpperCase(secondBase)) {
                char firstLower = Character.toLowerCase(firstBase);
                char secondLower = Character.toLowerCase(secondBase);
                if (firstLower != secondLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -1411606909) - NativeLibDetails.collationWeight(secondLower, language, -1400688963);
                }
            }
        }
        int minLength = Math.min(firstLength, secondLength);
        for (int i = 0; i < minLength; i++) {
            int firstPos;
            int secondPos;
            if (Language.french == language) {
                firstPos = firstLength - 1 - i;
                secondPos = secondLength - 1 - i;
            } else {
                firstPos = i;
                secondPos = i;
            }
            char firstChar = first.charAt(firstPos);
            char secondChar = second.charAt(secondPos);
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                char firstLower = Character.toLowerCase(firstChar);
                char secondLower = Character.toLowerCase(secondChar);
                if (secondLower != firstLower) {
                    return NativeLibDetails.collationWeight(firstLower, language, -1197254694) - NativeLibDetails.collationWeight(secondLower, language, -1401104716);
                }
            }
        }
        int lengthDiff = firstLength - secondLength;
        if (0 != lengthDiff) {
            return lengthDiff;
        }
        for (int i = 0; i < minLength; i++) {
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);
            if (secondChar != firstChar) {
                return NativeLibDetails.collationWeight(firstChar, language, -1452643413) - NativeLibDetails.collationWeight(secondChar, language, -1662613191);
            }
        }
        return 0;
    }

    public static String formatGroupedLongCopy(long value, int padding, boolean groupDigits, Language language) {
        int decimalSep = 44;
        int groupSep = 46;
        if (language == Language.german) {
            decimalSep = 46;
            groupSep = 44;
        }
        if (language == Language.french) {
            groupSep = 160;
        }
        boolean negative = false;
        if (value < 0L) {
            negative = true;
            value = -value;
        }
        StringBuilder sb = new StringBuilder(26);
        if (padding > 0) {
            for (int k = 0; k < padding; ++k) {
                int digit = (int) value;
                value /= 10L;
                sb.append((char) (digit + 48 - 10 * (int) value));
            }
            sb.append((char) decimalSep);
        }
        int separatorCounter = 0;
        while (true) {
            int digit = (int) value;
            value /= 10L;
            sb.append((char) (digit + 48 - 10 * (int) value));
            if (0L == value) {
                if (negative) {
                    sb.append('-');
                }
                return sb.reverse().toString();
            }
            if (groupDigits) {
                ++separatorCounter;
                if (separatorCounter % 3 == 0) {
                    sb.append((char) groupSep);
                }
            }
        }
    }

    // Discards expired labels and draws the rest at their projected screen position.
    static final void drawFloatingLabels(int x, int y, int width, int height, int sourceX, int sourceY, short guard) {
        for (QueuedMessage floatingLabel = (QueuedMessage) client.messageQueue.first(-61315120); null != floatingLabel; floatingLabel = (QueuedMessage) client.messageQueue.next(1909929469)) {
            if (-1041861617 * client.cycle >= -423959045 * floatingLabel.offsetY) {
                floatingLabel.unlink();
            } else {
                ObjectDefinition3.projectToScreen(1037242357 * floatingLabel.height, (483387331 * floatingLabel.originX << 9) + 256, (256 + (floatingLabel.offsetX * -1214740553 << 9)), 0, 532487002 * floatingLabel.originY, false, false, (byte) 4);
                CacheHolder.b12Glyphs.drawString(floatingLabel.text, (int) (client.cameraOffsets[0] + x), (int) (client.cameraOffsets[1] + y), ((int) -16777216 | floatingLabel.width * -1852453199), 0, 434207902);
            }
        }
    }

    public static DisplayOption[] valuesArray(int guard) {
        return DisplayOption.getValuesOrdered();
    }

    // Pops an int and a string from the script stacks and passes them on.
    static final void runStackedCommand(ScriptState state, byte guard) {
        PlayerActions.sendPlayerOption(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], 1147914175);
    }
}
