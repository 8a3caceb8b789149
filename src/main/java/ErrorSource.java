public class ErrorSource {
}
