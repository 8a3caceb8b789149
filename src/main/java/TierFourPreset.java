public class TierFourPreset {

	TierFourPreset() throws Throwable {
		throw new Error();
	}
}
