public class HitsplatDefinition {
	int duration;
	int replaceMode;
}
