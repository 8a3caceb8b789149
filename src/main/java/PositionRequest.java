public class PositionRequest {
}
