/**
 * Something with a width (Slot).
 */
public interface Dimensioned {
	int getWidth();
}
