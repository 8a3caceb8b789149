/**
 * Holds one int code in a public, non-final field; four static instances cover the codes 0 to 3.
 */
public class RenderMode3 {
	public static RenderMode3 MODE_0 = new RenderMode3(0);
	public static RenderMode3 MODE_2 = new RenderMode3(2);
	public static RenderMode3 MODE_3 = new RenderMode3(3);
	public static RenderMode3 MODE_1 = new RenderMode3(1);
	public int value;

	RenderMode3(int value) {
		this.value = value;
	}
}
