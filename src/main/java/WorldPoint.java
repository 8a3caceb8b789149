public class WorldPoint {
}
