/*
 * Builds one texture atlas holding 256 glyphs in a 16 by 16 grid of square cells and draws single
 * characters from it. The constructor sizes the cells from the largest glyph and fills the atlas
 * either as white texels carrying coverage or as palette colours. It also records each glyph's x
 * and y offsets and uploads one four-vertex quad per glyph to a vertex buffer. Each draw method
 * picks a path from the renderer's state: outside the shader state it draws a batched quad; in the
 * shader state it points the renderer's shared camera at that glyph's prebuilt quad.
 */
import java.nio.ByteBuffer;

public class AtlasGlyphPainter extends GlyphPainter {

	@Override
	void drawChar(char ch, int x, int y, int color, boolean flag) {
		if (renderer.getRenderState() != ClipMode.SHADER) {
			// Each char reads two entries from offsets, so ch must be below 256; a higher value
			// runs past the 512-byte array and throws.
			int offsetX = x + offsets[ch * 2];
			int offsetY = y + offsets[ch * 2 + 1];
			// The quad covers a whole cellSize square and samples the char's atlas cell at column
			// ch % 16, row ch / 16. For 'A' (65) that is column 1, row 4, so the source spans 1/16
			// to 2/16 of the atlas width and 4/16 to 5/16 of its height.
			renderer.quadBatch.drawQuad(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, (float) (ch % 16) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16) / 16.0F * (float) atlasTexture.getHeight(), (float) (ch % 16 + 1) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16 + 1) / 16.0F * (float) atlasTexture.getHeight(), atlasTexture, color);
		} else {
			// Pending draws are flushed before the blend mode is set to 1 (alpha, as QuadBatch sets it
			// for the fixed path's glyph quads) and the shared camera is reconfigured.
			renderer.flushPending();
			renderer.applyCullState(1);
			// The camera belongs to the renderer and is reused, so every field this glyph needs is
			// set again here before apply.
			Camera alien = renderer.camera;
			alien.texture = atlasTexture;
			alien.setSize(0, color);
			float f = (float) renderer.getRenderTarget(741047539).getWidth();
			float viewportHeight = (float) renderer.getRenderTarget(-833307939).getHeight();
			// A scale of 2 divided by the target size turns pixel distances into the -1 to 1
			// range.
			alien.transform.setScale(2.0F / f, 2.0F / viewportHeight, 1.0F, 1.0F);
			// getAspectRatio() is added to the pixel position before the same conversion; with a
			// width of 800, x of 100 and a zero addend, the x translation is 200/800 - 1 = -0.75.
			alien.transform.values[12] = (float) (x + renderer.getAspectRatio()) * 2.0F / f - 1.0F;
			alien.transform.values[13] = (float) (y + renderer.getAspectRatio()) * 2.0F / viewportHeight - 1.0F;
			alien.transform.values[14] = -1.0F;
			// The vertex buffer already holds atlas texture coordinates, so the texture transform
			// is reset to identity.
			alien.textureTransform.setIdentity();
			alien.vertexBuffer = vertexBuffer;
			// Each glyph owns four consecutive vertices in vertexBuffer, in char order, so ch * 4
			// is the first vertex of this char's quad.
			alien.mode = ch * 4;
			alien.vertexLayout = renderer.textProgram;
			alien.apply();
		}
	}

	@Override
	void drawCharFlat(char ch, int x, int y, int color, boolean flag) {
		// Same as drawChar; flag is not read.
		if (renderer.getRenderState() != ClipMode.SHADER) {
			int offsetX = x + offsets[ch * 2];
			int offsetY = y + offsets[ch * 2 + 1];
			renderer.quadBatch.drawQuad(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, (float) (ch % 16) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16) / 16.0F * (float) atlasTexture.getHeight(), (float) (ch % 16 + 1) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16 + 1) / 16.0F * (float) atlasTexture.getHeight(), atlasTexture, color);
		} else {
			renderer.flushPending();
			renderer.applyCullState(1);
			Camera alien = renderer.camera;
			alien.texture = atlasTexture;
			alien.setSize(0, color);
			// Same transform set-up as drawChar, with different arguments passed to
			// getRenderTarget.
			float f = (float) renderer.getRenderTarget(475516713).getWidth();
			float viewportHeight = (float) renderer.getRenderTarget(-878986003).getHeight();
			alien.transform.setScale(2.0F / f, 2.0F / viewportHeight, 1.0F, 1.0F);
			alien.transform.values[12] = (float) (x + renderer.getAspectRatio()) * 2.0F / f - 1.0F;
			alien.transform.values[13] = (float) (y + renderer.getAspectRatio()) * 2.0F / viewportHeight - 1.0F;
			alien.transform.values[14] = -1.0F;
			alien.textureTransform.setIdentity();
			alien.vertexBuffer = vertexBuffer;
			alien.mode = ch * 4;
			alien.vertexLayout = renderer.textProgram;
			alien.apply();
		}
	}

	@Override
	void drawCharFlatB(char ch, int x, int y, int color, boolean flag) {
		// Same as drawChar; flag is not read.
		if (renderer.getRenderState() != ClipMode.SHADER) {
			int offsetX = x + offsets[ch * 2];
			int offsetY = y + offsets[ch * 2 + 1];
			renderer.quadBatch.drawQuad(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, (float) (ch % 16) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16) / 16.0F * (float) atlasTexture.getHeight(), (float) (ch % 16 + 1) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16 + 1) / 16.0F * (float) atlasTexture.getHeight(), atlasTexture, color);
		} else {
			renderer.flushPending();
			renderer.applyCullState(1);
			Camera alien = renderer.camera;
			alien.texture = atlasTexture;
			alien.setSize(0, color);
			float f = (float) renderer.getRenderTarget(163721744).getWidth();
			float viewportHeight = (float) renderer.getRenderTarget(-31351623).getHeight();
			alien.transform.setScale(2.0F / f, 2.0F / viewportHeight, 1.0F, 1.0F);
			alien.transform.values[12] = (float) (x + renderer.getAspectRatio()) * 2.0F / f - 1.0F;
			alien.transform.values[13] = (float) (y + renderer.getAspectRatio()) * 2.0F / viewportHeight - 1.0F;
			alien.transform.values[14] = -1.0F;
			alien.textureTransform.setIdentity();
			alien.vertexBuffer = vertexBuffer;
			alien.mode = ch * 4;
			alien.vertexLayout = renderer.textProgram;
			alien.apply();
		}
	}

	@Override
	void drawCharFlatC(char ch, int x, int y, int color, boolean flag) {
		// Same as drawChar; flag is not read.
		if (renderer.getRenderState() != ClipMode.SHADER) {
			int offsetX = x + offsets[ch * 2];
			int offsetY = y + offsets[ch * 2 + 1];
			renderer.quadBatch.drawQuad(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, (float) (ch % 16) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16) / 16.0F * (float) atlasTexture.getHeight(), (float) (ch % 16 + 1) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16 + 1) / 16.0F * (float) atlasTexture.getHeight(), atlasTexture, color);
		} else {
			renderer.flushPending();
			renderer.applyCullState(1);
			Camera alien = renderer.camera;
			alien.texture = atlasTexture;
			alien.setSize(0, color);
			float f = (float) renderer.getRenderTarget(556707365).getWidth();
			float viewportHeight = (float) renderer.getRenderTarget(-300506077).getHeight();
			alien.transform.setScale(2.0F / f, 2.0F / viewportHeight, 1.0F, 1.0F);
			alien.transform.values[12] = (float) (x + renderer.getAspectRatio()) * 2.0F / f - 1.0F;
			alien.transform.values[13] = (float) (y + renderer.getAspectRatio()) * 2.0F / viewportHeight - 1.0F;
			alien.transform.values[14] = -1.0F;
			alien.textureTransform.setIdentity();
			alien.vertexBuffer = vertexBuffer;
			alien.mode = ch * 4;
			alien.vertexLayout = renderer.textProgram;
			alien.apply();
		}
	}

	@Override
	void drawCharFlatD(char ch, int x, int y, int color, boolean flag) {
		// Same as drawChar; flag is not read.
		if (renderer.getRenderState() != ClipMode.SHADER) {
			int offsetX = x + offsets[ch * 2];
			int offsetY = y + offsets[ch * 2 + 1];
			renderer.quadBatch.drawQuad(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, (float) (ch % 16) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16) / 16.0F * (float) atlasTexture.getHeight(), (float) (ch % 16 + 1) / 16.0F * (float) atlasTexture.getWidth(), (float) (ch / 16 + 1) / 16.0F * (float) atlasTexture.getHeight(), atlasTexture, color);
		} else {
			renderer.flushPending();
			renderer.applyCullState(1);
			Camera alien = renderer.camera;
			alien.texture = atlasTexture;
			alien.setSize(0, color);
			float f = (float) renderer.getRenderTarget(-557468084).getWidth();
			float viewportHeight = (float) renderer.getRenderTarget(-528357026).getHeight();
			alien.transform.setScale(2.0F / f, 2.0F / viewportHeight, 1.0F, 1.0F);
			alien.transform.values[12] = (float) (x + renderer.getAspectRatio()) * 2.0F / f - 1.0F;
			alien.transform.values[13] = (float) (y + renderer.getAspectRatio()) * 2.0F / viewportHeight - 1.0F;
			alien.transform.values[14] = -1.0F;
			alien.textureTransform.setIdentity();
			alien.vertexBuffer = vertexBuffer;
			alien.mode = ch * 4;
			alien.vertexLayout = renderer.textProgram;
			alien.apply();
		}
	}

	@Override
	void drawCharTextured(char ch, int x, int y, int color, boolean flag, TextureSource mask, int maskX, int maskY) {
	}

	@Override
	void drawCharTexturedA(char ch, int x, int y, int color, boolean flag, TextureSource mask, int maskX, int maskY) {
	}

	@Override
	void drawCharTexturedB(char ch, int x, int y, int color, boolean flag, TextureSource mask, int maskX, int maskY) {
	}

	/**
	 * Two signed bytes per char, x offset then y offset, filled from the glyphs in the
	 * constructor; 256 chars give 512 entries.
	 */
	byte[] offsets = new byte[512];

	Texture atlasTexture;

	/**
	 * One quad per char: 256 quads of four vertices at 20 bytes each (five floats), so 20480 bytes
	 * in all.
	 */
	VertexBuffer vertexBuffer;

	/**
	 * Side of every atlas cell: the largest width or height over all 256 glyphs.
	 */
	int cellSize;

	int atlasSize;

	HardwareRenderer renderer;

	/**
	 * glyphs needs at least 256 non-null entries, since every loop indexes 0 to 255 and reads each
	 * glyph's fields; filtering chooses the alpha-only atlas over the palette one.
	 */
	AtlasGlyphPainter(HardwareRenderer renderer, FontData fontData, GlyphImage[] glyphs, boolean filtering) {
		super(renderer, fontData);
		/* glyphs contains 256 */
		this.renderer = renderer;
		cellSize = 0;
		for (int i = 0; i < 256; i++) {
			GlyphImage glyph = glyphs[i];
			// Both dimensions count, so the cell is square and fits any glyph, tall or wide.
			if (glyph.height > cellSize) {
				cellSize = glyph.height;
			}

			if (glyph.width > cellSize) {
				cellSize = glyph.width;
			}
		}

		// Glyphs are laid out in a 16x16 grid of cellSize cells
		atlasSize = cellSize * 16;
		if (filtering) {
			// Alpha-only atlas: one byte per texel, widened to ints once all glyphs are copied.
			byte[] alpha = new byte[atlasSize * atlasSize];
			for (int i = 0; i < 256; i++) {
				GlyphImage glyph = glyphs[i];
				byte[] buffer = glyph.pixels;
				int m = 0;
				int width = glyph.width;
				int height = glyph.height;
				// q starts at the cell's top-left texel, and k2 jumps from the end of one glyph
				// row to the start of the next. With cellSize 10 (atlasSize 160) and i = 17, the
				// cell is column 1, row 1, so q = 1*10*160 + 10 = 1610.
				int j = i % 16 * cellSize;
				int q = i / 16 * cellSize * atlasSize + j;
				int k2 = atlasSize - width;
				// Without an alpha plane, any nonzero pixel index becomes full coverage (byte -1,
				// 0xFF) and zero stays clear.
				if (glyph.alpha == null) {
					for (int s = 0; s < height; s++) {
						for (int t = 0; t < width; t++) {
							alpha[q++] = buffer[m++] == 0 ? 0 : (byte) -1;
						}

						q += k2;
					}
				} else {
					buffer = glyph.alpha;
					for (int s = 0; s < height; s++) {
						for (int t = 0; t < width; t++) {
							alpha[q++] = buffer[m++];
						}

						q += k2;
					}
				}

			}

			int[] temp = new int[alpha.length];
			for (int i = 0; i < alpha.length; i++) {
				// The byte is sign-extended before the shift, but shifting by 24 drops those upper
				// bits, so -1 becomes 0xFF000000; every texel is white with the coverage as its
				// alpha.
				temp[i] = (alpha[i] << 24) | 0xFFFFFF;
			}

			atlasTexture = renderer.createIntBuffer(atlasSize, atlasSize, false, temp);
		} else {
			// Palette atlas: texels outside each glyph's width and height stay 0, fully
			// transparent.
			int[] data = new int[atlasSize * atlasSize];
			for (int i = 0; i < 256; i++) {
				GlyphImage glyph = glyphs[i];
				int[] rgb = glyph.palette;
				byte[] alpha = glyph.alpha;
				byte[] retVal = glyph.pixels;
				int height = glyph.height;
				int width = glyph.width;
				int j = i % 16 * cellSize;
				int q = i / 16 * cellSize * atlasSize + j;
				int k2 = atlasSize - width;
				int m = 0;
				if (alpha != null) {
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							// Masking with 0xFF keeps palette indices from 128 up non-negative.
							data[q++] = (alpha[m] << 24) | rgb[retVal[m++] & 0xFF];
						}

						q += k2;
					}
				} else {
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							byte entry = retVal[m++];

							// Index 0 leaves the zeroed texel, transparent; every other index is
							// written fully opaque.
							if (entry != 0) {
								data[q++] = rgb[255 & entry] | (255 << 24);
							} else {
								q++;
							}

						}

						q += k2;
					}
				}
			}

			atlasTexture = renderer.createIntBuffer(atlasSize, atlasSize, false, data);
		}
		atlasTexture.setFilter(FilterMode.DEFAULT);
		vertexBuffer = renderer.createDepthTarget(false);
		vertexBuffer.allocate(20480, 20);
		// The renderer's shared scratch buffer is cleared first, since the upload length is taken
		// from its position.
		ByteBuffer scratch = this.renderer.scratchBuffer;
		scratch.clear();
		// Factors from atlas pixels to texture coordinates, taken from the texture's texel size
		// for the full atlas divided by atlasSize.
		float texelWidth = atlasTexture.getTexelWidth(atlasSize) / (float) atlasSize;
		float texelHeight = atlasTexture.getTexelHeight(atlasSize) / (float) atlasSize;
		// Each glyph gets a quad of four vertices: position (x, y, z) and texture coordinates
		for (int i = 0; i < 256; i++) {
			GlyphImage glyph = glyphs[i];

			int height = glyph.height;
			int width = glyph.width;
			int xOffset = glyph.offsetX;
			int yOffset = glyph.offsetY;
			// Top-left pixel of this glyph's cell, the same cell the atlas fill used.
			float texX = (float) (i % 16 * cellSize);
			float texY = (float) (i / 16 * cellSize);
			float extX = texX * texelWidth;
			float extY = texY * texelHeight;
			float extX2 = (texX + (float) width) * texelWidth;
			float extY2 = (texY + (float) height) * texelHeight;
			// Vertices go top-left, bottom-left, bottom-right, top-right, each as x, y, z = 0, u,
			// v; positions already include the glyph's offset and size, so the camera translation
			// only adds the draw position.
			scratch.putFloat((float) xOffset);
			scratch.putFloat((float) yOffset);
			scratch.putFloat(0.0F);
			scratch.putFloat(extX);
			scratch.putFloat(extY);
			scratch.putFloat((float) xOffset);
			scratch.putFloat((float) (yOffset + height));
			scratch.putFloat(0.0F);
			scratch.putFloat(extX);
			scratch.putFloat(extY2);

			scratch.putFloat((float) (xOffset + width));
			scratch.putFloat((float) (yOffset + height));
			scratch.putFloat(0.0F);
			scratch.putFloat(extX2);
			scratch.putFloat(extY2);

			scratch.putFloat((float) (xOffset + width));
			scratch.putFloat((float) yOffset);
			scratch.putFloat(0.0F);
			scratch.putFloat(extX2);
			scratch.putFloat(extY);
		}

		// After 256 quads the position is 256 * 4 * 5 * 4 = 20480 bytes, exactly the allocated
		// size.
		vertexBuffer.upload(0, scratch.position(), this.renderer.bufferAddress);
		for (int i = 0; i < 256; i++) { // Set up font glyph offsets
			GlyphImage glyph = glyphs[i];

			// The cast keeps the low eight bits, so an offset outside -128 to 127 wraps.
			offsets[i * 2] = (byte) glyph.offsetX;
			offsets[i * 2 + 1] = (byte) glyph.offsetY;
		}

	}

}
