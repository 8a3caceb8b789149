public class Slot2 {
	static Slot[] slots;
	static Object sprites;
	int amount;
	int height;
	int hue;
	int left;
	int lightness;
	int saturation;
	int top;
	int width;
}
