/**
 * A depth surface of the software toolkit that a SoftwareFrameBuffer takes as its depth
 * attachment: its size under the names BitUtil2 gives it.
 */
public interface Grid extends DepthAttachment {

	int getWidth();

	int getWidthValue();

	int getColumnCount();

	int getHeight();

	int getHeightValue();

	int getRowCount();

	int getMaxHeight();

	void reset();

	void clear();

	@Override
	default void dispose() {
		clear();
	}
}
