public class RenderDataHolder {
	static Object renderData;

	RenderDataHolder() throws Throwable {
		throw new Error();
	}
}
