/**
 * The material state a quad batch binds before drawing.
 */
public interface ResourceCache3 {

	void bind();
}
