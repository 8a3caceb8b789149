/**
 * Holds a 3x3 float matrix that starts as the identity and converts it into a new Quaternion. Each
 * conversion method reads the nine entries and never changes them. It picks one of four branches
 * from the trace and the largest diagonal entry, computes a scale S from a square root, and
 * derives all four components from S and sums or differences of opposite off-diagonal entries. The
 * identity methods overwrite all nine entries, and the array is public, so other code may also
 * write it directly.
 */
public final class Matrix3 {

    /**
     * Nine entries read as row-major, index = row * 3 + col, which is the layout the conversion
     * formulas assume. For example, entries 7 and 5 are the two (row, column) mirror entries used
     * for x.
     */
    public float[] elements = new float[9];

    /**
     * Builds a fresh Quaternion on every call, so callers own the result. For the identity matrix,
     * T = 1 + 1 + 1 + 1 = 4, S = sqrt(4) * 2 = 4, w = 0.25 * 4 = 1, and every off-diagonal
     * difference is 0, so the result is (0, 0, 0, 1).
     */
    public Quaternion toQuaternion()
    {
        Quaternion quat = new Quaternion();

        // One plus the trace. The float sum is widened to double only after it has been added up,
        // so it keeps float precision.
        double T = 1.0f + this.elements[0] + this.elements[4] + this.elements[8];

        float S;

        if(T > 0.00000001) // trace is large enough to divide by its root
        {
            // S equals 4w, so dividing each off-diagonal difference by S yields x, y and z
            // directly.
            S = (float)(Math.sqrt(T) * 2);
            quat.x = (elements[7] - elements[5]) / S;
            quat.y = (elements[2] - elements[6]) / S;
            quat.z = (elements[3] - elements[1]) / S;
            quat.w = 0.25f * S;
        }
        else if ( (elements[0] > elements[4]) && (elements[0] > elements[8]) )
        {
            // Handles a trace too small to divide by safely, for example a half turn about X with
            // diagonal (1, -1, -1). Then T = 0 and entry 0 is the largest diagonal, so S = sqrt(1
            // + 1 + 1 + 1) * 2 = 4 and x = 1. The off-diagonals are zero, so y = z = w = 0. Ties
            // go to the later branches because the comparisons are strict.
            S  = (float)(Math.sqrt( 1.0f + elements[0] - elements[4] - elements[8] ) * 2);
            quat.x = 0.25f * S;
            quat.y = (elements[3] + elements[1]) / S;
            quat.z = (elements[2] + elements[6]) / S;
            quat.w = (elements[7] - elements[5]) / S;
        }
        else if (elements[4] > elements[8])
        {
            // The middle diagonal entry is the largest, so y takes 0.25 * S and the others are
            // divided by S.
            S  = (float)(Math.sqrt( 1.0f + elements[4] - elements[0] - elements[8] ) * 2);
            quat.x = (elements[3] + elements[1]) / S;
            quat.y = 0.25f * S;
            quat.z = (elements[7] + elements[5]) / S;
            quat.w = (elements[2] - elements[6]) / S;
        }
        else
        {
            // Reached when the last diagonal entry is the largest, or when ties leave no earlier
            // branch, so z takes 0.25 * S.
            S  = (float)(Math.sqrt( 1.0f + elements[8] - elements[0] - elements[4] ) * 2);
            quat.x = (elements[2] + elements[6]) / S;
            quat.y = (elements[7] + elements[5]) / S;
            quat.z = 0.25f * S;
            quat.w = (elements[3] - elements[1]) / S;
        }
        return quat;
    }

    /**
     * Writes ones on the diagonal (indices 0, 4 and 8) and zeros everywhere else.
     */
    void setIdentity()
    {
        elements[0] = 1.0f;
        elements[1] = 0.0f;
        elements[2] = 0.0f;
        elements[3] = 0.0f;
        elements[4] = 1.0f;
        elements[5] = 0.0f;
        elements[6] = 0.0f;
        elements[7] = 0.0f;
        elements[8] = 1.0f;
    }

