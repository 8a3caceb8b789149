/**
 * Builds and draws a mesh of the terrain tiles lit by one LightSource, for an OpenGL-style
 * renderer. The constructor works out the tile rectangle the light can reach from its position and
 * size. It computes per-corner normals from the collision map's height values, and counts the
 * triangles in a first pass. A second pass then emits the vertices through addLitVertex, with lit
 * colours baked in, and uploads the index and vertex buffers. After construction only the buffers
 * and bounds are kept. The drawLit methods draw the whole mesh in a single indexed call when any
 * tile inside the bounds is marked in the caller's visibility mask.
 */
public class LitTileMesh extends LinkedNode {

	/**
	 * Grows by three per triangle, so it holds an index count, and it is passed as the element
	 * count to drawIndexed.
	 */
	int triangleCount;
	GlCollisionMap collisionMap;
	LightSource light;
	/**
	 * minX/maxX and minZ/maxZ are inclusive tile coordinates of the lit rectangle and may extend
	 * past the map edges; every loop bounds-checks them against the map.
	 */
	int minX;
	SceneObjectEntry positionBuffer;
	VertexStream vertexStream;
	int maxZ;
	int maxX;
	int minZ;
	GlIndexBuffer indexBuffer;
	/**
	 * Maps packed world positions to vertex indices while vertices are emitted; it is cleared to
	 * null at the end of the constructor.
	 */
	LongHashTable vertexCache;
	VertexBuffer vertexBuffer;
	SceneObjectEntry colorBuffer;
	/**
	 * Normal grids are indexed relative to minX/minZ and are one entry larger than the tile span
	 * on each axis, so a tile's far corner at local index +1 still has a slot.
	 */
	float[][] normalsX;
	float[][] normalsY;
	float[][] normalsZ;
	IndexStream indexStream;
	int vertexCount;
	GlRenderer renderContext;

