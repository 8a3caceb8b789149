public class ArrayGenerator {
}
