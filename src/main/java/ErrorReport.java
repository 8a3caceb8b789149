public class ErrorReport {
}
