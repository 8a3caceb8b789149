// Recycles byte arrays of common sizes; counters are stored multiplied by obfuscation constants
public class BufferPool2 {
    /**
     * Keeps reusable byte arrays in three fixed tiers of 100, 5000 and 30000 bytes, holding at
     * most 1000, 250 and 50 arrays, plus optional custom tiers whose sizes and capacities are set
     * by the configure methods. Each release method pushes an array onto the tier whose length it
     * matches exactly, and each acquire method pops from the first tier that fits, allocating a
     * fresh array when none is pooled. The fixed tiers keep their counts in scaled int fields that
     * every read multiplies by a constant, while the custom tiers keep plain counts in PoolState.
     * Every pooling method is static synchronized, so they share the class lock.
     */
    static int count30000;
    static int count5000 = 0;
    static int count100 = 0;
    static byte[][] buffers100;
    static byte[][][] customPools;
    static byte[][] buffers5000;
    static byte[][] buffers30000;

    static {
        count30000 = 0;
        // Slots at or above a tier's decoded count are null, because acquireBuffer clears each
        // slot it pops.
        buffers100 = new byte[1000][];
        buffers5000 = new byte[250][];
        buffers30000 = new byte[50][];
    }

    /**
     * The constructor always throws, so the class is used only through its static members.
     */
    BufferPool2() throws Throwable {
        throw new Error();
    }

