public class StageMode {
	static final StageMode MODE_A = new StageMode();
	static final StageMode MODE_B = new StageMode();
	static final StageMode defaultMode = new StageMode();

	StageMode() {
	}
}
