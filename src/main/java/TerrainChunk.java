/*
 * Builds one terrain chunk's GPU index data and a 128 by 128 alpha overlay texture, then fills a
 * RenderState for drawing it. The constructor gathers per-tile face indices from the
 * GpuCollisionMap into an IndexBuffer and records the index range and triangle count. Each draw
 * method forwards to submitTerrainDraw, which rebuilds the overlay from the region's cell flags
 * while overlayDirty is set and writes the texture, index range and counts into the render state.
 * The rebuild methods share the hash in lastCellCount, the lazily allocated pixel arrays and the
 * texture, so a texture created by one is updated in place by the others.
 */
import java.nio.ByteBuffer;

public class TerrainChunk {
	boolean dirty;

	HardwareRenderer renderer;
	static final int chunkSize = 128;
	static final int levelCount = 7;
	TerrainRegion region;
	/**
	 * Starts true so the first rebuild builds the texture; every rebuild method clears it on
	 * entry, so later calls return at once until some other writer sets it again.
	 */
	boolean overlayDirty = true;
	Texture overlayBuffer;
	/**
	 * Row hash of the last uploaded window; it is compared only once overlayBuffer exists, so the
	 * initial -1 can never cause a skip.
	 */
	int lastCellCount = -1;
	/**
	 * Reused pixel arrays of 128 * 128 = 16384 entries, allocated the first time their branch
	 * runs.
	 */
	int[] intOverlayPixels;
	byte[] byteOverlayPixels;
	/**
	 * Smallest and largest unsigned vertex index found in this chunk's faces; both stay 0 when the
	 * chunk has no faces.
	 */
	int minIndex;
	int maxIndex;
	/**
	 * Stays null when the chunk has no faces.
	 */
	IndexBuffer indexObject;
	/**
	 * Index count divided by 3; a zero count makes every draw call a no-op because
	 * submitTerrainDraw needs a positive count.
	 */
	int triangleCount;
	/**
	 * Top-left cell of this chunk's 128 by 128 window inside region.cellFlags.
	 */
	int originX;
	int originY;

	/**
	 * Recomputes the overlay from the window of cell flags at originX, originY, and skips the GPU
	 * upload when the row hash matches the previous one.
	 */
	void rebuildOverlay() {
		if (!this.overlayDirty) {
			return;
		} else {
			this.overlayDirty = false;
			byte[] cellFlags = this.region.cellFlags;
			int cellCount = 0;
			// Flags are stored row-major with bufferStride cells per row, so window cell (x, y)
			// sits at originX + x + (originY + y) * bufferStride.
			int overlayStride = this.region.bufferStride;
			int sourceIndex = this.originX + this.originY * this.region.bufferStride;
			// Row-wise hash of the occupied cells, used to skip rebuilding an unchanged overlay
			for (int i = -128; i < 0; ++i) {
				// Multiplies the running value by 255 before adding this row's count, with int
				// wraparound; rows with 3 and then 2 occupied cells give 3, then 3 * 255 + 2 =
				// 767.
				cellCount = (cellCount << 8) - cellCount;
				for (int j = -128; j < 0; ++j) {
					if (cellFlags[sourceIndex++] != 0) {
						++cellCount;
					}
				}
				// Skips the rest of the region row to land on the window's next row.
				sourceIndex += overlayStride - 128;
			}
			// A matching hash with a texture already present counts as unchanged, so nothing is
			// rebuilt or uploaded.
			if (this.overlayBuffer != null && cellCount == this.lastCellCount) {
				this.overlayDirty = false;
				return;
			} else {
				this.lastCellCount = cellCount;
				int destIndex = 0;
				// Rewinds to the window's top-left for the pixel pass.
				sourceIndex = this.originX + this.originY * overlayStride;
				// Uses a one-byte alpha texture where the renderer accepts that format with
				// nearest filtering, otherwise a 32-bit int texture carrying the alpha in its top
				// byte.
				if (this.renderer.isSpriteCompatible(PixelFormat.BYTE_ALPHA, TextureFilter.NEAREST)) {
					if (this.byteOverlayPixels == null) {
						this.byteOverlayPixels = new byte[16384];
					}
					byte[] pixels = this.byteOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								// Occupied cells get alpha 68.
								pixels[destIndex++] = 68;
							} else {
								// Empty cells fade by the number of occupied direct neighbours
								int neighborCount = 0;
								// These reads reach one cell beyond the window on every side, so
								// cellFlags must extend past the window in each direction or the
								// access throws ArrayIndexOutOfBoundsException.
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								// Four occupied neighbours give 17 * 4 = 68, the same alpha as an
								// occupied cell; none gives 0.
								pixels[destIndex++] = (byte) (17 * neighborCount);
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						// The first upload creates the texture with repeat off in both directions;
						// later ones overwrite all 128 by 128 texels of the same texture.
						this.overlayBuffer = this.renderer.createBuffer(PixelFormat.BYTE_ALPHA, 128, 128, false, this.byteOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadBytes(0, 0, 128, 128, this.byteOverlayPixels, PixelFormat.BYTE_ALPHA, 0, 128);
					}
				} else {
					if (this.intOverlayPixels == null) {
						this.intOverlayPixels = new int[16384];
					}
					int[] intPixels = this.intOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								// Equals 68 << 24, the byte branch's alpha moved into the top byte
								// with the low bytes zero.
								intPixels[destIndex++] = 1140850688;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								// The shift applies after the multiply, so two neighbours give 34
								// << 24.
								intPixels[destIndex++] = 17 * neighborCount << 24;
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createIntBuffer(128, 128, false, this.intOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadPixels(0, 0, 128, 128, this.intOverlayPixels, 0, 128);
					}
				}
			}
		}
	}

