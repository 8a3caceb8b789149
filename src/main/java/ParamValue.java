/**
 * A param value of a type of its own, beside Integer, Long and String: it reads, sizes and
 * writes itself. Its class must have a public no-argument constructor.
 */
public interface ParamValue {
	void read(Buffer buffer, int unused);

	void write(Buffer buffer, int unused);

	/**
	 * computeSize takes no buffer, so the size comes from the value alone.
	 */
	int computeSize(int unused);
}
