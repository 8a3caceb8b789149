public class ExtendedTiming {
}
