/**
 * Static holder of a mutable shared counter and a fixed 256 tile size.
 */
public class RenderConstants2 {

  RenderConstants2() throws Throwable {
    throw new Error();
  }

  public static int counter = 0;
  public static final int tileSize = 256;
}