    /**
     * The field initializer has already made an all-zero array, and this call turns it into the
     * identity.
     */
    public Matrix3() {
        this.setIdentity();
    }

    /**
     * Performs exactly the same nine writes as setIdentity.
     */
    void resetIdentity()
    {
        this.elements[0] = 1.0f;
        this.elements[1] = 0.0f;
        this.elements[2] = 0.0f;
        this.elements[3] = 0.0f;
        this.elements[4] = 1.0f;
        this.elements[5] = 0.0f;
        this.elements[6] = 0.0f;
        this.elements[7] = 0.0f;
        this.elements[8] = 1.0f;
    }

    /**
     * Uses the same branches and formulas as toQuaternion, so it returns an equal quaternion for
     * the same entries.
     */
    public Quaternion toQuaternionB()
    {
        Quaternion quat = new Quaternion();

        double T = 1.0f + this.elements[0] + this.elements[4] + this.elements[8];

        float S;

        if(T > 0.00000001) // trace is large enough to divide by its root
        {
            S = (float)(Math.sqrt(T) * 2);
            quat.x = (elements[7] - elements[5]) / S;
            quat.y = (elements[2] - elements[6]) / S;
            quat.z = (elements[3] - elements[1]) / S;
            quat.w = 0.25f * S;
        }
        else if ( (elements[0] > elements[4]) && (elements[0] > elements[8]) )
        {
            S  = (float)(Math.sqrt( 1.0f + elements[0] - elements[4] - elements[8] ) * 2);
            quat.x = 0.25f * S;
            quat.y = (elements[3] + elements[1]) / S;
            quat.z = (elements[2] + elements[6]) / S;
            quat.w = (elements[7] - elements[5]) / S;
        }
        else if (elements[4] > elements[8])
        {
            S  = (float)(Math.sqrt( 1.0f + elements[4] - elements[0] - elements[8] ) * 2);
            quat.x = (elements[3] + elements[1]) / S;
            quat.y = 0.25f * S;
            quat.z = (elements[7] + elements[5]) / S;
            quat.w = (elements[2] - elements[6]) / S;
        }
        else
        {
            S  = (float)(Math.sqrt( 1.0f + elements[8] - elements[0] - elements[4] ) * 2);
            quat.x = (elements[2] + elements[6]) / S;
            quat.y = (elements[7] + elements[5]) / S;
            quat.z = 0.25f * S;
            quat.w = (elements[3] - elements[1]) / S;
        }

        return quat;
    }

    /**
     * Uses the same steps as toQuaternion and gives the same result.
     */
    public Quaternion toQuaternionC()
    {
        Quaternion quat = new Quaternion();

        double T = 1.0f + this.elements[0] + this.elements[4] + this.elements[8];

        float S;

        if(T > 0.00000001) // trace is large enough to divide by its root
        {
            S = (float)(Math.sqrt(T) * 2);
            quat.x = (elements[7] - elements[5]) / S;
            quat.y = (elements[2] - elements[6]) / S;
            quat.z = (elements[3] - elements[1]) / S;
            quat.w = 0.25f * S;
        }
        else if ( (elements[0] > elements[4]) && (elements[0] > elements[8]) )
        {
            S  = (float)(Math.sqrt( 1.0f + elements[0] - elements[4] - elements[8] ) * 2);
            quat.x = 0.25f * S;
            quat.y = (elements[3] + elements[1]) / S;
            quat.z = (elements[2] + elements[6]) / S;
            quat.w = (elements[7] - elements[5]) / S;
        }
        else if (elements[4] > elements[8])
        {
            S  = (float)(Math.sqrt( 1.0f + elements[4] - elements[0] - elements[8] ) * 2);
            quat.x = (elements[3] + elements[1]) / S;
            quat.y = 0.25f * S;
            quat.z = (elements[7] + elements[5]) / S;
            quat.w = (elements[2] - elements[6]) / S;
        }
        else
        {
            S  = (float)(Math.sqrt( 1.0f + elements[8] - elements[0] - elements[4] ) * 2);
            quat.x = (elements[2] + elements[6]) / S;
            quat.y = (elements[7] + elements[5]) / S;
            quat.z = 0.25f * S;
            quat.w = (elements[3] - elements[1]) / S;
        }

        return quat;
    }

