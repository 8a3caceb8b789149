/*
 * Draws a linked list of particles as camera-facing quads, ordered by view depth. A draw method
 * computes each particle's depth into depths in list order and picks a bucket limit and shift from
 * the depth span. It then sets up the shared ParticleRenderer state. A batch method splits the
 * list into runs of particles that share speed and fade, sorts each run into depth buckets through
 * addParticle, and passes it to buildParticleQuads. That method writes four 24-byte vertices per
 * particle, uploads them, and draws them with the index and normal buffers the constructor filled
 * once.
 */
import java.nio.ByteBuffer;

/**
 * The bucket arrays, overflow lists and GPU buffers are instance state that every draw overwrites,
 * so overlapping draws on one instance would corrupt each other's batches.
 */
public class ParticleRenderer2 {

	/**
	 * Six 16-bit indices per quad for 8191 quads, built in the constructor and handed to
	 * setDepthBuffer at the start of each draw.
	 */
	IndexBuffer indexBuffer;
	/**
	 * Second vertex stream holding a (0, -1, 0) vector for each of 32764 vertices, bound as stream
	 * 1 for every batch.
	 */
	VertexBuffer auxBuffer;
	/**
	 * Program whose stream 0 is position, color and texture coordinate and whose stream 1 is a
	 * normal, matching vertexBuffer and auxBuffer.
	 */
	PartGroupBase program;
	int depthRange;
	int overflowLimit = 64;
	int overflowCapacity = 768;
	int layerCapacity;
	/**
	 * What BaseLevel.bitLength returns for 1600; drawParticles subtracts it when computing the
	 * shift for wide depth spans.
	 */
	int depthShift;
	/**
	 * Fill level of each of the 64 overflow lists, indexed by overflow slot and capped at 768 by
	 * addParticle.
	 */
	int[] overflowCounts;
	/**
	 * View depth per particle in list traversal order; batching reads it back with a running
	 * index, so the list order must not change between the depth pass and batching.
	 */
	int[] depths;
	/**
	 * Receives each batch's vertices: three position floats, four color bytes and two texture
	 * coordinate floats per vertex.
	 */
	VertexBuffer vertexBuffer;
	/**
	 * Up to 64 extra lists of 768 particles; each one is claimed by at most one full bucket per
	 * batch.
	 */
	Particle[][] overflowBuckets;
	/**
	 * For each bucket, either the number of particles stored (0 to 64) or, once the bucket has
	 * overflowed, a tag of 64 + 1 + the overflow slot it claimed.
	 */
	int[] bucketCounts;
	/**
	 * 1600 depth buckets, each holding its first 64 particles.
	 */
	Particle[][] buckets;
	/**
	 * Number of overflow lists claimed in the current batch; reset at the start of every batch.
	 */
	int overflowUsed;

	/**
	 * Ambient light read on entry to a draw, reapplied to batches with fade set and restored at
	 * the end; because it is static, every instance shares it.
	 */
	static float savedAmbient;

