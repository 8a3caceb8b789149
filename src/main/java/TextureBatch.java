/*
 * Builds and draws one textured batch of faces over a GlCollisionMap's shared vertex data.
 * Bitmasks in faceBits pick which of each face slot's triangles belong to the batch. Per-vertex
 * RGB colours are blended with the texture's style entry, scaled by a brightness and written
 * through a Stream into a native buffer, which is then uploaded once as a GPU vertex buffer. Calls
 * must run in this order: an allocate method, then colour and terminator writes, then
 * uploadColorBuffer, which clears the stream and sets the vertexBuffer that the draw methods bind.
 * Each draw method gathers the selected triangle indices into the renderer's shared scratch
 * buffer, uploads them to indexBuffer and draws them with the texture matrix scaled by 1/scale.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

public class TextureBatch extends LinkedNode
{

	// Instance fields
	int[] faceBits;
	/**
	 * Source of geometry: grid size, per-slot triangle index lists, the position, normal and uv
	 * entries, and the mode flags read by the draw methods.
	 */
	GlCollisionMap map;
	/**
	 * Texture drawn by the batch; -1 makes the colour writers skip the style-entry blend and tint
	 * and apply only brightness.
	 */
	int textureId;
	/**
	 * GPU colour buffer made by uploadColorBuffer; it is null until then and is bound between the
	 * normal and uv entries in every draw.
	 */
	SceneObjectEntry vertexBuffer;
	/**
	 * Writer over nativeBuffer that exists only between an allocate call and uploadColorBuffer, so
	 * colour writes outside that window throw a NullPointerException.
	 */
	Stream stream;
	/**
	 * Renderer taken from map in the constructor; it supplies the native heap, style templates,
	 * scratch buffer and draw calls.
	 */
	GlRenderer renderContext;
	/**
	 * Reused index buffer; each draw that finds selected triangles overwrites its contents with
	 * that call's indices.
	 */
	NativeBuffer2Chunk indexBuffer;
	/**
	 * Passed to setCamera, and only when instancing is enabled.
	 */
	LocationKey locationKey;
	/**
	 * Four bytes per vertex: R, G and B at offsets 0 to 2, and the byte set by the terminator
	 * writers at offset 3.
	 */
	NativeHeapBuffer nativeBuffer;
	/**
	 * Tile size as a float; the draw methods divide texture s and t by it, so with 128 a
	 * coordinate of 64 samples at 0.5.
	 */
	float scale;

	/** Mark a face bit as active. */
	void setFaceBit(int x, int y, int bit)
	{
		// Sets one bit in the mask of the slot at x plus y times a stride taken from map.columns;
		// bit k later selects the k-th triangle of that slot's index list. Bits are only ORed in
		// here and never cleared.
		faceBits[x + y * (map.columns * 692776729)] |= 1 << bit;
	}

	/** Allocate per-vertex color buffer (four bytes per vertex) and a stream to write it. */
	void allocateColorBuffer(int vertexCount)
	{
		// The size is vertexCount times four, so 100 vertices take 400 bytes. Calling this again
		// replaces any buffer and stream that have not yet been uploaded.
		nativeBuffer = renderContext.nativeHeap.method996(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}

	/** Set the alpha byte of a vertex color to 0xFF. */
	void writeColorTerminator(int vertexIndex)
	{
		// Offset 3 of the vertex's four-byte record; writeColorVertex touches only offsets 0 to 2,
		// so the two writes can come in either order. The value -1 writes the byte 0xFF.
		stream.setPosition(vertexIndex * 4 + 3);
		stream.writeByte(-1);
	}
	
	/** Mark a face bit (same as setFaceBit). */
	void setFaceBitAlt(int x, int y, int bit)
	{
		// Identical to setFaceBit, with the same stride and OR rule.
		faceBits[x + y * (map.columns * 692776729)] |= 1 << bit;
	}

	/** Write a packed RGB vertex color into the color buffer. */
	void writeColorVertex(int index, int containerBaseB, int containerBaseC, float brightness)
	{
		// Texture -1 goes straight to the brightness step, so the colour passes through unchanged
		// when brightness is exactly 1.
		if (textureId != -1)
		{
			// The style entry supplies alpha, type and tint for this texture.
			ChatSettings styleEntry = renderContext.templates.getTemplateAt(textureId, -883195382);
			int baseAlpha = styleEntry.alpha & 0xff;
			// With alpha 0 or type 4 the input colour is not blended, but the tint step below
			// still runs.
			if (baseAlpha != 0 && styleEntry.type != 4)
			{
				int blendValue;
				// containerBaseC is clamped: below 0 gives black, above 127 gives white, and
				// otherwise each channel is twice the value, so 100 gives 13158600, which is 200
				// in each of R, G and B.
				if (containerBaseC < 0)
				{
					blendValue = 0;
				}
				else if (containerBaseC > 127)
				{
					blendValue = 16777215;
				}
				else
				{
					// Gradient tint: RGB channels get same 8-bit value.
					blendValue = 131586 * containerBaseC;
				}
				if (baseAlpha == 256)
				{
					containerBaseB = blendValue;
				}
				else
				{
					int invAlpha = 256 - baseAlpha;
					// Red and blue are blended together in one int and green on its own, weighted
					// by alpha and 256 minus alpha, then masked to drop bits that spilled below
					// each channel. For example, alpha 128 with white over black gives 0x7F007F00
					// and 0x7F0000, which is 127 per channel after the shift.
					int blendedLow = ((blendValue & 0xff00ff) * baseAlpha
							+ (containerBaseB & 0xff00ff) * invAlpha) & -16711936;
					int blendedHigh = ((blendValue & 0xff00) * baseAlpha
							+ (containerBaseB & 0xff00) * invAlpha) & 16711680;
					containerBaseB = (blendedLow + blendedHigh) >> 8;
				}
			}
			// A tint t scales each channel by (256 + t) / 256, capping each product at 65535
			// before its high byte is kept. With t = 128, a channel of 100 becomes 150, while 200
			// hits the cap and becomes 255.
			int tint = styleEntry.tint & 0xff;
			if (tint != 0)
			{
				tint += 256;
				int r = ((containerBaseB & 0xff0000) >> 16) * tint;
				if (r > 65535)
				{
					r = 65535;
				}
				int g = ((containerBaseB & 0xff00) >> 8) * tint;
				if (g > 65535)
				{
					g = 65535;
				}
				int b = (containerBaseB & 0xff) * tint;
				if (b > 65535)
				{
					b = 65535;
				}
				containerBaseB = (r << 8 & 16711680) + (g & 0xff00) + (b >> 8);
			}
		}
		// Brightness scales each channel and clamps it to 0..255, so 0.5 turns 201 into 100 and
		// 2.0 turns 200 into 255; a negative brightness yields 0.
		if (brightness != 1.0F)
		{
			int r = containerBaseB >> 16 & 0xff;
			int g = containerBaseB >> 8 & 0xff;
			int b = containerBaseB & 0xff;
			r = (int) ((float) r * brightness);
			if (r < 0)
			{
				r = 0;
			}
			else if (r > 255)
			{
				r = 255;
			}
			g = (int) ((float) g * brightness);
			if (g < 0)
			{
				g = 0;
			}
			else if (g > 255)
			{
				g = 255;
			}
			b = (int) ((float) b * brightness);
			if (b < 0)
			{
				b = 0;
			}
			else if (b > 255)
			{
				b = 255;
			}
			containerBaseB = r << 16 | g << 8 | b;
		}
		// Only the three colour bytes are written, and offset 3 is left for the terminator
		// writers.
		stream.setPosition(index * 4);
		stream.writeByte((byte) (containerBaseB >> 16));
		stream.writeByte((byte) (containerBaseB >> 8));
		stream.writeByte((byte) containerBaseB);
	}

	/** Finish the color stream and upload it to a GPU buffer; drop the native buffer and stream. */
	void uploadColorBuffer(int vertexCount)
	{
		// The flush must come before the upload, because createVertexBuffer is given nativeBuffer
		// itself rather than the stream.
		stream.flush();
		// Uploads vertexCount times four bytes, which should not exceed the size given to the
		// allocate call.
		BufferHandle buffer = renderContext.createVertexBuffer(4, nativeBuffer, vertexCount * 4, false);
		// method1699 is called on the native buffer only when the result is an ExplicitBuffer;
		// otherwise nothing more is done to it here.
		if (buffer instanceof ExplicitBuffer)
		{
			nativeBuffer.method1699();
		}
		vertexBuffer = new SceneObjectEntry(buffer, 5121, 4, 0);
		// Clearing both ends the write window, so any further colour write needs a new allocate
		// call first.
		nativeBuffer = null;
		stream = null;
	}

	/** Draw selected faces. */
	void drawSelectedFaces(int[] faceIndices, int faceCount)
	{
		// The renderer's shared scratch buffer is reset, which discards indices from any earlier
		// draw; this batch must finish with it before another draw refills it.
		int indexCount = 0;
		ScratchBuffer scratch = renderContext.scratch;
		scratch.length = 0;

		// Both branches collect the same indices; the big-endian branch writes through
		// writeIndexSalted with fixed per-position arguments, and the other through writeIndex.
		if (renderContext.bigEndian)
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				// verts holds three indices per triangle, and mask bit k selects triangle k; a
				// zero mask or a null list adds nothing. For example, mask 5 over a nine-entry
				// list emits triangles 0 and 2, which is six indices.
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							// Masking with 0xffff keeps indices above 32767 positive when the
							// short is widened.
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -6071);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 24848);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -18814);
							indexCount++;
						}
						else
						{
							// For an unselected triangle its three indices are skipped, while bit
							// has already advanced to the next triangle.
							v += 3;
						}
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}

		// With no selected triangles there is no upload, no state change and no draw.
		if (indexCount > 0)
		{
			// Indices are uploaded as type 5123, the same type the index buffer was created with
			// in the constructor.
			indexBuffer.writeIndexData(5123, scratch.bytes, scratch.length * 126215893);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			// Texture flags come from map.modeFlags: any of the low three bits sets the first
			// flag, and bit 3 sets the second.
			renderContext.setTextureState(
					textureId,
					(map.modeFlags & 7) != 0,
					(map.modeFlags & 8) != 0
			);
			if (renderContext.instancingEnabled)
			{
				renderContext.setCamera(Integer.MAX_VALUE, locationKey);
			}

			// 5890 is GL_TEXTURE, so the texture matrix is pushed and scaled by 1/scale in s and
			// t; 5888 (GL_MODELVIEW) is then restored so that later matrix calls hit the
			// model-view stack.
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			// Draws indexCount indices from the start of indexBuffer.
			renderContext.drawElements(indexBuffer, 4, 0, indexCount);
			// The pop must pair with the push above, or the texture coordinates of later draws
			// keep this batch's scale.
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/** Draw selected faces (same as drawSelectedFaces). */
	void drawSelectedFacesWide(int[] faceIndices, int faceCount)
	{
		// Same gathering, upload and draw as drawSelectedFaces; only the arguments given to
		// writeIndexSalted differ.
		int indexCount = 0;
		ScratchBuffer scratch = renderContext.scratch;
		scratch.length = 0;

		if (renderContext.bigEndian)
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -21632);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -27927);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 21941);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}

		if (indexCount > 0)
		{
			indexBuffer.writeIndexData(5123, scratch.bytes, scratch.length * 126215893);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.setTextureState(
					textureId,
					(map.modeFlags & 7) != 0,
					(map.modeFlags & 8) != 0
			);
			if (renderContext.instancingEnabled)
			{
				renderContext.setCamera(Integer.MAX_VALUE, locationKey);
			}

			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Same allocation as allocateColorBuffer, replacing any buffer and stream not yet uploaded.
	 */
	void allocateColorBufferB(int vertexCount)
	{
		nativeBuffer = renderContext.nativeHeap.method996(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}
	
	/**
	 * Same allocation as allocateColorBuffer.
	 */
	void allocateColorBufferC(int vertexCount)
	{
		nativeBuffer = renderContext.nativeHeap.method996(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}
	
	/**
	 * Same alpha-byte write as writeColorTerminator.
	 */
	void writeColorTerminatorB(int vertexIndex)
	{
		stream.setPosition(vertexIndex * 4 + 3);
		stream.writeByte(-1);
	}

	/** Draw selected faces. */
	void drawSelectedFacesNarrow(int[] faceIndices, int faceCount)
	{
		// Same gathering, upload and draw as drawSelectedFaces; only the writeIndexSalted
		// arguments differ.
		int indexCount = 0;
		ScratchBuffer scratch = renderContext.scratch;
		scratch.length = 0;

		if (renderContext.bigEndian)
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -21263);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -7788);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 9672);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}

		if (indexCount > 0)
		{
			indexBuffer.writeIndexData(5123, scratch.bytes, scratch.length * 126215893);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.setTextureState(
					textureId,
					(map.modeFlags & 7) != 0,
					(map.modeFlags & 8) != 0
			);
			if (renderContext.instancingEnabled)
			{
				renderContext.setCamera(Integer.MAX_VALUE, locationKey);
			}

			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Takes the renderer from map, stores the tile size as scale and sizes faceBits from
	 * map.columns and map.rows. All masks start at zero, so nothing is drawn until bits are set,
	 * and vertexBuffer stays null until uploadColorBuffer runs.
	 */
	TextureBatch(GlCollisionMap map, int textureId, int tileSize, LocationKey locationKey)
	{
		this.map = map;
		renderContext = this.map.renderer;
		this.textureId = textureId;
		scale = tileSize;
		this.locationKey = locationKey;
		faceBits = new int[this.map.columns * 692776729 * (this.map.rows * 1128964017)];
		// Index buffer of type 5123, reused by every draw call of this batch.
		indexBuffer = new NativeBuffer2Chunk(renderContext, 5123, null, 1);
	}

	/**
	 * Identical to setFaceBit.
	 */
	void setFaceBitB(int x, int y, int bit)
	{
		faceBits[x + y * (map.columns * 692776729)] |= 1 << bit;
	}
	
	/**
	 * Identical to setFaceBit.
	 */
	void setFaceBitC(int x, int y, int bit)
	{
		faceBits[x + y * (map.columns * 692776729)] |= 1 << bit;
	}
	
	/**
	 * Same alpha-byte write as writeColorTerminator.
	 */
	void writeColorTerminatorC(int vertexIndex)
	{
		stream.setPosition(vertexIndex * 4 + 3);
		stream.writeByte(-1);
	}
	
	/**
	 * Same blend, tint and brightness steps as writeColorVertex; only the second argument to
	 * getTemplateAt differs.
	 */
	void writeColorVertexB(int index, int containerBaseB, int containerBaseC, float brightness)
	{
		if (textureId != -1)
		{
			ChatSettings styleEntry = renderContext.templates.getTemplateAt(textureId, -1285512702);
			int baseAlpha = styleEntry.alpha & 0xff;
			if (baseAlpha != 0 && styleEntry.type != 4)
			{
				int blendValue;
				if (containerBaseC < 0)
				{
					blendValue = 0;
				}
				else if (containerBaseC > 127)
				{
					blendValue = 16777215;
				}
				else
				{
					// Gradient tint: RGB channels get same 8-bit value.
					blendValue = 131586 * containerBaseC;
				}
				if (baseAlpha == 256)
				{
					containerBaseB = blendValue;
				}
				else
				{
					int invAlpha = 256 - baseAlpha;
					int blendedLow = ((blendValue & 0xff00ff) * baseAlpha
							+ (containerBaseB & 0xff00ff) * invAlpha) & -16711936;
					int blendedHigh = ((blendValue & 0xff00) * baseAlpha
							+ (containerBaseB & 0xff00) * invAlpha) & 16711680;
					containerBaseB = (blendedLow + blendedHigh) >> 8;
				}
			}
			int tint = styleEntry.tint & 0xff;
			if (tint != 0)
			{
				tint += 256;
				int r = ((containerBaseB & 0xff0000) >> 16) * tint;
				if (r > 65535)
				{
					r = 65535;
				}
				int g = ((containerBaseB & 0xff00) >> 8) * tint;
				if (g > 65535)
				{
					g = 65535;
				}
				int b = (containerBaseB & 0xff) * tint;
				if (b > 65535)
				{
					b = 65535;
				}
				containerBaseB = (r << 8 & 16711680) + (g & 0xff00) + (b >> 8);
			}
		}
		if (brightness != 1.0F)
		{
			int r = containerBaseB >> 16 & 0xff;
			int g = containerBaseB >> 8 & 0xff;
			int b = containerBaseB & 0xff;
			r = (int) ((float) r * brightness);
			if (r < 0)
			{
				r = 0;
			}
			else if (r > 255)
			{
				r = 255;
			}
			g = (int) ((float) g * brightness);
			if (g < 0)
			{
				g = 0;
			}
			else if (g > 255)
			{
				g = 255;
			}
			b = (int) ((float) b * brightness);
			if (b < 0)
			{
				b = 0;
			}
			else if (b > 255)
			{
				b = 255;
			}
			containerBaseB = r << 16 | g << 8 | b;
		}
		stream.setPosition(index * 4);
		stream.writeByte((byte) (containerBaseB >> 16));
		stream.writeByte((byte) (containerBaseB >> 8));
		stream.writeByte((byte) containerBaseB);
	}

	/** Draw selected faces. */
	void drawSelectedFacesAlt(int[] faceIndices, int faceCount)
	{
		// Same gathering, upload and draw as drawSelectedFaces; only the writeIndexSalted
		// arguments differ.
		int indexCount = 0;
		ScratchBuffer scratch = renderContext.scratch;
		scratch.length = 0;

		if (renderContext.bigEndian)
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 6036);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 18898);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) -14641);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}

		if (indexCount > 0)
		{
			indexBuffer.writeIndexData(5123, scratch.bytes, scratch.length * 126215893);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.setTextureState(
					textureId,
					(map.modeFlags & 7) != 0,
					(map.modeFlags & 8) != 0
			);
			if (renderContext.instancingEnabled)
			{
				renderContext.setCamera(Integer.MAX_VALUE, locationKey);
			}

			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/** Draw selected faces. */
	void drawSelectedFacesAltWide(int[] faceIndices, int faceCount)
	{
		// Same gathering, upload and draw as drawSelectedFaces; only the writeIndexSalted
		// arguments differ.
		int indexCount = 0;
		ScratchBuffer scratch = renderContext.scratch;
		scratch.length = 0;

		if (renderContext.bigEndian)
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 15729);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 19464);
							indexCount++;
							scratch.writeIndexSalted(verts[v++] & 0xffff, (short) 6019);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < faceCount; i++)
			{
				int face = faceIndices[i];
				short[] verts = map.tileFaceIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && verts != null)
				{
					int bit = 0;
					int v = 0;
					while (v < verts.length)
					{
						if ((mask & 1 << bit++) != 0)
						{
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
							scratch.writeIndex(verts[v++] & 0xffff, -837516596);
							indexCount++;
						}
						else
						{
							v += 3;
						}
					}
				}
			}
		}

		if (indexCount > 0)
		{
			indexBuffer.writeIndexData(5123, scratch.bytes, scratch.length * 126215893);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.setTextureState(
					textureId,
					(map.modeFlags & 7) != 0,
					(map.modeFlags & 8) != 0
			);
			if (renderContext.instancingEnabled)
			{
				renderContext.setCamera(Integer.MAX_VALUE, locationKey);
			}

			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderContext.bindVertexArrays(
					map.positionEntry,
					map.normalEntry,
					vertexBuffer,
					map.uvEntry
			);
			renderContext.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Same allocation as allocateColorBuffer.
	 */
	void allocateColorBufferD(int vertexCount)
	{
		nativeBuffer = renderContext.nativeHeap.method996(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}
}
