/**
 * The vertex attribute values ParticleRenderer2 and VertexStream compare against.
 */
public class VertexAttribute {
	static final VertexAttribute COLOR = new VertexAttribute();
	static final VertexAttribute NORMAL = new VertexAttribute();
	static final VertexAttribute POSITION = new VertexAttribute();
	static final VertexAttribute TEX_COORD = new VertexAttribute();

	/**
	 * Holds no state; the four constants differ only by identity.
	 */
	VertexAttribute() {
	}
}
