/**
 * A model of the software toolkit: Model2's vertices and triangles, lit when it is built
 * (ambient plus contrast times the facing of each triangle to the renderer's light, scaling the
 * HSL lightness), and drawn by CanvasRenderer: each vertex through the draw's transform and the
 * renderer's view and projection, the triangles far to near so nearer ones cover farther ones.
 * Angles are in 16384ths of a turn, as Trigonometry's tables.
 */
public class SoftwareModel extends Model {
	/**
	 * Supplies the light direction for light(), and the projection and triangle fill for draw and
	 * intersects.
	 */
	CanvasRenderer renderer;
	/**
	 * Returned by getFlags, replaced by setFlags, and ORed into by updateFlags and applyFlags.
	 * Nothing here reads it while drawing.
	 */
	int flags;
	/**
	 * Base intensity in light(), before the facing term is added. At a total intensity of 128, a
	 * face keeps its own HSL lightness.
	 */
	int ambient;
	/**
	 * Scale of the facing term. A face turned straight at the light gains contrast in intensity,
	 * and one turned away gains nothing.
	 */
	int contrast;
	/**
	 * The bound every vertex loop runs to. attach grows it together with the coordinate arrays.
	 */
	int vertexCount;
	/**
	 * Vertex coordinates in model units. y grows downward, which is why getTop returns the
	 * smallest y.
	 */
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	/**
	 * The bound every face loop runs to, kept equal to the length of each face array.
	 */
	int faceCount;
	/**
	 * Vertex indexes of each triangle's corners. Copies share them by reference, and pose never
	 * changes them.
	 */
	int[] faceA;
	int[] faceB;
	int[] faceC;
	/**
	 * The 16-bit HSL of each face: hue in bits 10-15, saturation in 7-9 and lightness in 0-6. A
	 * value of -2 makes light() give the face no colour at all.
	 */
	short[] faceColour;
	/**
	 * Texture of each face. recolour leaves it alone, retexture and pose change it, and draw does
	 * not read it.
	 */
	short[] faceTexture;
	/**
	 * Transparency of each face, where 0 is opaque and 255 fully clear. light() stores 255 minus
	 * it as the ARGB alpha.
	 */
	byte[] faceAlpha;
	/**
	 * The lit ARGB colour of each triangle; alpha 0 hides it.
	 */
	int[] faceArgb;
	/** Each vertex's and face's label (Model2's), which frames pose; null without. */
	int[] vertexLabel;
	/**
	 * Face labels, which pose's alpha, colour and texture transforms select faces by.
	 */
	int[] faceLabel;
	/** Whether the vertex and face arrays are this model's own, so posing may change them. */
	boolean ownArrays;

	/**
	 * Copies every Model2 array cut to its count, so neither object sees the other's later
	 * changes. All arrays except the label ones must be present.
	 */
	SoftwareModel(CanvasRenderer renderer, Model2 data, int flags, int ambient, int contrast) {
		this.renderer = renderer;
		this.flags = flags;
		this.ambient = ambient;
		this.contrast = contrast;
		vertexCount = data.vertexCount;
		vertexX = java.util.Arrays.copyOf(data.vertexX, vertexCount);
		vertexY = java.util.Arrays.copyOf(data.vertexY, vertexCount);
		vertexZ = java.util.Arrays.copyOf(data.vertexZ, vertexCount);
		faceCount = data.faceCount;
		faceA = java.util.Arrays.copyOf(data.faceA, faceCount);
		faceB = java.util.Arrays.copyOf(data.faceB, faceCount);
		faceC = java.util.Arrays.copyOf(data.faceC, faceCount);
		faceColour = java.util.Arrays.copyOf(data.faceColour, faceCount);
		faceTexture = java.util.Arrays.copyOf(data.faceTexture, faceCount);
		faceAlpha = java.util.Arrays.copyOf(data.faceAlpha, faceCount);
		// Labels are optional. Without both of them, pose returns at once.
		if (data.vertexLabel != null) vertexLabel = java.util.Arrays.copyOf(data.vertexLabel, vertexCount);
		if (data.faceLabel != null) faceLabel = java.util.Arrays.copyOf(data.faceLabel, faceCount);
		ownArrays = true;
		// Builds faceArgb, which draw reads, so it must run before the model is drawn.
		light();
	}

