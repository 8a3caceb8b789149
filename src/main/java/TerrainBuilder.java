public class TerrainBuilder {
}
