public class Slot2 {
	int amount;
	int height;
	int hue;
	int left;
	int lightness;
	int saturation;
	int top;
	int width;
}
