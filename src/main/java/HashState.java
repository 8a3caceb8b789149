/**
 * Static holder of the noise wave table (see WaveGenerator) that animated nodes of shape 3 read.
 */
public class HashState {
	// 2048 samples in 0..4095, built once before the first node of shape 3 is read
	public static int[] waveTable;

	/**
	 * Static holder only; the constructor always throws.
	 */
	HashState() throws Throwable {
		throw new Error();
	}
}
