/**
 * isActive, isStarted and isPlayable all answer through isRunning, so a subclass changes all three
 * by overriding that one method. isInBatch and isEnabled both return the enabled field. The
 * non-abstract getters return fixed defaults (0 for priority, channel, offset, latency and buffer
 * size; 1 for voices, passes, stride and sample rate) until a subclass overrides them. N, T and B are the
 * target, texture and buffer types each pipeline draws with (BloomPipeline, ColourRemappingPipeline
 * and LevelsEffect name them differently).
 */
public abstract class RenderPipeline<N, T, B> {
   protected RenderToolkit renderer;
   boolean enabled;

   boolean isActive() {
      return this.isRunning();
   }

   abstract boolean isPaused();

   abstract boolean isRunning();

   boolean isStarted() {
      return this.isRunning();
   }

   abstract void reset();

   abstract void endPass(int pass);

   abstract boolean isFinished();

   abstract void setPosition(int position);

   int getPriority() {
      return 0;
   }

   abstract int getPosition();

   abstract void setPitch(int pitch);

   boolean isInBatch() {
      return this.enabled;
   }

   /**
    * Keeps the toolkit in a protected field so that subclasses can reach it; enabled starts false.
    */
   RenderPipeline(RenderToolkit renderer) {
      this.renderer = renderer;
   }

   abstract boolean isPassThrough();

   abstract void setRange(int start, int end);

   abstract boolean isBuffering();

   abstract boolean isStopped();

   abstract boolean isLoaded();

   abstract boolean isSeekable();

   boolean isPlayable() {
      return this.isRunning();
   }

   abstract void beginPass(int mode, N node, T primary, B buffer, T secondary);

   abstract void stop();

   abstract void fadeIn(int duration, int target);

   abstract void fadeOut(int duration, int target);

   void onAttach() {
   }

   abstract void setBalance(int left, int right);

   abstract void setGain(int channel, int gain);

   abstract void setLoop(int loop);

   int getChannel() {
      return 0;
   }

   boolean isEnabled() {
      return this.enabled;
   }

   abstract void playTrack(int mode, N node, T primary, B buffer, T secondary);

   int getPassCount() {
      return 1;
   }

   abstract void queueSound(int mode, N node, T primary, B buffer, T secondary);

   abstract void updateSound(int mode, N node, T primary, B buffer, T secondary);

   abstract void replaceSound(int mode, N node, T primary, B buffer, T secondary);

   abstract boolean isDone();

   abstract void setDelay(int delay);

   int getVoiceCount() {
      return 1;
   }

   void onDetach() {
   }

   int getStride() {
      return 1;
   }

   abstract int getDuration();

   abstract int getVolume();

   int getOffset() {
      return 0;
   }

   int getLatency() {
      return 0;
   }

   int getBufferSize() {
      return 0;
   }

   abstract void setFade(int duration, int target);

   abstract void loadSound(int mode, N node, T primary, B buffer, T secondary);

   int getSampleRate() {
      return 1;
   }

   void onPause() {
   }

   abstract boolean isAvailable();

   abstract void seek(int position);

   abstract boolean isActiveNow();
}
