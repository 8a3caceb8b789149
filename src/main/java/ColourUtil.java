public class ColourUtil {
}
