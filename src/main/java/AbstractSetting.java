/**
 * Holds one setting update's parameters as protected fields for subclasses to send. Each int is
 * stored multiplied by a fixed constant, after maxStep is capped at 65535 and scale at 255, so
 * 70000 becomes 65535. The static invokeWidget picks the primary or secondary camera path and
 * passes that path's component and config, with the state, to the pending-string step.
 */
public abstract class AbstractSetting {
   protected int key;
   protected int sourceIndex;
   protected int maxStep;
   protected int targetIndex;
   protected int priority;
   protected boolean flagA;
   protected boolean flagB;
   protected int scale;
   protected int interval;

   AbstractSetting(int key, int sourceIndex, int maxStep, int targetIndex, int scale, int interval, boolean flagA, boolean flagB, int priority) {
      this.key = 470661881 * key;
      this.sourceIndex = 1628689303 * sourceIndex;
      this.maxStep = (maxStep > 65535 ? 65535 : maxStep) * -1856941761;
      this.targetIndex = -1110545643 * targetIndex;
      this.scale = (scale > 255 ? 255 : scale) * 1110928639;
      this.interval = interval * 1438137497;
      this.flagA = flagA;
      this.flagB = flagB;
      this.priority = priority * -1683807831;
   }

   static final void invokeWidget(ScriptState state, byte check) {
      CameraPath selected;
      if (state.useSecondary) {
         // With the secondary path chosen, any check other than 1 ends the call and nothing is
         // passed on.
         if (check != 1) {
            return;
         }

         selected = state.secondaryPath;
      } else {
         selected = state.primaryPath;
      }

      CameraPath path = selected;
      SecondaryColourChannels.assignPendingStringTrimmed(path.component, path.config, state, (byte) 92);
   }
}
