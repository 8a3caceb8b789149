public abstract class TextureSourceIndexed {
	int[] spanLengths;
	int[] spanOffsets;
}
