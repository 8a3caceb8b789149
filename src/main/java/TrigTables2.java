public class TrigTables2 {
    static float[] sinTable = new float[16384];
    static float[] cosTable = new float[16384];

    /**
     * Throws on construction; only the static tables are used.
     */
    TrigTables2() throws Throwable {
        throw new Error();
    }

    static {
        // 2 * PI / 16384: one full turn spread over the table
        double pi = 0.0003834951969714103D;

        // Entry k holds the angle k/16384 of a turn, so k = 4096 gives sin near 1.
        for (int k = 0; k < 16384; k++) {
            sinTable[k] = (float) Math.sin((double) k * pi);
            cosTable[k] = (float) Math.cos((double) k * pi);
        }
    }
}
