public abstract class SpotAnimInfo {
	int colorBase;
	int fadeStart;
	int fontId;
	int lifetime;
	int lineHeightOffset;
	int offsetXStart;
	int offsetYStart;
}
