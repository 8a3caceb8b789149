/**
 * The material state a quad batch binds before drawing: the batch sets the material of the next
 * run of quads, then bind applies it to the toolkit.
 */
public abstract class ResourceCache3 {

	Material material;

	/**
	 * Subclasses apply the material field, which the batch sets before calling this.
	 */
	abstract void bind();
}
