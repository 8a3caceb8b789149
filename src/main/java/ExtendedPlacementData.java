public class ExtendedPlacementData {
}