    /**
     * Replaces the custom tiers: tier i takes arrays of length sizes[i] and holds at most
     * counts[i] of them, all counts restart at zero and arrays pooled before are dropped. counts
     * needs at least as many entries as sizes or the loop throws ArrayIndexOutOfBoundsException,
     * and sizes is kept by reference. A null in either argument turns the custom tiers off;
     * initPools and setupPools run the same steps.
     */
    public static void configurePools(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            PoolConfig.bufferSizes = sizes;
            PoolState.bufferCounts = new int[sizes.length];
            customPools = new byte[sizes.length][][];
            for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                // A capacity of zero gives a tier that never accepts an array and is skipped when
                // acquireBuffer allocates.
                customPools[index] = new byte[counts[index]][];
            }
        } else {
            PoolConfig.bufferSizes = null;
            PoolState.bufferCounts = null;
            customPools = (byte[][][]) null;
        }
    }

    public static void initPools(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            PoolConfig.bufferSizes = sizes;
            PoolState.bufferCounts = new int[sizes.length];
            customPools = new byte[sizes.length][][];
            for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                customPools[index] = new byte[counts[index]][];
            }
        } else {
            PoolConfig.bufferSizes = null;
            PoolState.bufferCounts = null;
            customPools = (byte[][][]) null;
        }
    }

    public static void setupPools(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            PoolConfig.bufferSizes = sizes;
            PoolState.bufferCounts = new int[sizes.length];
            customPools = new byte[sizes.length][][];
            for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                customPools[index] = new byte[counts[index]][];
            }
        } else {
            PoolConfig.bufferSizes = null;
            PoolState.bufferCounts = null;
            customPools = (byte[][][]) null;
        }
    }

    /**
     * A null argument throws NullPointerException on reading its length. Fixed tiers are tried
     * first, so a 100-byte array reaches a custom 100-byte tier only once the fixed tier holds
     * 1000. An array matching no tier with room is not kept; recycle, release and releaseIndexed
     * run the same steps.
     */
    public static synchronized void releaseBuffer(byte[] buffer) {
        if (100 == buffer.length && count100 * -884891935 < 1000) {
            // The slot written is one below the updated decoded count, so filled slots stay
            // contiguous from index zero.
            buffers100[(count100 -= 954981087) * -884891935 - 1] = buffer;
        } else if (buffer.length == 5000 && count5000 * -1945443645 < 250) {
            buffers5000[(count5000 -= 808755733) * -1945443645 - 1] = buffer;
        } else if (buffer.length == 30000 && count30000 * 1826280215 < 50) {
            buffers30000[(count30000 += 752981159) * 1826280215 - 1] = buffer;
        } else {
            if (null != customPools) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if (buffer.length == PoolConfig.bufferSizes[index]
                            && PoolState.bufferCounts[index] < customPools[index].length) {
                        // With a count of 2 the array goes to slot 2 and the count becomes 3;
                        // break keeps a second tier of the same size from also taking it.
                        customPools[index][PoolState.bufferCounts[index]++] = buffer;
                        break;
                    }
                }
            }
        }
    }

    public static synchronized void recycle(byte[] buffer) {
        if (100 == buffer.length && count100 * -884891935 < 1000) {
            buffers100[(count100 -= 954981087) * -884891935 - 1] = buffer;
        } else if (buffer.length == 5000 && count5000 * -1945443645 < 250) {
            buffers5000[(count5000 -= 808755733) * -1945443645 - 1] = buffer;
        } else if (buffer.length == 30000 && count30000 * 1826280215 < 50) {
            buffers30000[(count30000 += 752981159) * 1826280215 - 1] = buffer;
        } else {
            if (null != customPools) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if (buffer.length == PoolConfig.bufferSizes[index]
                            && PoolState.bufferCounts[index] < customPools[index].length) {
                        customPools[index][PoolState.bufferCounts[index]++] = buffer;
                        break;
                    }
                }
            }
        }
    }

    public static synchronized byte[] obtainBuffer(int size, boolean allowLarger) {
        return acquireBuffer(size, allowLarger, -1425876425);
    }

    public static synchronized byte[] fetchBuffer(int size, boolean allowLarger) {
        return acquireBuffer(size, allowLarger, -1672172300);
    }

    /**
     * With allowLarger false only an exact length matches; with it true a smaller request may take
     * a longer array. For size 60, with the 100 tier empty and one 5000-byte array pooled, the
     * caller gets that 5000-byte array, so length need not equal size. The wrapper methods only
     * fix allowLarger or pass a different third argument.
     */
    public static synchronized byte[] acquireBuffer(int size, boolean allowLarger, int hint1) {
        if ((100 == size || size < 100 && allowLarger) && -884891935 * count100 > 0) {
            byte[] buffer = buffers100[(count100 -= -954981087) * -884891935];
            // Clearing the popped slot stops the pool from referencing an array the caller now
            // owns.
            buffers100[count100 * -884891935] = null;
            return buffer;
        } else if ((size == 5000 || size < 5000 && allowLarger) && count5000 * -1945443645 > 0) {
            byte[] buffer = buffers5000[(count5000 -= -808755733) * -1945443645];
            buffers5000[count5000 * -1945443645] = null;
            return buffer;
        } else if ((30000 == size || size < 30000 && allowLarger) && 1826280215 * count30000 > 0) {
            byte[] buffer = buffers30000[(count30000 -= 752981159) * 1826280215];
            buffers30000[1826280215 * count30000] = null;
            return buffer;
        } else {
            if (customPools != null) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if ((size == PoolConfig.bufferSizes[index]
                            || size < PoolConfig.bufferSizes[index] && allowLarger) &&
                            PoolState.bufferCounts[index] > 0) {
                        byte[] buffer = customPools[index][--PoolState.bufferCounts[index]];
                        customPools[index][PoolState.bufferCounts[index]] = null;
                        return buffer;
                    }
                }
            }
            // Nothing pooled fits, so the new array is sized to the first custom tier at least as
            // large and not full, letting it be pooled on release: with tiers of 200 and 800, a
            // request for 150 gets 200 bytes.
            if (allowLarger && null != PoolConfig.bufferSizes) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if (size <= PoolConfig.bufferSizes[index] &&
                            PoolState.bufferCounts[index] < customPools[index].length) {
                        return new byte[PoolConfig.bufferSizes[index]];
                    }
                }
            }
            // A negative size throws NegativeArraySizeException here.
            return new byte[size];
        }
    }

    public static synchronized byte[] takeBuffer(int size, boolean allowLarger) {
        return acquireBuffer(size, allowLarger, -1496237019);
    }

    public static synchronized byte[] borrowBuffer(int size) {
        return acquireBuffer(size, false, -410499070);
    }

    public static synchronized byte[] obtain(int size, byte hint) {
        return acquireBuffer(size, false, 896406395);
    }

    public static synchronized void release(byte[] buffer) {
        if (100 == buffer.length && count100 * -884891935 < 1000) {
            buffers100[(count100 -= 954981087) * -884891935 - 1] = buffer;
        } else if (buffer.length == 5000 && count5000 * -1945443645 < 250) {
            buffers5000[(count5000 -= 808755733) * -1945443645 - 1] = buffer;
        } else if (buffer.length == 30000 && count30000 * 1826280215 < 50) {
            buffers30000[(count30000 += 752981159) * 1826280215 - 1] = buffer;
        } else {
            if (null != customPools) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if (buffer.length == PoolConfig.bufferSizes[index]
                            && PoolState.bufferCounts[index] < customPools[index].length) {
                        customPools[index][PoolState.bufferCounts[index]++] = buffer;
                        break;
                    }
                }
            }
        }
    }

    public static synchronized void releaseIndexed(byte[] buffer, int hint) {
        if (100 == buffer.length && count100 * -884891935 < 1000) {
            buffers100[(count100 -= 954981087) * -884891935 - 1] = buffer;
        } else if (buffer.length == 5000 && count5000 * -1945443645 < 250) {
            buffers5000[(count5000 -= 808755733) * -1945443645 - 1] = buffer;
        } else if (buffer.length == 30000 && count30000 * 1826280215 < 50) {
            buffers30000[(count30000 += 752981159) * 1826280215 - 1] = buffer;
        } else {
            if (null != customPools) {
                for (int index = 0; index < PoolConfig.bufferSizes.length; index++) {
                    if (buffer.length == PoolConfig.bufferSizes[index]
                            && PoolState.bufferCounts[index] < customPools[index].length) {
                        customPools[index][PoolState.bufferCounts[index]++] = buffer;
                        break;
                    }
                }
            }
        }
    }
}
