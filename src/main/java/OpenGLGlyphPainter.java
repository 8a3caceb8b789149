/*
 * Builds a 16x16 texture atlas from 256 glyph images and one display list per glyph, then draws
 * single characters by binding that atlas, setting the color from a packed ARGB int, translating
 * to the target position and calling the glyph's list. The constructor must run first, because it
 * fills texture, alphaOnly and displayList, which every draw method reads. Monochrome fonts become
 * a one-byte alpha atlas, and the others become a 32-bit image built from each glyph's palette.
 * The textured draw variants also bind a second texture on unit 1 and generate its coordinates
 * from vertex positions, so a pattern fills the glyph's shape.
 */
import prinevio.OpenGL;

public class OpenGLGlyphPainter extends GlyphPainter {
   /**
    * Holds 256 lists, one for each character code from 0 to 255; the draw methods pass the char
    * value directly as the list index.
    */
   DisplayList displayList;
   /**
    * The glyph atlas built in the constructor, bound on texture unit 0 by every draw method.
    */
   OpenGLTexture texture;
   OpenGLContext context;
   /**
    * True when the atlas holds only alpha; draws then take the same combine path as a tinted draw,
    * since the texture carries no color.
    */
   boolean alphaOnly;

   @Override
   void drawCharTextured(char character, int x, int y, int color, boolean tint, TextureSource textureSource, int textureX, int textureY) {
      // The cast requires callers to pass an OpenGLTextureSource; any other TextureSource throws
      // ClassCastException.
      OpenGLTexture sourceTexture = ((OpenGLTextureSource) textureSource).texture;
      this.context.resetState();
      this.context.bindTexture(this.texture);
      // Alpha-only atlases and tinted draws get one combine and operand setup, and untinted color
      // glyphs get the other; the operand is set back at the end of the method under the same
      // condition.
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      // Unit 1 carries the source texture, whose coordinates come from texgen below rather than
      // from the glyph's list.
      this.context.setActiveUnit(1);
      this.context.bindTexture(sourceTexture);
      this.context.setCombine(7681, 8448);
      this.context.setOperand(0, 34168, 768);
      // Standard OpenGL values: the S and T texture coordinates are generated in object-linear
      // mode from the planes set next.
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float uScale = sourceTexture.maxU / (float) sourceTexture.width;
      float vScale = sourceTexture.maxV / (float) sourceTexture.height;
      // The plane gives s = uScale * (objectX - textureX), so textureX shifts the pattern.
      // Example: source width 256, maxU 1, textureX 10 and a vertex at x 14 give s = 4/256. Object
      // coordinates are taken before the translation below, so the pattern is placed relative to
      // the glyph's own origin.
      OpenGL.glTexGenfv(8192, 9474, new float[]{uScale, 0.0F, 0.0F, -textureX * uScale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, vScale, 0.0F, -textureY * vScale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      // Unpacks color as ARGB: 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128.
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      // Replaces the current matrix with identity to drop the translation, so any transform the
      // caller had set is lost as well.
      OpenGL.glLoadIdentity();
      // Texgen is turned off and unit 1 unbound before returning to unit 0, so later draws that
      // use one texture aren't affected.
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.context.setOperand(0, 5890, 768);
      this.context.setCombine(8448, 8448);
      this.context.bindTexture(null);
      this.context.setActiveUnit(0);
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawChar(char character, int x, int y, int color, boolean tint) {
      // Same path as drawCharTextured without unit 1 or texgen: glyph atlas, color, translate,
      // list, reset.
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawCharTexturedA(char character, int x, int y, int color, boolean tint, TextureSource textureSource, int textureX, int textureY) {
      // Same steps as drawCharTextured.
      OpenGLTexture sourceTexture = ((OpenGLTextureSource) textureSource).texture;
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      this.context.setActiveUnit(1);
      this.context.bindTexture(sourceTexture);
      this.context.setCombine(7681, 8448);
      this.context.setOperand(0, 34168, 768);
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float uScale = sourceTexture.maxU / (float) sourceTexture.width;
      float vScale = sourceTexture.maxV / (float) sourceTexture.height;
      OpenGL.glTexGenfv(8192, 9474, new float[]{uScale, 0.0F, 0.0F, -textureX * uScale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, vScale, 0.0F, -textureY * vScale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.context.setOperand(0, 5890, 768);
      this.context.setCombine(8448, 8448);
      this.context.bindTexture(null);
      this.context.setActiveUnit(0);
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   OpenGLGlyphPainter(OpenGLContext context, FontData fontDescriptor, GlyphImage[] glyphs, boolean monochrome) {
      super(context, fontDescriptor);
      this.context = context;
      // The cell is square and as large as the widest or tallest glyph; glyphs must hold at least
      // 256 non-null entries.
      int cellSize = 0;
      for (int index = 0; index < 256; index++) {
         GlyphImage glyph = glyphs[index];
         if (glyph.height > cellSize)
            cellSize = glyph.height;
         if (glyph.width > cellSize)
            cellSize = glyph.width;
      }
      // the 256 glyphs are packed into a 16x16 grid of square cells
      int textureSize = cellSize * 16;
      if (monochrome) {
         byte[] bytes = new byte[textureSize * textureSize];
         for (int index = 0; index < 256; index++) {
            GlyphImage glyph = glyphs[index];
            int height = glyph.height;
            int width = glyph.width;
            // Example: cellSize 12 gives textureSize 192, and glyph 35 sits in column 3, row 2, so
            // cellX = 36 and offset = 2*12*192 + 36 = 4644.
            int cellX = index % 16 * cellSize;
            int offset = index / 16 * cellSize * textureSize + cellX;
            int source = 0;
            if (glyph.alpha == null) {
               byte[] indices = glyph.pixels;
               // Without alpha, any nonzero pixel index becomes fully opaque (0xFF) and index 0
               // becomes transparent.
               for (int row = 0; row < height; row++) {
                  for (int column = 0; column < width; column++)
                     bytes[offset++] = indices[source++] == 0 ? (byte) 0 : (byte) -1;
                  // Skips the rest of the atlas row so the glyph's next row starts again at cellX.
                  offset += textureSize - width;
               }
            } else {
               byte[] alpha = glyph.alpha;
               for (int row = 0; row < height; row++) {
                  for (int column = 0; column < width; column++)
                     bytes[offset++] = alpha[source++];
                  offset += textureSize - width;
               }
            }
         }
         // The atlas stores only alpha, one byte per texel.
         this.texture = OpenGLTexture.newTextureFromBytes(context, PixelFormat.ALPHA, TextureFilter.UNSIGNED_BYTE, textureSize, textureSize, false, bytes, PixelFormat.ALPHA);
         this.alphaOnly = true;
      } else {
         int[] pixels = new int[textureSize * textureSize];
         for (int index = 0; index < 256; index++) {
            GlyphImage glyph = glyphs[index];
            int[] palette = glyph.palette;
            byte[] alpha = glyph.alpha;
            byte[] indices = glyph.pixels;
            int height = glyph.height;
            int width = glyph.width;
            int cellX = index % 16 * cellSize;
            int offset = index / 16 * cellSize * textureSize + cellX;
            int source = 0;
            if (alpha != null) {
               for (int row = 0; row < height; row++) {
                  for (int column = 0; column < width; column++) {
                     // Shifting the alpha byte by 24 puts its eight bits at the top of the int,
                     // and the palette color is ORed into the bits below.
                     pixels[offset++] = alpha[source] << 24 | palette[indices[source] & 0xff];
                     source++;
                  }
                  offset += textureSize - width;
               }
            } else {
               for (int row = 0; row < height; row++) {
                  for (int column = 0; column < width; column++) {
                     byte paletteIndex;
                     // Index 0 is skipped, which leaves the zero-initialised texel fully
                     // transparent; other indices become opaque palette colors.
                     if ((paletteIndex = indices[source++]) != 0)
                        pixels[offset++] = 0xff000000 | palette[paletteIndex & 0xff];
                     else
                        offset++;
                  }
                  offset += textureSize - width;
               }
            }
         }
         this.texture = OpenGLTexture.newTextureFromPixels(context, textureSize, textureSize, false, pixels, 0, 0);
         this.alphaOnly = false;
      }
      this.texture.setMipmapped(false);
      // The lists are built after the texture exists because their texture coordinates depend on
      // its maxU, maxV and size.
      this.displayList = new DisplayList(context, 256);
      // Dividing maxU and maxV by the texture size turns texel positions into texture coordinates,
      // so cell edges still map correctly when maxU or maxV is below 1.
      float uScale = this.texture.maxU / (float) this.texture.width;
      float vScale = this.texture.maxV / (float) this.texture.height;
      // one display list per glyph, drawing a textured quad from its atlas cell
      for (int index = 0; index < 256; index++) {
         GlyphImage glyph = glyphs[index];
         int height = glyph.height;
         int width = glyph.width;
         int offsetY = glyph.offsetY;
         int offsetX = glyph.offsetX;
         // The cell position repeats the packing formula above, so each list points at the texels
         // filled for the same index.
         float cellX = (float) (index % 16 * cellSize);
         float cellY = (float) (index / 16 * cellSize);
         float u0 = cellX * uScale;
         float v0 = cellY * vScale;
         float u1 = (cellX + (float) width) * uScale;
         float v1 = (cellY + (float) height) * vScale;
         this.displayList.beginList(index);
         OpenGL.glBegin(7);
         // V is measured down from maxV, so the cell's top edge (v0) goes with the vertex at
         // offsetY and the bottom edge (v1) with offsetY + height.
         OpenGL.glTexCoord2f(u0, this.texture.maxV - v0);
         OpenGL.glVertex2i(offsetX, offsetY);
         OpenGL.glTexCoord2f(u0, this.texture.maxV - v1);
         OpenGL.glVertex2i(offsetX, offsetY + height);
         OpenGL.glTexCoord2f(u1, this.texture.maxV - v1);
         OpenGL.glVertex2i(offsetX + width, offsetY + height);
         OpenGL.glTexCoord2f(u1, this.texture.maxV - v0);
         OpenGL.glVertex2i(offsetX + width, offsetY);
         OpenGL.glEnd();
         this.displayList.endList();
      }
   }

   @Override
   void drawCharTexturedB(char character, int x, int y, int color, boolean tint, TextureSource textureSource, int textureX, int textureY) {
      // Same steps as drawCharTextured.
      OpenGLTexture sourceTexture = ((OpenGLTextureSource) textureSource).texture;
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      this.context.setActiveUnit(1);
      this.context.bindTexture(sourceTexture);
      this.context.setCombine(7681, 8448);
      this.context.setOperand(0, 34168, 768);
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float uScale = sourceTexture.maxU / (float) sourceTexture.width;
      float vScale = sourceTexture.maxV / (float) sourceTexture.height;
      OpenGL.glTexGenfv(8192, 9474, new float[]{uScale, 0.0F, 0.0F, -textureX * uScale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, vScale, 0.0F, -textureY * vScale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.context.setOperand(0, 5890, 768);
      this.context.setCombine(8448, 8448);
      this.context.bindTexture(null);
      this.context.setActiveUnit(0);
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawCharFlat(char character, int x, int y, int color, boolean tint) {
      // Same steps as drawChar.
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawCharFlatB(char character, int x, int y, int color, boolean tint) {
      // Same steps as drawChar.
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawCharFlatC(char character, int x, int y, int color, boolean tint) {
      // Same steps as drawChar.
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }

   @Override
   void drawCharFlatD(char character, int x, int y, int color, boolean tint) {
      // Same steps as drawChar.
      this.context.resetState();
      this.context.bindTexture(this.texture);
      if (this.alphaOnly || tint) {
         this.context.setCombine(7681, 8448);
         this.context.setOperand(0, 34168, 768);
      } else
         this.context.setCombine(7681, 7681);
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      OpenGL.glTranslatef((float) x, y, 0.0F);
      this.displayList.callList(character);
      OpenGL.glLoadIdentity();
      if (this.alphaOnly || tint)
         this.context.setOperand(0, 5890, 768);
   }
}
