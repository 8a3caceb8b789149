public class View {
}
