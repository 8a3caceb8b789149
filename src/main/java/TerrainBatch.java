import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * One texture batch of a GpuCollisionMap: the faces of one texture, scale and location key. It
 * keeps a triangle bit mask per tile and a per-vertex colour buffer whose alpha byte marks the
 * vertices it owns, and gathers the visible triangles into the renderer's scratch index buffer.
 */
public class TerrainBatch extends LinkedNode {
	GpuCollisionMap map;
	int overlayId;
	int scale;
	LocationKey key;
	/** The batch's key in the map's batch table, stored scaled as LinkedNode.key is. */
	long sortKey;
	int[] faceBits;
	int vertexMaskCount;
	long colourBuffer;
	VertexBuffer indexBuffer;
	int triangleCount;
	int minIndex;
	int maxIndex;

	TerrainBatch(GpuCollisionMap map, int overlayId, int scale, LocationKey key) {
		this.map = map;
		this.overlayId = overlayId;
		this.scale = scale;
		this.key = key;
		// The same packing as the map's batch table hash, so batches sort by it.
		long hash = (long)(key.tileY * 761101399) << 48 | (long)(key.tileX * 1583747099) << 42 | (long)(key.plane * 869322779) << 28 | scale << 14 | overlayId;
		// Scaled the same way as LinkedNode.key, so it compares directly with the keys in the
		// table.
		this.sortKey = hash * 7863879224277138209L;
		// One int per tile, one bit per triangle. A shift takes its bit index mod 32, so a tile's
		// triangles past the 32nd land on the low bits.
		this.faceBits = new int[map.columns * 692776729 * (map.rows * 1128964017)];
	}

	/** Allocates a zeroed colour buffer of four bytes per vertex. */
	void allocateAlphaBuffer(int vertexCount) {
		Unsafe unsafe = this.map.renderer.unsafe;
		// vertexCount * 4 is computed as an int before it is widened, so it must stay below 2^31.
		this.colourBuffer = unsafe.allocateMemory((long)(vertexCount * 4));
		// Zeroing clears every alpha byte, so no vertex belongs to this batch until setAlphaOpaque
		// marks it.
		unsafe.setMemory(this.colourBuffer, (long)(vertexCount * 4), (byte)0);
	}

	/** Sets the alpha byte of a vertex to 0xFF, marking it as drawn by this batch. */
	void setAlphaOpaque(int vertex) {
		// Byte 3 of each four-byte entry is the alpha; writeTintedColour leaves it as it is.
		this.map.renderer.unsafe.putByte(this.colourBuffer + (long)(vertex * 4) + 3L, (byte)-1);
	}

	/** Marks triangle bit of tile (x, z) as drawn by this batch. */
	void setVertexBit(int x, int z, int bit) {
		// Tiles are row-major, x + z * columns; columns is stored scaled and unscaled here.
		this.faceBits[x + z * (this.map.columns * 692776729)] |= 1 << bit;
		// Counts calls, not distinct bits, so setting the same bit twice counts twice.
		++this.vertexMaskCount;
	}

