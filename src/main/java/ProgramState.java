public interface ProgramState {

	void apply();
}
