public class ProgramHandle {
	int programId;
}
