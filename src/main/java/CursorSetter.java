import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Sets the cursor of the client's canvas (ByteArrayHolder.updateCursor): a custom one from ARGB
 * pixels of the given size with its hotspot, or the default cursor when the pixels are null.
 */
public class CursorSetter {
	void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
		if (pixels == null) {
			// With a null cursor the component takes its parent's cursor.
			component.setCursor(null);
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// pixels must hold width * height ARGB values, row by row.
		image.setRGB(0, 0, width, height, pixels, 0, width);
		// The toolkit may scale the image to a cursor size it supports.
		component.setCursor(component.getToolkit().createCustomCursor(image, hotspot, null));
	}
}
