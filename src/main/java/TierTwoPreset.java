public class TierTwoPreset {

	TierTwoPreset() throws Throwable {
		throw new Error();
	}
}
