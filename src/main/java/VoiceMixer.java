/**
 * Holds audio mixing state: per-voice arrays sized by VoiceFilter.voiceCount, eight-entry channel
 * tables, 10000-entry mix and sample buffers, 64-entry filter bands, and two banks of seven
 * VoiceFilters. Both banks share the CameraOffset context given to the constructor. Each of the
 * three setters replaces the single Runnable callback. The class also carries static helpers that
 * read script arguments, update components, run component actions and ease the camera toward its
 * target.
 */
public class VoiceMixer {

    int[] sampleBuffer;
    Runnable callback;
    static final float MAX_SAMPLE = 255.0F;
    float fadeStart;
    float decay = 0.85F;
    float release;
    int writeIndex;
    int readIndex;
    Matrix4 modelMatrix;
    float gain;
    int sampleCount;
    boolean enabled;
    float[] position;
    float volume;
    VoiceHelper voiceHelper;
    int[] voiceIds;
    Matrix42 matrixB;
    boolean paused;
    float[] voiceGains;
    float[] voicePitches;
    Matrix4 viewMatrix;
    float[] voiceVolumes;
    int[] channelIds;
    int[] channelStates;
    int activeVoices;
    int[] channelOffsets;
    int[] mixBuffer;
    Matrix42 matrixC;
    int[] bufferIndex;
    float cameraX;
    float cameraY;
    float cameraZ;
    CameraOffset context;
    Matrix42 matrixD;
    float[] filterCoeffs;
    float scale;
    int phase;
    float[] stereoPan;
    VoiceFilter[] filtersA;
    VoiceFilter[] filtersB;
    float[] bandA;
    float[] bandB;
    float[] tapsA;
    float[] tapsB;
    boolean running;
    float[] smoothing;
    public static BufferStore bufferStore;
    /** The input bindings the game tick tests its logout binding in (InputBindings.current). */
    static InputBindings mixer = InputBindings.current;
    public static ClientHelper clientHelper;

    void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Replaces the helper with a fresh one bound to the same context and to this mixer.
     */
    void initHelper(short dummy) {
        this.voiceHelper = new VoiceHelper(this.context, this);
    }

    void setCallbackWithPriority(Runnable callback, int priority) {
        this.callback = callback;
    }

    void setCompletionCallback(Runnable callback) {
        this.callback = callback;
    }

    VoiceMixer(CameraOffset context) {
        // Field initializers run first, so decay is already 0.85 here and release becomes 0.15.
        this.release = 1.0F - this.decay;
        this.writeIndex = 0;
        this.readIndex = 0;
        this.activeVoices = 0;
        this.sampleCount = 0;
        this.running = false;
        this.enabled = true;
        this.matrixC = new Matrix42();
        this.modelMatrix = new Matrix4();
        this.viewMatrix = new Matrix4();
        this.matrixB = new Matrix42();
        this.matrixD = new Matrix42();
        this.voiceIds = new int[VoiceFilter.voiceCount];
        this.voicePitches = new float[VoiceFilter.voiceCount];
        this.tapsB = new float[VoiceFilter.voiceCount];
        this.voiceVolumes = new float[VoiceFilter.voiceCount];
        this.voiceGains = new float[VoiceFilter.voiceCount];
        this.channelStates = new int[8];
        this.channelIds = new int[8];
        this.channelOffsets = new int[8];
        this.mixBuffer = new int[10000];
        this.sampleBuffer = new int[10000];
        this.volume = 1.0F;
        this.fadeStart = 0.0F;
        this.scale = 1.0F;
        this.stereoPan = new float[2];
        this.filtersA = new VoiceFilter[7];
        this.filtersB = new VoiceFilter[7];
        this.bandA = new float[64];
        this.bandB = new float[64];
        this.tapsA = new float[64];
        this.filterCoeffs = new float[64];
        this.smoothing = new float[64];
        this.position = new float[3];
        this.context = context;
        this.voiceHelper = new VoiceHelper(this.context, this);

        // Each bank gets seven filters, so the constructor leaves no slot of filtersA or filtersB
        // null.
        for(int i = 0; i < 7; ++i) {
            this.filtersA[i] = new VoiceFilter(this.context);
            this.filtersB[i] = new VoiceFilter(this.context);
        }

        this.bufferIndex = new int[VoiceFilter.bufferCount];

        // -1 marks an unassigned buffer slot
        for(int i = 0; i < VoiceFilter.bufferCount; ++i) {
            this.bufferIndex[i] = -1;
        }

    }

