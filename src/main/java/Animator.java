/**
 * Tracks how one animation sequence, loaded through ClientUtils.modelLoader, plays over time. It
 * holds the current frame, the frame after it, the time spent in the current frame, a start delay
 * and a loop count. Callers pick a sequence through many thin wrappers that mostly lead to
 * changeSequence, then feed elapsed time to advanceTime, which uses up the delay, steps through
 * frames, jumps back into the loop region and sets finished. Before drawing, isFrameReady asks the
 * primary resolver, and the secondary one when hasSecondary is set, for frame data. The draw and
 * render methods then hand that data, the elapsed time and the frame duration to a Model, and
 * every change of frame or sequence ends in resetPlayers.
 */
public class Animator {
   ObjectDefinition obj;

   // Integer fields hold their values scaled by constant multipliers; reads multiply by the matching inverse.
   int loopMode;
   /**
    * Counts completed passes through the loop region and is compared with definition.maxLoops to
    * end playback; it only grows when loopMode is MODE_NORMAL.
    */
   int loopCount;
   /**
    * In this mode, running past the last frame does not jump back into the loop region, so
    * frameIndex stays out of range and advanceTime marks the sequence finished.
    */
   public static final int MODE_STAY = 2;
   ObjectDefinition definition;
   /**
    * Time already spent in the current frame, in the same units as definition.frameDurations;
    * advanceTime adds the new time to it before stepping.
    */
   int frameCycle;
   /**
    * Time left before frames start to advance; while it is nonzero, advanceTime only counts it
    * down.
    */
   int delay;
   /**
    * Index into definition.frameIds and frameDurations for the frame now shown.
    */
   int frameIndex;
   /**
    * Loops still jump back into the loop region in this mode, but no pass is added to loopCount.
    */
   public static final int MODE_ONCE = 1;
   /**
    * The frame after frameIndex, handed to the resolvers together with frameIndex; it holds -1
    * when no valid following frame exists.
    */
   int frameId;
   /**
    * Decides in the constructor whether the secondary resolver exists; each use of secondary
    * checks this flag first.
    */
   boolean hasSecondary = false;
   boolean sequenceActive;
   boolean restartPending;
   /**
    * Each pass through the loop region adds to loopCount, so maxLoops can end playback.
    */
   public static final int MODE_NORMAL = 0;
   /**
    * Set from the minimal argument of changeSequence; it lets frameId wrap to frame 0 when the
    * definition has no loop region (loopFrameCount of -1).
    */
   boolean wrapFrames = false;
   /**
    * Set by advanceTime once loops reach maxLoops or frameIndex leaves the frame range; cleared
    * when a sequence starts or state is reset.
    */
   boolean finished = false;
   /**
    * Resolves frame data for definition.frameIds; its baseData, overlayData and indexes feed every
    * draw call.
    */
   NodePairResolver primary;
   /**
    * Resolves definition.secondaryFrameIds; null when the Animator was built without hasSecondary.
    */
   NodePairResolver secondary;

   public final void setSequenceWithFlags(int seqId, boolean forced, boolean keepDelay) {
      // Hands forced to changeSequence as its reverse argument, so true starts at a random frame,
      // and keepDelay as minimal, which sets wrapFrames; delay and loop mode are both 0.
      this.changeSequence(seqId, 0, 0, forced, keepDelay, (byte)99);
   }

   public final boolean isFinished(int ignored) {
      // Reports the flag that advanceTime sets when loops run out or the frame index leaves range.
      return this.finished;
   }

   public final boolean hasSequence(byte ignored) {
      return null != this.definition;
   }

   public final ObjectDefinition getSequence(int ignored) {
      return this.definition;
   }

   public final int getSequenceId(byte ignored) {
      // Gives -1 when no sequence is set, so changeSequence treats a request for -1 as "no change"
      // when nothing is playing.
      return null != this.definition?this.definition.id * 893929369:-1;
   }

   public final void startSequence(int seqId, int delay) {
      // Starts seqId at frame 0 with no delay and loop mode 0, through setSequenceFlags.
      this.setSequenceFlags(seqId, 0, 0, false, (byte)10);
   }

   public final void startSequenceDelayed(int seqId, int delay, int startFrame) {
      // Uses delay as the start delay; loop mode is 0 and playback starts at frame 0.
      this.setSequenceFlags(seqId, delay, 0, false, (byte)10);
   }

   public final void startSequenceLooped(int seqId, boolean reverse, byte maxCycles) {
      // When reverse is true, playback begins at a random frame and a random point within it.
      this.setSequenceFlags(seqId, 0, 0, reverse, (byte)10);
   }

   public final void setSequenceLoopFlags(int seqId, boolean dropIfNull, boolean reset, int maxCycles) {
      // dropIfNull goes to changeSequence as reverse (random start) and reset as minimal
      // (wrapFrames).
      this.changeSequence(seqId, 0, 0, dropIfNull, reset, (byte)105);
   }

   /** A sequence is set and its delay has run out, so its frames are playing. */
   public final boolean isActive(byte ignored) {
      // advanceTime stops the countdown at exactly 0, so this turns true on the same call in which
      // the delay runs out.
      return null != this.definition && this.delay * 1610929307 == 0;
   }

   /** A sequence is set, playing or still waiting out its delay. */
   public final boolean hasAnimator(byte ignored) {
      return null != this.definition;
   }

