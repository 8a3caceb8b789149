public class FontInfo {
	int ascent;
	int descent;
}
