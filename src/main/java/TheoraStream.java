/*
 * Decodes a Theora video stream carried in Ogg packets. Header packets go to
 * SetupInfo.decodeHeader until it reports completion. At that point the code checks the frame
 * size, then builds the decoder context, granule position and frame buffer, and applies any
 * post-processing level requested earlier. Each later packet is fed to the decoder, updates the
 * granule time and may be decoded into the frame, depending on the key-frame flags. The image
 * getters convert the frame through an ImageFactory only after a new decode and otherwise return
 * the cached image. The release methods free the frame, decoder, granule position and header
 * objects.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.DecoderContext;
import pridalix.theora.Frame;
import pridalix.theora.GranulePos;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

public class TheoraStream extends MediaStream {
   /**
    * Header frame sizes above width 2048 or height 1024 are rejected before the decoder or frame
    * buffer is allocated.
    */
   static final int MAX_FRAME_WIDTH = 2048;
   static final int MAX_FRAME_HEIGHT = 1024;
   /**
    * The three header objects are created with the stream, filled packet by packet by
    * decodeHeader, and released by every release method.
    */
   SetupInfo setupInfo = new SetupInfo();
   TheoraInfo theoraInfo = new TheoraInfo();
   /**
    * granulePos, decoderContext and frame stay null until the headers are complete.
    */
   GranulePos granulePos;
   DecoderContext decoderContext;
   boolean headerDecoded;
   Frame frame;
   /**
    * Time of the latest data packet, taken from the granule position. It is updated even for
    * packets that are skipped or not decoded.
    */
   double granuleTime;
   // The int and long fields below are stored scrambled by constant multipliers.
   long lastPacketTime;
   /**
    * Before the headers are complete this holds the request unclamped. Afterwards it holds the
    * value clamped to the decoder's range.
    */
   int postProcessingLevel;
   boolean decodeKeyFramesOnly;
   int maxPostProcessingLevel;
   /**
    * Set after each successful frame decode and cleared when an image is built, so image getters
    * convert pixels only once per frame.
    */
   boolean frameDirty;
   /**
    * While set, packets that are not key frames are dropped after their granule time is recorded.
    * The first key frame clears it.
    */
   boolean skipUntilKeyFrame;
   Object cachedImage;
   TheoraComment theoraComment = new TheoraComment();

   double getGranuleTime() {
      return this.granuleTime;
   }

   @Override
   void decodePacket(OggPacket packet, byte unused) {
      if(!this.headerDecoded) {
         // A result of 0 completes the headers and a negative result throws. Any positive result
         // leaves headerDecoded false, so the next packet is tried as a header again.
         int headerResult = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, packet);
         if(0 == headerResult) {
            this.headerDecoded = true;
            if(this.theoraInfo.frameWidth > MAX_FRAME_WIDTH || this.theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * -1835793541;
            // The level may have been stored before the decoder existed. Reapplying it here clamps
            // it to the decoder's maximum and passes it on.
            this.setPostProcessingLevel(-493442375 * this.postProcessingLevel, (byte)-23);
         } else if(headerResult < 0) {
            throw new IllegalStateException("" + headerResult);
         }
      } else {
         // Monotonic time at which the latest data packet arrived, read back by the time getters.
         this.lastPacketTime = ClockUtils.currentMonotonicTime(1112796742) * -7573517346443724313L;
         int packetResult = this.decoderContext.decodePacketIn(packet, this.granulePos);
         if(packetResult < 0) {
            throw new IllegalStateException("" + packetResult);
         }

         // The granule position is turned into a frame number before the time is taken from it.
         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.skipUntilKeyFrame) {
            boolean keyFrame = packet.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.skipUntilKeyFrame = false;
         }

         // With decodeKeyFramesOnly set, only key-frame packets reach decodeFrame. Other packets
         // still move the granule time forward.
         if(!this.decodeKeyFramesOnly || packet.isKeyFrame() == 1) {
            if(0 != this.decoderContext.decodeFrame(this.frame)) {
               throw new IllegalStateException("" + packetResult);
            }

            this.frameDirty = true;
         }
      }

   }

   boolean isHeaderDecoded() {
      return this.headerDecoded;
   }

   /**
    * Stores the level, and once the headers are decoded clamps it to the range 0 to the decoder's
    * maximum. With maximum 6, a request of 9 becomes 6 and a request of -2 becomes 0.
    */
   void setPostProcessingLevel(int level, byte unused) {
      this.postProcessingLevel = -1992934519 * level;
      if(this.headerDecoded) {
         if(-493442375 * this.postProcessingLevel > 917201843 * this.maxPostProcessingLevel) {
            this.postProcessingLevel = -1804297269 * this.maxPostProcessingLevel;
         }

         if(this.postProcessingLevel * -493442375 < 0) {
            this.postProcessingLevel = 0;
         }

         // Only the clamped value reaches the decoder.
         this.decoderContext.setPostProcessingLevel(-493442375 * this.postProcessingLevel);
      }

   }

   TheoraStream(OggStreamState state) {
      super(state);
   }

   @Override
   void decodePacketQuiet(OggPacket packet) {
      if(!this.headerDecoded) {
         int headerResult = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, packet);
         if(0 == headerResult) {
            this.headerDecoded = true;
            if(this.theoraInfo.frameWidth > MAX_FRAME_WIDTH || this.theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * -1835793541;
            this.setPostProcessingLevel(-493442375 * this.postProcessingLevel, (byte)-3);
         } else if(headerResult < 0) {
            throw new IllegalStateException("" + headerResult);
         }
      } else {
         this.lastPacketTime = ClockUtils.currentMonotonicTime(470976508) * -7573517346443724313L;
         int packetResult = this.decoderContext.decodePacketIn(packet, this.granulePos);
         if(packetResult < 0) {
            throw new IllegalStateException("" + packetResult);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.skipUntilKeyFrame) {
            boolean keyFrame = packet.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.skipUntilKeyFrame = false;
         }

         if(!this.decodeKeyFramesOnly || packet.isKeyFrame() == 1) {
            if(0 != this.decoderContext.decodeFrame(this.frame)) {
               throw new IllegalStateException("" + packetResult);
            }

            this.frameDirty = true;
         }
      }

   }

   boolean isReady(int unused) {
      return this.headerDecoded;
   }

   @Override
   void releaseResources(int unused) {
      // The null checks let release run before the headers are complete. The header objects need
      // none because they exist from construction.
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(null != this.granulePos) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   float getFrameRate() {
      // Frames per second from the header fraction, for example 30000/1001, about 29.97. Before
      // the headers, or after the info is released, the result is 0.
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / (float)this.theoraInfo.fpsDenominator:0.0F;
   }

   long getLastPacketTime(byte unused) {
      // Returns 0 until a data packet has been decoded.
      return this.lastPacketTime * -3169226123401393705L;
   }

   @Override
   void dispose() {
      // Same release steps as releaseResources.
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(null != this.granulePos) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   @Override
   void free() {
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(null != this.granulePos) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   @Override
   void destroy() {
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(null != this.granulePos) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   /**
    * Returns null until the headers have created the frame. Otherwise it rebuilds the image only
    * when a frame has been decoded since the last build, passing the frame's pixels, width and
    * height to the factory.
    */
   public Object getFrameImage(ImageFactory factory, int unused) {
      if(this.frame == null) {
         return null;
      } else {
         // Without a new frame, repeated calls return the same image object.
         if(!this.frameDirty && this.cachedImage != null) {
            return this.cachedImage;
         } else {
            this.cachedImage = factory.createImage(this.frame.pixels, 0, 510188905 * this.frame.width, 510188905 * this.frame.width, -26864217 * this.frame.height, false, 53586255);
            this.frameDirty = false;
            return this.cachedImage;
         }
      }
   }

   /**
    * Same clamping and forwarding as setPostProcessingLevel.
    */
   void applyPostProcessingLevel(int level) {
      this.postProcessingLevel = -1992934519 * level;
      if(this.headerDecoded) {
         if(-493442375 * this.postProcessingLevel > 917201843 * this.maxPostProcessingLevel) {
            this.postProcessingLevel = -1804297269 * this.maxPostProcessingLevel;
         }

         if(this.postProcessingLevel * -493442375 < 0) {
            this.postProcessingLevel = 0;
         }

         this.decoderContext.setPostProcessingLevel(-493442375 * this.postProcessingLevel);
      }

   }

   /**
    * Same value as getGranuleTime: the time of the latest data packet.
    */
   double getGranuleTimeAt(int unused) {
      return this.granuleTime;
   }

   public Object getFrameImageCached(ImageFactory factory) {
      if(this.frame == null) {
         return null;
      } else {
         if(!this.frameDirty && this.cachedImage != null) {
            return this.cachedImage;
         } else {
            this.cachedImage = factory.createImage(this.frame.pixels, 0, 510188905 * this.frame.width, 510188905 * this.frame.width, -26864217 * this.frame.height, false, 1617900607);
            this.frameDirty = false;
            return this.cachedImage;
         }
      }
   }

   double getGranuleTimeSeconds() {
      return this.granuleTime;
   }

   /**
    * Each of these timing getters returns the latest packet arrival time, not a per-frame
    * timestamp.
    */
   long getPresentationTime() {
      return this.lastPacketTime * -3169226123401393705L;
   }

   long getDecodeTime() {
      return this.lastPacketTime * -3169226123401393705L;
   }

   long getStartTime() {
      return this.lastPacketTime * -3169226123401393705L;
   }

   long getEndTime() {
      return this.lastPacketTime * -3169226123401393705L;
   }

   /**
    * Same release steps as the other release methods.
    */
   @Override
   void releaseResources() {
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(null != this.granulePos) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   /**
    * Same caching as getFrameImage: it converts only when frameDirty is set or no image is cached.
    */
   public Object getFrameImageFast(ImageFactory factory) {
      if(this.frame == null) {
         return null;
      } else {
         if(!this.frameDirty && this.cachedImage != null) {
            return this.cachedImage;
         } else {
            this.cachedImage = factory.createImage(this.frame.pixels, 0, 510188905 * this.frame.width, 510188905 * this.frame.width, -26864217 * this.frame.height, false, 1220253748);
            this.frameDirty = false;
            return this.cachedImage;
         }
      }
   }

   /**
    * Shares cachedImage and frameDirty with the other image getters, so a build by any one of them
    * is reused by all.
    */
   public Object getFrameImageRgb(ImageFactory factory) {
      if(this.frame == null) {
         return null;
      } else {
         if(!this.frameDirty && this.cachedImage != null) {
            return this.cachedImage;
         } else {
            this.cachedImage = factory.createImage(this.frame.pixels, 0, 510188905 * this.frame.width, 510188905 * this.frame.width, -26864217 * this.frame.height, false, -1547946515);
            this.frameDirty = false;
            return this.cachedImage;
         }
      }
   }

   /**
    * Same computation as getFrameRate, with the same 0 result before the headers are decoded.
    */
   float getFrameRateChecked(int unused) {
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / (float)this.theoraInfo.fpsDenominator:0.0F;
   }

   /**
    * Returns null before the headers are decoded, and the cached image while no new frame has been
    * decoded.
    */
   public Object getFrameImageAlt(ImageFactory factory) {
      if(this.frame == null) {
         return null;
      } else {
         if(!this.frameDirty && this.cachedImage != null) {
            return this.cachedImage;
         } else {
            this.cachedImage = factory.createImage(this.frame.pixels, 0, 510188905 * this.frame.width, 510188905 * this.frame.width, -26864217 * this.frame.height, false, -145369104);
            this.frameDirty = false;
            return this.cachedImage;
         }
      }
   }
}
