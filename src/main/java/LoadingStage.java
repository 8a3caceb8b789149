public class LoadingStage {
	int priority;
	int slot;
}
