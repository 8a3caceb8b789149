/**
 * How a kind of world map element looks and behaves: its label text and options, colours,
 * size scale, whether it is enabled and selectable. Each int keeps its callers' scale.
 */
public class MapElementType {
	int ambientBrightness;
	int backgroundColour;
	int borderColour;
	boolean enabled;
	String labelFormat;
	String[] labelOptions;
	String labelTarget;
	int modelIdA;
	int scratchInt;
	boolean selectable;
	int sizeScale;
	int width;
}
