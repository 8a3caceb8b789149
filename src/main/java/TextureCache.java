/**
 * Builds three procedural 128x128x16 volumes into static fields shared by all instances, then
 * turns them into GL textures for each instance. With 3D texture support, the colour and normal
 * data become single GlTexture3D atlases, and a detail atlas is made by converting a luminance
 * volume to RGBA through caps.apply. Without 3D support, the colour and normal data are split into
 * sixteen 2D layers and no detail texture is made. The detail volume is generated and used only
 * when gl.capabilities.isAvailable() returns true.
 */
public class TextureCache {


   Texture2D[] normalLayers;
   static final int atlasWidth = 128;
   static final int atlasHeight = 128;
   static final int atlasLayers = 16;
   boolean useAtlas;
   Texture2D[] colorLayers = null;
   GlTexture3D normalAtlas;
   GlTexture3D colorAtlas = null;
   static final int detailLimit = 4000;
   GlTexture3D detailAtlas;
   static Object colorData;
   static Object normalData;
   static Object detailData;


   /**
    * Each volume is generated only while its static field is still null, so later constructor
    * calls reuse the first result.
    */
   static void loadTextureData(GlToolkit gl) {
      if(colorData == null) {
         colorData = BufferStore.wrap(new ColorVolumeGenerator().generate(128, 128, 16), false, 1145942979);
      }

      if(normalData == null) {
         normalData = BufferStore.wrap(new NormalVolumeGenerator().generate(128, 128, 16), false, 1145942979);
      }

      if(gl.capabilities.isAvailable()) {
         if(detailData == null) {
            detailData = BufferStore.wrap(TextureGenerator.generateVolume(128, 128, 16, 8, new PerlinNoiseSampler(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false, 1145942979);
         }

      }
   }

   TextureCache(GlToolkit gl) {
      this.normalLayers = null;
      this.normalAtlas = null;
      this.detailAtlas = null;
      this.useAtlas = gl.supportsTexture3d;
      loadTextureData(gl);
      int i;
      if(!this.useAtlas) {
         this.colorLayers = new Texture2D[atlasLayers];

         for(i = 0; i < atlasLayers; ++i) {
            // Each layer is 128 * 128 texels of two luminance-alpha bytes, which is 32768 bytes,
            // so layer 3 starts at byte 98304.
            byte[] bytes = BufferSlicer.slice(colorData, i * 32768, 32768, -755515570);
            this.colorLayers[i] = new Texture2D(gl, 3553, PixelFormat.LUMINANCE_ALPHA, TextureFilter.DEFAULT, atlasWidth, atlasHeight, true, bytes, PixelFormat.LUMINANCE_ALPHA, false);
         }

         this.normalLayers = new Texture2D[atlasLayers];

         for(i = 0; i < atlasLayers; ++i) {
            byte[] bytes = BufferSlicer.slice(normalData, i * 32768, 32768, 1894570808);
            this.normalLayers[i] = new Texture2D(gl, 3553, PixelFormat.LUMINANCE_ALPHA, TextureFilter.DEFAULT, atlasWidth, atlasHeight, true, bytes, PixelFormat.LUMINANCE_ALPHA, false);
         }
      } else {
         byte[] bytes = ObjectDefinition.toByteArray(colorData, false, 134734234);
         this.colorAtlas = new GlTexture3D(gl, PixelFormat.LUMINANCE_ALPHA, TextureFilter.DEFAULT, atlasWidth, atlasHeight, atlasLayers, bytes, PixelFormat.LUMINANCE_ALPHA);
         bytes = ObjectDefinition.toByteArray(normalData, false, 631798874);
         this.normalAtlas = new GlTexture3D(gl, PixelFormat.LUMINANCE_ALPHA, TextureFilter.DEFAULT, atlasWidth, atlasHeight, atlasLayers, bytes, PixelFormat.LUMINANCE_ALPHA);
         GlCapabilities caps = gl.capabilities;
         if(caps.isAvailable()) {
            bytes = ObjectDefinition.toByteArray(detailData, false, 56086590);
            this.detailAtlas = new GlTexture3D(gl, PixelFormat.RGBA, TextureFilter.DEFAULT, atlasWidth, atlasHeight, atlasLayers);
            GlTexture3D source = new GlTexture3D(gl, PixelFormat.LUMINANCE, TextureFilter.DEFAULT, atlasWidth, atlasHeight, atlasLayers, bytes, PixelFormat.LUMINANCE);
            // If the conversion reports failure, the half-built RGBA atlas is deleted and
            // detailAtlas stays null. The luminance source is deleted in both outcomes.
            if(!caps.apply(this.detailAtlas, source, 2.0F)) {
               this.detailAtlas.delete();
               this.detailAtlas = null;
            } else {
               this.detailAtlas.commit();
            }
            source.delete();
         }
      }
   }

}
