public class MenuPainter {
}
