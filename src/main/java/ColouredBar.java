public abstract class ColouredBar {
	int fillColour;
	int frameColour;
}
