/**
 * Holds the int flag values off (0) and on (1); construction always throws an Error.
 */
public class FlagConstants {
   public static final int FLAG_OFF = 0;
   public static final int FLAG_ON = 1;

   FlagConstants() throws Throwable {
      throw new Error();
   }
}
