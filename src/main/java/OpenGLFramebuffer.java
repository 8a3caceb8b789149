/*
 * Wraps one OpenGL EXT framebuffer object with up to four colour attachments and one depth
 * attachment, recording which are present in attachedMask and the single size they must share.
 * Attaching or detaching updates the GL binding at once when this framebuffer is the renderer's
 * current one, and otherwise records the slot in dirtyMask so the bind hooks isVisible and
 * isLoaded replay it after binding. The blit methods copy a region from this framebuffer into the
 * current one. The framebuffer id is deleted through the renderer at most once, by dispose or any
 * of its aliases, and finalize calls dispose.
 */
import prinevio.OpenGL;

public class OpenGLFramebuffer extends FrameBuffer {
   /**
    * Depth attachment, or null; while it is set, bit 16 of attachedMask is set too.
    */
   GlAttachment depthAttachment;
   // Bits 0-3 mark colour attachments, depthBit marks the depth attachment.
   int attachedMask;
   /**
    * Size shared by every attachment: the first attachment sets it, later ones must match it, and
    * removing the last one resets both values to zero.
    */
   int height;
   int width;
   OpenGLRenderer renderer;
   /**
    * GL framebuffer name from glGenFramebuffersEXT; it becomes zero after deletion, which turns
    * the delete methods into no-ops.
    */
   int frameBufferId;
   // Attachments changed while this framebuffer was not bound; applied on the next bind.
   int dirtyMask;
   static final int depthBit = 16;
   /**
    * Indexed by slot 0 to 3; slot i maps to GL_COLOR_ATTACHMENT0 + i and to bit 1 << i of both
    * masks, so i outside 0..3 fails on this array.
    */
   GlAttachment[] colorAttachments = new GlAttachment[4];