	/**
	 * Depth writes stay off from entry until the final step, and the ambient light is restored to
	 * its entry value before they come back on.
	 */
	void drawParticles(RenderToolkit renderer, TimeStamp timeStamp) {
		renderer.setDepthWrite(false);
		savedAmbient = renderer.ambientLight;

		// Cache view Z axis components for depth sorting
		float mx = (renderer.viewMatrix.values[2]);
		float my = (renderer.viewMatrix.values[6]);
		float mz = (renderer.viewMatrix.values[10]);
		float mw = (renderer.viewMatrix.values[14]);

		// count indexes depths in the same order in which the batch pass will later read it.
		int count = 0;
		int minDepth = Integer.MAX_VALUE;
		int maxDepth = 0;

		ListNode head = timeStamp.particles.sentinel;
		ListNode node = head.next;

		// Compute depth for each particle
		while (node != head) {
			Particle particle = (Particle) node;
			// Positions are fixed point with 12 fractional bits, so >> 12 keeps whole units before
			// they are combined with view matrix entries 2, 6, 10 and 14. For example, posX 20480
			// contributes mx * 5. The cast truncates toward zero.
			int depth = (int) (
					mx * (particle.posX >> 12)
							+ my * (particle.posY >> 12)
							+ mz * (particle.posZ >> 12) + mw);
			if (depth > maxDepth) {
				maxDepth = depth;
			}
			if (depth < minDepth) {
				minDepth = depth;
			}
			// depths is filled in list order; renderBatchesOther reads it back with depthIndex in
			// the same order.
			depths[count++] = depth;
			node = node.next;
		}

		// Compute depth range + bias
		int range = maxDepth - minDepth;
		int shift;

		// Spans up to 1598 keep one bucket per depth unit: range 1000 gives shift 0 and a limit of
		// 1002. Wider spans are shifted right so the limit shrinks, and the + 2 leaves room above
		// the largest index, range >> shift.
		if (range + 2 > 1600) {
			// The shift follows what BaseLevel.bitLength returns for the span, offset by
			// depthShift, so a wider span yields a larger shift.
			shift = 1 + BaseLevel.bitLength(range, 1481177278) - depthShift;
			range = (range >> shift) + 2;
		} else {
			shift = 0;
			range += 2;
		}

		// The shared quad index buffer is set once here; no batch rebinds it.
		renderer.setDepthBuffer(indexBuffer);

		ParticleRenderer particles = renderer.particleRenderer;
		// Clear transform, texture matrix and texture index left by earlier users of the shared
		// ParticleRenderer before batches set a texture per batch.
		particles.setTransform(Matrix42.IDENTITY);
		particles.textureMatrix.reset();
		particles.textureIndex = -1;

		// texWrapT above 0 selects the path with a depth plane and tint; otherwise both are
		// zeroed.
		boolean textured = renderer.texWrapT > 0;

		if (textured) {
			// Before the depthMatrix transform, plane (0, 0, 1, -depthNear) scaled by 1 /
			// (depthFar - depthNear) yields (z - depthNear) / (depthFar - depthNear). For example,
			// near 10, far 110 and z 60 give 0.5.
			particles.depthPlane.setPlane(0.0F, 0.0F, 1.0F, -renderer.depthNear);
			// Tint channels come from bits 16-23, 8-15 and 0-7 of clipX over 255, so 0xFF8000
			// gives 1.0, about 0.502 and 0.0.
			particles.tint.setColor(
					(renderer.clipX >> 16 & 0xff) / 255.0F,
					(renderer.clipX >> 8 & 0xff) / 255.0F,
					(renderer.clipX >> 0 & 0xff) / 255.0F);
			particles.depthPlane.transform(renderer.depthMatrix);
			particles.depthPlane.scale(1.0F / (renderer.depthFar - renderer.depthNear));
		} else {
			particles.depthPlane.setPlane(0.0F, 0.0F, 0.0F, 0.0F);
			particles.tint.setColor(0.0F, 0.0F, 0.0F);
		}

		// range now serves as the bucket limit for every batch.
		renderBatchesOther(renderer, head, range, minDepth, shift, particles, textured);

		// A batch without fade leaves ambient at 1.0, so the entry value is put back here.
		if (renderer.ambientLight != savedAmbient) {
			renderer.setAmbientLight(savedAmbient);
		}

		renderer.setDepthWrite(true);
	}

	/**
	 * 786336 is 32764 × 24: four 24-byte vertices for each of the 8191 quads that the index buffer
	 * covers.
	 */
	void bindVertexBuffer(RenderToolkit renderer) {
		vertexBuffer.allocate(786336, 24);
	}

	/**
	 * Same batching as renderBatchesOther, differing only in the constant passed to getTemplateAt.
	 */
	void renderBatches(RenderToolkit renderer, ListNode head, int bucketLimit,
			int minDepth, int shift, ParticleRenderer particles, boolean textured) {
		ListNode node = head.next;
		int depthIndex = 0;
		int slotKey = -2;
		boolean flag = true;
		int newBatch = 1;

		while (node != head) {
			overflowUsed = 0;

			// Clear bucket counters
			for (int bucket = 0; bucket < bucketLimit; bucket++) {
				bucketCounts[bucket] = 0;
			}
			for (int slot = 0; slot < 64; slot++) {
				overflowCounts[slot] = 0;
			}

			// Populate buckets based on depth
			while (node != head) {
				Particle particle = (Particle) node;

				if (newBatch != 0) {
					slotKey = particle.speed;
					flag = particle.fade;
					newBatch = 0;
				}

				if (depthIndex > 0 && (slotKey != particle.speed || flag != particle.fade)) {
					newBatch = 1;
					break;
				}

				addParticle((depths[depthIndex++] - minDepth) >> shift, particle);
				node = node.next;
			}

			particles.texture = null;

			if (slotKey >= 0) {
				ChatSettings settings = renderer.templates.getTemplateAt(slotKey, -648938266);
				if (settings.seed * 1599613663 != -1) {
					particles.texture = renderer.textureCache.getTexture(settings);
				}
			}

			if (flag) {
				if (renderer.ambientLight != savedAmbient) {
					renderer.setAmbientLight(savedAmbient);
				}
			} else if (renderer.ambientLight != 1.0F) {
				renderer.setAmbientLight(1.0F);
			}

			buildParticleQuads(renderer, bucketLimit, textured);
		}
	}

