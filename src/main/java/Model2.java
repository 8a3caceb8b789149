/**
 * Model data before a renderer turns it into a Model: vertices, triangles with their render type,
 * priority, colour, alpha and texture, and the texture mapping triangles. version below 13 marks
 * data in the older scale, which upgrade, upgradeScale or rescale bring up by a factor.
 */
public class Model2 {
	/**
	 * Both versions start at 13, so a new or merged model counts as the current scale until a part
	 * or load lowers them.
	 */
	int formatVersion = 13;
	int version = 13;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	byte[] faceRenderType;
	byte[] facePriority;
	short[] faceColour;
	byte[] faceAlpha;
	short[] faceTexture;
	int texturedFaceCount;
	short[] textureP;
	short[] textureM;
	short[] textureN;
	/**
	 * The label of each vertex and of each face, the groups a frame's base transforms move
	 * (ModelEntry); null when the model has none.
	 */
	int[] vertexLabel;
	int[] faceLabel;

	/**
	 * An empty model with room for the given numbers of vertices, faces and texture mappings.
	 */
	Model2(int vertices, int faces, int texturedFaces) {
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		faceA = new int[faces];
		faceB = new int[faces];
		faceC = new int[faces];
		faceRenderType = new byte[faces];
		facePriority = new byte[faces];
		faceColour = new short[faces];
		faceAlpha = new byte[faces];
		faceTexture = new short[faces];
		textureP = new short[texturedFaces];
		textureM = new short[texturedFaces];
		textureN = new short[texturedFaces];
	}

	/**
	 * The first count parts joined into one; null parts are skipped. Face indexes are moved past
	 * the vertices of the parts before them, texture mappings likewise.
	 */
	Model2(Model2[] parts, int count) {
		// Capacity is pre-summed over the non-null parts, so merging never grows the arrays. count
		// must not exceed parts.length.
		this(totalVertices(parts, count), totalFaces(parts, count), totalTextured(parts, count));
		for (int i = 0; i < count; i++) {
			Model2 part = parts[i];
			if (part == null)
				continue;
			// The merged model takes the lowest version of its parts, so one old-scale part marks
			// the whole as old scale.
			if (part.version < version)
				version = part.version;
			if (part.formatVersion < formatVersion)
				formatVersion = part.formatVersion;
			// Bases are taken before this part's vertices are added. With parts of 10 and 6
			// vertices, the second part's vertex 2 becomes 12.
			int vertexBase = vertexCount;
			int faceBase = faceCount;
			// Label arrays are made on the first part that has labels, sized to the total; parts
			// without labels keep 0. addVertex and addTriangle never resize them, so they keep up
			// only because capacity was pre-summed.
			if (part.vertexLabel != null && vertexLabel == null)
				vertexLabel = new int[vertexX.length];
			if (part.faceLabel != null && faceLabel == null)
				faceLabel = new int[faceA.length];
			if (part.vertexLabel != null)
				System.arraycopy(part.vertexLabel, 0, vertexLabel, vertexBase, part.vertexCount);
			if (part.faceLabel != null)
				System.arraycopy(part.faceLabel, 0, faceLabel, faceBase, part.faceCount);
			for (int v = 0; v < part.vertexCount; v++)
				addVertex(part.vertexX[v], part.vertexY[v], part.vertexZ[v]);
			for (int f = 0; f < part.faceCount; f++) {
				addTriangle(part.faceA[f] + vertexBase, part.faceB[f] + vertexBase, part.faceC[f] + vertexBase, part.faceRenderType[f], part.facePriority[f], part.faceColour[f], part.faceAlpha[f], part.faceTexture[f]);
			}
			for (int t = 0; t < part.texturedFaceCount; t++)
				addFace((short) (part.textureP[t] + vertexBase), (short) (part.textureM[t] + vertexBase), (short) (part.textureN[t] + vertexBase));
		}
	}

