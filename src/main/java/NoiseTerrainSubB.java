public class NoiseTerrainSubB {
}
