public class ProbeResult {
}
