/**
 * Abstract Node that declares integer and long read methods, one write, flush and reset for
 * subclasses to implement. It also names type codes running from -1 (invalid) and 0 (none) up to
 * 6.
 */
public abstract class DataSource extends Node {
    /**
     * The codes are declared out of order; by value, B is 1, C is 2, A is 3, D is 4, E is 5 and F
     * is 6.
     */
    static final int TYPE_A = 3;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INVALID = -1;
    static final int TYPE_B = 1;
    public static final int TYPE_F = 6;
    public static final int TYPE_C = 2;
    static final int TYPE_E = 5;
    static final int TYPE_D = 4;

    public abstract int readA(byte mode);

    public abstract int readB();

    public abstract int readC();

    public abstract int readD();

    public abstract int readE();

    public abstract long readLongA(byte mode);

    DataSource() {
    }

    public abstract int readF();

    public abstract int readG();

    public abstract int readH();

    public abstract int readI();

    public abstract void writeA(int value);

    public abstract int readJ();

    public abstract int readK();

    public abstract int readWithArg(int arg);

    public abstract int readL(byte mode);

    public abstract int readM();

    public abstract int readN(byte mode);

    public abstract int readO();

    public abstract void flush();

    public abstract void reset();

    public abstract int readP();

    public abstract int readQ();

    public abstract long readLongB();

    public abstract long readLongC();
}
