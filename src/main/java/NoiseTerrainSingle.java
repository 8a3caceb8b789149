public class NoiseTerrainSingle {
}
