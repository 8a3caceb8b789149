public class DataFormat {
	static DataFormat fourByteFormat;
	static DataFormat twoByteFormat;

	DataFormat() throws Throwable {
		throw new Error();
	}
}
