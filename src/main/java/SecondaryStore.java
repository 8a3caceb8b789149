/**
 * The secondary store's render flags, which AudioResampler.sendInputFlags sets with every other
 * holder's.
 */
public class SecondaryStore {
	public static SecondaryStore instance = new SecondaryStore();
	int flags;

	void setFlags(int value, int unused) {
		flags = value;
	}
}