	/**
	 * Same steps and results as rebuildOverlay; this is the variant submitTerrainDraw and
	 * submitTerrainCopy call, so its early return on a clear overlayDirty flag decides whether a
	 * draw refreshes the texture.
	 */
	void rebuildOverlayCopy() {
		if (!this.overlayDirty) {
			return;
		} else {
			this.overlayDirty = false;
			byte[] cellFlags = this.region.cellFlags;
			int cellCount = 0;
			int overlayStride = this.region.bufferStride;
			int sourceIndex = this.originX + this.originY * this.region.bufferStride;
			for (int i = -128; i < 0; ++i) {
				cellCount = (cellCount << 8) - cellCount;
				for (int j = -128; j < 0; ++j) {
					if (cellFlags[sourceIndex++] != 0) {
						++cellCount;
					}
				}
				sourceIndex += overlayStride - 128;
			}
			// As in rebuildOverlay, equal hashes leave the existing texels in place.
			if (this.overlayBuffer != null && cellCount == this.lastCellCount) {
				this.overlayDirty = false;
				return;
			} else {
				this.lastCellCount = cellCount;
				int destIndex = 0;
				sourceIndex = this.originX + this.originY * overlayStride;
				if (this.renderer.isSpriteCompatible(PixelFormat.BYTE_ALPHA, TextureFilter.NEAREST)) {
					if (this.byteOverlayPixels == null) {
						this.byteOverlayPixels = new byte[16384];
					}
					byte[] pixels = this.byteOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								pixels[destIndex++] = 68;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								pixels[destIndex++] = (byte) (17 * neighborCount);
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createBuffer(PixelFormat.BYTE_ALPHA, 128, 128, false, this.byteOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadBytes(0, 0, 128, 128, this.byteOverlayPixels, PixelFormat.BYTE_ALPHA, 0, 128);
					}
				} else {
					if (this.intOverlayPixels == null) {
						this.intOverlayPixels = new int[16384];
					}
					int[] intPixels = this.intOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								intPixels[destIndex++] = 1140850688;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								intPixels[destIndex++] = 17 * neighborCount << 24;
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createIntBuffer(128, 128, false, this.intOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadPixels(0, 0, 128, 128, this.intOverlayPixels, 0, 128);
					}
				}
			}
		}
	}

	/**
	 * Passes 0 and triangleCount as the last two arguments, covering the whole chunk; with no
	 * faces the count is 0 and the render state is left alone.
	 */
	void drawLayer(RenderState renderState) {
		this.submitTerrainDraw(renderState, this.indexObject, 0, this.triangleCount);
	}

