public class ModelActor {

	ModelActor() throws Throwable {
		throw new Error();
	}
}
