/**
 * Produces a stream of 32-bit pseudo-random ints from a seed of up to 256 words, alongside three
 * static helpers for the scene and the network. The constructor copies the seed into results.
 * initState mixes it into memory through eight running words, then calls generate, which refills
 * all 256 results while rewriting memory in place using accumulator, carry and counter. The next
 * and peek methods read results one at a time, using resultCount times a fixed multiplier as the
 * read position, and call generate to refill whenever that position is zero. The static methods
 * find the mobile entity covering a tile, fill an update entry with coordinates, and write a
 * script object's values into an outgoing packet.
 */
public final class IsaacRandom {

    /**
     * Holds the seed words until initState has consumed them, then the 256 outputs of the latest
     * generate pass.
     */
    int[] results;
    static final int size = 256;
    /**
     * Keeps bits 2 through 9, so (value & indexMask) >> 2 always lands in 0 to 255, a valid memory
     * index; for 1000 that gives 1000 >> 2 = 250.
     */
    static final int indexMask = 1020;
    static final int sizeLog = 8;
    int accumulator;
    /**
     * Internal state of 256 words, filled by initState and rewritten one word per step by each
     * generate pass.
     */
    int[] memory = new int[256];
    /**
     * Read position into results, kept in scaled form: the index used is resultCount times
     * -1836919765, and a product of zero means the block is used up.
     */
    int resultCount;
    /**
     * Keeps each step's output in scaled form; the next step mixes it into the new memory word.
     */
    int carry;
    /**
     * Stepped once at the start of each generate pass, and its scaled value is added to carry so
     * successive passes start from different carry values.
     */
    int counter;

    /**
     * Refills the block when the position is zero, then moves resultCount by a fixed step and
     * reads results at the new scaled position.
     */
    public final int nextInt(byte flag) {
        // An empty block is refilled before any read, so neither a new generator nor an exhausted
        // one reads from a spent block.
        if (0 == (resultCount * -1836919765)) {
            generate(-1341853616);
            resultCount = -1421180160;
        }
        // resultCount is changed before it is scaled, so the value returned is the entry at the
        // position after the step, and the next call continues from there.
        return results[(resultCount -= -139769213) * -1836919765];
    }

    /**
     * Returns the entry one below the current scaled position without changing resultCount, so
     * repeated calls give the same value until a next method moves the position; an empty block is
     * refilled first.
     */
    public final int peekInt(int arg) {
        if (-1836919765 * resultCount == 0) {
            generate(-1555479053);
            resultCount = -1421180160;
        }
        // The - 1 is applied after scaling, so it offsets the index itself rather than
        // resultCount.
        return results[(-1836919765 * resultCount) - 1];
    }