	/**
	 * With shareData, the coordinate, colour, texture and alpha arrays are the other model's own,
	 * and ownArrays false makes pose clone them before its first change. Without shareData, they
	 * are cloned here. Triangle indexes and labels are always shared, and faceArgb is always
	 * cloned.
	 */
	SoftwareModel(SoftwareModel other, int flags, boolean shareData) {
		renderer = other.renderer;
		this.flags = flags;
		ambient = other.ambient;
		contrast = other.contrast;
		vertexCount = other.vertexCount;
		faceCount = other.faceCount;
		vertexX = shareData ? other.vertexX : other.vertexX.clone();
		vertexY = shareData ? other.vertexY : other.vertexY.clone();
		vertexZ = shareData ? other.vertexZ : other.vertexZ.clone();
		faceA = other.faceA;
		faceB = other.faceB;
		faceC = other.faceC;
		faceColour = shareData ? other.faceColour : other.faceColour.clone();
		faceTexture = shareData ? other.faceTexture : other.faceTexture.clone();
		faceAlpha = shareData ? other.faceAlpha : other.faceAlpha.clone();
		faceArgb = other.faceArgb.clone();
		vertexLabel = other.vertexLabel;
		faceLabel = other.faceLabel;
		// False only for a sharing copy. pose is the one method that checks it.
		ownArrays = !shareData;
	}

