public class MapFont {
}
