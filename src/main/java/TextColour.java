public class TextColour {
	int sharedCount;
}