	/**
	 * Colours each triangle from its HSL colour, its alpha and its facing to the light.
	 */
	final void light() {
		// Rebuilt in full on every call, so it follows any change made earlier to vertices,
		// colours or alphas.
		faceArgb = new int[faceCount];
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			// Edge vectors run from corner a to b and from a to c, held as long so the cross
			// products below cannot overflow an int.
			long ux = vertexX[b] - vertexX[a];
			long uy = vertexY[b] - vertexY[a];
			long uz = vertexZ[b] - vertexZ[a];
			long vx = vertexX[c] - vertexX[a];
			long vy = vertexY[c] - vertexY[a];
			long vz = vertexZ[c] - vertexZ[a];
			// Their cross product is the face normal. Its sign follows the winding order of a, b
			// and c.
			double nx = uy * vz - uz * vy;
			double ny = uz * vx - ux * vz;
			double nz = ux * vy - uy * vx;
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
			double light = Math.sqrt(renderer.lightX * renderer.lightX + renderer.lightY * renderer.lightY
					+ renderer.lightZ * renderer.lightZ);
			// The cosine between the normal and the light, or 0 for a degenerate triangle or a
			// zero light. A normal pointing the same way as the light gives 1.
			double facing = length == 0.0 || light == 0.0 ? 0.0
					: (nx * renderer.lightX + ny * renderer.lightY + nz * renderer.lightZ) / (length * light);
			// Faces turned away get the ambient intensity only. For example, ambient 64, contrast
			// 64 and facing 0.5 give 96.
			int intensity = ambient + (int) (contrast * Math.max(0.0, facing));
			int hsl = faceColour[face] & 0xffff;
			// Lightness is scaled by intensity/128 and held within 2 to 126. For example,
			// lightness 100 at intensity 96 gives 100*96>>7 = 75.
			int lightness = Math.max(2, Math.min(126, (hsl & 127) * intensity >> 7));
			int alpha = 255 - (faceAlpha[face] & 0xff);
			// Hue and saturation bits are kept and only the lightness is replaced before the
			// palette lookup. Colour -2 gives 0, an ARGB value whose alpha of 0 makes draw skip
			// the face.
			faceArgb[face] = faceColour[face] == -2 ? 0 : alpha << 24 | ColourPalette.hslToRgb[hsl & ~127 | lightness];
		}
	}

	@Override
	public void draw(Matrix4 matrix, Object picking, int mode) {
		// Nothing is drawn without a target buffer or when there are no faces.
		if (renderer.targetPixels == null || faceCount == 0) return;
		// The picking capsule the scene tests the pointer against (Renderable.testCollisionAt).
		if (picking instanceof ProximityCapsule)
			renderer.fillCapsule((ProximityCapsule) picking, matrix, getMinX(), getMaxX(), getMaxY(), getMinY(), getMinZ(), getMaxZ());
		// Each vertex is projected once per draw, and every triangle using it reads the shared
		// result.
		float[] screenX = new float[vertexCount];
		float[] screenY = new float[vertexCount];
		float[] depth = new float[vertexCount];
		float[] point = new float[3];
		float[] out = new float[3];
		for (int v = 0; v < vertexCount; v++) {
			point[0] = vertexX[v];
			point[1] = vertexY[v];
			point[2] = vertexZ[v];
			// With a null matrix, the model is drawn in its own coordinates.
			if (matrix != null) matrix.transformVector(point);
			renderer.project(point[0], point[1], point[2], out);
			screenX[v] = out[0];
			screenY[v] = out[1];
			depth[v] = out[2];
		}
		Integer[] order = new Integer[faceCount];
		float[] faceDepth = new float[faceCount];
		for (int face = 0; face < faceCount; face++) {
			order[face] = face;
			// The sum of the three corner depths ranks the faces. It is three times the mean, so
			// it orders them the same way the mean would.
			faceDepth[face] = depth[faceA[face]] + depth[faceB[face]] + depth[faceC[face]];
		}
		// Sorts by falling depth sum, so the face with the largest sum is drawn first.
		// Float.compare ranks NaN above every number, so NaN faces come first and are skipped
		// below.
		java.util.Arrays.sort(order, (f1, f2) -> Float.compare(faceDepth[f2], faceDepth[f1]));
		for (int face : order) {
			int argb = faceArgb[face];
			// Skips faces with zero alpha, which includes colour -2, and faces with a NaN corner
			// depth.
			if (argb >>> 24 == 0 || Float.isNaN(faceDepth[face])) continue;
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			// All three corners take the face's one colour, so the face is flat. The last argument
			// is 0 for fully opaque faces and 1 otherwise.
			renderer.triangle((int) screenX[a], (int) screenY[a], depth[a], (int) screenX[b], (int) screenY[b], depth[b],
					(int) screenX[c], (int) screenY[c], depth[c], argb, argb, argb, argb >>> 24 == 255 ? 0 : 1);
		}
	}

	/**
	 * Matrix holds no transform of its own, so the model is drawn where it stands.
	 */
	@Override
	public void draw(Matrix matrix, Object picking, int mode) {
		// The cast selects the Matrix4 overload. A bare null would match both draw forms.
		draw((Matrix4) null, picking, mode);
	}

	/**
	 * Tests the point against the screen rectangle that bounds the projected vertices, not against
	 * the triangles. exact and mode are not read.
	 */
	@Override
	public boolean intersects(int x, int y, Matrix4 transform, boolean exact, int mode) {
		float[] point = new float[3];
		float[] out = new float[3];
		// The bounds start inverted so the first projected vertex sets them. If no vertex
		// projects, the test below is false for every point.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int v = 0; v < vertexCount; v++) {
			point[0] = vertexX[v];
			point[1] = vertexY[v];
			point[2] = vertexZ[v];
			if (transform != null) transform.transformVector(point);
			renderer.project(point[0], point[1], point[2], out);
			if (Float.isNaN(out[0])) continue;
			minX = Math.min(minX, out[0]);
			maxX = Math.max(maxX, out[0]);
			minY = Math.min(minY, out[1]);
			maxY = Math.max(maxY, out[1]);
		}
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	@Override
	public void rotateX(int angle) {
		// The mask wraps angles to 0..16383, so -4096 and 12288 give the same turn. Table values
		// are scaled by 16384, which the >> 14 undoes.
		int sin = Trigonometry.sineTable[angle & 16383];
		int cos = Trigonometry.cosineTable[angle & 16383];
		for (int v = 0; v < vertexCount; v++) {
			// The new y is held aside so the z line still reads the old y.
			int y = vertexY[v] * cos - vertexZ[v] * sin >> 14;
			vertexZ[v] = vertexY[v] * sin + vertexZ[v] * cos >> 14;
			vertexY[v] = y;
		}
	}

	@Override
	public void rotateY(int angle) {
		int sin = Trigonometry.sineTable[angle & 16383];
		int cos = Trigonometry.cosineTable[angle & 16383];
		for (int v = 0; v < vertexCount; v++) {
			// Turns in the x-z plane. The new x is held aside until z has been computed from the
			// old x.
			int x = vertexZ[v] * sin + vertexX[v] * cos >> 14;
			vertexZ[v] = vertexZ[v] * cos - vertexX[v] * sin >> 14;
			vertexX[v] = x;
		}
	}

	@Override
	public void rotateZ(int angle) {
		int sin = Trigonometry.sineTable[angle & 16383];
		int cos = Trigonometry.cosineTable[angle & 16383];
		for (int v = 0; v < vertexCount; v++) {
			// Turns in the x-y plane. The new x is held aside until y has been computed from the
			// old x.
			int x = vertexY[v] * sin + vertexX[v] * cos >> 14;
			vertexY[v] = vertexY[v] * cos - vertexX[v] * sin >> 14;
			vertexX[v] = x;
		}
	}

	/**
	 * Scales by x/128, y/128 and z/128.
	 */
	@Override
	public void scale(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			// A factor of 256 doubles and 64 halves. The arithmetic shift rounds toward negative
			// infinity.
			vertexX[v] = vertexX[v] * x >> 7;
			vertexY[v] = vertexY[v] * y >> 7;
			vertexZ[v] = vertexZ[v] * z >> 7;
		}
	}

	@Override
	public void translate(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] += x;
			vertexY[v] += y;
			vertexZ[v] += z;
		}
	}

	@Override
	public void applyOffset(int x, int y, int z, int adjustment) {
		// adjustment is not read, so this is a plain move.
		translate(x, y, z);
	}

	@Override
	public void recenter(int x, int y, int z) {
		// Moves the model so that the point (x, y, z) lands on the origin.
		translate(-x, -y, -z);
	}

	@Override
	public void applyTransform(Matrix4 transform, int mask, boolean normals) {
		float[] point = new float[3];
		for (int v = 0; v < vertexCount; v++) {
			point[0] = vertexX[v];
			point[1] = vertexY[v];
			point[2] = vertexZ[v];
			transform.transformVector(point);
			// Results are truncated toward zero back to whole units.
			vertexX[v] = (int) point[0];
			vertexY[v] = (int) point[1];
			vertexZ[v] = (int) point[2];
		}
		// Lighting is redone only when normals is set. Otherwise the colours keep the facing from
		// before the transform.
		if (normals) light();
	}

	/**
	 * This form and the CollisionMapHolder form leave the model unchanged.
	 */
	@Override
	public void applyTransform(Matrix matrix) {
	}

	@Override
	public void applyTransform(CollisionMapHolder holder) {
	}

	@Override
	public void recolour(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			// Matches on the whole 16-bit value. light() then rebuilds the ARGB colours that draw
			// reads.
			if (faceColour[face] == from) faceColour[face] = to;
		}
		light();
	}

	@Override
	public void retexture(short from, short to) {
		// No relight is needed, because textures do not enter light().
		for (int face = 0; face < faceCount; face++) {
			if (faceTexture[face] == from) faceTexture[face] = to;
		}
	}

	/**
	 * Moves each colour's hue, saturation and lightness amount/128 of the way to the given ones;
	 * a part given as -1 is kept.
	 */
	@Override
	public void applyTint(int hue, int saturation, int lightness, int amount) {
		for (int face = 0; face < faceCount; face++) {
			int hsl = faceColour[face] & 0xffff;
			// The colour is split into 6 bits of hue, 3 of saturation and 7 of lightness.
			int h = hsl >> 10 & 63;
			int s = hsl >> 7 & 7;
			int l = hsl & 127;
			// For example, hue 10 moving toward 50 at amount 64 gives 10 + (40*64>>7) = 30.
			if (hue != -1) h += (hue - h) * amount >> 7;
			if (saturation != -1) s += (saturation - s) * amount >> 7;
			if (lightness != -1) l += (lightness - l) * amount >> 7;
			// Each part is masked back into its own bits, so a result outside its field wraps
			// instead of clamping.
			faceColour[face] = (short) ((h & 63) << 10 | (s & 7) << 7 | l & 127);
		}
		light();
	}

	@Override
	public void setAlpha(byte alpha, Object colours) {
		for (int face = 0; face < faceCount; face++) {
			faceAlpha[face] = alpha;
			// Writes the new alpha straight into faceArgb without relighting. Faces with colour -2
			// stay at 0. colours is not read.
			if (faceColour[face] != -2) faceArgb[face] = faceArgb[face] & 0xffffff | (255 - (alpha & 0xff)) << 24;
		}
	}

	@Override
	public boolean isTranslucent() {
		for (int face = 0; face < faceCount; face++) {
			// Any face with a non-zero alpha byte makes the model translucent. A model with no
			// faces is not.
			if (faceAlpha[face] != 0) return true;
		}
		return false;
	}

	@Override
	public void draw(ModelEntry frames, int frame) {
		// Poses the one frame on every label at scale 128, which leaves sizes as they are, then
		// relights so the colours follow the moved faces.
		pose(frames, frame, null, -1, 0, 0, null, true, 128, 128);
		light();
	}

	@Override
	public void drawFrame(ModelEntry frames, int frame, ModelEntry next, int nextFrame, int cycle, int duration, int unused, boolean tween) {
		// Tweens toward the next frame only when tween is set. unused is not read.
		pose(frames, frame, tween ? next : null, nextFrame, cycle, duration, null, true, 128, 128);
		light();
	}

	@Override
	public void drawScaled(ModelEntry frames, int frame, ModelEntry next, int nextFrame, int cycle, int duration, int scaleXZ, int scaleY, boolean tween, int[] labels) {
		// labels limits pose to the labels listed in it. A null list lets every label move.
		pose(frames, frame, tween ? next : null, nextFrame, cycle, duration, labels, true, scaleXZ, scaleY);
		light();
	}

	@Override
	public void drawBlended(ModelEntry framesA, int frameA, ModelEntry nextA, int nextFrameA, int cycleA, int durationA,
			ModelEntry framesB, int frameB, ModelEntry nextB, int nextFrameB, int cycleB, int durationB, int[] labelsA, boolean tween) {
		// The first pose runs A on the labels in labelsA, and the second runs B on the rest, so
		// the two animations split the model. Without labelsA, A moves everything and B is not
		// applied.
		pose(framesA, frameA, tween ? nextA : null, nextFrameA, cycleA, durationA, labelsA, true, 128, 128);
		if (labelsA != null) {
			pose(framesB, frameB, tween ? nextB : null, nextFrameB, cycleB, durationB, labelsA, false, 128, 128);
		}
		light();
	}

	/**
	 * Applies the transforms of frame of frames in order. The origin transform (0) sets the centre
	 * the later ones turn and scale about: the mean of its labels' vertices plus its offset. 1 moves
	 * the vertices, 2 turns them (angles in 16384ths: about z, then x, then y), 3 scales them (128 is
	 * 1), 5 adds to the faces' alpha, 6 sets their colour and 7 their texture. With next, each value
	 * goes cycle/duration of the way to the same transform in nextFrame (turns the short way). With
	 * mask, only labels in it (inMask) or only those not in it are moved. Moves and origin offsets
	 * are scaled by scaleXZ across and scaleY up (128 is 1).
	 */
	void pose(ModelEntry frames, int frame, ModelEntry next, int nextFrame, int cycle, int duration, int[] mask, boolean inMask,
			int scaleXZ, int scaleY) {
		// Returns without a change for a missing frame, or for a model with neither vertex nor
		// face labels.
		if (frames == null || frames.transformIndexes == null || frame < 0 || frame >= frames.transformIndexes.length
				|| frames.transformIndexes[frame] == null || vertexLabel == null && faceLabel == null) return;
		// For a sharing copy, clones the arrays pose changes before the first change, so the model
		// they were shared from keeps its data.
		if (!ownArrays) {
			vertexX = vertexX.clone();
			vertexY = vertexY.clone();
			vertexZ = vertexZ.clone();
			faceColour = faceColour.clone();
			faceTexture = faceTexture.clone();
			faceAlpha = faceAlpha.clone();
			ownArrays = true;
		}
		// Tweening needs a next frame that exists and a positive duration, which also keeps tween
		// from dividing by zero.
		boolean tweening = next != null && duration > 0 && next.transformIndexes != null && nextFrame >= 0
				&& nextFrame < next.transformIndexes.length && next.transformIndexes[nextFrame] != null;
		// types maps a base slot to its transform type. indexes lists the slots this frame
		// applies, in order, and transformX/Y/Z follow that same order.
		int[] types = frames.baseTypes[frame];
		int[] indexes = frames.transformIndexes[frame];
		int originX = 0, originY = 0, originZ = 0;
		// Label membership, masked to 0-255. It is cleared and refilled for each transform.
		boolean[] group = new boolean[256];
		for (int i = 0; i < indexes.length; i++) {
			int t = indexes[i];
			// Slots beyond the base's type table are skipped.
			if (t >= types.length) continue;
			int type = types[t];
			int x = frames.transformX[frame][i], y = frames.transformY[frame][i], z = frames.transformZ[frame][i];
			if (tweening) {
				int[] nextIndexes = next.transformIndexes[nextFrame];
				// The matching transform in the next frame is found by slot, not by position. If
				// none matches, the values stay as in this frame.
				for (int j = 0; j < nextIndexes.length; j++) {
					if (nextIndexes[j] != t) continue;
					// Type 2 values are angles, so they tween the short way round.
					x = tween(x, next.transformX[nextFrame][j], cycle, duration, type == 2);
					y = tween(y, next.transformY[nextFrame][j], cycle, duration, type == 2);
					z = tween(z, next.transformZ[nextFrame][j], cycle, duration, type == 2);
					break;
				}
			}
			java.util.Arrays.fill(group, false);
			for (int label : frames.baseLabels[frame][t]) {
				// With a mask, a label takes part when its presence in the mask equals inMask.
				if (mask == null || contains(mask, label) == inMask) group[label & 255] = true;
			}
			// The origin is the scaled offset plus the integer mean of the grouped vertices. For
			// example, grouped x of 10, 20 and 30 with offset 0 gives an origin x of 20.
			if (type == 0) {
				long sumX = 0, sumY = 0, sumZ = 0;
				int count = 0;
				for (int v = 0; v < vertexCount; v++) {
					if (vertexLabel == null || !group[vertexLabel[v] & 255]) continue;
					sumX += vertexX[v];
					sumY += vertexY[v];
					sumZ += vertexZ[v];
					count++;
				}
				// With no grouped vertices, the origin is just the offset. It applies only to
				// later transforms in this same frame.
				originX = x * scaleXZ / 128 + (count == 0 ? 0 : (int) (sumX / count));
				originY = y * scaleY / 128 + (count == 0 ? 0 : (int) (sumY / count));
				originZ = z * scaleXZ / 128 + (count == 0 ? 0 : (int) (sumZ / count));
			} else if (type <= 3) {
				// Moves, turns and scales need vertex labels. Without them, these transforms are
				// skipped.
				if (vertexLabel == null) continue;
				// Converts angle units to radians, so 4096 becomes a quarter turn, pi/2.
				double ax = x * Math.PI / 8192.0, ay = y * Math.PI / 8192.0, az = z * Math.PI / 8192.0;
				double sx = Math.sin(ax), cx = Math.cos(ax), sy = Math.sin(ay), cy = Math.cos(ay), sz = Math.sin(az), cz = Math.cos(az);
				for (int v = 0; v < vertexCount; v++) {
					if (!group[vertexLabel[v] & 255]) continue;
					if (type == 1) {
						vertexX[v] += x * scaleXZ / 128;
						vertexY[v] += y * scaleY / 128;
						vertexZ[v] += z * scaleXZ / 128;
					} else if (type == 3) {
						// Scales about the origin, with 128 as 1. A vertex 40 units from the
						// origin at a factor of 64 ends 20 units from it. The factor is not
						// multiplied by scaleXZ or scaleY.
						vertexX[v] = originX + (vertexX[v] - originX) * x / 128;
						vertexY[v] = originY + (vertexY[v] - originY) * y / 128;
						vertexZ[v] = originZ + (vertexZ[v] - originZ) * z / 128;
					} else {
						// Offsets from the origin are turned in double and rounded to the nearest
						// unit, unlike the truncating shifts of rotateX, rotateY and rotateZ.
						double px = vertexX[v] - originX, py = vertexY[v] - originY, pz = vertexZ[v] - originZ;
						double nx = px * cz - py * sz, ny = px * sz + py * cz;
						px = nx;
						py = ny * cx - pz * sx;
						pz = ny * sx + pz * cx;
						nx = px * cy + pz * sy;
						pz = pz * cy - px * sy;
						vertexX[v] = originX + (int) Math.round(nx);
						vertexY[v] = originY + (int) Math.round(py);
						vertexZ[v] = originZ + (int) Math.round(pz);
					}
				}
			} else if (faceLabel != null && type <= 7) {
				for (int f = 0; f < faceCount; f++) {
					if (!group[faceLabel[f] & 255]) continue;
					// Alpha is added and then clamped to 0-255, so 200 plus 100 gives 255.
					if (type == 5) faceAlpha[f] = (byte) Math.max(0, Math.min(255, (faceAlpha[f] & 0xff) + x));
					else if (type == 6) faceColour[f] = (short) x;
					else if (type == 7) faceTexture[f] = (short) x;
				}
			}
		}
	}

	/**
	 * Steps linearly from from toward to by cycle/duration. For angles, the difference is wrapped
	 * into -8192..8191 so the turn takes the short way: 16000 to 300 is a step of 684, not -15700.
	 */
	static int tween(int from, int to, int cycle, int duration, boolean angle) {
		int step = angle ? ((to - from + 8192) & 16383) - 8192 : to - from;
		return from + step * cycle / duration;
	}

	/**
	 * A linear scan. labels must not be null.
	 */
	static boolean contains(int[] labels, int label) {
		for (int l : labels) if (l == label) return true;
		return false;
	}

	/**
	 * kind is not read. The copy follows the copy constructor's sharing rules.
	 */
	@Override
	public Model copy(byte kind, int flags, boolean shareData) {
		return new SoftwareModel(this, flags, shareData);
	}

	@Override
	public void attach(Model other, int x, int y, int z, boolean merge) {
		// Only another software model is merged, and anything else is ignored. merge is not read.
		if (!(other instanceof SoftwareModel)) return;
		SoftwareModel part = (SoftwareModel) other;
		// The part's vertices are appended after this model's, offset by (x, y, z), and its
		// triangle indexes shift by base. With 8 vertices here, a part triangle (0,1,2) becomes
		// (8,9,10).
		int base = vertexCount;
		vertexCount += part.vertexCount;
		vertexX = java.util.Arrays.copyOf(vertexX, vertexCount);
		vertexY = java.util.Arrays.copyOf(vertexY, vertexCount);
		vertexZ = java.util.Arrays.copyOf(vertexZ, vertexCount);
		for (int v = 0; v < part.vertexCount; v++) {
			vertexX[base + v] = part.vertexX[v] + x;
			vertexY[base + v] = part.vertexY[v] + y;
			vertexZ[base + v] = part.vertexZ[v] + z;
		}
		int faceBase = faceCount;
		faceCount += part.faceCount;
		faceA = java.util.Arrays.copyOf(faceA, faceCount);
		faceB = java.util.Arrays.copyOf(faceB, faceCount);
		faceC = java.util.Arrays.copyOf(faceC, faceCount);
		faceColour = java.util.Arrays.copyOf(faceColour, faceCount);
		faceTexture = java.util.Arrays.copyOf(faceTexture, faceCount);
		faceAlpha = java.util.Arrays.copyOf(faceAlpha, faceCount);
		// The part's lit colours are copied unchanged, and no relight is done.
		faceArgb = java.util.Arrays.copyOf(faceArgb, faceCount);
		if (vertexLabel != null || part.vertexLabel != null) {
			// Where only one side has labels, the other side's label slots are left at 0.
			vertexLabel = vertexLabel == null ? new int[vertexCount] : java.util.Arrays.copyOf(vertexLabel, vertexCount);
			if (part.vertexLabel != null) System.arraycopy(part.vertexLabel, 0, vertexLabel, base, part.vertexCount);
		}
		if (faceLabel != null || part.faceLabel != null) {
			faceLabel = faceLabel == null ? new int[faceCount] : java.util.Arrays.copyOf(faceLabel, faceCount);
			if (part.faceLabel != null) System.arraycopy(part.faceLabel, 0, faceLabel, faceBase, part.faceCount);
		}
		for (int f = 0; f < part.faceCount; f++) {
			faceA[faceBase + f] = part.faceA[f] + base;
			faceB[faceBase + f] = part.faceB[f] + base;
			faceC[faceBase + f] = part.faceC[f] + base;
			faceColour[faceBase + f] = part.faceColour[f];
			faceTexture[faceBase + f] = part.faceTexture[f];
			faceAlpha[faceBase + f] = part.faceAlpha[f];
			faceArgb[faceBase + f] = part.faceArgb[f];
		}
	}

	@Override
	public AttachmentData attach(AttachmentData attachment) {
		// Returns the attachment unchanged.
		return attachment;
	}

	/**
	 * Fits the model to the ground when a loc contours (LocDefinition2.placeModel, its contour type
	 * and depth): each vertex moves by the height of heightMap under it less the height under the
	 * model's origin (x, z). Type 1 moves every vertex; another type moves a vertex less the higher
	 * it stands above the origin (-y is up), down to nothing at amount units (this client's choice:
	 * the callers show only that the depth is an amount). The upper map is not read.
	 */
	@Override
	public void blendWithGround(byte type, int amount, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z) {
		// The ground height under the model's origin. y is not read.
		int base = heightMap.interpolateClamped(x, z, 0);
		for (int v = 0; v < vertexCount; v++) {
			// A vertex's shift is the ground height under it minus the height under the origin.
			int shift = heightMap.interpolateClamped(x + vertexX[v], z + vertexZ[v], 0) - base;
			if (type != 1) {
				int above = -vertexY[v];
				// Vertices that stand amount or more above the origin keep their place. So does
				// every vertex when amount is not positive.
				if (amount <= 0 || above >= amount)
					continue;
				// Vertices at or below the origin's level take the full shift. With amount 100, a
				// vertex 25 above the origin takes 75% of it.
				if (above > 0)
					shift = shift * (amount - above) / amount;
			}
			vertexY[v] += shift;
		}
	}

	/**
	 * A model with no vertices reports 0 instead of the starting sentinel.
	 */
	final int min(int[] values) {
		int min = vertexCount == 0 ? 0 : Integer.MAX_VALUE;
		for (int v = 0; v < vertexCount; v++) min = Math.min(min, values[v]);
		return min;
	}

	final int max(int[] values) {
		int max = vertexCount == 0 ? 0 : Integer.MIN_VALUE;
		for (int v = 0; v < vertexCount; v++) max = Math.max(max, values[v]);
		return max;
	}

	@Override
	public int getMinX() {
		return min(vertexX);
	}

	@Override
	public int getMaxX() {
		return max(vertexX);
	}

	@Override
	public int getMinY() {
		return min(vertexY);
	}

	@Override
	public int getMaxY() {
		return max(vertexY);
	}

	@Override
	public int getMinZ() {
		return min(vertexZ);
	}

	@Override
	public int getMaxZ() {
		return max(vertexZ);
	}

	/**
	 * The top is the smallest y, because y grows downward.
	 */
	@Override
	public int getTop() {
		return getMinY();
	}

	@Override
	public int getHeight() {
		return getMaxY() - getMinY();
	}

	@Override
	public int getSizeX() {
		return getMaxX() - getMinX();
	}

	@Override
	public int getSizeY() {
		return getMaxY() - getMinY();
	}

	@Override
	public int getSizeZ() {
		return getMaxZ() - getMinZ();
	}

	/**
	 * The centre of the bounds, using integer division toward zero, so min -5 and max 2 give -1.
	 */
	@Override
	public int getOffsetX() {
		return (getMinX() + getMaxX()) / 2;
	}

	@Override
	public int getOffsetY() {
		return (getMinY() + getMaxY()) / 2;
	}

	@Override
	public int getOffsetZ() {
		return (getMinZ() + getMaxZ()) / 2;
	}

	/**
	 * The distance of the farthest vertex from the model's vertical axis.
	 */
	@Override
	public int getRadius() {
		long radius = 0;
		for (int v = 0; v < vertexCount; v++) {
			// Squared distances are held as long so they cannot overflow an int. The root is
			// rounded up, so (3, 4) gives 5 and (1, 1) gives 2.
			radius = Math.max(radius, (long) vertexX[v] * vertexX[v] + (long) vertexZ[v] * vertexZ[v]);
		}
		return (int) Math.ceil(Math.sqrt(radius));
	}

	/**
	 * The same value as getRadius.
	 */
	@Override
	public int getExtent() {
		return getRadius();
	}

	@Override
	public int getSize() {
		// The vertex count.
		return vertexCount;
	}

	@Override
	public int getExtentCount() {
		// The face count.
		return faceCount;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public void updateFlags(int flags) {
		// Adds bits without clearing any. setFlags replaces them instead.
		this.flags |= flags;
	}

	@Override
	public void applyFlags(int flags) {
		this.flags |= flags;
	}

	@Override
	public boolean isEmpty() {
		return faceCount == 0;
	}

	/**
	 * Always true, because the model is complete once constructed.
	 */
	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public boolean hasAnimation() {
		return false;
	}

	@Override
	public boolean isAnimating() {
		return false;
	}

	/**
	 * Model2 carries no scene objects, trackers, emitters or effectors, so a software model has
	 * none.
	 */
	@Override
	public SceneObject[] getSceneObjects() {
		return null;
	}

	@Override
	public Tracker[] getTrackers() {
		return null;
	}

	@Override
	public ParticleEmitter[] getEmitters() {
		return null;
	}

	@Override
	public ParticleEffector[] getEffectors() {
		return null;
	}

	/**
	 * The triangles' alphas, which a caller keeps and hands back to updateData.
	 */
	@Override
	public byte[] getData() {
		// Returns the live array, not a copy, so writes through it reach the model without a
		// relight.
		return faceAlpha;
	}

	/**
	 * Gives the triangles the alphas kept from getData, or every one the given value where there
	 * are none.
	 */
	@Override
	public void updateData(byte value, byte[] data) {
		for (int face = 0; face < faceCount; face++) {
			// If the kept array is shorter than the face count, the faces beyond its end take
			// value.
			faceAlpha[face] = data != null && face < data.length ? data[face] : value;
		}
		// Relights so the new alphas reach faceArgb.
		light();
	}

	/**
	 * There are no buffers to prepare or free, so this and the lifecycle calls below do nothing.
	 */
	@Override
	public void prepare() {
	}

	@Override
	public void postProcess() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void release() {
	}
}