	/**
	 * Performs the same depth pass, bucket sizing and renderer setup as drawParticles, and also
	 * batches through renderBatchesOther.
	 */
	void drawParticlesAlt(RenderToolkit renderer, TimeStamp timeStamp) {
		renderer.setDepthWrite(false);
		savedAmbient = renderer.ambientLight;

		// Cache view Z axis components for depth sorting
		float mx = (renderer.viewMatrix.values[2]);
		float my = (renderer.viewMatrix.values[6]);
		float mz = (renderer.viewMatrix.values[10]);
		float mw = (renderer.viewMatrix.values[14]);

		int count = 0;
		int minDepth = Integer.MAX_VALUE;
		int maxDepth = 0;

		ListNode head = timeStamp.particles.sentinel;
		ListNode node = head.next;

		// Compute depth for each particle
		while (node != head) {
			Particle particle = (Particle) node;
			int depth = (int) (
					mx * (particle.posX >> 12)
							+ my * (particle.posY >> 12)
							+ mz * (particle.posZ >> 12) + mw);
			if (depth > maxDepth) {
				maxDepth = depth;
			}
			if (depth < minDepth) {
				minDepth = depth;
			}
			depths[count++] = depth;
			node = node.next;
		}

		// Compute depth range + bias
		int range = maxDepth - minDepth;
		int shift;

		if (range + 2 > 1600) {
			shift = 1 + BaseLevel.bitLength(range, 1481177278) - depthShift;
			range = (range >> shift) + 2;
		} else {
			shift = 0;
			range += 2;
		}

		renderer.setDepthBuffer(indexBuffer);

		ParticleRenderer particles = renderer.particleRenderer;
		particles.setTransform(Matrix42.IDENTITY);
		particles.textureMatrix.reset();
		particles.textureIndex = -1;

		boolean textured = renderer.texWrapT > 0;

		if (textured) {
			particles.depthPlane.setPlane(0.0F, 0.0F, 1.0F, -renderer.depthNear);
			particles.tint.setColor(
					(renderer.clipX >> 16 & 0xff) / 255.0F,
					(renderer.clipX >> 8 & 0xff) / 255.0F,
					(renderer.clipX >> 0 & 0xff) / 255.0F);
			particles.depthPlane.transform(renderer.depthMatrix);
			particles.depthPlane.scale(1.0F / (renderer.depthFar - renderer.depthNear));
		} else {
			particles.depthPlane.setPlane(0.0F, 0.0F, 0.0F, 0.0F);
			particles.tint.setColor(0.0F, 0.0F, 0.0F);
		}

		renderBatchesOther(renderer, head, range, minDepth, shift, particles, textured);

		if (renderer.ambientLight != savedAmbient) {
			renderer.setAmbientLight(savedAmbient);
		}

		renderer.setDepthWrite(true);
	}

	/**
	 * Same batching as renderBatchesOther, differing only in the constant passed to getTemplateAt.
	 */
	void renderBatchesAlt(RenderToolkit renderer, ListNode head, int bucketLimit,
			int minDepth, int shift, ParticleRenderer particles, boolean textured) {
		ListNode node = head.next;
		int depthIndex = 0;
		int slotKey = -2;
		boolean flag = true;
		int newBatch = 1;

		while (node != head) {
			overflowUsed = 0;

			// Clear bucket counters
			for (int bucket = 0; bucket < bucketLimit; bucket++) {
				bucketCounts[bucket] = 0;
			}
			for (int slot = 0; slot < 64; slot++) {
				overflowCounts[slot] = 0;
			}

			// Populate buckets based on depth
			while (node != head) {
				Particle particle = (Particle) node;

				if (newBatch != 0) {
					slotKey = particle.speed;
					flag = particle.fade;
					newBatch = 0;
				}

				if (depthIndex > 0 && (slotKey != particle.speed || flag != particle.fade)) {
					newBatch = 1;
					break;
				}

				addParticle((depths[depthIndex++] - minDepth) >> shift, particle);
				node = node.next;
			}

			particles.texture = null;

			if (slotKey >= 0) {
				ChatSettings settings = renderer.templates.getTemplateAt(slotKey, -1526514906);
				if (settings.seed * 1599613663 != -1) {
					particles.texture = renderer.textureCache.getTexture(settings);
				}
			}

			if (flag) {
				if (renderer.ambientLight != savedAmbient) {
					renderer.setAmbientLight(savedAmbient);
				}
			} else if (renderer.ambientLight != 1.0F) {
				renderer.setAmbientLight(1.0F);
			}

			buildParticleQuads(renderer, bucketLimit, textured);
		}
	}

	/**
	 * Releases the storage that bindVertexBuffer allocates for vertexBuffer.
	 */
	void clearVertexBuffer() {
		vertexBuffer.release();
	}

