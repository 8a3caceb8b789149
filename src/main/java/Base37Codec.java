/**
 * Converts between names and base-37 longs: each letter, whatever its case, becomes digit 1–26,
 * each digit character becomes 27–36, and any other character becomes 0, with the first character
 * as the most significant digit. The encoders stop at twelve digits and drop trailing zero digits.
 * The decoders read the digits back through charTable, turn each zero into a non-breaking space
 * that upper-cases its neighbour, and capitalise the first letter. toDisplayName and
 * toDisplayNameAlt pass a sequence through ResizeMode.hashName and then through this decoder. The
 * class also holds static cache handles.
 */
public final class Base37Codec {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /**
     * The models archive LoadingStateManager opens: the identity kits, npcs, locs and routes load
     * their models from it (TileRoute and MapMarker named it archive and modelIndex).
     */
    static CacheStore textStore;
    /**
     * Index is the base-37 digit: 0 is '_', 1–26 are 'a'–'z' and 27–36 are '0'–'9', the same
     * values the encoders assign.
     */
    static char[] charTable = new char[] {
            '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
            'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9'
    };

    /**
     * The static block fills this with 37^0 through 37^11, one power for each of the twelve digit
     * positions a name can use.
     */
    static long[] powersOf37 = new long[12];
    public static CacheStore cacheStore;
    /** The disk cache's index file of each archive, beside client.dataFile (HeightMap.loadSpriteModel), opened by client.openCache. */
    static java.io.RandomAccessFile[] cacheDirs;
    protected static Dispatcher[] dispatchers;

    static {
        for (int i = 0; i < powersOf37.length; ++i) {
            powersOf37[i] = (long) Math.pow(37.0D, i);
        }

    }

