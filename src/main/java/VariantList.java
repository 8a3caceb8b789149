public class VariantList {

	VariantList() throws Throwable {
		throw new Error();
	}
}