    /**
     * Uses the same steps as toQuaternion and gives the same result.
     */
    public Quaternion toQuaternionD()
    {
        Quaternion quat = new Quaternion();

        double T = 1.0f + this.elements[0] + this.elements[4] + this.elements[8];

        float S;

        if(T > 0.00000001) // trace is large enough to divide by its root
        {
            S = (float)(Math.sqrt(T) * 2);
            quat.x = (elements[7] - elements[5]) / S;
            quat.y = (elements[2] - elements[6]) / S;
            quat.z = (elements[3] - elements[1]) / S;
            quat.w = 0.25f * S;
        }
        else if ( (elements[0] > elements[4]) && (elements[0] > elements[8]) )
        {
            S  = (float)(Math.sqrt( 1.0f + elements[0] - elements[4] - elements[8] ) * 2);
            quat.x = 0.25f * S;
            quat.y = (elements[3] + elements[1]) / S;
            quat.z = (elements[2] + elements[6]) / S;
            quat.w = (elements[7] - elements[5]) / S;
        }
        else if (elements[4] > elements[8])
        {
            S  = (float)(Math.sqrt( 1.0f + elements[4] - elements[0] - elements[8] ) * 2);
            quat.x = (elements[3] + elements[1]) / S;
            quat.y = 0.25f * S;
            quat.z = (elements[7] + elements[5]) / S;
            quat.w = (elements[2] - elements[6]) / S;
        }
        else
        {
            S  = (float)(Math.sqrt( 1.0f + elements[8] - elements[0] - elements[4] ) * 2);
            quat.x = (elements[2] + elements[6]) / S;
            quat.y = (elements[7] + elements[5]) / S;
            quat.z = 0.25f * S;
            quat.w = (elements[3] - elements[1]) / S;
        }

        return quat;
    }

    /**
     * Uses the same steps as toQuaternion and gives the same result.
     */
    public Quaternion toQuaternionE()
    {
        Quaternion quat = new Quaternion();

        double T = 1.0f + this.elements[0] + this.elements[4] + this.elements[8];

        float S;

        if(T > 0.00000001) // trace is large enough to divide by its root
        {
            S = (float)(Math.sqrt(T) * 2);
            quat.x = (elements[7] - elements[5]) / S;
            quat.y = (elements[2] - elements[6]) / S;
            quat.z = (elements[3] - elements[1]) / S;
            quat.w = 0.25f * S;
        }
        else if ( (elements[0] > elements[4]) && (elements[0] > elements[8]) )
        {
            S  = (float)(Math.sqrt( 1.0f + elements[0] - elements[4] - elements[8] ) * 2);
            quat.x = 0.25f * S;
            quat.y = (elements[3] + elements[1]) / S;
            quat.z = (elements[2] + elements[6]) / S;
            quat.w = (elements[7] - elements[5]) / S;
        }
        else if (elements[4] > elements[8])
        {
            S  = (float)(Math.sqrt( 1.0f + elements[4] - elements[0] - elements[8] ) * 2);
            quat.x = (elements[3] + elements[1]) / S;
            quat.y = 0.25f * S;
            quat.z = (elements[7] + elements[5]) / S;
            quat.w = (elements[2] - elements[6]) / S;
        }
        else
        {
            S  = (float)(Math.sqrt( 1.0f + elements[8] - elements[0] - elements[4] ) * 2);
            quat.x = (elements[2] + elements[6]) / S;
            quat.y = (elements[7] + elements[5]) / S;
            quat.z = 0.25f * S;
            quat.w = (elements[3] - elements[1]) / S;
        }

        return quat;
    }

}
