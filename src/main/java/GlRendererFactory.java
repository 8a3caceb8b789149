/*
 * Builds an OpenGL-backed Renderer on an AWT Canvas. It loads native code and the "prinevio"
 * library, prepares the canvas and initializes an OpenGL object on it. It then wraps the returned
 * handle in a GlRenderer and runs its pipeline setup, and all three entry points follow these same
 * steps.
 */
import prinevio.OpenGL;

import java.awt.Canvas;

public class GlRendererFactory {
	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	GlRendererFactory() throws Throwable {
		throw new Error();
	}

	public static Renderer createCanvasRenderer(Canvas canvas, TemplateTable templateTable, ResourceProvider provider, CacheStore cacheStore, int i) {
		try {
			HardwareRenderer.loadNativeLibrary();
			ClientModeValue.requireRegistry(2031862240).loadLibrary("prinevio", 1093217450);
			CanvasSupport.disableCanvasRepaint(canvas, (short) 721);
			OpenGL gl = new OpenGL();
			long l = gl.init(canvas, 8, 8, 8, 24, 0, i);
			// A zero handle from init is turned into an exception before any GlRenderer is built.
			if (l == 0L) throw new RuntimeException("");
			GlRenderer renderer = new GlRenderer(gl, canvas, l, templateTable, provider, cacheStore, i);
			// The renderer is returned only after initPipeline completes; if that throws, the
			// caller gets the exception instead.
			renderer.initPipeline();
			return renderer;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps as createCanvasRenderer; only the integer arguments to requireRegistry and
	 * loadLibrary differ.
	 */
	public static Renderer createCanvasRendererAlt(Canvas canvas, TemplateTable templateTable, ResourceProvider provider, CacheStore cacheStore, int i) {
		try {
			HardwareRenderer.loadNativeLibrary();
			ClientModeValue.requireRegistry(11835996).loadLibrary("prinevio", 520071161);
			CanvasSupport.disableCanvasRepaint(canvas, (short) 721);
			OpenGL gl = new OpenGL();
			long l = gl.init(canvas, 8, 8, 8, 24, 0, i);
			if (l == 0L) throw new RuntimeException("");
			GlRenderer renderer = new GlRenderer(gl, canvas, l, templateTable, provider, cacheStore, i);
			renderer.initPipeline();
			return renderer;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps again, with its own integer arguments to requireRegistry and loadLibrary.
	 */
	public static Renderer createCanvasRendererLegacy(Canvas canvas, TemplateTable templateTable, ResourceProvider provider, CacheStore cacheStore, int i) {
		try {
			HardwareRenderer.loadNativeLibrary();
			ClientModeValue.requireRegistry(-1012904957).loadLibrary("prinevio", -335852595);
			CanvasSupport.disableCanvasRepaint(canvas, (short) 721);
			OpenGL gl = new OpenGL();
			long l = gl.init(canvas, 8, 8, 8, 24, 0, i);
			if (l == 0L) throw new RuntimeException("");
			GlRenderer renderer = new GlRenderer(gl, canvas, l, templateTable, provider, cacheStore, i);
			renderer.initPipeline();
			return renderer;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

}
