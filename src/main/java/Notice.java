public class Notice {
	static Notice MODE_ONE;
	static Notice MODE_THREE;

	Notice() throws Throwable {
		throw new Error();
	}
}
