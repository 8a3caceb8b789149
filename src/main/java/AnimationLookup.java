public class AnimationLookup {

	AnimationLookup() throws Throwable {
		throw new Error();
	}
}
