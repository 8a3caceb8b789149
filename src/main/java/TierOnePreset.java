public class TierOnePreset {

	TierOnePreset() throws Throwable {
		throw new Error();
	}
}