	/**
	 * chunkSize1 is a shift: the chunk covers 1 << chunkSize1 tiles per side from tile (chunkX,
	 * chunkY) scaled by that size, so chunkSize1 = 3 and chunkX = 2 start at tile column 16 and
	 * span 8 columns.
	 */
	TerrainChunk(HardwareRenderer renderer, TerrainRegion region, GpuCollisionMap world, int chunkX, int chunkY, int chunkSize1, int originX, int originY) {
		this.renderer = renderer;
		this.region = region;
		this.originX = originX;
		this.originY = originY;
		int chunkSize2 = 1 << chunkSize1;
		int indexCount = 0;
		int startX = chunkX << chunkSize1;
		int startY = chunkY << chunkSize1;
		// The first pass only sums index counts so the IndexBuffer can be sized before any data is
		// written.
		for (int y = 0; y < chunkSize2; ++y) {
			int gridIndex = startX + (startY + y) * (world.columns * 692776729);
			for (int x = 0; x < chunkSize2; ++x) {
				// Tiles in a row are consecutive entries of tileFaceIndices, so gridIndex just
				// advances.
				short[] indices = world.tileFaceIndices[gridIndex++];
				// Tiles without faces hold null and add nothing.
				if (indices != null) {
					indexCount += indices.length;
				}
			}
		}
		if (indexCount > 0) {
			// Sentinels so the first index read replaces both.
			this.maxIndex = Integer.MIN_VALUE;
			this.minIndex = Integer.MAX_VALUE;
			this.indexObject = this.renderer.createIndexObject(false);
			this.indexObject.allocate(indexCount);
			// Writes into the renderer's shared ByteBuffer after clearing it; it needs room for 2
			// bytes per index, or putShort throws BufferOverflowException.
			ByteBuffer buffer = this.renderer.byteBuffer;
			buffer.clear();
			// The second pass walks tiles in the same order as the first, so exactly indexCount
			// shorts are written.
			for (int y = 0; y < chunkSize2; ++y) {
				int gridIndex = startX + (startY + y) * (world.columns * 692776729);
				for (int x = 0; x < chunkSize2; ++x) {
					short[] indices = world.tileFaceIndices[gridIndex++];
					if (indices != null) {
						for (int i = 0; i < indices.length; ++i) {
							// Masks the short to read it as unsigned, so (short) -1 becomes 65535
							// and indices above 32767 compare correctly.
							int index = indices[i] & 65535;
							if (index < this.minIndex) {
								this.minIndex = index;
							}
							if (index > this.maxIndex) {
								this.maxIndex = index;
							}
							buffer.putShort((short) index);
						}
					}
				}
			}
			// position() is the byte count written, 2 per index.
			this.indexObject.upload(0, buffer.position(), this.renderer.usageFlags);
			// Faces are stored as index triples, so 36 indices make 12 triangles.
			this.triangleCount = indexCount / 3;
		} else {
			// An empty chunk keeps a null indexObject, and the zero count stops the draw methods
			// from touching the render state.
			this.triangleCount = 0;
			this.overlayBuffer = null;
		}
	}

	/**
	 * Same call as drawLayer.
	 */
	void drawLayerSecond(RenderState renderState) {
		this.submitTerrainDraw(renderState, this.indexObject, 0, this.triangleCount);
	}

	/**
	 * Same call as drawLayer.
	 */
	void drawLayerThird(RenderState renderState) {
		this.submitTerrainDraw(renderState, this.indexObject, 0, this.triangleCount);
	}

	/**
	 * Same call as drawLayer.
	 */
	void drawLayerFourth(RenderState renderState) {
		this.submitTerrainDraw(renderState, this.indexObject, 0, this.triangleCount);
	}

	/**
	 * Forwards its arguments unchanged to submitTerrainDraw.
	 */
	void submitTerrain(RenderState renderState, IndexBuffer indexBuffer, int viewportY, int viewportX) {
		this.submitTerrainDraw(renderState, indexBuffer, viewportY, viewportX);
	}

	/**
	 * Same body as submitTerrainDraw.
	 */
	void submitTerrainCopy(RenderState renderState, IndexBuffer indexBuffer, int viewportY, int viewportX) {
		if (viewportX > 0) {
			this.rebuildOverlayCopy();
			this.renderer.setDepthBuffer(indexBuffer);
			renderState.texture = this.overlayBuffer;
			renderState.viewportWidth = this.minIndex;
			renderState.viewportHeight = this.maxIndex - this.minIndex + 1;
			renderState.viewportY = viewportY;
			renderState.viewportX = viewportX;
			renderState.setBlendEnabled(false);
		}
	}

	/**
	 * Sets up the render state only for a positive count in viewportX; with zero or less the state
	 * and the bound buffer stay as they were.
	 */
	void submitTerrainDraw(RenderState renderState, IndexBuffer indexBuffer, int viewportY, int viewportX) {
		if (viewportX > 0) {
			// Rebuilds the overlay first so that renderState.texture receives the current texture.
			this.rebuildOverlayCopy();
			this.renderer.setDepthBuffer(indexBuffer);
			renderState.texture = this.overlayBuffer;
			// The viewport fields receive the vertex index range, not pixel sizes: first index
			// minIndex and span maxIndex - minIndex + 1, so indices 10 to 40 give 10 and 31.
			renderState.viewportWidth = this.minIndex;
			renderState.viewportHeight = this.maxIndex - this.minIndex + 1;
			renderState.viewportY = viewportY;
			renderState.viewportX = viewportX;
			renderState.setBlendEnabled(false);
		}
	}

