/**
 * Lays the interfaces out again after the canvas changes size, as GraphicsFlush.flush does.
 */
public class ViewportLayout {
	ViewportLayout() throws Throwable {
		throw new Error();
	}

	static void refresh(byte unused) {
		// Passes its argument straight to GraphicsFlush.flush.
		GraphicsFlush.flush(unused);
	}
}