	/**
	 * The model in file of group id of store, or null when the file is missing. The format: the
	 * version (unsigned byte; below 13 the coordinates are in the older scale), the vertex count and
	 * face count (unsigned shorts), the texture mapping count (unsigned byte) and a flags byte: 1
	 * when each face has a render type, 2 each a priority, 4 each an alpha, 8 each a texture, 16 when
	 * each vertex has a label, 32 each face. Without flag 2 one priority byte for all faces follows.
	 * Then each vertex as x, y, z (signed shorts) and its label (unsigned byte, with flag 16); each
	 * face as its three vertex indexes and its colour (unsigned shorts), then its render type,
	 * priority and alpha (bytes), its texture (unsigned short, 0 for none, else id + 1) and its label
	 * (unsigned byte), each where its flag is set; then each texture mapping as its vertices p, m, n
	 * (unsigned shorts). Missing render types are 0, alphas 0 (opaque) and textures -1.
	 */
	static Model2 load(CacheStore store, int id, int file) {
		byte[] data;
		// Reads under the store's lock, so the read does not interleave with other code
		// synchronized on it.
		synchronized (store) {
			data = store.getFile(id, file, 0);
		}
		if (data == null)
			return null;
		Buffer buffer = new Buffer(data);
		int version = buffer.readUnsignedByte((byte) 0);
		int vertices = buffer.readUnsignedShort((byte) 0);
		int faces = buffer.readUnsignedShort((byte) 0);
		int texturedFaces = buffer.readUnsignedByte((byte) 0);
		int flags = buffer.readUnsignedByte((byte) 0);
		// The shared priority byte sits before the vertices and is present only without flag 2, so
		// it must be read here.
		byte priority = (flags & 2) == 0 ? buffer.readByte((byte) 0) : 0;
		Model2 model = new Model2(vertices, faces, texturedFaces);
		// Overrides the default 13 that the constructor leaves.
		model.version = version;
		model.formatVersion = version;
		if ((flags & 16) != 0)
			model.vertexLabel = new int[vertices];
		if ((flags & 32) != 0)
			model.faceLabel = new int[faces];
		for (int v = 0; v < vertices; v++) {
			// Java evaluates arguments left to right, so x, y and z are read in file order.
			model.addVertex(buffer.readShort((byte) 0), buffer.readShort((byte) 0), buffer.readShort((byte) 0));
			if (model.vertexLabel != null)
				model.vertexLabel[v] = buffer.readUnsignedByte((byte) 0);
		}
		for (int f = 0; f < faces; f++) {
			int a = buffer.readUnsignedShort((byte) 0);
			int b = buffer.readUnsignedShort((byte) 0);
			int c = buffer.readUnsignedShort((byte) 0);
			// Read unsigned, then kept as the same 16 bits in a short: 40000 is stored as -25536.
			short colour = (short) buffer.readUnsignedShort((byte) 0);
			byte renderType = (flags & 1) != 0 ? buffer.readByte((byte) 0) : 0;
			byte facePriority = (flags & 2) != 0 ? buffer.readByte((byte) 0) : priority;
			byte alpha = (flags & 4) != 0 ? buffer.readByte((byte) 0) : 0;
			// A stored 0 gives -1 (no texture); a stored 5 gives texture 4.
			short texture = (short) ((flags & 8) != 0 ? buffer.readUnsignedShort((byte) 0) - 1 : -1);
			model.addTriangle(a, b, c, renderType, facePriority, colour, alpha, texture);
			if (model.faceLabel != null)
				model.faceLabel[f] = buffer.readUnsignedByte((byte) 0);
		}
		for (int t = 0; t < texturedFaces; t++)
			model.addFace((short) buffer.readUnsignedShort((byte) 0), (short) buffer.readUnsignedShort((byte) 0), (short) buffer.readUnsignedShort((byte) 0));
		return model;
	}

	/**
	 * load under the name the toolkit benchmark gives it.
	 */
	static Model2 create(CacheStore store, int id, int file) {
		return load(store, id, file);
	}

	static int totalVertices(Model2[] parts, int count) {
		int total = 0;
		// Null parts add nothing; a count past parts.length throws.
		for (int i = 0; i < count; i++)
			if (parts[i] != null)
				total += parts[i].vertexCount;
		return total;
	}

	static int totalFaces(Model2[] parts, int count) {
		int total = 0;
		for (int i = 0; i < count; i++)
			if (parts[i] != null)
				total += parts[i].faceCount;
		return total;
	}

	static int totalTextured(Model2[] parts, int count) {
		int total = 0;
		for (int i = 0; i < count; i++)
			if (parts[i] != null)
				total += parts[i].texturedFaceCount;
		return total;
	}

