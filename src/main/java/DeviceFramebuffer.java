/**
 * Framebuffer target that hands its work to a RenderToolkit: both bind hooks ask the toolkit to
 * refresh its state and report success, and both refresh helpers reset the whole toolkit, but only
 * when this object is the toolkit's active target.
 */
public abstract class DeviceFramebuffer extends FrameBuffer {
   RenderToolkit renderer;

   void refreshIfCurrent() {
      if (this == this.renderer.getActiveTarget(-2108497580)) {
         this.renderer.resetAll();
      }

   }

   @Override
   boolean isVisible() {
      this.renderer.refreshState();
      return true;
   }

   @Override
   boolean isLoaded() {
      this.renderer.refreshState();
      return true;
   }

   void refreshIfCurrent2() {
      if (this == this.renderer.getActiveTarget(-1522135167)) {
         this.renderer.resetAll();
      }

   }

   DeviceFramebuffer(RenderToolkit renderer) {
      this.renderer = renderer;
   }
}
