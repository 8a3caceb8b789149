public class Screen2 {
}
