public class WriteJob {
}
