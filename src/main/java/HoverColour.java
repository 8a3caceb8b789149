public class HoverColour {
	int sharedCounter;
}
