public class ElementEvents {
}