   /** The sequence also draws secondary (overlay) frames. */
   public final boolean isOverlay(byte ignored) {
      // Needs all three: the secondary resolver exists, a sequence is set, and that sequence lists
      // secondary frames.
      return this.hasSecondary && null != this.definition && null != this.definition.secondaryFrameIds;
   }

   /** Clears the sequence when seqId is -1, otherwise starts it with no delay. */
   public final void setSequence(int seqId, int ignored) {
      this.setSequenceFlags(seqId, 0, 0, false, (byte)10);
   }

   public final void playSequence(int seqId, int delay, int loopMode, boolean reverse, byte ignored) {
      // The byte argument is passed through to setSequenceFlags, which does not use it, so only
      // seqId, delay, loopMode and reverse matter.
      this.setSequenceFlags(seqId, delay, loopMode, reverse, ignored);
   }

   public final void start(int seqId, int delay, int loopMode, boolean reverse, byte ignored) {
      this.setSequenceFlags(seqId, delay, loopMode, reverse, ignored);
   }

   public final void play(int seqId, int delay, int loopMode, boolean reverse, byte ignored) {
      this.setSequenceFlags(seqId, delay, loopMode, reverse, ignored);
   }

   /** Same as setSequence: -1 clears it. */
   public final void reset(int seqId, int ignored) {
      this.setSequenceFlags(seqId, 0, 0, false, (byte)10);
   }

   public final boolean isSequenceSet() {
      return null != this.definition;
   }

   public final boolean hasPendingDelay() {
      // True while the start delay still runs; advanceTime does not step frames in that time.
      return this.delay * 1610929307 != 0;
   }

   public final boolean isWaiting(byte ignored) {
      return this.delay * 1610929307 != 0;
   }

   public final int getDelay(int ignored) {
      return this.delay * 1610929307;
   }

   public final void setDelay(int delay, int maxCycles) {
      // Only the countdown changes; frames, loop count and the resolvers stay as they are, and
      // onFrameChange is not called.
      this.delay = 1652355475 * delay;
   }

   /**
    * Gives the same result as isFrameReady: the secondary resolver is tried only after the primary
    * one succeeds, and its outcome never affects the return value.
    */
   final boolean animateFrame() {
      if(this.definition != null) {
         boolean primaryOk = this.primary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.frameIds, -995455226);
         if(primaryOk && this.hasSecondary && this.definition.secondaryFrameIds != null) {
            this.secondary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.secondaryFrameIds, -995455226);
         }

