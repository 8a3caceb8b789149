public class ModeApplier {

	ModeApplier() throws Throwable {
		throw new Error();
	}
}
