/**
 * Base of the toolkit's particle drawers: holds the texture, matrices, colour and fog values that
 * the fixed-function and shader variants read, and picks the draw the batch needs.
 */
public abstract class ParticleRenderer {
	RenderToolkit toolkit;
	SlotSource texture;
	int textureIndex = -1;
	Matrix42 textureMatrix = new Matrix42();
	int diffuseColour = -1;
	float fogAmount;
	/** The fog plane; ParticleRenderer2 calls it depthPlane. */
	Plane fogPlane = new Plane();
	/**
	 * This is the same object as fogPlane, so a change through either name shows under both.
	 */
	Plane depthPlane = fogPlane;
	/** The fog colour; ParticleRenderer2 calls it tint. */
	Colour fogColour = new Colour();
	/**
	 * This is the same object as fogColour, shared in the same way.
	 */
	Colour tint = fogColour;

	ParticleRenderer(RenderToolkit gl) {
		toolkit = gl;
	}

	public abstract void drawParticles(int particleCount, boolean fogEnabled);

	public abstract void drawParticlesFogged(int particleCount, boolean fogEnabled);

	public abstract void drawParticlesWithFog(int particleCount, boolean fogEnabled);

	public abstract void drawBillboards(boolean fogEnabled);

	public abstract void drawBillboardsFogged(boolean fogEnabled);

	public abstract void drawBillboardsWithFog(boolean fogEnabled);

	public abstract void setTextureMatrix(Matrix42 matrix);

	public abstract void setModelMatrix(Matrix42 matrix);

	public abstract void setProjectionMatrix(Matrix42 matrix);

	public abstract void setViewMatrix(Matrix42 matrix);

	public abstract void setWorldMatrix(Matrix42 matrix);

	/** Sets the world transform of the particles that follow. */
	void setTransform(Matrix42 matrix) {
		setWorldMatrix(matrix);
	}

	/** Draws quadCount particle quads, with the fog plane when fogEnabled. */
	void draw(int quadCount, boolean fogEnabled) {
		drawParticles(quadCount, fogEnabled);
	}

	static final class Plane {
		public float x;
		public float y;
		public float z;
		public float w;

		void setPlane(float x, float y, float z, float w) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.w = w;
		}

		/** Carries the plane through matrix: each component is a column of it times the plane. */
		void transform(Matrix42 matrix) {
			float[] m = matrix.values;
			// All four sums use the old x, y, z and w, since setPlane runs only after them. With
			// the identity matrix the plane comes out unchanged.
			float nx = m[0] * x + m[1] * y + m[2] * z + m[3] * w;
			float ny = m[4] * x + m[5] * y + m[6] * z + m[7] * w;
			float nz = m[8] * x + m[9] * y + m[10] * z + m[11] * w;
			float nw = m[12] * x + m[13] * y + m[14] * z + m[15] * w;
			setPlane(nx, ny, nz, nw);
		}

		void scale(float factor) {
			// Any nonzero factor keeps the same plane. A negative one flips which side counts as
			// positive, and 0 leaves no plane.
			x *= factor;
			y *= factor;
			z *= factor;
			w *= factor;
		}
	}

	static final class Colour {
		public float red;
		public float green;
		public float blue;

		void setColor(float red, float green, float blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}
}
