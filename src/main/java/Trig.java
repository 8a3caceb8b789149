/**
 * Builds fixed-point sine and cosine lookup tables once in the static initializer and converts
 * angles to radians. A full turn is 16384 units. Both the table index and the units accepted by
 * unitsToRadians wrap with the mask 16383. Table entries are scaled by 16384, so 1.0 is stored as
 * 16384. The alias fields all refer to the same two arrays, so a write through any name is seen
 * through all of them. The constructor throws, leaving only static use.
 */
public class Trig {
    public static final int MAX_ANGLE_A = 14336;
    public static final double DOUBLE_SCALE = 2607.5945876176133;
    public static final int SHIFT_A = 14;
    public static final int SHIFT_B = 14;
    public static final int TABLE_SIZE = 16384;
    public static final int TABLE_MASK = 16383;
    public static final int ANGLE_6144 = 6144;
    public static final int ANGLE_1024 = 1024;
    public static final int ANGLE_2048 = 2048;
    public static final int ANGLE_12288 = 12288;
    public static final int ANGLE_MASK = 16383;
    public static final int ANGLE_8192 = 8192;
    public static final int ANGLE_10240 = 10240;
    public static final int ANGLE_16384 = 16384;
    public static final int ANGLE_4096 = 4096;
    public static final int ANGLE_LIMIT = 16384;
    public static int[] SIN_TABLE = new int[16384];
    public static int[] COS_TABLE = new int[16384];
    /** The same two tables under the names their readers use. */
    public static int[] sinTable = SIN_TABLE, sine = SIN_TABLE, sineTable = SIN_TABLE, sin = SIN_TABLE;
    public static int[] cosTable = COS_TABLE, cosine = COS_TABLE, cos = COS_TABLE;

    static {
        // 0.0003834951969714103 is 2π / 16384, so index 4096 is a quarter turn. SIN_TABLE[4096]
        // and COS_TABLE[0] are both 16384, and the int cast truncates toward zero.
        double step = 0.0003834951969714103;
        for (int index = 0; index < 16384; index++) {
            SIN_TABLE[index] = (int) (16384.0 * Math.sin(index * step));
            COS_TABLE[index] = (int) (16384.0 * Math.cos(index * step));
        }
    }

    /** The same as unitsToRadians. */
    /**
     * The angle of the vector (x, y) in radians, measured as the facing code does it
     * (Math.atan2(dx, dy), TimingUtils): 0 along +y, growing toward +x.
     */
    public static float angleOf(float x, float y, int unused) {
        // x is the first atan2 argument, so (1, 0) gives π/2. Results lie between -π and π.
        return (float) Math.atan2(x, y);
    }

    public static float toRadians(int units) {
        return unitsToRadians(units);
    }

    public static float unitsToRadians(int units) {
        // Masking wraps any input into 0..16383, so 20480 becomes 4096 (π/2) and -4096 becomes
        // 12288 (3π/2). The result is always in [0, 2π).
        int angle = units & ANGLE_MASK;
        return (float) (((double) angle / ANGLE_LIMIT) * 2 * Math.PI);
    }

    public static float unitsToRadiansAlt(int units) {
        int angle = units & ANGLE_MASK;
        return (float) (((double) angle / ANGLE_LIMIT) * 2 * Math.PI);
    }

    Trig() throws Throwable {
        throw new Error();
    }
}