	/** Writes a vertex colour blended towards the lightness grey by the texture's alpha and tint. */
	void writeTintedColour(int index, int rgb, int lightness, float brightness) {
		// An overlay id of -1 means no texture: only brightness and channel order apply.
		if(this.overlayId != -1) {
			ChatSettings texture = this.map.renderer.templates.getTemplateAt(this.overlayId, -1526138091);
			int alpha = texture.alpha & 255;
			// Type 4 textures are not greyed, but the tint below still applies to them.
			if(alpha != 0 && texture.type != 4) {
				int grey;
				// Lightness is clamped to 0..127. 131586 is 0x020202, so lightness 64 gives grey
				// 0x808080 and 127 gives 0xFEFEFE.
				if(lightness < 0) {
					grey = 0;
				} else if(lightness > 127) {
					grey = 16777215;
				} else {
					grey = 131586 * lightness;
				}

				if(alpha == 256) {
					rgb = grey;
				} else {
					int inverse = 256 - alpha;
					// Red and blue are blended together in the 0xFF00FF lanes, green on its own,
					// each times 256, and the result is shifted back by 8. Alpha 128 lands halfway
					// between grey and rgb. Bits above 24 may be set; the final store masks them
					// off.
					rgb = ((grey & 16711935) * alpha + (rgb & 16711935) * inverse & -16711936) + ((grey & 65280) * alpha + (rgb & 65280) * inverse & 16711680) >> 8;
				}
			}

			int tint = texture.tint & 255;
			if(tint != 0) {
				// A tint of 1..255 becomes a factor of 257..511 over 256. Example: tint 128 gives
				// 384, so red 200 becomes 76800, is clamped to 65535 and ends as 255. A tint of 0
				// leaves the colour unchanged.
				tint += 256;
				int r = ((rgb & 16711680) >> 16) * tint;
				// Clamped so each channel stays within 255 once shifted down by 8.
				if(r > 65535) {
					r = 65535;
				}

				int g = ((rgb & 65280) >> 8) * tint;
				if(g > 65535) {
					g = 65535;
				}

				int b = (rgb & 255) * tint;
				if(b > 65535) {
					b = 65535;
				}

				// Each product is divided by 256 back into its own byte.
				rgb = (r << 8 & 16711680) + (g & 65280) + (b >> 8);
			}
		}

		// Each channel is scaled and clamped to 0..255; a negative brightness gives black.
		if(brightness != 1.0F) {
			int r = (int)((float)(rgb >> 16 & 255) * brightness);
			int g = (int)((float)(rgb >> 8 & 255) * brightness);
			int b = (int)((float)(rgb & 255) * brightness);
			r = r < 0 ? 0 : (r > 255 ? 255 : r);
			g = g < 0 ? 0 : (g > 255 ? 255 : g);
			b = b < 0 ? 0 : (b > 255 ? 255 : b);
			rgb = r << 16 | g << 8 | b;
		}

		// The same channel order as the map's vertex colours.
		if(this.map.renderer.pendingUploads == 0) {
			// Swaps red and blue, keeping green and the top byte: 0x112233 becomes 0x332211.
			rgb = rgb & -16711936 | (rgb & 16711680) >> 16 | (rgb & 255) << 16;
		}

		Unsafe unsafe = this.map.renderer.unsafe;
		long address = this.colourBuffer + (long)(index * 4);
		// Keeps the top byte, the alpha from setAlphaOpaque, and replaces only the low 24 bits, so
		// the two calls work in either order.
		unsafe.putInt(address, unsafe.getInt(address) & -16777216 | rgb & 16777215);
	}

	/** Appends the 16-bit indices of this batch's triangles in the given tiles to the scratch buffer. */
	void collectTriangles(int[] tiles, int tileCount) {
		// Appends from the buffer's current position; nothing here resets it.
		ByteBuffer scratch = this.map.renderer.scratchBuffer;
		this.triangleCount = 0;
		// When no triangle is written, minIndex stays MAX_VALUE and maxIndex stays MIN_VALUE.
		this.minIndex = Integer.MAX_VALUE;
		this.maxIndex = Integer.MIN_VALUE;

		for(int i = 0; i < tileCount; ++i) {
			int tile = tiles[i];
			short[] indices = this.map.tileFaceIndices[tile];
			int mask = this.faceBits[tile];
			// A tile with no faces or no bits set adds nothing.
			if(mask != 0 && indices != null) {
				int bit = 0;

				// Triangle n uses indices 3n..3n+2 and bit n of the mask; an incomplete trailing
				// triangle is skipped.
				for(int v = 0; v + 2 < indices.length; v += 3) {
					if((mask & 1 << bit++) != 0) {
						for(int corner = 0; corner < 3; ++corner) {
							// Indices are unsigned 16-bit values, widened with & 0xFFFF.
							int index = indices[v + corner] & 65535;
							if(index < this.minIndex) {
								this.minIndex = index;
							}

							if(index > this.maxIndex) {
								this.maxIndex = index;
							}

							scratch.putShort((short)index);
							// Grows by three per triangle: it counts the indices written.
							++this.triangleCount;
						}
					}
				}
			}
		}
	}

	/** Uploads the colour buffer of the first vertexCount vertices and frees the native copy. */
	void freeNativeBuffer(int vertexCount) {
		// The colour buffer must be complete before this is called. Afterwards colourBuffer is 0,
		// and setAlphaOpaque and writeTintedColour must not be called again.
		this.indexBuffer = this.map.renderer.createDepthTarget(false);
		// Four bytes per vertex with a stride of 4, matching the native layout.
		this.indexBuffer.allocate(vertexCount * 4, 4);
		this.indexBuffer.write(0, vertexCount * 4, this.colourBuffer);
		// Freed straight after the copy; the field is set to 0 to mark it as gone.
		this.map.renderer.unsafe.freeMemory(this.colourBuffer);
		this.colourBuffer = 0L;
	}
}
