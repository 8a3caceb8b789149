/**
 * Converts arrays of 16-bit samples from one rate to another with a windowed-sinc polyphase
 * filter, and also carries several static script and settings handlers. The constructor reduces
 * both rates by a divisor from Input.gcd and, only when the rates differ, builds one 14-tap
 * fixed-point coefficient row per reduced input step; with equal rates coefficients stays null.
 * resample, resampleCopy, resampleFast and resampleSmooth share one body. Each spreads every input
 * sample over 14 accumulator slots, using the row picked by a running phase, then rounds and
 * clamps the accumulator into a new array. The resample methods only read the rate fields and
 * coefficients, so one instance can serve many buffers.
 */
public class AudioResampler {
    int inputRate;

    int outputRate;

    /**
     * One row per reduced input step, each holding fixed-point weights where 65536 means 1.0; null
     * when the rates are equal, which makes every resample method hand back its input array itself
     * rather than a new one.
     */
    int[][] coefficients;
    static final int HALF_TAP_COUNT = 7;

    static final int CENTER_OFFSET = 6;
    static final int TAP_COUNT = 14;
    public short[] resample(short[] samples, int unused) {
        short[] result = samples;
        if (coefficients != null) {
            // The rate product is widened to long before it is multiplied by the length, so long
            // buffers don't overflow int; the extra 14 slots give room for the last sample's taps,
            // which reach up to position + 13.
            int outputLength = (int) ((long) (-225375105 * outputRate) * (samples.length) / (-1963508333 * inputRate)) + 14;
            int[] accumulator = new int[outputLength];
            int position = 0;
            int phase = 0;

            // phase holds what remains after whole output steps are taken out, and it picks the
            // coefficient row, that is, the fractional offset this sample lands at.
            for (int index = 0; index < samples.length; ++index) {
                short sample = samples[index];
                int[] taps = coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    // Shifting the product right by 2 leaves 14 fractional bits to match the final
                    // >> 14; for example, sample 1000 with weight 32768 adds 8192000 to each slot
                    // it reaches.
                    accumulator[position + tap] += (int) ((long) sample * taps[tap] >> 2);
                }

                // Adding the output amount and dividing by the input amount gives how many output
                // positions this sample advances, and the remainder carries into the next sample
                // so no fraction is lost; with an output amount of 1 and an input amount of 2,
                // steps alternate 0, 1 and phase alternates 1, 0.
                phase += -225375105 * outputRate;
                int step = phase / (-1963508333 * inputRate);
                position += step;
                phase -= step * (-1963508333 * inputRate);
            }

            result = new short[outputLength];

            for (int index = 0; index < outputLength; ++index) {
                // Adding 8192 before the shift rounds to nearest, so 8192000 becomes 500;
                // overlapping taps can push sums past 16 bits, hence the clamp to the short range.
                int value = accumulator[index] + 8192 >> 14;
                if (value < -32768) {
                    result[index] = -32768;
                } else if (value > 32767) {
                    result[index] = 32767;
                } else {
                    result[index] = (short) value;
                }
            }
        }

