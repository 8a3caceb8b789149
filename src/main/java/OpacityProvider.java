/**
 * Gives the opacity something is drawn with.
 */
public interface OpacityProvider {
	float getOpacityAt(int unused);

	float getOpacity();

	float getOpacityScale();
}