   /**
    * Stores attachment in colour slot i, or clears the slot when it is null; an attachment that is
    * not a GlAttachment fails the cast.
    */
   @Override
   public void detachOverlay(int i, ColorAttachment attachment) {
      int bit = 1 << i;
      GlAttachment glAttachment = (GlAttachment)attachment;
      if (attachment != null) {
         // True when any slot other than this one is already attached, so the new attachment must
         // match the stored size. Example: attachedMask 0b0001 and i 1 give (1 | 2) = 3 != 2, so
         // sizes are compared; attachedMask 0b0010 and i 1 give 2, so the attachment's size is
         // adopted.
         if ((this.attachedMask | bit) != bit) {
            if (this.width != glAttachment.getAttachmentWidth() || this.height != glAttachment.getAttachmentHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = glAttachment.getAttachmentHeight();
            this.width = glAttachment.getAttachmentWidth();
            // The renderer is told about the new size only when this framebuffer is its current
            // one.
            if (this == this.renderer.getCurrentFramebuffer(-596062311)) {
               this.renderer.onFramebufferResized();
            }
         }

         this.attachedMask |= bit;
         this.colorAttachments[i] = glAttachment;
      } else {
         this.attachedMask &= ~bit;
         this.colorAttachments[i] = null;
         // With no attachment left there is no size to enforce, so the next attachment sets it
         // afresh.
         if (this.attachedMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

      // Only the current framebuffer is bound to GL_FRAMEBUFFER, so only then can the slot be
      // rebound now; otherwise the bit waits in dirtyMask for the next bind.
      if (this == this.renderer.getCurrentFramebuffer(143444160)) {
         this.bindColorAttachment(i);
      } else {
         this.dirtyMask |= bit;
      }

   }

   @Override
   public int getHeight() {
      return this.height;
   }

   /**
    * Returns the height, as do getHeight, getState, getDepth and getZ; the blit methods read the
    * current framebuffer's getCount as its height.
    */
   @Override
   public int getCount() {
      return this.height;
   }

   /**
    * Same behaviour as detachOverlay: sets or clears colour slot i under the same size rule, then
    * binds it or marks it dirty.
    */
   @Override
   public void attachOverlay(int i, ColorAttachment attachment) {
      int bit = 1 << i;
      GlAttachment glAttachment = (GlAttachment)attachment;
      if (attachment != null) {
         if ((this.attachedMask | bit) != bit) {
            if (this.width != glAttachment.getAttachmentWidth() || this.height != glAttachment.getAttachmentHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = glAttachment.getAttachmentHeight();
            this.width = glAttachment.getAttachmentWidth();
            if (this == this.renderer.getCurrentFramebuffer(-148721097)) {
               this.renderer.onFramebufferResized();
            }
         }

         this.attachedMask |= bit;
         this.colorAttachments[i] = glAttachment;
      } else {
         this.attachedMask &= ~bit;
         this.colorAttachments[i] = null;
         if (this.attachedMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

      if (this == this.renderer.getCurrentFramebuffer(-1709506535)) {
         this.bindColorAttachment(i);
      } else {
         this.dirtyMask |= bit;
      }

   }

   @Override
   public int getState() {
      return this.height;
   }

   /**
    * Assumes this framebuffer is bound to GL_FRAMEBUFFER (36160); an empty slot is cleared by
    * attaching renderbuffer 0 (36161 is GL_RENDERBUFFER), and a filled slot has its attachment
    * attach itself to GL_COLOR_ATTACHMENT0 + i.
    */
   void bindColorAttachment(int i) {
      GlAttachment glAttachment = this.colorAttachments[i];
      if (glAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
      } else {
         glAttachment.attachTo(36064 + i);
      }

   }

   /**
    * Copies nothing unless colour or depth is requested; source and destination rectangles share
    * width and height, so no scaling happens.
    */
   @Override
   public void drawFilledRect(int i, int j, int blitWidth, int blitHeight, int targetX, int targetY, boolean copyColor, boolean copyDepth) {
      if (copyColor | copyDepth) {
         int sourceHeight = this.height;
         int targetHeight = this.renderer.getCurrentFramebuffer(-2040892030).getCount();
         int mask = 0;
         if (copyDepth) {
            // 256 and 16384 are GL's depth and colour buffer bits; 9728 below is GL_NEAREST
            // filtering.
            mask |= 256;
         }

         if (copyColor) {
            mask |= 16384;
         }

         // Blits from this framebuffer into the current one, with y measured from the top.
         OpenGL.glBindFramebufferEXT(36008, this.frameBufferId);
         // GL counts rows from the bottom. Example: sourceHeight 100, j 10 and blitHeight 20 read
         // source rows 70 to 90; with targetHeight 200 and targetY 0 the copy lands on rows 180 to
         // 200.
         OpenGL.glBlitFramebufferEXT(i, sourceHeight - j - blitHeight, i + blitWidth, sourceHeight - j, targetX, targetHeight - targetY - blitHeight, targetX + blitWidth, targetHeight - targetY, mask, 9728);
         // Binds read framebuffer 0 again after the copy.
         OpenGL.glBindFramebufferEXT(36008, 0);
      }

   }

   /**
    * Depth counterpart of bindColorAttachment, with the same precondition that this framebuffer is
    * bound.
    */
   void bindDepthAttachment() {
      if (this.depthAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } else {
         this.depthAttachment.attachTo(36096);
      }

   }

   /**
    * Bind hook: binds this framebuffer, replays each attachment changed while it was unbound,
    * clears dirtyMask and then tells the renderer; it returns true in every case.
    */
   @Override
   boolean isVisible() {
      OpenGL.glBindFramebufferEXT(36160, this.frameBufferId);

      for (int i = 0; i < 4; ++i) {
         if ((this.dirtyMask & 1 << i) != 0) {
            this.bindColorAttachment(i);
         }
      }

      if ((this.dirtyMask & 16) != 0) {
         this.bindDepthAttachment2();
      }

      this.dirtyMask = 0;
      this.renderer.onFramebufferBound();
      return true;
   }

   /**
    * Unbinds by binding the default framebuffer 0 to GL_FRAMEBUFFER.
    */
   @Override
   boolean isActive() {
      OpenGL.glBindFramebufferEXT(36160, 0);
      return true;
   }

   /**
    * Checks completeness of whatever framebuffer is bound to GL_FRAMEBUFFER, not necessarily this
    * object; 36053 is GL_FRAMEBUFFER_COMPLETE.
    */
   @Override
   public boolean isVisible2() {
      return OpenGL.glCheckFramebufferStatusEXT(36160) != 36053 ? false : true;
   }

   /**
    * Same copy as drawFilledRect.
    */
   @Override
   public void drawOutline(int i, int j, int blitWidth, int blitHeight, int targetX, int targetY, boolean copyColor, boolean copyDepth) {
      if (copyColor | copyDepth) {
         int sourceHeight = this.height;
         int targetHeight = this.renderer.getCurrentFramebuffer(-457772385).getCount();
         int mask = 0;
         if (copyDepth) {
            mask |= 256;
         }

         if (copyColor) {
            mask |= 16384;
         }

         OpenGL.glBindFramebufferEXT(36008, this.frameBufferId);
         OpenGL.glBlitFramebufferEXT(i, sourceHeight - j - blitHeight, i + blitWidth, sourceHeight - j, targetX, targetHeight - targetY - blitHeight, targetX + blitWidth, targetHeight - targetY, mask, 9728);
         OpenGL.glBindFramebufferEXT(36008, 0);
      }

   }

   @Override
   public int getX() {
      return this.width;
   }

   /**
    * Releases the GL framebuffer if it is still held; the zero check in dispose keeps an earlier
    * dispose from causing a second delete.
    */
   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.dispose();
   }

   void bindDepthAttachment2() {
      if (this.depthAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } else {
         this.depthAttachment.attachTo(36096);
      }

   }

   @Override
   public int getY() {
      return this.width;
   }

   @Override
   public int getDepth() {
      return this.height;
   }

   /**
    * Routes drawing to colour slot i through glDrawBuffer.
    */
   void selectColorDrawBuffer(int i) {
      OpenGL.glDrawBuffer(36064 + i);
   }

   /**
    * Sets or clears the depth attachment under the same size rule as the colour slots, using bit
    * 16; -17 is ~16, so only that bit is cleared.
    */
   @Override
   public void removeListener(DepthAttachment attachment) {
      GlAttachment glAttachment = (GlAttachment)attachment;
      if (attachment != null) {
         if ((this.attachedMask | 16) != 16) {
            if (this.width != glAttachment.getAttachmentWidth() || this.height != glAttachment.getAttachmentHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = glAttachment.getAttachmentHeight();
            this.width = glAttachment.getAttachmentWidth();
            if (this == this.renderer.getCurrentFramebuffer(473440773)) {
               this.renderer.onFramebufferResized();
            }
         }

         this.attachedMask |= 16;
         this.depthAttachment = glAttachment;
      } else {
         this.attachedMask &= -17;
         this.depthAttachment = null;
         if (this.attachedMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

      if (this == this.renderer.getCurrentFramebuffer(-2077005400)) {
         this.bindDepthAttachment2();
      } else {
         this.dirtyMask |= 16;
      }

   }

   @Override
   public int getWidth() {
      return this.width;
   }

   /**
    * Same bind hook as isVisible.
    */
   @Override
   boolean isLoaded() {
      OpenGL.glBindFramebufferEXT(36160, this.frameBufferId);

      for (int i = 0; i < 4; ++i) {
         if ((this.dirtyMask & 1 << i) != 0) {
            this.bindColorAttachment(i);
         }
      }

      if ((this.dirtyMask & 16) != 0) {
         this.bindDepthAttachment2();
      }

      this.dirtyMask = 0;
      this.renderer.onFramebufferBound();
      return true;
   }

   /**
    * Same as removeListener.
    */
   @Override
   public void addListener(DepthAttachment attachment) {
      GlAttachment glAttachment = (GlAttachment)attachment;
      if (attachment != null) {
         if ((this.attachedMask | 16) != 16) {
            if (this.width != glAttachment.getAttachmentWidth() || this.height != glAttachment.getAttachmentHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = glAttachment.getAttachmentHeight();
            this.width = glAttachment.getAttachmentWidth();
            if (this == this.renderer.getCurrentFramebuffer(-1181586615)) {
               this.renderer.onFramebufferResized();
            }
         }

         this.attachedMask |= 16;
         this.depthAttachment = glAttachment;
      } else {
         this.attachedMask &= -17;
         this.depthAttachment = null;
         if (this.attachedMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

      if (this == this.renderer.getCurrentFramebuffer(651341503)) {
         this.bindDepthAttachment2();
      } else {
         this.dirtyMask |= 16;
      }

   }

   @Override
   boolean isFrozen() {
      OpenGL.glBindFramebufferEXT(36160, 0);
      return true;
   }

   /**
    * Deletes the framebuffer through the renderer and zeroes the id, so repeated calls, including
    * through reset, flush, tick and finalize, delete it at most once.
    */
   @Override
   public void dispose() {
      if (this.frameBufferId != 0) {
         this.renderer.deleteFramebuffer(this.frameBufferId);
         this.frameBufferId = 0;
      }

   }

   @Override
   boolean isBlocked() {
      OpenGL.glBindFramebufferEXT(36160, 0);
      return true;
   }

   @Override
   public int getZ() {
      return this.height;
   }

   @Override
   public void drawRectangle(int i, int j, int blitWidth, int blitHeight, int targetX, int targetY, boolean copyColor, boolean copyDepth) {
      if (copyColor | copyDepth) {
         int sourceHeight = this.height;
         int targetHeight = this.renderer.getCurrentFramebuffer(-324970320).getCount();
         int mask = 0;
         if (copyDepth) {
            mask |= 256;
         }

         if (copyColor) {
            mask |= 16384;
         }

         OpenGL.glBindFramebufferEXT(36008, this.frameBufferId);
         OpenGL.glBlitFramebufferEXT(i, sourceHeight - j - blitHeight, i + blitWidth, sourceHeight - j, targetX, targetHeight - targetY - blitHeight, targetX + blitWidth, targetHeight - targetY, mask, 9728);
         OpenGL.glBindFramebufferEXT(36008, 0);
      }

   }

   @Override
   public void reset() {
      if (this.frameBufferId != 0) {
         this.renderer.deleteFramebuffer(this.frameBufferId);
         this.frameBufferId = 0;
      }

   }

   @Override
   public void flush() {
      if (this.frameBufferId != 0) {
         this.renderer.deleteFramebuffer(this.frameBufferId);
         this.frameBufferId = 0;
      }

   }

   @Override
   public void tick() {
      if (this.frameBufferId != 0) {
         this.renderer.deleteFramebuffer(this.frameBufferId);
         this.frameBufferId = 0;
      }

   }

   /**
    * Throws when the renderer reports no framebuffer support; otherwise allocates one GL
    * framebuffer name, with no attachments and a size of zero.
    */
   OpenGLFramebuffer(OpenGLRenderer renderer) {
      if (!renderer.framebufferSupported) {
         throw new IllegalStateException("");
      } else {
         this.renderer = renderer;
         int[] ids = new int[1];
         OpenGL.glGenFramebuffersEXT(1, ids, 0);
         this.frameBufferId = ids[0];
      }
   }

   @Override
   boolean isFlagged() {
      OpenGL.glBindFramebufferEXT(36160, 0);
      return true;
   }

   /**
    * Same steps as finalize.
    */
   void finalizeBody() throws Throwable {
      super.finalize();
      this.dispose();
   }

   /**
    * Same as bindColorAttachment.
    */
   void bindColorAttachmentAlt(int i) {
      GlAttachment glAttachment = this.colorAttachments[i];
      if (glAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
      } else {
         glAttachment.attachTo(36064 + i);
      }

   }

   /**
    * Same as bindDepthAttachment.
    */
   void bindDepthAttachment3() {
      if (this.depthAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } else {
         this.depthAttachment.attachTo(36096);
      }

   }

   void bindDepthAttachment4() {
      if (this.depthAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } else {
         this.depthAttachment.attachTo(36096);
      }

   }

   void bindDepthAttachment5() {
      if (this.depthAttachment == null) {
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } else {
         this.depthAttachment.attachTo(36096);
      }

   }

   /**
    * Same completeness check as isVisible2.
    */
   @Override
   public boolean isReady() {
      return OpenGL.glCheckFramebufferStatusEXT(36160) != 36053 ? false : true;
   }

   @Override
   public boolean isActive2() {
      return OpenGL.glCheckFramebufferStatusEXT(36160) != 36053 ? false : true;
   }

   /**
    * Same as removeListener.
    */
   @Override
   public void setListener(DepthAttachment attachment) {
      GlAttachment glAttachment = (GlAttachment)attachment;
      if (attachment != null) {
         if ((this.attachedMask | 16) != 16) {
            if (this.width != glAttachment.getAttachmentWidth() || this.height != glAttachment.getAttachmentHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = glAttachment.getAttachmentHeight();
            this.width = glAttachment.getAttachmentWidth();
            if (this == this.renderer.getCurrentFramebuffer(-232117477)) {
               this.renderer.onFramebufferResized();
            }
         }

         this.attachedMask |= 16;
         this.depthAttachment = glAttachment;
      } else {
         this.attachedMask &= -17;
         this.depthAttachment = null;
         if (this.attachedMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

      if (this == this.renderer.getCurrentFramebuffer(-403690634)) {
         this.bindDepthAttachment2();
      } else {
         this.dirtyMask |= 16;
      }

   }

   @Override
   public boolean isLoaded2() {
      return OpenGL.glCheckFramebufferStatusEXT(36160) != 36053 ? false : true;
   }

   /**
    * Same as selectColorDrawBuffer.
    */
   void selectColorDrawBuffer2(int i) {
      OpenGL.glDrawBuffer(36064 + i);
   }

   void selectColorDrawBuffer3(int i) {
      OpenGL.glDrawBuffer(36064 + i);
   }
}
