/*
 * Builds a CanvasRenderer for an AWT Canvas; both factory methods pass their arguments straight
 * through, and the throwing constructor makes creating an instance fail.
 */
import java.awt.Canvas;

public class RendererFactory {
	public static Renderer createRenderer
	(Canvas canvas, TemplateTable template, SerializationProvider serializationProvider, 
			int i) {
		return new CanvasRenderer(canvas, template, serializationProvider, i);
	}
	RendererFactory() throws Throwable {
		throw new Error();
	}
	public static Renderer createRendererCopy (Canvas canvas, 
			TemplateTable template, SerializationProvider serializationProvider, int i) {
		return new CanvasRenderer(canvas, template, serializationProvider, i);
	}
	
}
