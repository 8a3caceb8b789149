public class PlaneBits {

	PlaneBits() throws Throwable {
		throw new Error();
	}
}
