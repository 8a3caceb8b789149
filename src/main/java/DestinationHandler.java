public class DestinationHandler {
}