	LitTileMesh(GlRenderer renderContext, GlCollisionMap collisionMap, LightSource light, int[] tileTypes) {
		this.renderContext = renderContext;
		this.light = light;
		this.collisionMap = collisionMap;
		// The reach is the light size minus half a tile, then shifted by the tile shift into
		// tiles; e.g. size 1000, tile size 128, shift 7, light X 5000 gives radius 936, minX =
		// 4064>>7 = 31, maxX = 5936>>7 = 46.
		int lightTileRadius = light.getSizeScaledIndexed(-117934955) - (collisionMap.tileSize * 823965231 >> 1);
		minX = light.getPositionX(1141430223) - lightTileRadius >> collisionMap.tileShift * -794694871;
		maxX = light.getPositionX(1141430223) + lightTileRadius >> collisionMap.tileShift * -794694871;
		minZ = light.getPositionZ(-1158629699) - lightTileRadius >> collisionMap.tileShift * -794694871;
		maxZ = light.getPositionZ(-1158629699) + lightTileRadius >> collisionMap.tileShift * -794694871;
		int lightSpanX = maxX - minX + 1;
		int lightSpanZ = maxZ - minZ + 1;
		normalsX = new float[lightSpanX + 1][lightSpanZ + 1];
		normalsY = new float[lightSpanX + 1][lightSpanZ + 1];
		normalsZ = new float[lightSpanX + 1][lightSpanZ + 1];
		// Normals come from central height differences, so corners on the outer map border and
		// outside the map keep their zero default.
		for (int z = 0; z <= lightSpanZ; z++) {
			int wz = z + minZ;
			if (wz > 0 && wz < collisionMap.rows * 1128964017 - 1) {
				for (int x = 0; x <= lightSpanX; x++) {
					int wx = x + minX;
					if (wx > 0 && wx < collisionMap.columns * 692776729 - 1) {
						int hL = collisionMap.getRawValue(wx + 1, wz, -1865155468) - collisionMap.getRawValue(wx - 1, wz, -1865155468);
						int hD = collisionMap.getRawValue(wx, wz + 1, -1865155468) - collisionMap.getRawValue(wx, wz - 1, -1865155468);
						// 65536 is 256 squared, matching the fixed -256 Y component, so (hL, -256,
						// hD) is scaled to unit length.
						float invLen = (float) (1.0 / Math.sqrt(hL * hL + 65536 + hD * hD));
						normalsX[x][z] = hL * invLen;
						normalsY[x][z] = -256.0f * invLen;
						normalsZ[x][z] = hD * invLen;
					}
				}
			}
		}
		// The first pass only counts, so that the streams below can be sized before any vertex is
		// written.
		int idx = 0;
		for (int z = minZ; z <= maxZ; z++) {
			if (z >= 0 && z < collisionMap.rows * 1128964017) {
				for (int x = minX; x <= maxX; x++) {
					if (x >= 0 && x < collisionMap.columns * 692776729) {
						// tileTypes is row-major over the whole lit rectangle, one entry per tile
						// including tiles outside the map; zero means no geometry.
						int shape = tileTypes[idx];
						int[] faceIndices = collisionMap.tileColors[x][z];
						if (faceIndices != null && shape != 0) {
							if (shape == 1) {
								for (int fi = 0; fi < faceIndices.length; fi += 3) {
									if (faceIndices[fi] != -1 && faceIndices[fi + 1] != -1 && faceIndices[fi + 2] != -1) {
										// Shape 1 uses the tile's own triangle list and skips any
										// triangle with a -1 in its three face entries; other
										// nonzero shapes count as one triangle.
										triangleCount += 3;
									}
								}
							} else {
								triangleCount += 3;
							}
						}
					}
					// idx moves on even for columns outside the map, keeping it aligned with the
					// rectangle layout of tileTypes.
					idx++;
				}
			} else {
				// A row outside the map skips a full row of tileTypes entries at once.
				idx += maxX - minX + 1;
			}
		}
		if (triangleCount > 0) {
			// Two bytes per index, and at most one 16-byte vertex per index when no vertex is
			// shared.
			indexStream = new IndexStream(triangleCount * 2);
			vertexStream = new VertexStream(triangleCount * 16);
			vertexCache = new LongHashTable(TextureSizes.nextPowerOfTwo(triangleCount, (short) 851));
			idx = 0;
			int row = 0;
			// The second pass must walk tiles and faces in the same order and with the same
			// filters as the first, or the index count stops matching triangleCount.
			for (int z = minZ; z <= maxZ; z++) {
				if (z >= 0 && z < collisionMap.rows * 1128964017) {
					int col = 0;
					for (int x = minX; x <= maxX; x++) {
						if (x >= 0 && x < collisionMap.columns * 692776729) {
							int shape = tileTypes[idx];
							int[] faceIndices = collisionMap.tileColors[x][z];
							if (faceIndices != null && shape != 0) {
								if (shape == 1) {
									int[] vertexCacheX = collisionMap.tileVertexX[x][z];
									int[] vertexCacheZ = collisionMap.tileVertexY[x][z];
									for (int fi = 0; fi < faceIndices.length; fi += 3) {
										if (faceIndices[fi] != -1 && faceIndices[fi + 1] != -1 && faceIndices[fi + 2] != -1) {
											// col and row are the tile's local position in the
											// normal grids; the last two arguments are the vertex
											// offset inside the tile.
											addLitVertex(col, row, x, z, vertexCacheX[fi], vertexCacheZ[fi]);
											addLitVertex(col, row, x, z, vertexCacheX[fi + 1], vertexCacheZ[fi + 1]);
											addLitVertex(col, row, x, z, vertexCacheX[fi + 2], vertexCacheZ[fi + 2]);
										}
									}
								} else if (shape == 3) {
									// Shapes 2 to 5 each emit one triangle over three of the
									// tile's four corners, with 0 or the tile size as the offsets.
									addLitVertex(col, row, x, z, 0, 0);
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, 0);
									addLitVertex(col, row, x, z, 0, collisionMap.tileSize * 823965231);
								} else if (shape == 2) {
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, 0);
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, collisionMap.tileSize * 823965231);
									addLitVertex(col, row, x, z, 0, 0);
								} else if (shape == 5) {
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, collisionMap.tileSize * 823965231);
									addLitVertex(col, row, x, z, 0, collisionMap.tileSize * 823965231);
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, 0);
								} else if (shape == 4) {
									addLitVertex(col, row, x, z, 0, collisionMap.tileSize * 823965231);
									addLitVertex(col, row, x, z, 0, 0);
									addLitVertex(col, row, x, z, collisionMap.tileSize * 823965231, collisionMap.tileSize * 823965231);
								}
							}
						}
						idx++;
						col++;
					}
				} else {
					idx += maxX - minX + 1;
				}
				row++;
			}
			// Only the bytes actually written (stream position) are uploaded, which can be fewer
			// than allocated when shared vertices were reused.
			indexBuffer = renderContext.createIndexBuffer(5123, indexStream.data, indexStream.position * 126215893, false);
			vertexBuffer = renderContext.createVertexBuffer(16, vertexStream.data, vertexStream.position * 126215893, false);
			// Each 16-byte vertex holds three position floats at offset 0 and four colour bytes at
			// offset 12.
			positionBuffer = new SceneObjectEntry(vertexBuffer, 5126, 3, 0);
			colorBuffer = new SceneObjectEntry(vertexBuffer, 5121, 4, 12);
		} else {
			indexBuffer = null;
			vertexBuffer = null;
			positionBuffer = null;
			colorBuffer = null;
		}
		// The CPU-side streams, cache and normals are only needed during construction and are
		// dropped once the buffers exist.
		vertexStream = null;
		indexStream = null;
		vertexCache = null;
		normalsX = normalsY = normalsZ = (float[][]) null;
	}

	/**
	 * Writes one 16-bit index in the renderer's byte order; writeIndexTwo to writeIndexFive differ
	 * only in the constant passed to putShortBE.
	 */
	void writeIndexOne(short index) {
		if (renderContext.bigEndian) {
			indexStream.putShortBE(index, (short) -4809);
		} else {
			indexStream.putShortLE(index, -837516596);
		}
	}

	void addLitVertex(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long cacheKey = -1L;
		// World position is the tile origin (tile index shifted by the tile shift) plus the
		// in-tile offset; height is sampled from the collision map there.
		int wx = offsetX + (tileX << collisionMap.tileShift * -794694871);
		int wz = offsetZ + (tileZ << collisionMap.tileShift * -794694871);
		int surfaceHeight = collisionMap.interpolateBounded(wx, wz, 65536);
		// vertices on tile edges are shared through a cache keyed by the packed world position
		if ((offsetX & 127) == 0 || (offsetZ & 127) == 0) {
			// The low 16 bits of wz go in the upper half of the key and those of wx in the lower;
			// e.g. wx 640, wz 384 gives key (384<<16)|640.
			cacheKey = (long) (wz & 65535) << 16 | (long) (wx & 65535);
			IndexedNode cached = (IndexedNode) vertexCache.get(cacheKey);
			if (cached != null) {
				// On a cache hit only an index is written, so the shared vertex is not duplicated
				// in the vertex stream.
				writeIndexOne(cached.index);
				return;
			}
		}
		// The new vertex's index is taken before its data is written, and is stored in the cache
		// when a key was built.
		short vi = (short) vertexCount++;
		if (cacheKey != -1) {
			vertexCache.put(new IndexedNode(vi), cacheKey);
		}
		float nnx;
		float nny;
		float nnz;
		// Offsets exactly on a tile corner read that corner's normal directly.
		if (offsetX == 0 && offsetZ == 0) {
			nnx = normalsX[localX][localZ];
			nny = normalsY[localX][localZ];
			nnz = normalsZ[localX][localZ];
		} else if (offsetX == collisionMap.tileSize * 823965231 && offsetZ == 0) {
			nnx = normalsX[localX + 1][localZ];
			nny = normalsY[localX + 1][localZ];
			nnz = normalsZ[localX + 1][localZ];
		} else if (offsetX == collisionMap.tileSize * 823965231 && offsetZ == collisionMap.tileSize * 823965231) {
			nnx = normalsX[localX + 1][localZ + 1];
			nny = normalsY[localX + 1][localZ + 1];
			nnz = normalsZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == collisionMap.tileSize * 823965231) {
			nnx = normalsX[localX][localZ + 1];
			nny = normalsY[localX][localZ + 1];
			nnz = normalsZ[localX][localZ + 1];
		} else {
			// Any other offset blends the four corner normals bilinearly: first along Z by u on
			// both X edges, then along X by t. The result is not renormalised.
			float t = (float) offsetX / (collisionMap.tileSize * 823965231);
			float u = (float) offsetZ / (collisionMap.tileSize * 823965231);
			float ax = normalsX[localX][localZ];
			float ay = normalsY[localX][localZ];
			float az = normalsZ[localX][localZ];
			float bx = normalsX[localX + 1][localZ];
			float by = normalsY[localX + 1][localZ];
			float bz = normalsZ[localX + 1][localZ];
			float tx = normalsX[localX][localZ + 1];
			float ty = normalsY[localX][localZ + 1];
			float tz = normalsZ[localX][localZ + 1];
			float ux = normalsX[localX + 1][localZ + 1];
			float uy = normalsY[localX + 1][localZ + 1];
			float uz = normalsZ[localX + 1][localZ + 1];
			float interpAx = ax + (tx - ax) * u;
			float interpAy = ay + (ty - ay) * u;
			float interpAz = az + (tz - az) * u;
			float interpBx = bx + (ux - bx) * u;
			float interpBy = by + (uy - by) * u;
			float interpBz = bz + (uz - bz) * u;
			nnx = interpAx + (interpBx - interpAx) * t;
			nny = interpAy + (interpBy - interpAy) * t;
			nnz = interpAz + (interpBz - interpAz) * t;
		}
		// Direction and distance from the vertex to the light position.
		float vx = light.getPositionX(1141430223) - wx;
		float vy = light.getPositionY(490100194) - surfaceHeight;
		float vz = light.getPositionZ(-1158629699) - wz;
		float distance = (float) Math.sqrt(vx * vx + vy * vy + vz * vz);
		float invDist = 1.0f / distance;
		float dirX = vx * invDist;
		float dirY = vy * invDist;
		float dirZ = vz * invDist;
		float relativeDistance = distance / light.getSizeScaledIndexed(-117934955);
		// Falloff is quadratic and reaches zero at the light size; e.g. at half the size, 1 - 0.25
		// = 0.75.
		float attenuation = 1.0f - relativeDistance * relativeDistance;
		if (attenuation < 0.0f) {
			attenuation = 0.0f;
		}
		float dot = dirX * nnx + dirY * nny + dirZ * nnz;
		if (dot < 0.0f) {
			dot = 0.0f;
		}
		// The doubled Lambert term is clamped to 1, so a surface facing the light at distance 0.5
		// of the size gets 2 × 0.75 = 1.5, which becomes full intensity.
		float intensity = dot * attenuation * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		// The light colour is read as packed RGB, one byte per channel, and each channel is scaled
		// by the intensity.
		int lightColor = light.getRawSize(327917669);
		int r = (int) (intensity * (lightColor >> 16 & 255));
		if (r > 255) {
			r = 255;
		}
		int g = (int) (intensity * (lightColor >> 8 & 255));
		if (g > 255) {
			g = 255;
		}
		int b = (int) (intensity * (lightColor & 255));
		if (b > 255) {
			b = 255;
		}
		if (renderContext.bigEndian) {
			vertexStream.putFloatBEAgain(wx);
			vertexStream.putFloatBEAgain(surfaceHeight);
			vertexStream.putFloatBEAgain(wz);
		} else {
			vertexStream.putFloatLE(wx);
			vertexStream.putFloatLE(surfaceHeight);
			vertexStream.putFloatLE(wz);
		}
		vertexStream.putByte(r, -871494234);
		vertexStream.putByte(g, 483282833);
		vertexStream.putByte(b, -1225870489);
		// Alpha is always written as 255; the per-draw alpha comes from the blend colour instead.
		vertexStream.putByte(255, -136892356);
		// The index is written after the vertex data, keeping index order equal to emit order.
		writeIndexOne(vi);
	}

	/**
	 * Draws nothing when the mesh is empty, or when the lit rectangle lies wholly outside the
	 * square of the given radius around (bx, by).
	 */
	void drawLit(int bx, int by, int radius, boolean[][] mask) {
		if (indexBuffer == null) {
			return;
		}
		if (minX > bx + radius) {
			return;
		}
		if (maxX < bx - radius) {
			return;
		}
		if (minZ > by + radius) {
			return;
		}
		if (maxZ < by - radius) {
			return;
		}
		for (int z = minZ; z <= maxZ; z++) {
			for (int x = minX; x <= maxX; x++) {
				int mx = x - bx;
				int mz = z - by;
				// The mask is indexed from -radius, and the test is exclusive at ±radius; the
				// first masked tile triggers a single draw of the whole mesh and returns.
				if (mx > -radius && mx < radius && mz > -radius && mz < radius && mask[mx + radius][mz + radius]) {
					// The light value is scaled to 0..255 and placed in the top byte of the blend
					// colour; e.g. 0.5 gives 127, then 0x7F000000.
					int fogColor = (int) (light.getValue(-1035571936) * 255.0f);
					renderContext.setBlendColor(fogColor << 24);
					renderContext.bindVertexArrays(positionBuffer, null, colorBuffer, null);
					renderContext.drawIndexed(indexBuffer, 4, 0, triangleCount);
					return;
				}
			}
		}
	}

	void writeIndexTwo(short index) {
		if (renderContext.bigEndian) {
			indexStream.putShortBE(index, (short) 2691);
		} else {
			indexStream.putShortLE(index, -837516596);
		}
	}

	void writeIndexThree(short index) {
		if (renderContext.bigEndian) {
			indexStream.putShortBE(index, (short) -10498);
		} else {
			indexStream.putShortLE(index, -837516596);
		}
	}

	/**
	 * Same culling and draw as drawLit; only the argument passed to light.getValue differs.
	 */
	void drawLitSecond(int bx, int by, int radius, boolean[][] mask) {
		if (indexBuffer == null) {
			return;
		}
		if (minX > bx + radius) {
			return;
		}
		if (maxX < bx - radius) {
			return;
		}
		if (minZ > by + radius) {
			return;
		}
		if (maxZ < by - radius) {
			return;
		}
		for (int z = minZ; z <= maxZ; z++) {
			for (int x = minX; x <= maxX; x++) {
				int mx = x - bx;
				int mz = z - by;
				if (mx > -radius && mx < radius && mz > -radius && mz < radius && mask[mx + radius][mz + radius]) {
					int fogColor = (int) (light.getValue(-1110115498) * 255.0f);
					renderContext.setBlendColor(fogColor << 24);
					renderContext.bindVertexArrays(positionBuffer, null, colorBuffer, null);
					renderContext.drawIndexed(indexBuffer, 4, 0, triangleCount);
					return;
				}
			}
		}
	}

	void writeIndexFour(short index) {
		if (renderContext.bigEndian) {
			indexStream.putShortBE(index, (short) 14110);
		} else {
			indexStream.putShortLE(index, -837516596);
		}
	}

	/**
	 * Same culling and draw as drawLit; only the argument passed to light.getValue differs.
	 */
	void drawLitThird(int bx, int by, int radius, boolean[][] mask) {
		if (indexBuffer == null) {
			return;
		}
		if (minX > bx + radius) {
			return;
		}
		if (maxX < bx - radius) {
			return;
		}
		if (minZ > by + radius) {
			return;
		}
		if (maxZ < by - radius) {
			return;
		}
		for (int z = minZ; z <= maxZ; z++) {
			for (int x = minX; x <= maxX; x++) {
				int mx = x - bx;
				int mz = z - by;
				if (mx > -radius && mx < radius && mz > -radius && mz < radius && mask[mx + radius][mz + radius]) {
					int fogColor = (int) (light.getValue(-738837566) * 255.0f);
					renderContext.setBlendColor(fogColor << 24);
					renderContext.bindVertexArrays(positionBuffer, null, colorBuffer, null);
					renderContext.drawIndexed(indexBuffer, 4, 0, triangleCount);
					return;
				}
			}
		}
	}

	void writeIndexFive(short index) {
		if (renderContext.bigEndian) {
			indexStream.putShortBE(index, (short) -18614);
		} else {
			indexStream.putShortLE(index, -837516596);
		}
	}

}