	/**
	 * Adds a vertex and returns its index.
	 */
	int addVertex(int x, int y, int z) {
		if (vertexCount == vertexX.length) {
			// Growth is double plus one: capacity 0 grows to 1, and 3 grows to 7.
			int size = vertexCount * 2 + 1;
			vertexX = java.util.Arrays.copyOf(vertexX, size);
			vertexY = java.util.Arrays.copyOf(vertexY, size);
			vertexZ = java.util.Arrays.copyOf(vertexZ, size);
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		// Returns the index before the increment, so the first vertex is 0.
		return vertexCount++;
	}

	void addTriangle(int a, int b, int c, byte renderType, byte priority, short colour, byte alpha, short texture) {
		// All eight face arrays grow together so they stay the same length; the label arrays are
		// not grown.
		if (faceCount == faceA.length) {
			int size = faceCount * 2 + 1;
			faceA = java.util.Arrays.copyOf(faceA, size);
			faceB = java.util.Arrays.copyOf(faceB, size);
			faceC = java.util.Arrays.copyOf(faceC, size);
			faceRenderType = java.util.Arrays.copyOf(faceRenderType, size);
			facePriority = java.util.Arrays.copyOf(facePriority, size);
			faceColour = java.util.Arrays.copyOf(faceColour, size);
			faceAlpha = java.util.Arrays.copyOf(faceAlpha, size);
			faceTexture = java.util.Arrays.copyOf(faceTexture, size);
		}
		faceA[faceCount] = a;
		faceB[faceCount] = b;
		faceC[faceCount] = c;
		faceRenderType[faceCount] = renderType;
		facePriority[faceCount] = priority;
		faceColour[faceCount] = colour;
		faceAlpha[faceCount] = alpha;
		faceTexture[faceCount] = texture;
		faceCount++;
	}

	/**
	 * Adds a texture mapping triangle over vertices p, m and n.
	 */
	void addFace(short p, short m, short n) {
		if (texturedFaceCount == textureP.length) {
			int size = texturedFaceCount * 2 + 1;
			textureP = java.util.Arrays.copyOf(textureP, size);
			textureM = java.util.Arrays.copyOf(textureM, size);
			textureN = java.util.Arrays.copyOf(textureN, size);
		}
		textureP[texturedFaceCount] = p;
		textureM[texturedFaceCount] = m;
		textureN[texturedFaceCount] = n;
		texturedFaceCount++;
	}

	void recolour(short from, short to) {
		// Only the first faceCount entries are changed; spare capacity is left alone.
		for (int i = 0; i < faceCount; i++)
			if (faceColour[i] == from)
				faceColour[i] = to;
	}

	void recolor(short from, short to) {
		recolour(from, to);
	}

	void retexture(short from, short to) {
		// Untextured faces hold -1, so retexture(-1, t) puts a texture on every one of them.
		for (int i = 0; i < faceCount; i++)
			if (faceTexture[i] == from)
				faceTexture[i] = to;
	}

	void translate(int x, int y, int z) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] += x;
			vertexY[i] += y;
			vertexZ[i] += z;
		}
	}

	/**
	 * Turns the vertices about z, then x, then y; angles run 0..16383 for a full turn.
	 */
	void rotate(int angleX, int angleY, int angleZ) {
		// 8192 units is half a turn: 4096 is a quarter turn (90 degrees).
		double ax = angleX * Math.PI / 8192.0, ay = angleY * Math.PI / 8192.0, az = angleZ * Math.PI / 8192.0;
		double sx = Math.sin(ax), cx = Math.cos(ax), sy = Math.sin(ay), cy = Math.cos(ay), sz = Math.sin(az), cz = Math.cos(az);
		for (int i = 0; i < vertexCount; i++) {
			double x = vertexX[i], y = vertexY[i], z = vertexZ[i];
			// z, then x, then y; each step uses the already turned values, so another order gives
			// another result.
			double nx = x * cz - y * sz, ny = x * sz + y * cz;
			x = nx;
			y = ny;
			ny = y * cx - z * sx;
			double nz = y * sx + z * cx;
			y = ny;
			z = nz;
			nx = x * cy + z * sy;
			nz = z * cy - x * sy;
			// Rounded to the nearest unit, so repeated turns add up rounding error.
			vertexX[i] = (int) Math.round(nx);
			vertexY[i] = (int) Math.round(y);
			vertexZ[i] = (int) Math.round(nz);
		}
	}

	/**
	 * Multiplies every coordinate by factor and marks the data as being in the current scale.
	 */
	void upgrade(int factor) {
		for (int i = 0; i < vertexCount; i++) {
			// Factor 4 turns 100 into 400. Nothing stops a second call, and each call scales
			// again.
			vertexX[i] *= factor;
			vertexY[i] *= factor;
			vertexZ[i] *= factor;
		}
		version = 13;
		formatVersion = 13;
	}

	void upgradeScale(int factor) {
		upgrade(factor);
	}

	void rescale(int factor) {
		upgrade(factor);
	}
}