    /**
     * Accepts 1 up to 37^12 - 1 (the upper bound is 37^12). It returns null for zero, negatives,
     * larger values and values ending in a zero digit. For example, 39 gives digits 2 then 1, so
     * the builder holds "ba", which reverses to "ab" and is returned as "Ab".
     */
    static String decodeBase37Name(long value) {
        if (value > 0L && value < 6582952005840035281L) {
            // The encoders strip trailing zero digits, so such a value never comes from them.
            // Rejecting it also means the first digit appended is never '_', so the builder is not
            // empty when the underscore branch reads its last character.
            if (value % 37L == 0L) {
                return null;
            } else {
                // Counts the base-37 digits only to size the builder.
                int length = 0;
                for (long remaining = value; remaining != 0L; remaining /= 37L) {
                    ++length;
                }

                StringBuilder builder = new StringBuilder(length);

                while (value != 0L) {
                    long previous = value;
                    value /= 37L;
                    // previous - 37 * value is previous % 37, the lowest digit. Digits therefore
                    // come out least significant first, which is why the builder is reversed
                    // afterwards.
                    char c = charTable[(int) (previous - 37L * value)];
                    if ('_' == c) {
                        // an underscore capitalises the preceding character and becomes a non-breaking space
                        int last = builder.length() - 1;
                        // For 1371 the digits come out as 2, 0, 1: "b" becomes "B", then char 160
                        // is appended, then "a". Reversed and capitalised, this gives "A", a
                        // non-breaking space, then "B".
                        builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                        c = 160;
                    }

                    builder.append(c);
                }

                builder.reverse();
                builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                return builder.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * For "ab": 'a' adds 1, then 1 * 37 + 2 = 39. Case is ignored, so "AB" also gives 39.
     */
    static long encodeBase37Name(CharSequence sequence) {
        long encoded = 0L;
        int length = sequence.length();

        for (int i = 0; i < length; ++i) {
            encoded *= 37L;
            char c = sequence.charAt(i);
            if (c >= 65 && c <= 90) {
                encoded += (c + 1 - 65);
            } else if (c >= 97 && c <= 122) {
                encoded += (1 + c - 97);
            } else if (c >= 48 && c <= 57) {
                // Any character outside A–Z, a–z and 0–9 adds nothing, so "a b", "a_b" and "a-b"
                // all encode to (1 * 37 + 0) * 37 + 2 = 1371.
                encoded += (27 + c - 48);
            }

            // Once the value reaches 37^11 it has twelve digits. Stopping there keeps it below
            // 37^12, so it fits in a long and stays within the decoders' bound.
            if (encoded >= 177917621779460413L) {
                break;
            }
        }

        // strip trailing underscores
        while (encoded % 37L == 0L && 0L != encoded) {
            // For "ab " the value 1443 becomes 39. The zero test ends the loop on empty or
            // all-symbol input, which returns 0, and the decoders map 0 to null.
            encoded /= 37L;
        }

        return encoded;
    }

    /**
     * Runs the same steps as encodeBase37Name and gives the same result for the same input.
     */
    static long encodeBase37NameAlt(CharSequence sequence) {
        long encoded = 0L;
        int length = sequence.length();

        for (int i = 0; i < length; ++i) {
            encoded *= 37L;
            char c = sequence.charAt(i);
            if (c >= 65 && c <= 90) {
                encoded += (c + 1 - 65);
            } else if (c >= 97 && c <= 122) {
                encoded += (1 + c - 97);
            } else if (c >= 48 && c <= 57) {
                encoded += (27 + c - 48);
            }

            if (encoded >= 177917621779460413L) {
                break;
            }
        }

        while (encoded % 37L == 0L && 0L != encoded) {
            encoded /= 37L;
        }

        return encoded;
    }

    /**
     * Runs the same steps as encodeBase37Name and gives the same result for the same input.
     */
    static long encodeBase37NameOther(CharSequence sequence) {
        long encoded = 0L;
        int length = sequence.length();

        for (int i = 0; i < length; ++i) {
            encoded *= 37L;
            char c = sequence.charAt(i);
            if (c >= 65 && c <= 90) {
                encoded += (c + 1 - 65);
            } else if (c >= 97 && c <= 122) {
                encoded += (1 + c - 97);
            } else if (c >= 48 && c <= 57) {
                encoded += (27 + c - 48);
            }

            if (encoded >= 177917621779460413L) {
                break;
            }
        }

        while (encoded % 37L == 0L && 0L != encoded) {
            encoded /= 37L;
        }

        return encoded;
    }

    /**
     * Runs the same steps as decodeBase37Name, with the same bounds and the same null cases.
     */
    static String decodeBase37NameAlt(long value) {
        if (value > 0L && value < 6582952005840035281L) {
            if (value % 37L == 0L) {
                return null;
            } else {
                int length = 0;
                for (long remaining = value; remaining != 0L; remaining /= 37L) {
                    ++length;
                }

                StringBuilder builder = new StringBuilder(length);

                while (value != 0L) {
                    long previous = value;
                    value /= 37L;
                    char c = charTable[(int) (previous - 37L * value)];
                    if ('_' == c) {
                        int last = builder.length() - 1;
                        builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                        c = 160;
                    }

                    builder.append(c);
                }

                builder.reverse();
                builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                return builder.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Always throws, so no instance can be built and the class is used only through its static
     * members.
     */
    Base37Codec() throws Throwable {
        throw new Error();
    }

    /**
     * Runs the same steps as decodeBase37Name, with the same bounds and the same null cases.
     */
    static String decodeBase37NameOther(long value) {
        if (value > 0L && value < 6582952005840035281L) {
            if (value % 37L == 0L) {
                return null;
            } else {
                int length = 0;
                for (long remaining = value; remaining != 0L; remaining /= 37L) {
                    ++length;
                }

                StringBuilder builder = new StringBuilder(length);

                while (value != 0L) {
                    long previous = value;
                    value /= 37L;
                    char c = charTable[(int) (previous - 37L * value)];
                    if ('_' == c) {
                        int last = builder.length() - 1;
                        builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                        c = 160;
                    }

                    builder.append(c);
                }

                builder.reverse();
                builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                return builder.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string instead of null when the hashed value is outside the decoder's range
     * or ends in a zero digit.
     */
    public static String toDisplayName(CharSequence sequence) {
        String name = decodeBase37Name(ResizeMode.hashName(sequence, -1963420279));
        if (null == name) {
            name = "";
        }

        return name;
    }

    /**
     * Differs from toDisplayName only in the int it passes to ResizeMode.hashName.
     */
    public static String toDisplayNameAlt(CharSequence sequence) {
        String name = decodeBase37Name(ResizeMode.hashName(sequence, -1165791839));
        if (null == name) {
            name = "";
        }

        return name;
    }
}