        return result;
    }

    /**
     * When the two rates are equal no table is built, and every resample call returns its argument
     * unchanged.
     */
    public AudioResampler(int inputSampleRate, int outputSampleRate) {
        if (outputSampleRate != inputSampleRate) {
            // Reducing the rates keeps the row count small: 44100 and 22050 with a divisor of
            // 22050 give steps of 2 and 1, so only two rows are built.
            int divisor = Input.gcd(inputSampleRate, outputSampleRate, 898477200);
            int inputStep = inputSampleRate / divisor;
            int outputStep = outputSampleRate / divisor;
            this.inputRate = 97413275 * inputStep;
            this.outputRate = outputStep * 1924313983;
            this.coefficients = new int[inputStep][14];

            for (int phase = 0; phase < inputStep; ++phase) {
                int[] taps = this.coefficients[phase];
                // The filter centre is the phase's fraction of a sample plus 6: with 2 steps,
                // phase 0 gives 6.0 and phase 1 gives 6.5.
                double center = (double)phase / (double)inputStep + 6.0D;
                // Taps are limited to those within 7 of the centre and clamped to 0..14; centre
                // 6.0 gives 0 to 13, so tap 13 stays 0, while centre 6.5 covers all 14.
                int start = (int)Math.floor(center - 7.0D + 1.0D);
                if (start < 0) {
                    start = 0;
                }

                int end = (int)Math.ceil(center + 7.0D);
                if (end > 14) {
                    end = 14;
                }

                // Scaling by output over input sets the gain, 0.5 when halving the rate, so the
                // summed taps neither boost nor cut the level.
                double ratio = (double)outputStep / (double)inputStep;

                for (int tap = start; tap < end; ++tap) {
                    double angle = ((double)tap - center) * Math.PI;
                    double weight = ratio;
                    // Near the centre the sinc's limit of 1 is used in place of sin(angle)/angle,
                    // which would be 0/0 at exactly zero.
                    if (angle < -1.0E-4D || angle > 1.0E-4D) {
                        weight = ratio * (Math.sin(angle) / angle);
                    }

                    // Hamming window over the taps
                    weight *= 0.54D + 0.46D * Math.cos(((double)tap - center) * 0.2243994752564138D);
                    // Rounds to the nearest 1/65536 step; the centre tap with ratio 0.5 and a
                    // window of 1.0 stores 32768.
                    taps[tap] = (int)Math.floor(weight * 65536.0D + 0.5D);
                }
            }
        }

    }

    /**
     * Same computation as resample, including returning the argument itself when coefficients is
     * null.
     */
    public short[] resampleCopy(short[] samples) {
        short[] result = samples;
        if (coefficients != null) {
            int outputLength = (int) ((long) (-225375105 * outputRate) * (samples.length) / (-1963508333 * inputRate)) + 14;
            int[] accumulator = new int[outputLength];
            int position = 0;
            int phase = 0;

            for (int index = 0; index < samples.length; ++index) {
                short sample = samples[index];
                int[] taps = coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[position + tap] += (int) ((long) sample * taps[tap] >> 2);
                }

                phase += -225375105 * outputRate;
                int step = phase / (-1963508333 * inputRate);
                position += step;
                phase -= step * (-1963508333 * inputRate);
            }

            result = new short[outputLength];

            for (int index = 0; index < outputLength; ++index) {
                int value = accumulator[index] + 8192 >> 14;
                if (value < -32768) {
                    result[index] = -32768;
                } else if (value > 32767) {
                    result[index] = 32767;
                } else {
                    result[index] = (short) value;
                }
            }
        }

        return result;
    }

    /**
     * Same computation as resample.
     */
    public short[] resampleFast(short[] samples) {
        short[] result = samples;
        if (coefficients != null) {
            int outputLength = (int) ((long) (-225375105 * outputRate) * (samples.length) / (-1963508333 * inputRate)) + 14;
            int[] accumulator = new int[outputLength];
            int position = 0;
            int phase = 0;

            for (int index = 0; index < samples.length; ++index) {
                short sample = samples[index];
                int[] taps = coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[position + tap] += (int) ((long) sample * taps[tap] >> 2);
                }

                phase += -225375105 * outputRate;
                int step = phase / (-1963508333 * inputRate);
                position += step;
                phase -= step * (-1963508333 * inputRate);
            }

            result = new short[outputLength];

            for (int index = 0; index < outputLength; ++index) {
                int value = accumulator[index] + 8192 >> 14;
                if (value < -32768) {
                    result[index] = -32768;
                } else if (value > 32767) {
                    result[index] = 32767;
                } else {
                    result[index] = (short) value;
                }
            }
        }

        return result;
    }

    /**
     * Same computation as resample.
     */
    public short[] resampleSmooth(short[] samples) {
        short[] result = samples;
        if (coefficients != null) {
            int outputLength = (int) ((long) (-225375105 * outputRate) * (samples.length) / (-1963508333 * inputRate)) + 14;
            int[] accumulator = new int[outputLength];
            int position = 0;
            int phase = 0;

            for (int index = 0; index < samples.length; ++index) {
                short sample = samples[index];
                int[] taps = coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[position + tap] += (int) ((long) sample * taps[tap] >> 2);
                }

                phase += -225375105 * outputRate;
                int step = phase / (-1963508333 * inputRate);
                position += step;
                phase -= step * (-1963508333 * inputRate);
            }

            result = new short[outputLength];

            for (int index = 0; index < outputLength; ++index) {
                int value = accumulator[index] + 8192 >> 14;
                if (value < -32768) {
                    result[index] = -32768;
                } else if (value > 32767) {
                    result[index] = 32767;
                } else {
                    result[index] = (short) value;
                }
            }
        }

        return result;
    }
    static void pushArrayLength(ScriptState state, int unused) {
        // Looks up the registry entry keyed by an int taken from the int stack, then stores the
        // length of its values there, or 0 when that array is null.
        VisibilityCondition condition = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 3268);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = null == condition.values ? 0 : condition.values.length;
    }

    static final void pushCameraYaw(ScriptState state, short unused) {
        // Uses the component on the secondary path when useSecondary is set, otherwise the primary
        // one, and stores its scaled color on the int stack.
        Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 2114745659 * component.color;
    }

    static final void dropItem(ScriptState state, int unused) {
        // The value read from the int stack is applied to component13B's range before the cache
        // store is flushed and infoSent is cleared.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        GameState.preferences.applyToComponentRange(GameState.preferences.component13B, value, 126215893);
        CacheStore.flush(156108876);
        client.infoSent = false;
    }

    public static void sendInputFlags(byte unused) {
        int flags = 0;
        if (GameState.preferences.component30.getValue((byte) 21) == 1) {
            // These bits together make 55; with 64 added below the mask is 119, and with neither
            // setting it stays 0.
            flags |= 1 | 16 | 32 | 2 | 4;
        }

        if (GameState.preferences.component26.getChoiceLevel(-1260976570) == 0) {
            flags |= 64;
        }

        TemplateTable.setSelectedIndex(flags, 785400932);

        // Every holder below receives the same flags value (the world's and the second loc loader
        // keep it as their scale), and the world drops its built map only after all are set.
        client.world.getStreamOf(-1710086627).setScale(flags, -253593853);
        CameraPosData.regionSet.getSlot((byte) 68).getStreamOf(-741681806).setScale(flags, -253593853);
        Client.primaryCache.setFlags(flags, (byte) 104);
        SecondaryStore.instance.setFlags(flags, -952357401);
        Client.secondaryCache.setFlags(flags, 1003456108);
        FlagHandler.setFlags(flags, 1798685444);
        ModelCacheLoader.setPlaneIndex(flags, 2112356814);
        DisplayModeFlags.setFlags(flags, 1019601976);
        RenderFlags.setFlags(flags, (byte) 2);
        ObjectSpawnState.setCurrentIndex(flags, (short)18632);

        client.world.reset((short) -111);
    }
    /**
     * Scans the ordered values in turn and returns the first whose scaled lookupId matches, so on
     * duplicates the earliest wins; returns null when nothing matches.
     */
    public static IdentifiedEnum findEntryById(int lookupId, byte unused) {
        IdentifiedEnum[] entries = IdentifiedEnum.orderedValuesA();

        for (int index = 0; index < entries.length; ++index) {
            IdentifiedEnum entry = entries[index];
            if (lookupId == -1048003917 * entry.lookupId) {
                return entry;
            }
        }

        return null;
    }
}