    /**
     * Resets both ClientStateSync tasks, sets lastEventTime to a fixed value and sets lastFocus to
     * true.
     */
    public static void resetStatics(int dummy) {
        ClientStateSync.primaryTask.resetState(1118320711);
        ClientStateSync.secondaryTask.resetState(443116631);
        InputState.lastEventTime = 7797980631679704783L;
        InputState.lastFocus = true;
    }

    /**
     * Reads an int from the script stack into component.intValue, then passes the component to
     * CameraTools.updateComponent.
     */
    static final void popIntArgument(Component2 component, ComponentConfig widgetDef, ScriptState state, byte dummy) {
        component.intValue = (state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 1131878863);
        CameraTools.updateComponent(component, 1481191054);
    }

    /**
     * Reads a string from the object stack and drops its first seven characters when it starts
     * with imgTag(0) or imgTag(1). It then writes 1 to the int stack if the result is in the
     * Region name list, and 0 otherwise.
     */
    static final void stripUrlScheme(ScriptState state, int dummy) {
        String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        if (text.startsWith(CollisionFalloffCalculator.imgTag(0, 1941510982)) || text.startsWith(CollisionFalloffCalculator.imgTag(1, 79346005))) {
            text = text.substring(7);
        }

        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = Region.isNameInList(text, (byte) 124) ? 1 : 0;
    }

    /**
     * Runs the action of the secondary path's component when useSecondary is set, and of the
     * primary path's otherwise. With useSecondary set and dummy equal to 0, it returns without
     * running anything.
     */
    static final void executeComponentAction(ScriptState state, byte dummy) {
        CameraPath cameraPath;
        if (state.useSecondary) {
            if (dummy == 0) {
                return;
            }

            cameraPath = state.secondaryPath;
        } else {
            cameraPath = state.primaryPath;
        }

        CameraPath path = cameraPath;
        ClientWidgetHelper.executeAction(path.component, path.config, state, -1642341161);
    }

    /**
     * Returns true for a no-break space, a space, an underscore or a hyphen.
     */
    static final boolean isSeparatorChar(char c, short dummy) {
        return '\u00a0' == c || ' ' == c || '_' == c || '-' == c;
    }

    // Moves the camera toward its target by a step scaled with the elapsed time, at least one unit per call
    static final void smoothCamera(long delta) {

        int targetX = client.cameraTargetX * -375801721;
        int targetY = 1278083339 * client.cameraTargetY;
        if (targetX != -2104878183 * ModelConfig.sharedCount) {
            int offset = targetX - -2104878183 * ModelConfig.sharedCount;
            // The step is offset * delta / 320, truncated toward zero, so offset 100 and delta 20
            // give 6. A step of 0 becomes 1 so the value keeps moving. Delta 640 would give 200,
            // which is clamped to 100 so the step never passes the target.
            int speed = (int)(delta * (long)offset / 320L);
            if (offset > 0) {
                if (speed == 0) {
                    speed = 1;
                } else if (speed > offset) {
                    speed = offset;
                }
            } else if (0 == speed) {
                speed = -1;
            } else if (speed < offset) {
                speed = offset;
            }
            ModelConfig.sharedCount += -2079389527 * speed;
        }

        if (760583013 * EffectDef.yaw != targetY) {
            int offset = targetY - 760583013 * EffectDef.yaw;
            // Yaw eases toward its target the same way as the first axis.
            int speed = (int)((long)offset * delta / 320L);
            if (offset > 0) {
                if (0 == speed) {
                    speed = 1;
                } else if (speed > offset) {
                    speed = offset;
                }
            } else if (0 == speed) {
                speed = -1;
            } else if (speed < offset) {
                speed = offset;
            }

            EffectDef.yaw += speed * -1004640659;
        }

        // Each offset moves by velocity * delta / 5 (8 * delta / 40), so delta 20 and velocity 0.5
        // add 2.
        client.offsetX += 8.0F * (delta * client.velocityX / 40.0F);
        client.offsetY += 8.0F * (delta * client.velocityY / 40.0F);
        GlyphPainterBitmap.updateCameraZoom((byte) 16);
    }
}
