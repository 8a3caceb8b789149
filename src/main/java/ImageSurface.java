/**
 * A colour surface of the software toolkit that a SoftwareFrameBuffer takes as its colour
 * attachment: its size under the names MarkerRenderer gives it.
 */
public interface ImageSurface extends ColorAttachment {

	int getWidth();

	int getWidth2();

	int getWidth3();

	int getHeight();

	int getHeight2();

	int getHeight3();

	int getHeight4();

	void reset();

	void flush();

	@Override
	default void dispose() {
		// Disposing only resets the surface; flush is not called.
		reset();
	}
}