    /**
     * Makes one pass over all 256 memory words; each step updates accumulator, replaces memory[i]
     * and writes results[i], so callers reset resultCount afterwards to make the new block
     * readable.
     */
    final void generate(int arg) {
        carry += (counter -= 158387787) * -1249431537;
        for (int i = 0; i < size; ++i) {
            int m = memory[i];
            // The low two bits of i choose the shift: left 13 when i mod 4 is 0, right 6 for 1,
            // left 2 for 2 and right 16 for 3. For i = 6, (6 & 2) is nonzero and (6 & 1) is zero,
            // giving the left shift by 2.
            if ((i & 2) == 0) {
                if (0 == (i & 1)) {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 13)));
                } else {
                    // The >>> shift is unsigned, so the high bits fill with zeros even when the
                    // scaled accumulator is negative.
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 6)));
                }
            } else if (0 == (i & 1)) {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 2)));
            } else {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 16)));
            }
            // Adds the word half a table away; for i = 200, (200 + 128) & 0xff = 72, so the index
            // wraps within 0 to 255.
            accumulator += -130398931 * memory[(i + 128) & 0xff];
            int k;
            // The new memory word combines the memory word picked by bits 2 to 9 of the old word m
            // with the scaled accumulator and scaled carry; k keeps it for the output lookup
            // below.
            memory[i] = k = memory[(m & indexMask) >> 2] + accumulator * 1225609893 + carry * 1065870483;
            // The output uses bits 10 to 17 of k to pick another memory word and adds the old m;
            // the sum is stored in carry so the next step builds on it.
            results[i] = (carry = 2066274715 * (memory[(k >> 8 & indexMask) >> 2] + m)) * 1065870483;
        }
    }

    /**
     * Uses the same refill-then-step read as nextInt, on the same shared position.
     */
    public final int nextInt2() {
        if (0 == (resultCount * -1836919765)) {
            generate(-548286924);
            resultCount = -1421180160;
        }
        return results[(resultCount -= -139769213) * -1836919765];
    }

    /**
     * Seeds memory from results. Eight words start at one constant and are mixed four times. Two
     * passes then add the results words, then the memory words, into them eight at a time and
     * write each mixed group back to memory. The method ends by running generate and setting
     * resultCount, so the first block is ready to read.
     */
    final void initState(byte flag) {
        int a = -1640531527;
        int b = -1640531527;
        int c = -1640531527;
        int d = -1640531527;
        int e = -1640531527;
        int f = -1640531527;
        int g = -1640531527;
        int h = -1640531527;
        for (int i = 0; i < 4; ++i) {
            // The flag must be below -1, or IllegalStateException is thrown in the first round
            // before any field changes; the constructor passes -53.
            if (flag >= -1) {
                throw new IllegalStateException();
            }
            // Each round applies the same eight-word mix: every word is shifted, added into the
            // next and xored, so a change in one word spreads to all eight.
            int t1 = a ^ b << 11;
            int t2 = d + t1;
            int t3 = b + c ^ c >>> 2;
            int t4 = e + t3;
            int t5 = c + t2 ^ t2 << 8;
            int t6 = f + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = g + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = h + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
        }
        // First pass adds the seed words in results to the running words and stores each mixed
        // group in memory[i..i+7]; the running words carry over into the next group.
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + results[i];
            int s2 = b + results[i + 1];
            int s3 = c + results[i + 2];
            int s4 = d + results[i + 3];
            int s5 = e + results[i + 4];
            int s6 = f + results[i + 5];
            int s7 = g + results[i + 6];
            int s8 = h + results[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        // Second pass repeats the mix over memory itself, so every memory word ends up depending
        // on all the seed words, including those in later groups.
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + memory[i];
            int s2 = b + memory[i + 1];
            int s3 = c + memory[i + 2];
            int s4 = d + memory[i + 3];
            int s5 = e + memory[i + 4];
            int s6 = f + memory[i + 5];
            int s7 = g + memory[i + 6];
            int s8 = h + memory[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        // generate overwrites results, so the seed words are gone once this returns.
        generate(-990003471);
        // Marks the new block as unread, so the next read takes from it instead of refilling
        // again.
        resultCount = -1421180160;
    }

    /**
     * Copies up to 256 seed words into a fresh results array. A shorter seed leaves the rest zero,
     * a longer one throws ArrayIndexOutOfBoundsException, and a null seed throws
     * NullPointerException.
     */
    public IsaacRandom(int[] seed) {
        results = new int[256];
        for (int i = 0; i < seed.length; i++) {
            results[i] = seed[i];
        }
        // Must come after the copy, since initState reads its seed from results.
        initState((byte) -53);
    }

    /**
     * Uses the same refill-then-step read as nextInt, on the same shared position.
     */
    public final int nextInt3() {
        if (0 == (resultCount * -1836919765)) {
            generate(-464135323);
            resultCount = -1421180160;
        }
        return results[(resultCount -= -139769213) * -1836919765];
    }

    /**
     * Uses the same refill-then-step read as nextInt; all the next methods advance one shared
     * position.
     */
    public final int nextInt4() {
        if (0 == (resultCount * -1836919765)) {
            generate(-1230520466);
            resultCount = -1421180160;
        }
        return results[(resultCount -= -139769213) * -1836919765];
    }

    /**
     * Behaves like peekInt: it reads one below the scaled position and leaves it unchanged.
     */
    public final int peekInt2() {
        if (-1836919765 * resultCount == 0) {
            generate(-2100337330);
            resultCount = -1421180160;
        }
        return results[(-1836919765 * resultCount) - 1];
    }

    /**
     * Runs the same pass as generate, step for step, on the same shared counter, carry,
     * accumulator and memory, so calling it advances the same stream.
     */
    final void generateA() {
        carry += (counter -= 158387787) * -1249431537;
        for (int i = 0; i < 256; ++i) {
            int m = memory[i];
            if ((i & 2) == 0) {
                if (0 == (i & 1)) {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 13)));
                } else {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 6)));
                }
            } else if (0 == (i & 1)) {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 2)));
            } else {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 16)));
            }
            accumulator += -130398931 * memory[(i + 128) & 0xff];
            int k;
            memory[i] = k = memory[(m & indexMask) >> 2] + accumulator * 1225609893 + carry * 1065870483;
            results[i] = (carry = 2066274715 * (memory[(k >> 8 & indexMask) >> 2] + m)) * 1065870483;
        }
    }

    /**
     * Runs the same pass as generate, on the same shared state.
     */
    final void generateB() {
        carry += (counter -= 158387787) * -1249431537;
        for (int i = 0; i < 256; ++i) {
            int m = memory[i];
            if ((i & 2) == 0) {
                if (0 == (i & 1)) {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 13)));
                } else {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 6)));
                }
            } else if (0 == (i & 1)) {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 2)));
            } else {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 16)));
            }
            accumulator += -130398931 * memory[(i + 128) & 0xff];
            int k;
            memory[i] = k = memory[(m & indexMask) >> 2] + accumulator * 1225609893 + carry * 1065870483;
            results[i] = (carry = 2066274715 * (memory[(k >> 8 & indexMask) >> 2] + m)) * 1065870483;
        }
    }

    /**
     * Runs the same pass as generate, on the same shared state.
     */
    final void generateC() {
        carry += (counter -= 158387787) * -1249431537;
        for (int i = 0; i < 256; ++i) {
            int m = memory[i];
            if ((i & 2) == 0) {
                if (0 == (i & 1)) {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 13)));
                } else {
                    accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 6)));
                }
            } else if (0 == (i & 1)) {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (accumulator * 1225609893 << 2)));
            } else {
                accumulator = (-130398931 * (accumulator * 1225609893 ^ (1225609893 * accumulator >>> 16)));
            }
            accumulator += -130398931 * memory[(i + 128) & 0xff];
            int k;
            memory[i] = k = memory[(m & indexMask) >> 2] + accumulator * 1225609893 + carry * 1065870483;
            results[i] = (carry = 2066274715 * (memory[(k >> 8 & indexMask) >> 2] + m)) * 1065870483;
        }
    }

    /**
     * Does the same seeding as initState but without the flag check. It reads results, so on a
     * generator already in use it reseeds from the current output block rather than the original
     * seed.
     */
    final void initStateA() {
        int a = -1640531527;
        int b = -1640531527;
        int c = -1640531527;
        int d = -1640531527;
        int e = -1640531527;
        int f = -1640531527;
        int g = -1640531527;
        int h = -1640531527;
        for (int i = 0; i < 4; ++i) {
            int t1 = a ^ b << 11;
            int t2 = d + t1;
            int t3 = b + c ^ c >>> 2;
            int t4 = e + t3;
            int t5 = c + t2 ^ t2 << 8;
            int t6 = f + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = g + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = h + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + results[i];
            int s2 = b + results[i + 1];
            int s3 = c + results[i + 2];
            int s4 = d + results[i + 3];
            int s5 = e + results[i + 4];
            int s6 = f + results[i + 5];
            int s7 = g + results[i + 6];
            int s8 = h + results[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + memory[i];
            int s2 = b + memory[i + 1];
            int s3 = c + memory[i + 2];
            int s4 = d + memory[i + 3];
            int s5 = e + memory[i + 4];
            int s6 = f + memory[i + 5];
            int s7 = g + memory[i + 6];
            int s8 = h + memory[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        generate(-1511379679);
        resultCount = -1421180160;
    }

    /**
     * Does the same seeding as initStateA, ending with generate and a reset of resultCount.
     */
    final void initStateB() {
        int a = -1640531527;
        int b = -1640531527;
        int c = -1640531527;
        int d = -1640531527;
        int e = -1640531527;
        int f = -1640531527;
        int g = -1640531527;
        int h = -1640531527;
        for (int i = 0; i < 4; ++i) {
            int t1 = a ^ b << 11;
            int t2 = d + t1;
            int t3 = b + c ^ c >>> 2;
            int t4 = e + t3;
            int t5 = c + t2 ^ t2 << 8;
            int t6 = f + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = g + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = h + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + results[i];
            int s2 = b + results[i + 1];
            int s3 = c + results[i + 2];
            int s4 = d + results[i + 3];
            int s5 = e + results[i + 4];
            int s6 = f + results[i + 5];
            int s7 = g + results[i + 6];
            int s8 = h + results[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + memory[i];
            int s2 = b + memory[i + 1];
            int s3 = c + memory[i + 2];
            int s4 = d + memory[i + 3];
            int s5 = e + memory[i + 4];
            int s6 = f + memory[i + 5];
            int s7 = g + memory[i + 6];
            int s8 = h + memory[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        generate(-1878937389);
        resultCount = -1421180160;
    }

    /**
     * Does the same seeding as initStateA, ending with generate and a reset of resultCount.
     */
    final void initStateC() {
        int a = -1640531527;
        int b = -1640531527;
        int c = -1640531527;
        int d = -1640531527;
        int e = -1640531527;
        int f = -1640531527;
        int g = -1640531527;
        int h = -1640531527;
        for (int i = 0; i < 4; ++i) {
            int t1 = a ^ b << 11;
            int t2 = d + t1;
            int t3 = b + c ^ c >>> 2;
            int t4 = e + t3;
            int t5 = c + t2 ^ t2 << 8;
            int t6 = f + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = g + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = h + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + results[i];
            int s2 = b + results[i + 1];
            int s3 = c + results[i + 2];
            int s4 = d + results[i + 3];
            int s5 = e + results[i + 4];
            int s6 = f + results[i + 5];
            int s7 = g + results[i + 6];
            int s8 = h + results[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        for (int i = 0; i < 256; i += 8) {
            int s1 = a + memory[i];
            int s2 = b + memory[i + 1];
            int s3 = c + memory[i + 2];
            int s4 = d + memory[i + 3];
            int s5 = e + memory[i + 4];
            int s6 = f + memory[i + 5];
            int s7 = g + memory[i + 6];
            int s8 = h + memory[i + 7];
            int t1 = s1 ^ s2 << 11;
            int t2 = s4 + t1;
            int t3 = s2 + s3 ^ s3 >>> 2;
            int t4 = s5 + t3;
            int t5 = s3 + t2 ^ t2 << 8;
            int t6 = s6 + t5;
            d = t2 + t4 ^ t4 >>> 16;
            int t7 = s7 + d;
            e = t4 + t6 ^ t6 << 10;
            int t8 = s8 + e;
            f = t6 + t7 ^ t7 >>> 4;
            int t9 = t1 + f;
            g = t7 + t8 ^ t8 << 8;
            b = t3 + g;
            h = t8 + t9 ^ t9 >>> 9;
            c = t5 + h;
            a = t9 + b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        generate(-1442732589);
        resultCount = -1421180160;
    }

    /**
     * Returns the mobile entity whose footprint covers (tileX, tileY) with the largest covered
     * span. Returns null if the tile slot is empty or no object covers it.
     */
    static MobileEntity findObjectAtTile(int plane, int tileX, int tileY, int byte4) {
        // Coordinates outside the tiles array throw ArrayIndexOutOfBoundsException rather than
        // returning null.
        SceneTile level = client.world.getScene(-1802479127).tiles[plane][tileX][tileY];
        if (null == level) {
            return null;
        }
        MobileEntity top = null;
        // Starts at -1 so the first covering entity always wins, since any covering count is at
        // least 1.
        int area = -1;
        // Walks the tile's collision list through next until null, skipping objects that are not
        // MobileEntity.
        for (CollisionNode object = level.collision; null != object; object = object.next) {
            SceneObject tmp = object.object;
            if (tmp instanceof MobileEntity) {
                MobileEntity current = ((MobileEntity) tmp);
                // size is one less than what getTurnTarget returns; a result of 1 gives size 0.
                int size = current.getTurnTarget((byte) -20) - 1;
                // halfSize is size * 256 + 252 world units: 252 for size 0, 508 for size 1.
                int halfSize = (size << 8) + 256 - 4;
                Position tmp2 = current.getWorldMatrix().translation;
                // Shifting right by 9 turns world units into tile numbers at 512 units per tile,
                // and - binds tighter than >>, so the offset is applied first. For x = 1280 and
                // halfSize 252, (1280 - 252) >> 9 = 2 and (1280 + 252) >> 9 = 2, so the entity
                // covers tile 2 only.
                int posX = (int) tmp2.x - halfSize >> 9;
                int posY = (int) tmp2.z - halfSize >> 9;
                int posX2 = ((int) tmp2.x + halfSize >> 9);
                int posY2 = ((int) tmp2.z + halfSize >> 9);
                // Keeps only entities whose box includes the requested tile on both the x and z
                // axes.
                if (posX <= tileX && posY <= tileY && posX2 >= tileX && posY2 >= tileY) {
                    // Counts tiles from the requested tile to the box's far corner, not the whole
                    // box; a box from 2 to 4 queried at tile 3 on both axes gives 2 * 2 = 4.
                    int size2 = (posY2 - tileY + 1) * (posX2 - tileX + 1);
                    // The strict > keeps the earliest entity in the list when two give the same
                    // count.
                    if (size2 > area) {
                        top = current;
                        area = size2;
                    }
                }
            }
        }
        return top;
    }

    static void setupSprite(int index, int x, int y, int z, int arg) {
        // init runs before the fields are set, so the coordinates written below are the ones left
        // in the entry.
        UpdateEntry request = PacketFactory.create(10, index);
        request.init((byte) -103);
        // x, y and z are each stored multiplied by their own fixed factor rather than as given.
        request.intValue = -1872934943 * x;
        request.intValue2 = -11702593 * y;
        request.intValue3 = -999587811 * z;
    }

    static final void sendPacket(ScriptState state, int byte2) {
        // The same connection supplies the cipher for the packet builder and later queues the
        // finished packet.
        NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
        OutgoingPacket packet = PacketBuilder.createPacketBuilder(Opcode.CACHE, connection.cipher, (short) 255);
        // This 0 byte comes before the length mark, so it falls outside the span counted at the
        // end.
        packet.buffer.writeByte(0, 2047900898);
        // Records the scaled buffer position just after that byte; the length passed below is
        // measured from here.
        int lengthIndex = packet.buffer.position * 126215893;
        packet.buffer.writeByte(1, -454096097);
        // The script object's id is written in scaled form as a short, and then its definition
        // writes the object's values into the same buffer.
        packet.buffer.writeShort(state.scriptObject.id * -2030577023, (short) 1718);
        state.scriptObject.definition.applyValues(packet.buffer, state.scriptObject.values, (byte) -79);
        // Passes the number of bytes written since lengthIndex, which covers the 1 byte, the id
        // and the values.
        packet.buffer.writeLength(packet.buffer.position * 126215893 - lengthIndex, (byte) 3);
        // The packet is queued only after its length has been written, so it enters the write
        // queue complete.
        connection.enqueueWrite(packet, (byte) 28);
    }
}