         return primaryOk;
      } else {
         return false;
      }
   }

   public final void restartSequence(int seqId, int delay) {
      this.setSequenceFlags(seqId, delay, 0, false, (byte)10);
   }

   /**
    * Moves playback forward by deltaMs and returns true when the frame changed or the definition
    * forces an update. The delay is used up first, then the current frame's leftover time plus
    * deltaMs is spent frame by frame, with a fast path for large steps into a looping region.
    */
   public final boolean advanceTime(int deltaMs) {
      if(null != this.definition && 0 != deltaMs) {
         // Example: with delay 30 and deltaMs 20, delay becomes 10 and nothing else moves; with
         // deltaMs 50, delay becomes 0 and the remaining 20 go on to frame stepping.
         if(this.delay * 1610929307 > 0) {
            if(this.delay * 1610929307 >= deltaMs) {
               this.delay -= 1652355475 * deltaMs;
               return false;
            }

            deltaMs -= this.delay * 1610929307;
            this.delay = 0;
            // Fires the frame hook now, because changeSequence skips it while a delay is pending.
            this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
         }

         // Total time to spend from the start of the current frame, so partial frames carry over
         // between calls.
         int remainingMs = deltaMs + this.frameCycle * 927401741;
         // Starts as true when the definition sets stopAtEnd or the static forceStop is set, so
         // the resolvers are reset even if no frame boundary is crossed.
         boolean framesAdvanced = this.definition.stopAtEnd | ObjectDefinition.forceStop;
         // Fast path for steps over 100 when the sequence has a loop region of loopFrameCount
         // frames at the end of frameIds; whole loops are removed by division instead of being
         // walked frame by frame.
         if(remainingMs > 100 && this.definition.loopFrameCount * -1831830117 > 0) {
            // Example: 10 frames with loopFrameCount 4 give loopStartFrame 6, so frames 6 to 9
            // repeat.
            int loopStartFrame = this.definition.frameIds.length - -1831830117 * this.definition.loopFrameCount;

            // Walks the frames before the loop region one at a time. Example: with durations of 5
            // and remainingMs 120 from frame 0, six frames use up 30, leaving 90 at frame 6.
            while(this.frameIndex * -1494393001 < loopStartFrame && remainingMs > this.definition.frameDurations[-1494393001 * this.frameIndex]) {
               remainingMs -= this.definition.frameDurations[this.frameIndex * -1494393001];
               this.frameIndex += 1650719847;
            }

            if(-1494393001 * this.frameIndex >= loopStartFrame) {
               // Length of one pass through the loop region. In the example, 4 frames of 5 give
               // 20.
               int loopFrameDurationAccum = 0;

               for(int m = loopStartFrame; m < this.definition.frameIds.length; ++m) {
                  loopFrameDurationAccum += this.definition.frameDurations[m];
               }

               if(MODE_NORMAL == this.loopMode * 368381199) {
                  // Counts whole passes only in MODE_NORMAL. In the example, 90 / 20 adds 4 to
                  // loopCount.
                  this.loopCount += remainingMs / loopFrameDurationAccum * 1374319711;
               }

               // Keeps less than one pass of time, here 90 % 20 = 10, for the per-frame loop
               // below.
               remainingMs %= loopFrameDurationAccum;
            }

            // Sets the following frame to frameIndex plus one, then brings it back into range,
            // because frameIndex may now sit on the last frame.
            this.frameId = -1458270623 * this.frameIndex + 1961870599;
            if(this.frameId * 502438071 >= this.definition.frameIds.length) {
               // Past the end: with no loop region and wrapFrames set it wraps to 0; otherwise it
               // moves back by the loop length. Example: 10 frames, loop of 4, frame 9 gives 10,
               // then 6.
               if(this.definition.loopFrameCount * -1831830117 == -1 && this.wrapFrames) {
                  this.frameId = 0;
               } else {
                  this.frameId -= this.definition.loopFrameCount * -200231363;
               }

               // Anything still out of range, such as running off the end with no loop region and
               // no wrapFrames, leaves no following frame (-1).
               if(502438071 * this.frameId < 0 || 502438071 * this.frameId >= this.definition.frameIds.length) {
                  this.frameId = -1961870599;
               }
            }

            framesAdvanced = true;
         }

         // Steps while the leftover time exceeds the current frame's duration. The increment
         // inside the index expression moves to the next frame but subtracts the duration of the
         // frame being left.
         while(remainingMs > this.definition.frameDurations[-1494393001 * this.frameIndex]) {
            framesAdvanced = true;
            remainingMs -= this.definition.frameDurations[(this.frameIndex += 1650719847) * -1494393001 - 1];
            if(this.frameIndex * -1494393001 >= this.definition.frameIds.length) {
               // Past the last frame: jump back by the loop length unless there is no loop region
               // or the mode is MODE_STAY. Example: 10 frames with a loop of 4 go from index 10
               // back to 6, and MODE_NORMAL counts one loop.
               if(-1 != -1831830117 * this.definition.loopFrameCount && MODE_STAY != this.loopMode * 368381199) {
                  this.frameIndex -= 913841501 * this.definition.loopFrameCount;
                  if(368381199 * this.loopMode == MODE_NORMAL) {
                     this.loopCount += 1374319711;
                  }
               }

               // Ends playback when loops reach maxLoops or the index could not be brought back
               // into range; the break keeps frameCycle from being measured against a missing
               // frame.
               if(1268836255 * this.loopCount >= -980052199 * this.definition.maxLoops || -1494393001 * this.frameIndex < 0 || this.frameIndex * -1494393001 >= this.definition.frameIds.length) {
                  this.finished = true;
                  break;
               }
            }

            // Each landed frame fires the hook, then the following frame is recomputed with the
            // same wrap rules as the fast path.
            this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
            this.frameId = -1458270623 * this.frameIndex + 1961870599;
            if(this.frameId * 502438071 >= this.definition.frameIds.length) {
               if(this.definition.loopFrameCount * -1831830117 == -1 && this.wrapFrames) {
                  this.frameId = 0;
               } else {
                  this.frameId -= -200231363 * this.definition.loopFrameCount;
               }

               if(502438071 * this.frameId < 0 || 502438071 * this.frameId >= this.definition.frameIds.length) {
                  this.frameId = -1961870599;
               }
            }
         }

         // Saves what is left as time spent inside the frame now current. In the fast-path
         // example, 10 becomes 5 after one more step, with the index on frame 7.
         this.frameCycle = -818864187 * remainingMs;
         if(framesAdvanced) {
            // Any frame change makes the resolvers start over for the new frame pair.
            this.resetPlayers(-1099024956);
         }

         return framesAdvanced;
      } else {
         return false;
      }
   }

   /**
    * Draws the current frame alone, with no elapsed-time blending; definition must be set, because
    * frameIds is read before anything else is checked.
    */
   public final void drawSequence(Model model, byte ignored) {
      if(this.definition.frameIds != null && this.isFrameReady((short)21610)) {
         model.draw(this.primary.baseData, -746856999 * this.primary.primaryIndex);
         if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
            model.draw(this.secondary.baseData, this.secondary.primaryIndex * -746856999);
         }

      }
   }

   /** Applies the current frame at intensity, as renderSequenceAlt does. */
   public final void drawSequence(Model model, int intensity, byte ignored) {
      // The byte argument only passes through.
      this.renderSequenceAlt(model, intensity, ignored);
   }

   public final void apply(Model model, int intensity, byte ignored) {
      this.renderSequenceAlt(model, intensity, ignored);
   }

   /** The model flags the current frames need, as getPlayerFlags gives them. */
   public final int getRequiredFlags(int ignored) {
      return this.getPlayerFlags(ignored);
   }

   public final void applyToModel(Model model, byte ignored) {
      // Delegates to the two-argument drawSequence, which needs a sequence to be set.
      this.drawSequence(model, ignored);
   }

   public final void resumeSequence(int seqId, int delay) {
      this.setSequenceFlags(seqId, delay, 0, false, (byte)10);
   }

   public final void resetLoopCount(int ignored) {
      // Only loopCount changes, so maxLoops starts counting again while the current frame and time
      // stay as they are.
      this.loopCount = 0;
   }

   public final void restartFrame(int ignored) {
      // Rewinds to frame 0 with no delay.
      this.resetState(0, 1049936133);
   }

   /**
    * Rewinds the current sequence: frame 0, following frame 1 when there are at least two frames
    * and -1 otherwise, no elapsed time, no loops, and startFrame used as the new start delay.
    * definition must be set, because frameIds.length is read first.
    */
   public final void resetState(int startFrame, int cycleSkip) {
      this.frameIndex = 0;
      this.frameId = 1961870599 * (this.definition.frameIds.length > 1?1:-1);
      this.frameCycle = 0;
      this.finished = false;
      this.delay = startFrame * 1652355475;
      this.loopCount = 0;
      if(null != this.definition & null != this.definition.frameIds) {
         // The frame hook fires even when a delay was just set, unlike changeSequence.
         this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
         this.resetPlayers(-1099024956);
      }

   }

   /**
    * Central way to pick a sequence. The same id does nothing; -1 clears the sequence; any other
    * id loads its definition and restarts delay, loop mode, wrapFrames (from minimal) and the
    * frame position. reverse chooses a random starting frame and offset, and the byte argument is
    * not used. It always ends in resetPlayers when something changed.
    */
   final void changeSequence(int seqId, int delay, int loopMode, boolean reverse, boolean minimal, byte ignored) {
      // Compares with getSequenceId, which gives -1 with no sequence, so clearing an empty
      // Animator is a no-op.
      if(seqId != this.getSequenceId((byte)88)) {
         if(-1 != seqId) {
            if(null != this.definition && seqId == 893929369 * this.definition.id) {
               if(this.definition.priority * 1133108597 == 0) {
                  return;
               }
            } else {
               // Loads the definition from the shared ClientUtils.modelLoader; the later reads of
               // frameIds and frameDurations need it to be non-null.
               this.definition = ClientUtils.modelLoader.getDefinition(seqId, 1033404236);
            }

            this.loopCount = 0;
            this.delay = delay * 1652355475;
            this.loopMode = 160973295 * loopMode;
            this.wrapFrames = minimal;
            if(reverse) {
               // Random start. Example: with 8 frames and a random value of 0.6, the start is
               // frame 4; for a frame duration of 10 and a random value of 0.35, frameCycle starts
               // at 3.
               this.frameIndex = (int)(Math.random() * this.definition.frameIds.length) * 1650719847;
               this.frameCycle = (int)(Math.random() * this.definition.frameDurations[-1494393001 * this.frameIndex]) * -818864187;
            } else {
               this.frameIndex = 0;
               this.frameCycle = 0;
            }

            this.frameId = this.frameIndex * -1458270623 + 1961870599;
            // A start on the last frame has no following frame, so it becomes -1; here no wrapping
            // is tried, unlike advanceTime.
            if(this.frameId * 502438071 < 0 || this.frameId * 502438071 >= this.definition.frameIds.length) {
               this.frameId = -1961870599;
            }

            // With a delay pending, the hook waits until advanceTime uses the delay up.
            if(0 == this.delay * 1610929307) {
               this.onFrameChange(this.definition, -1494393001 * this.frameIndex, (byte)0);
            }

            this.finished = false;
         } else {
            // Clearing leaves the frame fields as they were, but every reader checks definition
            // for null first.
            this.definition = null;
         }

         this.resetPlayers(-1099024956);
      }
   }

   public final int getDelayRemaining() {
      return this.delay * 1610929307;
   }

   /** Plays sequence seqId after delay, from its start, as setSequence. */
   public final void setAnimation(int seqId, int delay, int unused) {
      this.setSequence(seqId, delay, 0, false);
   }

   public final void setSequence(int seqId, int delay, int loopMode, boolean reverse) {
      this.changeSequence(seqId, delay, loopMode, reverse, false, (byte)90);
   }

   /**
    * Asks the primary resolver to prepare data for the current and following frames; the secondary
    * resolver is only tried once the primary succeeds, and the result reflects the primary alone.
    * It returns false when no sequence is set.
    */
   final boolean isFrameReady(short ignored) {
      if(this.definition != null) {
         boolean primaryOk = this.primary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.frameIds, -995455226);
         if(primaryOk && this.hasSecondary && this.definition.secondaryFrameIds != null) {
            this.secondary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.secondaryFrameIds, -995455226);
         }

         return primaryOk;
      } else {
         return false;
      }
   }

   /**
    * Calls clearFrom on the primary resolver and, only when hasSecondary is set, on the secondary
    * one, which is null otherwise. Callers do this after every change of frame, sequence or copied
    * state.
    */
   final void resetPlayers(int ignored) {
      this.primary.clearFrom(2084146797);
      if(this.hasSecondary) {
         this.secondary.clearFrom(2133677066);
      }

   }

   // Empty hooks for subclasses.
   void onSequenceSet(ObjectDefinition definition, int frameIndex) {
   }

   void onSequenceEnd(ObjectDefinition definition, int frameIndex) {
   }

   void onFrameSkip(ObjectDefinition definition, int frameIndex) {
   }

   /**
    * Called whenever playback lands on a frame: when a sequence starts with no delay, when a delay
    * runs out, on each step in advanceTime and on rewinds.
    */
   void onFrameChange(ObjectDefinition definition, int frameIndex, byte ignored) {
   }

   public final boolean isSequenceActive() {
      return this.definition != null;
   }

   /**
    * Draws the current frame with its elapsed frameCycle and the current frame's duration, passing
    * intensity and the definition's translucent flag; the secondary frame is drawn only when its
    * resolver reports enabled.
    */
   public final void renderSequence(Model model, int intensity) {
      if(this.definition != null) {
         if(null != this.definition.frameIds && this.isFrameReady((short)1978)) {
            model.drawFrame(this.primary.baseData, this.primary.primaryIndex * -746856999, this.primary.overlayData, this.primary.secondaryIndex * 1826821385, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], intensity, this.definition.translucent);
            if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
               model.drawFrame(this.secondary.baseData, this.secondary.primaryIndex * -746856999, this.secondary.overlayData, 1826821385 * this.secondary.secondaryIndex, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], intensity, this.definition.translucent);
            }

         }
      }
   }

   public final int getSequenceKey() {
      return null != this.definition?this.definition.id * 893929369:-1;
   }

   public final void startSequenceNow(int seqId) {
      this.setSequenceFlags(seqId, 0, 0, false, (byte)10);
   }

   public final void replaySequence(int seqId) {
      this.setSequenceFlags(seqId, 0, 0, false, (byte)10);
   }

   /**
    * priority goes in as the start delay.
    */
   public final void queueSequence(int seqId, int priority) {
      this.setSequenceFlags(seqId, priority, 0, false, (byte)10);
   }

   public final void renderSequenceAlt(Model model, int intensity, byte ignored) {
      if(this.definition != null) {
         if(null != this.definition.frameIds && this.isFrameReady((short)18638)) {
            model.drawFrame(this.primary.baseData, this.primary.primaryIndex * -746856999, this.primary.overlayData, this.primary.secondaryIndex * 1826821385, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], intensity, this.definition.translucent);
            if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
               model.drawFrame(this.secondary.baseData, this.secondary.primaryIndex * -746856999, this.secondary.overlayData, 1826821385 * this.secondary.secondaryIndex, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], intensity, this.definition.translucent);
            }

         }
      }
   }

   public final boolean isPaused() {
      return this.delay * 1610929307 != 0;
   }

   public final boolean willFinishWithin(int ticksType, byte ignored) {
      // Returns false when no sequence is set or ticksType does not outlast the pending delay. The
      // non-short-circuit | is fine here, because the right side does not read definition.
      if(null == this.definition | ticksType - this.delay * 1610929307 <= 0) {
         return false;
      } else {
         // True when stopAtEnd is set or the time left after the delay would carry past the
         // current frame. Example: delay 2, ticksType 5, frameCycle 3 and duration 5 give 3 + 3 =
         // 6 > 5, so true.
         return this.definition.stopAtEnd | this.frameCycle * 927401741 + (ticksType - this.delay * 1610929307) > this.definition.frameDurations[-1494393001 * this.frameIndex];
      }
   }

   public final void switchSequence(int seqId, int fromType) {
      this.setSequenceFlags(seqId, fromType, 0, false, (byte)10);
   }

   /**
    * Copies playback position and timing from other; stored values move with a factor of 1, so
    * both sides keep the same scaling. hasSecondary stays false when this Animator has no
    * secondary resolver. loopMode and wrapFrames are not copied, and the resolvers are reset for
    * the new frame.
    */
   public final void copyState(Animator other, byte ignored) {
      this.definition = other.definition;
      this.finished = other.finished;
      this.hasSecondary = other.hasSecondary && null != this.secondary;
      this.delay = 1 * other.delay;
      this.loopCount = 1 * other.loopCount;
      this.frameIndex = other.frameIndex * 1;
      this.frameId = 1 * other.frameId;
      this.frameCycle = 1 * other.frameCycle;
      this.resetPlayers(-1099024956);
   }

   public final void startSequenceWithFlag(int seqId, boolean flag) {
      this.setSequenceFlags(seqId, 0, 0, flag, (byte)10);
   }

   /**
    * Draws two Animators' current frames blended in one call, each with its own elapsed time and
    * duration. The shade flags come from the first definition, and the result is translucent if
    * either definition is. Nothing is drawn unless both isFrameReady calls succeed, which also
    * needs both to have a sequence.
    */
   public static final void renderBlended(Model model, Animator anim1, Animator anim2) {
      if(anim1.isFrameReady((short)-607) && anim2.isFrameReady((short)1318)) {
         ObjectDefinition def1 = anim1.definition;
         ObjectDefinition def2 = anim2.definition;
         model.drawBlended(anim1.primary.baseData, anim1.primary.primaryIndex * -746856999, anim1.primary.overlayData, anim1.primary.secondaryIndex * 1826821385, anim1.frameCycle * 927401741, def1.frameDurations[-1494393001 * anim1.frameIndex], anim2.primary.baseData, -746856999 * anim2.primary.primaryIndex, anim2.primary.overlayData, 1826821385 * anim2.primary.secondaryIndex, 927401741 * anim2.frameCycle, def2.frameDurations[anim2.frameIndex * -1494393001], null != def1.shadeTable?def1.shadeTable.flags:null, def1.translucent | def2.translucent);
      }
   }

   public final void setSequenceWithOptions(int seqId, boolean reverse, boolean minimal) {
      this.changeSequence(seqId, 0, 0, reverse, minimal, (byte)66);
   }

   public final void setSequenceOnce(int seqId, boolean reverse, boolean minimal) {
      this.changeSequence(seqId, 0, 0, reverse, minimal, (byte)77);
   }

   public final void setSequenceOffset(int seqId, int delay, int loopMode, boolean reverse) {
      this.changeSequence(seqId, delay, loopMode, reverse, false, (byte)21);
   }

   public final boolean isFinishingWithin(int ticksType) {
      if(null == this.definition | ticksType - this.delay * 1610929307 <= 0) {
         return false;
      } else {
         return this.definition.stopAtEnd | this.frameCycle * 927401741 + (ticksType - this.delay * 1610929307) > this.definition.frameDurations[-1494393001 * this.frameIndex];
      }
   }

   /**
    * Same steps as changeSequence, including the no-op on an unchanged id and the clearing on -1.
    */
   final void applySequence(int seqId, int delay, int loopMode, boolean reverse, boolean minimal) {
      if(seqId != this.getSequenceId((byte)76)) {
         if(-1 != seqId) {
            if(null != this.definition && seqId == 893929369 * this.definition.id) {
               if(this.definition.priority * 1133108597 == 0) {
                  return;
               }
            } else {
               this.definition = ClientUtils.modelLoader.getDefinition(seqId, 1022984197);
            }

            this.loopCount = 0;
            this.delay = delay * 1652355475;
            this.loopMode = 160973295 * loopMode;
            this.wrapFrames = minimal;
            if(reverse) {
               this.frameIndex = (int)(Math.random() * this.definition.frameIds.length) * 1650719847;
               this.frameCycle = (int)(Math.random() * this.definition.frameDurations[-1494393001 * this.frameIndex]) * -818864187;
            } else {
               this.frameIndex = 0;
               this.frameCycle = 0;
            }

            this.frameId = this.frameIndex * -1458270623 + 1961870599;
            if(this.frameId * 502438071 < 0 || this.frameId * 502438071 >= this.definition.frameIds.length) {
               this.frameId = -1961870599;
            }

            if(0 == this.delay * 1610929307) {
               this.onFrameChange(this.definition, -1494393001 * this.frameIndex, (byte)0);
            }

            this.finished = false;
         } else {
            this.definition = null;
         }

         this.resetPlayers(-1099024956);
      }
   }

   /**
    * Same steps as changeSequence.
    */
   final void updateSequence(int seqId, int delay, int loopMode, boolean reverse, boolean minimal) {
      if(seqId != this.getSequenceId((byte)59)) {
         if(-1 != seqId) {
            if(null != this.definition && seqId == 893929369 * this.definition.id) {
               if(this.definition.priority * 1133108597 == 0) {
                  return;
               }
            } else {
               this.definition = ClientUtils.modelLoader.getDefinition(seqId, 63330370);
            }

            this.loopCount = 0;
            this.delay = delay * 1652355475;
            this.loopMode = 160973295 * loopMode;
            this.wrapFrames = minimal;
            if(reverse) {
               this.frameIndex = (int)(Math.random() * this.definition.frameIds.length) * 1650719847;
               this.frameCycle = (int)(Math.random() * this.definition.frameDurations[-1494393001 * this.frameIndex]) * -818864187;
            } else {
               this.frameIndex = 0;
               this.frameCycle = 0;
            }

            this.frameId = this.frameIndex * -1458270623 + 1961870599;
            if(this.frameId * 502438071 < 0 || this.frameId * 502438071 >= this.definition.frameIds.length) {
               this.frameId = -1961870599;
            }

            if(0 == this.delay * 1610929307) {
               this.onFrameChange(this.definition, -1494393001 * this.frameIndex, (byte)0);
            }

            this.finished = false;
         } else {
            this.definition = null;
         }

         this.resetPlayers(-1099024956);
      }
   }

   /**
    * Same steps as changeSequence.
    */
   final void assignSequence(int seqId, int delay, int loopMode, boolean reverse, boolean minimal) {
      if(seqId != this.getSequenceId((byte)112)) {
         if(-1 != seqId) {
            if(null != this.definition && seqId == 893929369 * this.definition.id) {
               if(this.definition.priority * 1133108597 == 0) {
                  return;
               }
            } else {
               this.definition = ClientUtils.modelLoader.getDefinition(seqId, 1982012684);
            }

            this.loopCount = 0;
            this.delay = delay * 1652355475;
            this.loopMode = 160973295 * loopMode;
            this.wrapFrames = minimal;
            if(reverse) {
               this.frameIndex = (int)(Math.random() * this.definition.frameIds.length) * 1650719847;
               this.frameCycle = (int)(Math.random() * this.definition.frameDurations[-1494393001 * this.frameIndex]) * -818864187;
            } else {
               this.frameIndex = 0;
               this.frameCycle = 0;
            }

            this.frameId = this.frameIndex * -1458270623 + 1961870599;
            if(this.frameId * 502438071 < 0 || this.frameId * 502438071 >= this.definition.frameIds.length) {
               this.frameId = -1961870599;
            }

            if(0 == this.delay * 1610929307) {
               this.onFrameChange(this.definition, -1494393001 * this.frameIndex, (byte)0);
            }

            this.finished = false;
         } else {
            this.definition = null;
         }

         this.resetPlayers(-1099024956);
      }
   }

   public final boolean isStalled() {
      return this.delay * 1610929307 != 0;
   }

   /**
    * hasSecondary is fixed here; later calls cannot add a secondary resolver, and copyState can
    * only switch the flag off.
    */
   Animator(boolean hasSecondary) {
      this.hasSecondary = hasSecondary;
      this.primary = new NodePairResolver();
      if(this.hasSecondary) {
         this.secondary = new NodePairResolver();
      } else {
         this.secondary = null;
      }

   }

   public final boolean isBlocked() {
      return this.delay * 1610929307 != 0;
   }

   public final void startSequenceOnce(int seqId, boolean reverse) {
      this.setSequenceFlags(seqId, 0, 0, reverse, (byte)10);
   }

   public final void copyStateFrom(Animator other) {
      this.definition = other.definition;
      this.finished = other.finished;
      this.hasSecondary = other.hasSecondary && null != this.secondary;
      this.delay = 1 * other.delay;
      this.loopCount = 1 * other.loopCount;
      this.frameIndex = other.frameIndex * 1;
      this.frameId = 1 * other.frameId;
      this.frameCycle = 1 * other.frameCycle;
      this.resetPlayers(-1099024956);
   }

   public final int getDelayTicks() {
      return this.delay * 1610929307;
   }

   public final int getDelayValue() {
      return this.delay * 1610929307;
   }

   public final void setRemainingDelay(int delay) {
      this.delay = 1652355475 * delay;
   }

   /**
    * ORs the flags of the primary resolver and, when secondary frames exist, of the secondary one;
    * it gives 0 when the primary frame is not ready.
    */
   public final int getPlayerFlags(int ignored) {
      int flags = 0;
      if(this.isFrameReady((short)-15394)) {
         if(this.isFrameReady((short)20262)) {
            flags |= this.primary.flags * 294029661;
            if(this.hasSecondary && this.definition.secondaryFrameIds != null) {
               flags |= this.secondary.flags * 294029661;
            }
         }

         return flags;
      } else {
         return 0;
      }
   }

   public final void renderSequenceAt(Model model, int angle) {
      if(this.definition != null) {
         if(null != this.definition.frameIds && this.isFrameReady((short)-12237)) {
            model.drawFrame(this.primary.baseData, this.primary.primaryIndex * -746856999, this.primary.overlayData, this.primary.secondaryIndex * 1826821385, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], angle, this.definition.translucent);
            if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
               model.drawFrame(this.secondary.baseData, this.secondary.primaryIndex * -746856999, this.secondary.overlayData, 1826821385 * this.secondary.secondaryIndex, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], angle, this.definition.translucent);
            }

         }
      }
   }

   /**
    * Draws both frames with scaleX and scaleY and no shade flags; definition must be set, because
    * frameIds is read first.
    */
   public final void renderSequenceScaled(Model model, int scaleX, int scaleY, int scaleZ) {
      if(null != this.definition.frameIds && this.isFrameReady((short)1798)) {
         model.drawScaled(this.primary.baseData, this.primary.primaryIndex * -746856999, this.primary.overlayData, 1826821385 * this.primary.secondaryIndex, this.frameCycle * 927401741, this.definition.frameDurations[this.frameIndex * -1494393001], scaleX, scaleY, this.definition.translucent, null);
         if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
            model.drawScaled(this.secondary.baseData, -746856999 * this.secondary.primaryIndex, this.secondary.overlayData, 1826821385 * this.secondary.secondaryIndex, this.frameCycle * 927401741, this.definition.frameDurations[-1494393001 * this.frameIndex], scaleX, scaleY, this.definition.translucent, null);
         }

      }
   }

   public final void drawSequenceSimple(Model model) {
      if(this.definition.frameIds != null && this.isFrameReady((short)6026)) {
         model.draw(this.primary.baseData, -746856999 * this.primary.primaryIndex);
         if(this.hasSecondary && this.definition.secondaryFrameIds != null && this.secondary.enabled) {
            model.draw(this.secondary.baseData, this.secondary.primaryIndex * -746856999);
         }

      }
   }

   public final void resetPlayback() {
      this.resetState(0, 1049936133);
   }

   /**
    * Same rewind as resetState, with startFrame as the new start delay.
    */
   public final void resetWithDelay(int startFrame) {
      this.frameIndex = 0;
      this.frameId = 1961870599 * (this.definition.frameIds.length > 1?1:-1);
      this.frameCycle = 0;
      this.finished = false;
      this.delay = startFrame * 1652355475;
      this.loopCount = 0;
      if(null != this.definition & null != this.definition.frameIds) {
         this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
         this.resetPlayers(-1099024956);
      }

   }

   /**
    * Same rewind as resetState.
    */
   public final void resetAlt(int startFrame) {
      this.frameIndex = 0;
      this.frameId = 1961870599 * (this.definition.frameIds.length > 1?1:-1);
      this.frameCycle = 0;
      this.finished = false;
      this.delay = startFrame * 1652355475;
      this.loopCount = 0;
      if(null != this.definition & null != this.definition.frameIds) {
         this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
         this.resetPlayers(-1099024956);
      }

   }

   public final void forceSequence(int seqId, int delay) {
      this.setSequenceFlags(seqId, delay, 0, false, (byte)10);
   }

   public final boolean isFinishingSoon(int ticksType) {
      if(null == this.definition | ticksType - this.delay * 1610929307 <= 0) {
         return false;
      } else {
         return this.definition.stopAtEnd | this.frameCycle * 927401741 + (ticksType - this.delay * 1610929307) > this.definition.frameDurations[-1494393001 * this.frameIndex];
      }
   }

   /**
    * Wrapper most start methods go through; it always passes minimal as false, so wrapFrames is
    * cleared on each new sequence.
    */
   public final void setSequenceFlags(int seqId, int maxDelay, int loopMode, boolean reverse, byte ignored) {
      this.changeSequence(seqId, maxDelay, loopMode, reverse, false, (byte)60);
   }

   public final boolean isFinishingLater(int ticksType) {
      if(null == this.definition | ticksType - this.delay * 1610929307 <= 0) {
         return false;
      } else {
         return this.definition.stopAtEnd | this.frameCycle * 927401741 + (ticksType - this.delay * 1610929307) > this.definition.frameDurations[-1494393001 * this.frameIndex];
      }
   }

   /**
    * Steps playback exactly as advanceTime does, with the same delay handling, fast loop path,
    * finish rules and return value.
    */
   public final boolean advanceTimeWithRate(int deltaMs, int tickDelta) {
      if(null != this.definition && 0 != deltaMs) {
         if(this.delay * 1610929307 > 0) {
            if(this.delay * 1610929307 >= deltaMs) {
               this.delay -= 1652355475 * deltaMs;
               return false;
            }

            deltaMs -= this.delay * 1610929307;
            this.delay = 0;
            this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
         }

         int remainingMs = deltaMs + this.frameCycle * 927401741;
         boolean framesAdvanced = this.definition.stopAtEnd | ObjectDefinition.forceStop;
         if(remainingMs > 100 && this.definition.loopFrameCount * -1831830117 > 0) {
            int loopStartFrame = this.definition.frameIds.length - -1831830117 * this.definition.loopFrameCount;

            while(this.frameIndex * -1494393001 < loopStartFrame && remainingMs > this.definition.frameDurations[-1494393001 * this.frameIndex]) {
               remainingMs -= this.definition.frameDurations[this.frameIndex * -1494393001];
               this.frameIndex += 1650719847;
            }

            if(-1494393001 * this.frameIndex >= loopStartFrame) {
               int loopFrameDurationAccum = 0;

               for(int m = loopStartFrame; m < this.definition.frameIds.length; ++m) {
                  loopFrameDurationAccum += this.definition.frameDurations[m];
               }

               if(MODE_NORMAL == this.loopMode * 368381199) {
                  this.loopCount += remainingMs / loopFrameDurationAccum * 1374319711;
               }

               remainingMs %= loopFrameDurationAccum;
            }

            this.frameId = -1458270623 * this.frameIndex + 1961870599;
            if(this.frameId * 502438071 >= this.definition.frameIds.length) {
               if(this.definition.loopFrameCount * -1831830117 == -1 && this.wrapFrames) {
                  this.frameId = 0;
               } else {
                  this.frameId -= this.definition.loopFrameCount * -200231363;
               }

               if(502438071 * this.frameId < 0 || 502438071 * this.frameId >= this.definition.frameIds.length) {
                  this.frameId = -1961870599;
               }
            }

            framesAdvanced = true;
         }

         while(remainingMs > this.definition.frameDurations[-1494393001 * this.frameIndex]) {
            framesAdvanced = true;
            remainingMs -= this.definition.frameDurations[(this.frameIndex += 1650719847) * -1494393001 - 1];
            if(this.frameIndex * -1494393001 >= this.definition.frameIds.length) {
               if(-1 != -1831830117 * this.definition.loopFrameCount && MODE_STAY != this.loopMode * 368381199) {
                  this.frameIndex -= 913841501 * this.definition.loopFrameCount;
                  if(368381199 * this.loopMode == MODE_NORMAL) {
                     this.loopCount += 1374319711;
                  }
               }

               if(1268836255 * this.loopCount >= -980052199 * this.definition.maxLoops || -1494393001 * this.frameIndex < 0 || this.frameIndex * -1494393001 >= this.definition.frameIds.length) {
                  this.finished = true;
                  break;
               }
            }

            this.onFrameChange(this.definition, this.frameIndex * -1494393001, (byte)0);
            this.frameId = -1458270623 * this.frameIndex + 1961870599;
            if(this.frameId * 502438071 >= this.definition.frameIds.length) {
               if(this.definition.loopFrameCount * -1831830117 == -1 && this.wrapFrames) {
                  this.frameId = 0;
               } else {
                  this.frameId -= -200231363 * this.definition.loopFrameCount;
               }

               if(502438071 * this.frameId < 0 || 502438071 * this.frameId >= this.definition.frameIds.length) {
                  this.frameId = -1961870599;
               }
            }
         }

         this.frameCycle = -818864187 * remainingMs;
         if(framesAdvanced) {
            this.resetPlayers(-1099024956);
         }

         return framesAdvanced;
      } else {
         return false;
      }
   }

   /**
    * Same resolution as isFrameReady; it returns whether the primary frame data is ready.
    */
   final boolean animateNow() {
      if(this.definition != null) {
         boolean primaryOk = this.primary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.frameIds, -995455226);
         if(primaryOk && this.hasSecondary && this.definition.secondaryFrameIds != null) {
            this.secondary.tryResolve(ClientUtils.modelLoader, this.definition, this.frameIndex * -1494393001, this.frameId * 502438071, this.definition.secondaryFrameIds, -995455226);
         }

         return primaryOk;
      } else {
         return false;
      }
   }
}
