import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Holds the renderer the client draws with, under the names its callers use for it, and the
 * eight step directions (codes 0 to 7, in getValues order) that walking entities are given.
 */
public class GraphicsHost implements Identifiable {
	static GraphicsHost HOST_A = new GraphicsHost(0);
	static GraphicsHost HOST_B = new GraphicsHost(1);
	static GraphicsHost HOST_C = new GraphicsHost(2);
	static GraphicsHost HOST_D = new GraphicsHost(3);
	static GraphicsHost HOST_E = new GraphicsHost(4);
	static GraphicsHost HOST_F = new GraphicsHost(5);
	static GraphicsHost HOST_G = new GraphicsHost(6);
	static GraphicsHost HOST_H = new GraphicsHost(7);

	/** The direction code, stored scaled; read as code * 2022448533. */
	int code;

	// The renderer in use. Callers reach the same renderer under each of these names.
	static Renderer renderer;
	static Renderer toolkit;
	static Renderer graphics;
	static Renderer clip;
	static Renderer clipRaster;
	static Renderer rasterizer;
	static Renderer provider;
	static Renderer spriteLoader;
	static Renderer fontLoader;
	static Renderer factory;
	static Renderer surface;
	static Renderer activeCanvas;
	static Renderer current;

	/** The native heap the toolkit draws its buffers from (the last one made); ClockUtils shows its use. */
	static belrebex.memory.heap.NativeHeap offheapAllocator;

	GraphicsHost(int code) {
		// Stored multiplied by -486455875, and getId multiplies by 2022448533 to read it back, so
		// the two factors must change together.
		this.code = code * -486455875;
	}

	/** The direction code, as EnumLookup.findById matches a step's 3-bit direction against it. */
	@Override
	public int getId() {
		return code * 2022448533;
	}

	/**
	 * Makes renderer the one in use under every name it is read by.
	 */
	static void setRenderer(Renderer renderer) {
		GraphicsHost.renderer = renderer;
		toolkit = renderer;
		graphics = renderer;
		clip = renderer;
		clipRaster = renderer;
		rasterizer = renderer;
		provider = renderer;
		spriteLoader = renderer;
		fontLoader = renderer;
		factory = renderer;
		surface = renderer;
		activeCanvas = renderer;
		current = renderer;
		// The renderer is also set on Rasterizer, Renderer and RenderContext, so every holder sees
		// the same one.
		Rasterizer.toolkit = Renderer.toolkit = renderer;
		RenderContext.renderer = renderer;
	}

	/**
	 * Reads the whole file; null when it can't be read.
	 */
	static byte[] readFile(File file, int unused) {
		// try-with-resources closes the stream on every return, including the null ones.
		try (FileInputStream in = new FileInputStream(file)) {
			long length = file.length();
			// A file longer than Integer.MAX_VALUE can't fit in one array, so it is refused.
			if (length > Integer.MAX_VALUE)
				return null;
			// An empty file gives an empty array, not null, because the loop never runs.
			byte[] data = new byte[(int) length];
			int offset = 0;
			// read may fill less than it is asked to, so the loop runs until the array is full.
			while (offset < data.length) {
				int read = in.read(data, offset, data.length - offset);
				// The end of the file came before length bytes were read; that counts as
				// unreadable.
				if (read < 0)
					return null;
				offset += read;
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}
}