	/**
	 * Emits one quad per bucketed particle. It walks buckets from bucketLimit - 1 down to 0 and
	 * each bucket's entries newest first, so larger depth values are written, and drawn, before
	 * smaller ones. For each bucket, the first 64 come from buckets and the rest from the overflow
	 * list that bucket claimed.
	 */
	void buildParticleQuads(RenderToolkit renderer, int bucketLimit, boolean textured) {
		int quadCount = 0;

		Matrix42 view = renderer.viewMatrix;

		// View matrix entries 0, 4, 8 and 1, 5, 9 supply the two in-plane axes u and v used for
		// unrotated particles.
		float ux = view.values[0];
		float uy = view.values[4];
		float uz = view.values[8];

		float vx = view.values[1];
		float vy = view.values[5];
		float vz = view.values[9];

		// With size s, unrotated corners sit at p - (u+v)s, p + (v-u)s, p + (u+v)s and p + (u-v)s;
		// these three combinations are computed once per batch.
		float sumX = ux + vx;
		float sumY = uy + vy;
		float sumZ = uz + vz;

		float diffX = ux - vx;
		float diffY = uy - vy;
		float diffZ = uz - vz;

		float revX = vx - ux;
		float revY = vy - uy;
		float revZ = vz - uz;

		// Reused by every rotated particle to receive its transformed x and y axes.
		float[] axisA = new float[3];
		float[] axisB = new float[3];

		// Each rotated particle's matrix is multiplied with this copy of cameraMatrix.
		renderer.scratchMatrix.copyFrom(renderer.cameraMatrix);

		ByteBuffer buffer = renderer.scratchBuffer;
		// clear resets the position to 0, so the upload length below covers only this batch's
		// bytes.
		buffer.clear();

		// Walk buckets from the highest depth index down
		for (int bucket = bucketLimit - 1; bucket >= 0; bucket--) {
			// A count above 64 is the overflow tag rather than a size; only the first 64 particles
			// live in buckets.
			int bucketSize = bucketCounts[bucket] > 64 ? 64 : bucketCounts[bucket];

			if (bucketSize > 0) {
				for (int slot = bucketSize - 1; slot >= 0; slot--) {
					Particle particle = buckets[bucket][slot];

					int color = particle.primaryColour;
					// Color bytes are taken from bits 16-23, 8-15, 0-7 and 24-31, so 0x80112233
					// gives 0x11, 0x22, 0x33, 0x80.
					byte c0 = (byte) (color >> 16);
					byte c1 = (byte) (color >> 8);
					byte c2 = (byte) color;
					byte c3 = (byte) (color >>> 24);

					// When pendingUploads is 0, the first and third bytes trade places, so
					// 0x80112233 is written as 0x33, 0x22, 0x11, 0x80.
					if (renderer.pendingUploads == 0) {
						byte swap = c0;
						c0 = c2;
						c2 = swap;
					}

					// Fixed point with 12 fractional bits: posX 12288 becomes 3.0, and angle >> 12
					// gives the corner offset scale in whole units.
					float px = particle.posX >> 12;
					float py = particle.posY >> 12;
					float pz = particle.posZ >> 12;
					int size = particle.angle >> 12;

					// The rotation and scale matrix, combined with the camera copy, maps unit x
					// and y to axes A and B. Corners are p-A-B, p-A+B, p+A+B and p+A-B, with
					// texture coordinates (0,0), (0,1), (1,1) and (1,0).
					if (particle.rotation != 0) {
						renderer.particleMatrix.setRotationScaleTranslation(particle.rotation,
								size, size, 0.0F, 0.0F, 0.0F);
						renderer.particleMatrix.multiply(renderer.scratchMatrix);

						renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, axisA);
						renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, axisB);

						buffer.putFloat(px - axisA[0] - axisB[0]);
						buffer.putFloat(py - axisA[1] - axisB[1]);
						buffer.putFloat(pz - axisA[2] - axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(0.0F);

						buffer.putFloat(px - axisA[0] + axisB[0]);
						buffer.putFloat(py - axisA[1] + axisB[1]);
						buffer.putFloat(pz - axisA[2] + axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + axisA[0] + axisB[0]);
						buffer.putFloat(py + axisA[1] + axisB[1]);
						buffer.putFloat(pz + axisA[2] + axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + axisA[0] - axisB[0]);
						buffer.putFloat(py + axisA[1] - axisB[1]);
						buffer.putFloat(pz + axisA[2] - axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(0.0F);

					} else {
						// Same corner order and texture coordinates as the rotated path, built
						// from the precomputed view axis sums scaled by size.
						buffer.putFloat(px + sumX * -size);
						buffer.putFloat(py + sumY * -size);
						buffer.putFloat(pz + sumZ * -size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(0.0F);

						buffer.putFloat(px + revX * size);
						buffer.putFloat(py + revY * size);
						buffer.putFloat(pz + revZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + sumX * size);
						buffer.putFloat(py + sumY * size);
						buffer.putFloat(pz + sumZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + diffX * size);
						buffer.putFloat(py + diffY * size);
						buffer.putFloat(pz + diffZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(0.0F);
					}

					// quadCount is the number of quads handed to draw, not a vertex or byte count.
					quadCount++;
				}

				// Handle overflow particles
				if (bucketCounts[bucket] > 64) {
					// Decodes the tag: a count of 65 names overflow list 0, 66 names list 1, and
					// so on.
					int overflowBucket = bucketCounts[bucket] - 64 - 1;

					// Overflow entries are drawn after the bucket's first 64, newest first, using
					// the same vertex layout and color handling.
					for (int item = overflowCounts[overflowBucket] - 1; item >= 0; item--) {
						Particle particle = overflowBuckets[overflowBucket][item];

						int color = particle.primaryColour;
						byte c0 = (byte) (color >> 16);
						byte c1 = (byte) (color >> 8);
						byte c2 = (byte) color;
						byte c3 = (byte) (color >>> 24);

						float px = particle.posX >> 12;
						float py = particle.posY >> 12;
						float pz = particle.posZ >> 12;
						int size = particle.angle >> 12;

						if (renderer.pendingUploads == 0) {
							byte swap = c0;
							c0 = c2;
							c2 = swap;
						}

						if (particle.rotation != 0) {
							renderer.particleMatrix.setRotationScaleTranslation(particle.rotation,
									size, size, 0.0F, 0.0F, 0.0F);
							renderer.particleMatrix.multiply(renderer.scratchMatrix);

							renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, axisA);
							renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, axisB);

							buffer.putFloat(px - axisA[0] - axisB[0]);
							buffer.putFloat(py - axisA[1] - axisB[1]);
							buffer.putFloat(pz - axisA[2] - axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(0.0F);

							buffer.putFloat(px - axisA[0] + axisB[0]);
							buffer.putFloat(py - axisA[1] + axisB[1]);
							buffer.putFloat(pz - axisA[2] + axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + axisA[0] + axisB[0]);
							buffer.putFloat(py + axisA[1] + axisB[1]);
							buffer.putFloat(pz + axisA[2] + axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + axisA[0] - axisB[0]);
							buffer.putFloat(py + axisA[1] - axisB[1]);
							buffer.putFloat(pz + axisA[2] - axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(0.0F);

						} else {
							buffer.putFloat(px + sumX * -size);
							buffer.putFloat(py + sumY * -size);
							buffer.putFloat(pz + sumZ * -size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(0.0F);

							buffer.putFloat(px + revX * size);
							buffer.putFloat(py + revY * size);
							buffer.putFloat(pz + revZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + sumX * size);
							buffer.putFloat(py + sumY * size);
							buffer.putFloat(pz + sumZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + diffX * size);
							buffer.putFloat(py + diffY * size);
							buffer.putFloat(pz + diffZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(0.0F);
						}

						quadCount++;
					}
				}
			}
		}

		// Upload the vertex data
		vertexBuffer.upload(0, buffer.position(), renderer.scratchAddress);

		// Stream 0 carries the vertices just uploaded and stream 1 the constant normals; both must
		// be bound before the program and the draw call.
		renderer.bindStream(0, vertexBuffer);
		renderer.bindStream(1, auxBuffer);
		renderer.bindProgram(program);
		renderer.particleRenderer.draw(quadCount, textured);
	}

	/**
	 * Same allocation as bindVertexBuffer: 8191 quads of four 24-byte vertices.
	 */
	void bindVertexBufferAlt(RenderToolkit renderer) {
		vertexBuffer.allocate(786336, 24);
	}

	/**
	 * Splits the list into runs of consecutive particles that share speed and fade, and draws each
	 * run as one batch. depthIndex advances across runs, so each particle still reads its own
	 * entry in depths; bucketLimit is the range that drawParticles computed.
	 */
	void renderBatchesOther(RenderToolkit renderer, ListNode head, int bucketLimit,
			int minDepth, int shift, ParticleRenderer particles, boolean textured) {
		ListNode node = head.next;
		int depthIndex = 0;
		// These starting values are placeholders; newBatch = 1 makes the first particle overwrite
		// them.
		int slotKey = -2;
		boolean flag = true;
		int newBatch = 1;

		while (node != head) {
			// Only the first bucketLimit counters are cleared. Every index (depth - minDepth) >>
			// shift is at most range >> shift, which is below bucketLimit.
			overflowUsed = 0;

			// Clear bucket counters
			for (int bucket = 0; bucket < bucketLimit; bucket++) {
				bucketCounts[bucket] = 0;
			}
			for (int slot = 0; slot < 64; slot++) {
				overflowCounts[slot] = 0;
			}

			// Populate buckets based on depth
			while (node != head) {
				Particle particle = (Particle) node;

				if (newBatch != 0) {
					// A new batch takes its key from the particle that ended the previous batch.
					slotKey = particle.speed;
					flag = particle.fade;
					newBatch = 0;
				}

				// The break leaves node and depthIndex on this particle, so it opens the next
				// batch once newBatch is set.
				if (depthIndex > 0 && (slotKey != particle.speed || flag != particle.fade)) {
					newBatch = 1;
					break;
				}

				// For example, depth 740, minDepth 500 and shift 3 give bucket 240 >> 3 = 30.
				addParticle((depths[depthIndex++] - minDepth) >> shift, particle);
				node = node.next;
			}

			// The texture is cleared for each batch and set only when slotKey is non-negative and
			// the template fetched for it passes the seed test; otherwise the batch draws with no
			// texture.
			particles.texture = null;

			if (slotKey >= 0) {
				ChatSettings settings = renderer.templates.getTemplateAt(slotKey, -1416234244);
				if (settings.seed * 1599613663 != -1) {
					particles.texture = renderer.textureCache.getTexture(settings);
				}
			}

			// Batches with fade use the entry ambient light and all others use 1.0;
			// setAmbientLight is called only when the value actually changes.
			if (flag) {
				if (renderer.ambientLight != savedAmbient) {
					renderer.setAmbientLight(savedAmbient);
				}
			} else if (renderer.ambientLight != 1.0F) {
				renderer.setAmbientLight(1.0F);
			}

			// Each batch is uploaded and drawn before the next one clears and refills the shared
			// buckets.
			buildParticleQuads(renderer, bucketLimit, textured);
		}
	}

	/**
	 * Same storage rules as addParticle.
	 */
	void insertParticle(int bucket, Particle particle) {
		if (bucket < 1600) {
			if (bucketCounts[bucket] < 64) {
				buckets[bucket][bucketCounts[bucket]++] = particle;
			} else {
				// A full bucket claims an overflow slot, stored in its count as 64 + slot + 1
				if (bucketCounts[bucket] == 64) {
					if (overflowUsed == 64) {
						return;
					}
					bucketCounts[bucket] += 1 + overflowUsed++;
				}
				if (overflowCounts[bucketCounts[bucket] - 64 - 1] == 768) {
					return;
				}
				overflowBuckets[bucketCounts[bucket] - 64 - 1]
				[overflowCounts[bucketCounts[bucket] - 64 - 1]++] = particle;
			}
		}
	}

	/**
	 * Particles past the 64th in a bucket go to an overflow list. They are dropped without notice
	 * when the index is 1600 or more, when all 64 lists are claimed, or when the claimed list
	 * already holds 768.
	 */
	void addParticle(int bucket, Particle particle) {
		if (bucket < 1600) {
			if (bucketCounts[bucket] < 64) {
				buckets[bucket][bucketCounts[bucket]++] = particle;
			} else {
				// A full bucket claims an overflow slot, stored in its count as 64 + slot + 1
				if (bucketCounts[bucket] == 64) {
					// For example, the first bucket to overflow in a batch becomes 65 (slot 0) and
					// overflowUsed becomes 1; the second becomes 66 (slot 1).
					if (overflowUsed == 64) {
						return;
					}
					bucketCounts[bucket] += 1 + overflowUsed++;
				}
				// After tagging, the bucket count stops changing; the overflow list's own count
				// tracks its size.
				if (overflowCounts[bucketCounts[bucket] - 64 - 1] == 768) {
					return;
				}
				overflowBuckets[bucketCounts[bucket] - 64 - 1]
				[overflowCounts[bucketCounts[bucket] - 64 - 1]++] = particle;
			}
		}
	}

	/**
	 * Allocates the bucket arrays and GPU buffers once. Index and normal data depend only on quad
	 * position, so they are uploaded here and reused by every batch.
	 */
	ParticleRenderer2(RenderToolkit renderer) {
		depthRange = 1600;
		depthShift = BaseLevel.bitLength(1600, 1481177278);
		layerCapacity = 64;
		// 8191 entries, matching the number of quads the GPU buffers hold.
		depths = new int[8191];
		bucketCounts = new int[1600];
		overflowCounts = new int[64];
		buckets = new Particle[1600][64];
		overflowBuckets = new Particle[64][768];
		overflowUsed = 0;

		program = renderer.createProgram(
				new VertexStream[] {
						new VertexStream(new VertexAttribute[] {
								VertexAttribute.POSITION, VertexAttribute.COLOR, VertexAttribute.TEX_COORD }),
						new VertexStream(VertexAttribute.NORMAL) });

		// Storage for vertexBuffer is sized separately by bindVertexBuffer.
		vertexBuffer = renderer.createDepthTarget(true);

		auxBuffer = renderer.createDepthTarget(false);
		// 393168 is 32764 × 12: one three-float normal per vertex.
		auxBuffer.allocate(393168, 12);

		// Build reusable index buffer for quad rendering
		indexBuffer = renderer.createIndexObject(false);
		// 49146 is 8191 × 6 indices.
		indexBuffer.allocate(49146);

		ByteBuffer buffer = renderer.scratchBuffer;
		buffer.clear();

		for (int quad = 0; quad < 8191; quad++) {
			// Each quad gets triangles (0,1,2) and (2,3,0) relative to base, matching the corner
			// order buildParticleQuads writes. The largest index, 8190 × 4 + 3 = 32763, still fits
			// a signed 16-bit short.
			int base = quad * 4;
			buffer.putShort((short) base);
			buffer.putShort((short) (base + 1));
			buffer.putShort((short) (base + 2));
			buffer.putShort((short) (base + 2));
			buffer.putShort((short) (base + 3));
			buffer.putShort((short) base);
		}

		indexBuffer.upload(0, buffer.position(), renderer.scratchAddress);

		// Fill auxiliary buffer with a (0, -1, 0) vector per vertex
		buffer.clear();

		// Four normals per quad keep this stream aligned vertex for vertex with vertexBuffer.
		for (int quad = 0; quad < 8191; quad++) {
			buffer.putFloat(0.0F); buffer.putFloat(-1.0F); buffer.putFloat(0.0F);
			buffer.putFloat(0.0F); buffer.putFloat(-1.0F); buffer.putFloat(0.0F);
			buffer.putFloat(0.0F); buffer.putFloat(-1.0F); buffer.putFloat(0.0F);
			buffer.putFloat(0.0F); buffer.putFloat(-1.0F); buffer.putFloat(0.0F);
		}

		// The scratch buffer is reused here, so this upload must come after the index upload has
		// read it.
		auxBuffer.upload(0, buffer.position(), renderer.scratchAddress);
	}

	/**
	 * Same storage rules as addParticle.
	 */
	void addParticleAlt(int bucket, Particle particle) {
		if (bucket < 1600) {
			if (bucketCounts[bucket] < 64) {
				buckets[bucket][bucketCounts[bucket]++] = particle;
			} else {
				// A full bucket claims an overflow slot, stored in its count as 64 + slot + 1
				if (bucketCounts[bucket] == 64) {
					if (overflowUsed == 64) {
						return;
					}
					bucketCounts[bucket] += 1 + overflowUsed++;
				}
				if (overflowCounts[bucketCounts[bucket] - 64 - 1] == 768) {
					return;
				}
				overflowBuckets[bucketCounts[bucket] - 64 - 1]
				[overflowCounts[bucketCounts[bucket] - 64 - 1]++] = particle;
			}
		}
	}

	/**
	 * Same vertex building, ordering and draw as buildParticleQuads.
	 */
	void buildParticleQuadsAlt(RenderToolkit renderer, int bucketLimit, boolean textured) {
		int quadCount = 0;

		Matrix42 view = renderer.viewMatrix;

		float ux = view.values[0];
		float uy = view.values[4];
		float uz = view.values[8];

		float vx = view.values[1];
		float vy = view.values[5];
		float vz = view.values[9];

		float sumX = ux + vx;
		float sumY = uy + vy;
		float sumZ = uz + vz;

		float diffX = ux - vx;
		float diffY = uy - vy;
		float diffZ = uz - vz;

		float revX = vx - ux;
		float revY = vy - uy;
		float revZ = vz - uz;

		float[] axisA = new float[3];
		float[] axisB = new float[3];

		renderer.scratchMatrix.copyFrom(renderer.cameraMatrix);

		ByteBuffer buffer = renderer.scratchBuffer;
		buffer.clear();

		// Walk buckets from the highest depth index down
		for (int bucket = bucketLimit - 1; bucket >= 0; bucket--) {
			// Counts above 64 are overflow tags, capped here to the 64 entries held in buckets.
			int bucketSize = bucketCounts[bucket] > 64 ? 64 : bucketCounts[bucket];

			if (bucketSize > 0) {
				for (int slot = bucketSize - 1; slot >= 0; slot--) {
					Particle particle = buckets[bucket][slot];

					int color = particle.primaryColour;
					byte c0 = (byte) (color >> 16);
					byte c1 = (byte) (color >> 8);
					byte c2 = (byte) color;
					byte c3 = (byte) (color >>> 24);

					// Same channel swap as in buildParticleQuads when pendingUploads is 0.
					if (renderer.pendingUploads == 0) {
						byte swap = c0;
						c0 = c2;
						c2 = swap;
					}

					float px = particle.posX >> 12;
					float py = particle.posY >> 12;
					float pz = particle.posZ >> 12;
					int size = particle.angle >> 12;

					if (particle.rotation != 0) {
						renderer.particleMatrix.setRotationScaleTranslation(particle.rotation,
								size, size, 0.0F, 0.0F, 0.0F);
						renderer.particleMatrix.multiply(renderer.scratchMatrix);

						renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, axisA);
						renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, axisB);

						buffer.putFloat(px - axisA[0] - axisB[0]);
						buffer.putFloat(py - axisA[1] - axisB[1]);
						buffer.putFloat(pz - axisA[2] - axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(0.0F);

						buffer.putFloat(px - axisA[0] + axisB[0]);
						buffer.putFloat(py - axisA[1] + axisB[1]);
						buffer.putFloat(pz - axisA[2] + axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + axisA[0] + axisB[0]);
						buffer.putFloat(py + axisA[1] + axisB[1]);
						buffer.putFloat(pz + axisA[2] + axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + axisA[0] - axisB[0]);
						buffer.putFloat(py + axisA[1] - axisB[1]);
						buffer.putFloat(pz + axisA[2] - axisB[2]);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(0.0F);

					} else {
						buffer.putFloat(px + sumX * -size);
						buffer.putFloat(py + sumY * -size);
						buffer.putFloat(pz + sumZ * -size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(0.0F);

						buffer.putFloat(px + revX * size);
						buffer.putFloat(py + revY * size);
						buffer.putFloat(pz + revZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(0.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + sumX * size);
						buffer.putFloat(py + sumY * size);
						buffer.putFloat(pz + sumZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(1.0F);

						buffer.putFloat(px + diffX * size);
						buffer.putFloat(py + diffY * size);
						buffer.putFloat(pz + diffZ * size);
						buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
						buffer.putFloat(1.0F); buffer.putFloat(0.0F);
					}

					quadCount++;
				}

				// Handle overflow particles
				if (bucketCounts[bucket] > 64) {
					// Tag 65 maps to overflow list 0, 66 to list 1, and so on.
					int overflowBucket = bucketCounts[bucket] - 64 - 1;

					for (int item = overflowCounts[overflowBucket] - 1; item >= 0; item--) {
						Particle particle = overflowBuckets[overflowBucket][item];

						int color = particle.primaryColour;
						byte c0 = (byte) (color >> 16);
						byte c1 = (byte) (color >> 8);
						byte c2 = (byte) color;
						byte c3 = (byte) (color >>> 24);

						float px = particle.posX >> 12;
						float py = particle.posY >> 12;
						float pz = particle.posZ >> 12;
						int size = particle.angle >> 12;

						if (renderer.pendingUploads == 0) {
							byte swap = c0;
							c0 = c2;
							c2 = swap;
						}

						if (particle.rotation != 0) {
							renderer.particleMatrix.setRotationScaleTranslation(particle.rotation,
									size, size, 0.0F, 0.0F, 0.0F);
							renderer.particleMatrix.multiply(renderer.scratchMatrix);

							renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, axisA);
							renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, axisB);

							buffer.putFloat(px - axisA[0] - axisB[0]);
							buffer.putFloat(py - axisA[1] - axisB[1]);
							buffer.putFloat(pz - axisA[2] - axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(0.0F);

							buffer.putFloat(px - axisA[0] + axisB[0]);
							buffer.putFloat(py - axisA[1] + axisB[1]);
							buffer.putFloat(pz - axisA[2] + axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + axisA[0] + axisB[0]);
							buffer.putFloat(py + axisA[1] + axisB[1]);
							buffer.putFloat(pz + axisA[2] + axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + axisA[0] - axisB[0]);
							buffer.putFloat(py + axisA[1] - axisB[1]);
							buffer.putFloat(pz + axisA[2] - axisB[2]);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(0.0F);

						} else {
							buffer.putFloat(px + sumX * -size);
							buffer.putFloat(py + sumY * -size);
							buffer.putFloat(pz + sumZ * -size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(0.0F);

							buffer.putFloat(px + revX * size);
							buffer.putFloat(py + revY * size);
							buffer.putFloat(pz + revZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(0.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + sumX * size);
							buffer.putFloat(py + sumY * size);
							buffer.putFloat(pz + sumZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(1.0F);

							buffer.putFloat(px + diffX * size);
							buffer.putFloat(py + diffY * size);
							buffer.putFloat(pz + diffZ * size);
							buffer.put(c0); buffer.put(c1); buffer.put(c2); buffer.put(c3);
							buffer.putFloat(1.0F); buffer.putFloat(0.0F);
						}

						quadCount++;
					}
				}
			}
		}

		// Upload the vertex data
		vertexBuffer.upload(0, buffer.position(), renderer.scratchAddress);

		// Stream 1 supplies the constant normals that the constructor uploaded.
		renderer.bindStream(0, vertexBuffer);
		renderer.bindStream(1, auxBuffer);
		renderer.bindProgram(program);
		renderer.particleRenderer.draw(quadCount, textured);
	}
}
