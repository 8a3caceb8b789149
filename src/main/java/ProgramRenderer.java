public class ProgramRenderer {
	ProgramHandle currentHandle;
}