	/**
	 * Same steps as rebuildOverlay, sharing its hash, pixel arrays and texture, so calling it
	 * after another rebuild without the dirty flag set again returns at once.
	 */
	void rebuildOverlayAgain() {
		if (!this.overlayDirty) {
			return;
		} else {
			this.overlayDirty = false;
			byte[] cellFlags = this.region.cellFlags;
			int cellCount = 0;
			int overlayStride = this.region.bufferStride;
			int sourceIndex = this.originX + this.originY * this.region.bufferStride;
			for (int i = -128; i < 0; ++i) {
				cellCount = (cellCount << 8) - cellCount;
				for (int j = -128; j < 0; ++j) {
					if (cellFlags[sourceIndex++] != 0) {
						++cellCount;
					}
				}
				sourceIndex += overlayStride - 128;
			}
			if (this.overlayBuffer != null && cellCount == this.lastCellCount) {
				this.overlayDirty = false;
				return;
			} else {
				this.lastCellCount = cellCount;
				int destIndex = 0;
				sourceIndex = this.originX + this.originY * overlayStride;
				// The format choice is made on every rebuild, but the texture keeps the format it
				// was created with.
				if (this.renderer.isSpriteCompatible(PixelFormat.BYTE_ALPHA, TextureFilter.NEAREST)) {
					if (this.byteOverlayPixels == null) {
						this.byteOverlayPixels = new byte[16384];
					}
					byte[] pixels = this.byteOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								pixels[destIndex++] = 68;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								pixels[destIndex++] = (byte) (17 * neighborCount);
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createBuffer(PixelFormat.BYTE_ALPHA, 128, 128, false, this.byteOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadBytes(0, 0, 128, 128, this.byteOverlayPixels, PixelFormat.BYTE_ALPHA, 0, 128);
					}
				} else {
					if (this.intOverlayPixels == null) {
						this.intOverlayPixels = new int[16384];
					}
					int[] intPixels = this.intOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								intPixels[destIndex++] = 1140850688;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								intPixels[destIndex++] = 17 * neighborCount << 24;
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createIntBuffer(128, 128, false, this.intOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadPixels(0, 0, 128, 128, this.intOverlayPixels, 0, 128);
					}
				}
			}
		}
	}

	/**
	 * Same steps as the other rebuilds; it clears overlayDirty before hashing, so a second call
	 * returns immediately.
	 */
	void rebuildOverlayOnce() {
		if (!this.overlayDirty) {
			return;
		} else {
			this.overlayDirty = false;
			byte[] cellFlags = this.region.cellFlags;
			int cellCount = 0;
			int overlayStride = this.region.bufferStride;
			int sourceIndex = this.originX + this.originY * this.region.bufferStride;
			for (int i = -128; i < 0; ++i) {
				cellCount = (cellCount << 8) - cellCount;
				for (int j = -128; j < 0; ++j) {
					if (cellFlags[sourceIndex++] != 0) {
						++cellCount;
					}
				}
				sourceIndex += overlayStride - 128;
			}
			if (this.overlayBuffer != null && cellCount == this.lastCellCount) {
				this.overlayDirty = false;
				return;
			} else {
				this.lastCellCount = cellCount;
				int destIndex = 0;
				sourceIndex = this.originX + this.originY * overlayStride;
				if (this.renderer.isSpriteCompatible(PixelFormat.BYTE_ALPHA, TextureFilter.NEAREST)) {
					if (this.byteOverlayPixels == null) {
						this.byteOverlayPixels = new byte[16384];
					}
					byte[] pixels = this.byteOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								pixels[destIndex++] = 68;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								pixels[destIndex++] = (byte) (17 * neighborCount);
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createBuffer(PixelFormat.BYTE_ALPHA, 128, 128, false, this.byteOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadBytes(0, 0, 128, 128, this.byteOverlayPixels, PixelFormat.BYTE_ALPHA, 0, 128);
					}
				} else {
					if (this.intOverlayPixels == null) {
						this.intOverlayPixels = new int[16384];
					}
					int[] intPixels = this.intOverlayPixels;
					for (int i = -128; i < 0; ++i) {
						for (int j = -128; j < 0; ++j) {
							if (cellFlags[sourceIndex] != 0) {
								intPixels[destIndex++] = 1140850688;
							} else {
								int neighborCount = 0;
								if (cellFlags[sourceIndex - 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + 1] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex - overlayStride] != 0) {
									++neighborCount;
								}
								if (cellFlags[sourceIndex + overlayStride] != 0) {
									++neighborCount;
								}
								intPixels[destIndex++] = 17 * neighborCount << 24;
							}
							++sourceIndex;
						}
						sourceIndex += this.region.bufferStride - 128;
					}
					// As in every rebuild, the texture object is created once and kept; afterwards
					// only its texels change.
					if (this.overlayBuffer == null) {
						this.overlayBuffer = this.renderer.createIntBuffer(128, 128, false, this.intOverlayPixels);
						this.overlayBuffer.setRepeat(false, false);
					} else {
						this.overlayBuffer.uploadPixels(0, 0, 128, 128, this.intOverlayPixels, 0, 128);
					}
				}
			}
		}
	}
}
