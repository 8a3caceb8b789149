public class TierThreePreset {

	TierThreePreset() throws Throwable {
		throw new Error();
	}
}
