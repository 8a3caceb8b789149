/**
 * The software toolkit's rasterizer, as the primary toolkit hands it out; toolkit is the
 * renderer that components draw their contexts from.
 */
public abstract class Rasterizer {
	static Renderer toolkit;
}
