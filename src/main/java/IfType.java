public class IfType {
}
