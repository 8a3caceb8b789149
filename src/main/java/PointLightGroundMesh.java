/*
 * Builds and draws a ground mesh lit by one point light, covering the terrain tiles within the
 * light's reach. The constructor works out an inclusive tile rectangle around the light, computes
 * a normal for each tile corner from the height map, counts the geometry, then calls addVertex for
 * each triangle corner. addVertex lights that corner, writes a 16-byte vertex into the renderer's
 * native memory and appends a 16-bit index 2 MiB further on. uploadBuffers copies both regions
 * into GPU buffers, after which the normal arrays and vertex lookup are dropped. The render
 * methods cull the rectangle against a square window of tiles and either draw the whole mesh or
 * batch per-tile face indices through the renderer's scratch buffer.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class PointLightGroundMesh extends LinkedNode {
	/**
	 * Number of 16-bit indices written so far. It is also the write cursor into the index region
	 * and, divided by three, the triangle count for a full draw.
	 */
	int indexCount;
	GpuCollisionMap terrainMap;
	PointLight light;
	/**
	 * Inclusive tile bounds of the mesh, computed once in the constructor from the light position
	 * and reach; the render methods test these against the view window.
	 */
	int minX;
	int maxX;
	int minZ;
	int maxZ;
	/**
	 * Grows by three for each triangle found in the constructor's first pass, so it holds a corner
	 * count; it is only tested for being above zero and used to size the lookup table.
	 */
	int pendingTriangleCount;
	VertexBuffer vertexBuffer;
	BaseRenderer renderer;
	/**
	 * Vertices written so far. Times 16 it is the next vertex's byte offset in native memory, and
	 * its value becomes that vertex's 16-bit index.
	 */
	int vertexCount = 0;
	/**
	 * Maps a packed position to an already written vertex so tiles can share vertices; it only
	 * exists while the constructor builds the mesh.
	 */
	LongHashTable vertexLookup;
	/**
	 * Per-corner unit normals indexed [cellX][cellZ] relative to minX and minZ. They are one
	 * larger than the tile rectangle on each axis, so the far corners cellX+1 and cellZ+1 stay in
	 * range, and they are freed at the end of the constructor.
	 */
	float[][] normalX;
	float[][] normalY;
	float[][] normalZ;
	IndexBuffer indexBuffer;
	/**
	 * The renderer's scratch buffer, kept after the constructor has limited it to the first 2 MiB.
	 */
	ByteBuffer buffer;

	/**
	 * Creates fresh GPU index and vertex buffers and copies the mesh out of native memory, with a
	 * 16-byte stride matching the vertex layout. It must run only after every addVertex call,
	 * since it copies exactly vertexCount vertices and indexCount indices.
	 */
	void uploadBuffers() {
		this.indexBuffer = this.renderer.createIndexObject(false);
		this.indexBuffer.allocate(this.indexCount);
		this.vertexBuffer = this.renderer.createDepthTarget(false);
		this.vertexBuffer.allocate(this.vertexCount * 16, 16);
		this.vertexBuffer.upload(0, this.vertexCount * 16, this.renderer.baseAddress);
		// index data is kept 2 MiB after the vertex data in the renderer's native memory
		this.indexBuffer.upload(0, this.indexCount * 2, this.renderer.baseAddress + 2097152L);
	}

	/**
	 * Sets the draw state as drawBatch does, writing zero, vertexCount, zero and the triangle
	 * count into the four state fields and a grey diffuse from the light value. It then binds this
	 * mesh's vertex buffer together with the given indices.
	 */
	void prepareDraw(RenderState state, IndexBuffer indices, int triangleCount) {
		state.viewportWidth = 0;
		state.viewportHeight = this.vertexCount;
		state.viewportY = 0;
		state.viewportX = triangleCount;
		state.texture = this.renderer.defaultTexture;
		float brightness = this.light.getValue(-1182629003);
		state.diffuse.fill(brightness, brightness, brightness);
		this.renderer.bindSampler(0, this.vertexBuffer);
		this.renderer.useProgram(this.renderer.defaultProgram);
		this.renderer.setDepthBuffer(indices);
		state.setDefaultMode(0);
	}

	/**
	 * Emits one triangle corner. Its world position is the tile origin (tile index shifted by the
	 * map's tile shift) plus the in-tile offset, and its height comes from bilinear sampling of
	 * the map. Every call appends exactly one index; a new vertex is written only when no stored
	 * vertex matches the key.
	 */
	void addVertex(int cellX, int cellZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << this.terrainMap.tileShift * -794694871);
		int worldZ = offsetZ + (tileZ << this.terrainMap.tileShift * -794694871);
		int worldY = this.terrainMap.sampleBilinear(worldX, worldZ, 65536);
		// vertices on tile edges are shared through the lookup table
		if ((offsetX & 127) == 0 || (offsetZ & 127) == 0) {
			// The key packs the low 16 bits of worldZ above the low 16 bits of worldX, so the same
			// point reached from two tiles maps to one entry.
			key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
			LinkedNode node = this.vertexLookup.get(key);
			if (node != null) {
				// On a hit only the stored vertex's index is appended, so vertexCount stays put
				// and no lighting is recomputed.
				this.renderer.unsafe.putShort(this.renderer.baseAddress + 2097152L + this.indexCount * 2, ((VertexEntry) node).index);
				this.indexCount += 1;
				return;
			}
		}
		// The index is kept as a 16-bit value taken from the current vertexCount, the slot this
		// vertex is about to fill.
		short index = (short) this.vertexCount;
		if (key != -1L) {
			this.vertexLookup.put(new VertexEntry(index), key);
		}
		float nx;
		float ny;
		float nz;
		// An exact corner offset uses that corner's stored normal directly: (0,0) maps to
		// [cellX][cellZ], the far X edge adds one to cellX and the far Z edge adds one to cellZ.
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[cellX][cellZ];
			ny = this.normalY[cellX][cellZ];
			nz = this.normalZ[cellX][cellZ];
		} else if (offsetX == this.terrainMap.tileSize * 823965231 && offsetZ == 0) {
			nx = this.normalX[cellX + 1][cellZ];
			ny = this.normalY[cellX + 1][cellZ];
			nz = this.normalZ[cellX + 1][cellZ];
		} else if (offsetX == this.terrainMap.tileSize * 823965231 && offsetZ == this.terrainMap.tileSize * 823965231) {
			nx = this.normalX[cellX + 1][cellZ + 1];
			ny = this.normalY[cellX + 1][cellZ + 1];
			nz = this.normalZ[cellX + 1][cellZ + 1];
		} else if (offsetX == 0 && offsetZ == this.terrainMap.tileSize * 823965231) {
			nx = this.normalX[cellX][cellZ + 1];
			ny = this.normalY[cellX][cellZ + 1];
			nz = this.normalZ[cellX][cellZ + 1];
		} else {
			// Other points blend the four corner normals. fracX first blends between the entries
			// at cellZ and cellZ+1, then fracZ blends between the cellX and cellX+1 results; an
			// offset of half the tile size gives a fraction of 0.5.
			float fracX = (float) offsetX / (float) (this.terrainMap.tileSize * 823965231);
			float fracZ = (float) offsetZ / (float) (this.terrainMap.tileSize * 823965231);
			float x00 = this.normalX[cellX][cellZ];
			float y00 = this.normalY[cellX][cellZ];
			float z00 = this.normalZ[cellX][cellZ];
			float x10 = this.normalX[cellX + 1][cellZ];
			float y10 = this.normalY[cellX + 1][cellZ];
			float z10 = this.normalZ[cellX + 1][cellZ];
			float topX = x00 + (this.normalX[cellX][cellZ + 1] - x00) * fracX;
			float topY = y00 + (this.normalY[cellX][cellZ + 1] - y00) * fracX;
			float topZ = z00 + (this.normalZ[cellX][cellZ + 1] - z00) * fracX;
			float bottomX = x10 + (this.normalX[cellX + 1][cellZ + 1] - x10) * fracX;
			float bottomY = y10 + (this.normalY[cellX + 1][cellZ + 1] - y10) * fracX;
			float bottomZ = z10 + (this.normalZ[cellX + 1][cellZ + 1] - z10) * fracX;
			nx = topX + (bottomX - topX) * fracZ;
			ny = topY + (bottomY - topY) * fracZ;
			nz = topZ + (bottomZ - topZ) * fracZ;
		}
		float toLightX = (float) (this.light.getPositionX(1141430223) - worldX);
		float toLightY = (float) (this.light.getPositionY(490100194) - worldY);
		float toLightZ = (float) (this.light.getPositionZ(-1158629699) - worldZ);
		// At zero distance the direction becomes NaN and the clamps below never fire on NaN. The
		// int casts then turn NaN into zero, so a vertex exactly at the light is black.
		float dist = (float) Math.sqrt((double) (toLightX * toLightX + toLightY * toLightY + toLightZ * toLightZ));
		float invDist = 1.0F / dist;
		float dirX = toLightX * invDist;
		float dirY = toLightY * invDist;
		float dirZ = toLightZ * invDist;
		// Falloff is one minus the squared ratio of distance to the light's size, clamped at zero.
		// At half the size it is 1 - 0.25 = 0.75, and it reaches zero at the size.
		float ratio = dist / (float) this.light.getSizeScaledIndexed(-117934955);
		float falloff = 1.0F - ratio * ratio;
		if (falloff < 0.0F) {
			falloff = 0.0F;
		}
		float dot = dirX * nx + dirY * ny + dirZ * nz;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		// Doubled Lambert term capped at one: a dot of 0.8 with falloff 0.75 gives 1.2, which is
		// stored as 1.0.
		float intensity = dot * falloff * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		// The light colour is read as packed 0xRRGGBB, and each channel is scaled by intensity.
		int lightColor = this.light.getRawSize(-1651957589);
		int r = (int) (intensity * (float) (lightColor >> 16 & 255));
		if (r > 255) {
			r = 255;
		}
		int g = (int) (intensity * (float) (lightColor >> 8 & 255));
		if (g > 255) {
			g = 255;
		}
		int b = (int) (intensity * (float) (lightColor & 255));
		if (b > 255) {
			b = 255;
		}
		Unsafe unsafe = this.renderer.unsafe;
		// Vertex layout: floats x, y and z at bytes 0 to 11, three colour bytes at 12 to 14, and
		// an opaque 0xFF at byte 15.
		unsafe.putFloat(this.renderer.baseAddress + this.vertexCount * 16, (float) worldX);
		unsafe.putFloat(this.renderer.baseAddress + this.vertexCount * 16 + 4L, (float) worldY);
		unsafe.putFloat(this.renderer.baseAddress + this.vertexCount * 16 + 8L, (float) worldZ);
		// When the renderer's pendingUploads is zero the colour is stored blue, green, red;
		// otherwise it is stored red, green, blue.
		if (this.renderer.pendingUploads == 0) {
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 12L, (byte) b);
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 13L, (byte) g);
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 14L, (byte) r);
		} else {
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 12L, (byte) r);
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 13L, (byte) g);
			unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 14L, (byte) b);
		}
		unsafe.putByte(this.renderer.baseAddress + this.vertexCount * 16 + 15L, (byte) -1);
		// The vertex is counted before its index is written, so the next new vertex gets the next
		// 16-byte slot.
		this.vertexCount += 1;
		unsafe.putShort(this.renderer.baseAddress + 2097152L + this.indexCount * 2, index);
		this.indexCount += 1;
	}

	/**
	 * Draws the part of the mesh inside a square window of tiles centred on (centerX, centerZ).
	 * visible is indexed by tile offset plus radius, so it must span 2*radius+1 on each axis.
	 * Nothing is drawn when the mesh was empty or its bounds miss the window.
	 */
	void renderVisible(RenderState state, int centerX, int centerZ, int radius, boolean[][] visible, boolean drawAll) {
		if (this.indexBuffer != null) {
			if (this.minX <= centerX + radius) {
				if (this.maxX >= centerX - radius) {
					if (this.minZ <= centerZ + radius) {
						if (this.maxZ >= centerZ - radius) {
							// With drawAll the whole index buffer is drawn once, as soon as any
							// tile lying in both the mesh and the window is marked visible.
							if (drawAll) {
								for (int x = this.minX; x <= maxX; ++x) {
									if (x - centerX >= -radius && x - centerX <= radius) {
										for (int z = this.minZ; z <= maxZ; ++z) {
											if (z - centerZ >= -radius && z - centerZ <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												this.drawBatch(state, this.indexBuffer, this.indexCount / 3);
												return;
											}
										}
									}
								}
							} else {
								// Otherwise the map's own face indices for each visible tile are
								// gathered into the shared scratch buffer. clear resets it, so
								// each call starts empty, and count tallies 16-bit indices.
								int count = 0;
								ByteBuffer scratch = this.renderer.scratchBuffer;
								scratch.clear();

								for (int z = this.minZ; z <= maxZ; ++z) {
									if (z - centerZ >= -radius && z - centerZ <= radius) {
										// tileFaceIndices is row-major over the whole map. The
										// index therefore starts at row z, column minX, and it
										// advances for every column, visible or not, to stay
										// aligned with x.
										int tileIndex = z * (terrainMap.columns * 692776729) + this.minX;

										for (int x = this.minX; x <= maxX; ++x) {
											if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												short[] indices = this.terrainMap.tileFaceIndices[tileIndex];
												if (indices != null) {
													for (int i = 0; i < indices.length; ++i) {
														scratch.putShort(indices[i]);
														++count;
													}
												}
											}

											++tileIndex;
										}
									}
								}

								// length is in bytes, so halving it gives the index count for the
								// pooled buffer, and count/3 triangles are drawn.
								if (scratch.position() != 0 && count != 0) {
									int length = scratch.position();
									IndexBuffer batchIndices = this.renderer.getBufferPool(length / 2);
									batchIndices.upload(0, length, this.renderer.baseAddress);
									this.drawBatch(state, batchIndices, count / 3);
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Sets up the draw state: vertex range 0..vertexCount, a grey diffuse colour from the light's
	 * value, then binds the vertex and index buffers.
	 */
	void drawBatch(RenderState state, IndexBuffer indices, int triangleCount) {
		// Both buffers are bound without checks; the render methods only get here after seeing a
		// non-null indexBuffer, which is set together with vertexBuffer.
		state.viewportWidth = 0;
		state.viewportHeight = this.vertexCount;
		state.viewportY = 0;
		state.viewportX = triangleCount;
		state.texture = this.renderer.defaultTexture;
		float brightness = this.light.getValue(-2038549055);
		state.diffuse.fill(brightness, brightness, brightness);
		this.renderer.bindSampler(0, this.vertexBuffer);
		this.renderer.useProgram(this.renderer.defaultProgram);
		this.renderer.setDepthBuffer(indices);
		state.setDefaultMode(0);
	}

	/**
	 * Same steps as uploadBuffers. Each call creates new GPU buffers and re-reads the renderer's
	 * native memory, so it depends on that memory still holding this mesh's vertices and indices.
	 */
	void reuploadBuffers() {
		this.indexBuffer = this.renderer.createIndexObject(false);
		this.indexBuffer.allocate(this.indexCount);
		this.vertexBuffer = this.renderer.createDepthTarget(false);
		this.vertexBuffer.allocate(this.vertexCount * 16, 16);
		this.vertexBuffer.upload(0, this.vertexCount * 16, this.renderer.baseAddress);
		this.indexBuffer.upload(0, this.indexCount * 2, this.renderer.baseAddress + 2097152L);
	}

	/**
	 * Same steps as reuploadBuffers.
	 */
	void reuploadBuffersCopy() {
		this.indexBuffer = this.renderer.createIndexObject(false);
		this.indexBuffer.allocate(this.indexCount);
		this.vertexBuffer = this.renderer.createDepthTarget(false);
		this.vertexBuffer.allocate(this.vertexCount * 16, 16);
		this.vertexBuffer.upload(0, this.vertexCount * 16, this.renderer.baseAddress);
		this.indexBuffer.upload(0, this.indexCount * 2, this.renderer.baseAddress + 2097152L);
	}

	/**
	 * Same culling, full draw and per-tile batching as renderVisible.
	 */
	void renderVisibleCopy(RenderState state, int centerX, int centerZ, int radius, boolean[][] visible, boolean drawAll) {
		if (this.indexBuffer != null) {
			if (this.minX <= centerX + radius) {
				if (this.maxX >= centerX - radius) {
					if (this.minZ <= centerZ + radius) {
						if (this.maxZ >= centerZ - radius) {
							if (drawAll) {
								for (int x = this.minX; x <= maxX; ++x) {
									if (x - centerX >= -radius && x - centerX <= radius) {
										for (int z = this.minZ; z <= maxZ; ++z) {
											if (z - centerZ >= -radius && z - centerZ <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												this.drawBatch(state, this.indexBuffer, this.indexCount / 3);
												return;
											}
										}
									}
								}
							} else {
								int count = 0;
								ByteBuffer scratch = this.renderer.scratchBuffer;
								scratch.clear();

								for (int z = this.minZ; z <= maxZ; ++z) {
									if (z - centerZ >= -radius && z - centerZ <= radius) {
										int tileIndex = z * (terrainMap.columns * 692776729) + this.minX;

										for (int x = this.minX; x <= maxX; ++x) {
											if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												short[] indices = this.terrainMap.tileFaceIndices[tileIndex];
												if (indices != null) {
													for (int i = 0; i < indices.length; ++i) {
														scratch.putShort(indices[i]);
														++count;
													}
												}
											}

											++tileIndex;
										}
									}
								}

								if (scratch.position() != 0 && count != 0) {
									int length = scratch.position();
									IndexBuffer batchIndices = this.renderer.getBufferPool(length / 2);
									batchIndices.upload(0, length, this.renderer.baseAddress);
									this.drawBatch(state, batchIndices, count / 3);
								}
							}

						}
					}
				}
			}
		}
	}

	PointLightGroundMesh(BaseRenderer renderer, GpuCollisionMap terrainMap, PointLight light, int[] tileTypes) {
		this.pendingTriangleCount = 0;
		this.indexCount = 0;
		this.renderer = renderer;
		this.light = light;
		this.terrainMap = terrainMap;
		// The reach is the light's size less half a tile, and the bounds are that reach either
		// side of the light, shifted down to tile coordinates. Subtraction binds tighter than the
		// shift, so with a shift of 7, x 1000 and reach 300 this gives minX 700>>7 = 5 and maxX
		// 1300>>7 = 10.
		int reach = this.light.getSizeScaledIndexed(-117934955) - (terrainMap.tileSize * 823965231 >> 1);
		this.minX = this.light.getPositionX(1141430223) - reach >> terrainMap.tileShift * -794694871;
		this.maxX = this.light.getPositionX(1141430223) + reach >> terrainMap.tileShift * -794694871;
		this.minZ = this.light.getPositionZ(-1158629699) - reach >> terrainMap.tileShift * -794694871;
		this.maxZ = this.light.getPositionZ(-1158629699) + reach >> terrainMap.tileShift * -794694871;
		// width and depth count tiles inclusively, so the example above gives a width of 6.
		int width = this.maxX - this.minX + 1;
		int depth = this.maxZ - this.minZ + 1;
		this.normalX = new float[width + 1][depth + 1];
		this.normalY = new float[width + 1][depth + 1];
		this.normalZ = new float[width + 1][depth + 1];

		// The loops run to width and depth inclusive to fill the extra row and column of corner
		// normals.
		for (int cellZ = 0; cellZ <= depth; ++cellZ) {
			int tileZ = cellZ + this.minZ;
			// Tiles on the map border, or outside the map, are skipped because the gradient needs
			// a neighbour on both sides; their normals stay zero.
			if (tileZ > 0 && tileZ < this.terrainMap.rows * 1128964017 - 1) {
				for (int cellX = 0; cellX <= width; ++cellX) {
					int tileX = cellX + this.minX;
					if (tileX > 0 && tileX < this.terrainMap.columns * 692776729 - 1) {
						// surface normal from the height differences of the neighbouring tiles
						int gradX = terrainMap.getRawValue(tileX + 1, tileZ, -1865155468) - terrainMap.getRawValue(tileX - 1, tileZ, -1865155468);
						int gradZ = terrainMap.getRawValue(tileX, tileZ + 1, -1865155468) - terrainMap.getRawValue(tileX, tileZ - 1, -1865155468);
						// 65536 is 256 squared, the square of the fixed Y component, so a flat
						// spot with both gradients zero gives the unit normal (0, -1, 0).
						float invLength = (float)(1.0D / Math.sqrt((double)(gradX * gradX + 65536 + gradZ * gradZ)));
						this.normalX[cellX][cellZ] = (float)gradX * invLength;
						this.normalY[cellX][cellZ] = -256.0F * invLength;
						this.normalZ[cellX][cellZ] = (float)gradZ * invLength;
					}
				}
			}
		}

		// The first pass counts the geometry the tiles will produce, so the lookup table can be
		// sized before any vertex is written.
		int tileIndex = 0;

		for (int tileZ = this.minZ; tileZ <= maxZ; ++tileZ) {
			if (tileZ >= 0 && tileZ < this.terrainMap.rows * 1128964017) {
				for (int tileX = this.minX; tileX <= maxX; ++tileX) {
					if (tileX >= 0 && tileX < this.terrainMap.columns * 692776729) {
						// tileTypes is row-major over the bounds, with rows maxX-minX+1 long. Type
						// 0 tiles are skipped, and type 1 tiles count only triangles whose three
						// face entries are all other than -1.
						int type = tileTypes[tileIndex];
						int[] vertices = this.terrainMap.faceColours[tileX][tileZ];
						if (vertices != null && type != 0) {
							if (type == 1) {
								for (int i = 0; i < vertices.length; i += 3) {
									if (vertices[i] != -1 && vertices[i + 1] != -1 && vertices[i + 2] != -1) {
										this.pendingTriangleCount += 3;
									}
								}
							} else {
								this.pendingTriangleCount += 3;
							}
						}
					}

					++tileIndex;
				}
			} else {
				// A row outside the map skips a whole row of tileTypes so the index stays aligned;
				// columns outside the map are stepped over one at a time above.
				tileIndex += this.maxX - this.minX + 1;
			}
		}

		if (this.pendingTriangleCount > 0) {
			// The lookup table is sized to a power of two derived from the pending count.
			this.vertexLookup = new LongHashTable(TextureSizes.nextPowerOfTwo(this.pendingTriangleCount, (short)851));
			this.buffer = this.renderer.scratchBuffer;
			// Leaves the shared scratch buffer at position 0 with its limit at 2 MiB, the vertex
			// region; the slice result is not kept.
			this.buffer.clear();
			this.buffer.position(2097152);
			this.buffer.slice();
			this.buffer.position(0);
			this.buffer.limit(2097152);
			// The second pass walks the tiles again. cellX and cellZ are offsets from minX and
			// minZ into the normal arrays, and they advance for every tile, in or out of the map,
			// so they stay matched to the bounds.
			int cellZ = 0;
			int typeIndex = 0;

			for (int tileZ = this.minZ; tileZ <= maxZ; ++tileZ) {
				if (tileZ >= 0 && tileZ < this.terrainMap.rows * 1128964017) {
					int cellX = 0;

					for (int tileX = this.minX; tileX <= maxX; ++tileX) {
						if (tileX >= 0 && tileX < this.terrainMap.columns * 692776729) {
							int type = tileTypes[typeIndex];
							int[] vertices = this.terrainMap.faceColours[tileX][tileZ];
							if (vertices != null && type != 0) {
								if (type == 1) {
									int[] vertexU = this.terrainMap.vertexXs[tileX][tileZ];
									int[] vertexV = this.terrainMap.vertexZs[tileX][tileZ];

									// Type 1 tiles take per-face corner offsets from vertexXs and
									// vertexZs, three per triangle, and skip any triple with a -1
									// face entry, just as the first pass did.
									for (int i = 0; i < vertices.length;) {
										if (vertices[i] != -1 && vertices[i + 1] != -1 && vertices[i + 2] != -1) {
											this.addVertex(cellX, cellZ, tileX, tileZ, vertexU[i], vertexV[i]);
											++i;
											this.addVertex(cellX, cellZ, tileX, tileZ, vertexU[i], vertexV[i]);
											++i;
											this.addVertex(cellX, cellZ, tileX, tileZ, vertexU[i], vertexV[i]);
											++i;
										} else {
											i += 3;
										}
									}
								} else if (type == 3) {
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, 0);
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, 0);
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, terrainMap.tileSize * 823965231);
								} else if (type == 2) {
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, 0);
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, terrainMap.tileSize * 823965231);
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, 0);
								} else if (type == 5) {
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, terrainMap.tileSize * 823965231);
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, terrainMap.tileSize * 823965231);
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, 0);
								} else if (type == 4) {
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, terrainMap.tileSize * 823965231);
									this.addVertex(cellX, cellZ, tileX, tileZ, 0, 0);
									this.addVertex(cellX, cellZ, tileX, tileZ, terrainMap.tileSize * 823965231, terrainMap.tileSize * 823965231);
								}
							}
						}

						++typeIndex;
						++cellX;
					}
				} else {
					typeIndex += this.maxX - this.minX + 1;
				}

				++cellZ;
			}

			// Copies the built mesh to the GPU. With nothing to draw, both buffers stay null and
			// every render method returns at once.
			this.uploadBuffers();
		} else {
			this.vertexBuffer = null;
			this.indexBuffer = null;
		}

		// The lookup table and normal arrays are only needed while building, so they are released
		// here.
		this.vertexLookup = null;
		this.normalZ = null;
		this.normalY = null;
		this.normalX = null;
	}

	/**
	 * Same draw state setup as drawBatch; only the argument passed to the light's getValue
	 * differs.
	 */
	void setupDraw(RenderState state, IndexBuffer indices, int triangleCount) {
		state.viewportWidth = 0;
		state.viewportHeight = this.vertexCount;
		state.viewportY = 0;
		state.viewportX = triangleCount;
		state.texture = this.renderer.defaultTexture;
		float brightness = this.light.getValue(1986471131);
		state.diffuse.fill(brightness, brightness, brightness);
		this.renderer.bindSampler(0, this.vertexBuffer);
		this.renderer.useProgram(this.renderer.defaultProgram);
		this.renderer.setDepthBuffer(indices);
		state.setDefaultMode(0);
	}

	/**
	 * Same draw state setup as drawBatch; only the argument passed to the light's getValue
	 * differs.
	 */
	void bindForDraw(RenderState state, IndexBuffer indices, int triangleCount) {
		state.viewportWidth = 0;
		state.viewportHeight = this.vertexCount;
		state.viewportY = 0;
		state.viewportX = triangleCount;
		state.texture = this.renderer.defaultTexture;
		float brightness = this.light.getValue(-781466820);
		state.diffuse.fill(brightness, brightness, brightness);
		this.renderer.bindSampler(0, this.vertexBuffer);
		this.renderer.useProgram(this.renderer.defaultProgram);
		this.renderer.setDepthBuffer(indices);
		state.setDefaultMode(0);
	}

	/**
	 * Same culling, full draw and per-tile batching as renderVisible.
	 */
	void renderNearby(RenderState state, int centerX, int centerZ, int radius, boolean[][] visible, boolean drawAll) {
		if (this.indexBuffer != null) {
			if (this.minX <= centerX + radius) {
				if (this.maxX >= centerX - radius) {
					if (this.minZ <= centerZ + radius) {
						if (this.maxZ >= centerZ - radius) {
							if (drawAll) {
								for (int x = this.minX; x <= maxX; ++x) {
									if (x - centerX >= -radius && x - centerX <= radius) {
										for (int z = this.minZ; z <= maxZ; ++z) {
											if (z - centerZ >= -radius && z - centerZ <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												this.drawBatch(state, this.indexBuffer, this.indexCount / 3);
												return;
											}
										}
									}
								}
							} else {
								int count = 0;
								ByteBuffer scratch = this.renderer.scratchBuffer;
								scratch.clear();

								for (int z = this.minZ; z <= maxZ; ++z) {
									if (z - centerZ >= -radius && z - centerZ <= radius) {
										int tileIndex = z * (terrainMap.columns * 692776729) + this.minX;

										for (int x = this.minX; x <= maxX; ++x) {
											if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][z - centerZ + radius]) {
												short[] indices = this.terrainMap.tileFaceIndices[tileIndex];
												if (indices != null) {
													for (int i = 0; i < indices.length; ++i) {
														scratch.putShort(indices[i]);
														++count;
													}
												}
											}

											++tileIndex;
										}
									}
								}

								if (scratch.position() != 0 && count != 0) {
									int length = scratch.position();
									IndexBuffer batchIndices = this.renderer.getBufferPool(length / 2);
									batchIndices.upload(0, length, this.renderer.baseAddress);
									this.drawBatch(state, batchIndices, count / 3);
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Same draw state setup as drawBatch; only the argument passed to the light's getValue
	 * differs.
	 */
	void submitDraw(RenderState state, IndexBuffer indices, int triangleCount) {
		state.viewportWidth = 0;
		state.viewportHeight = this.vertexCount;
		state.viewportY = 0;
		state.viewportX = triangleCount;
		state.texture = this.renderer.defaultTexture;
		float brightness = this.light.getValue(1883952356);
		state.diffuse.fill(brightness, brightness, brightness);
		this.renderer.bindSampler(0, this.vertexBuffer);
		this.renderer.useProgram(this.renderer.defaultProgram);
		this.renderer.setDepthBuffer(indices);
		state.setDefaultMode(0);
	}
}
