/**
 * Holds a colour as four float channels and changes them in place. It can load them from a packed
 * ARGB int, with each byte scaled into 0 to 1, copy them from another Color4, set them directly,
 * scale, negate or zero them, or multiply them by a 4x4 matrix. Each operation exists under
 * several names with identical bodies, so a change to one form has to be repeated in its twins to
 * keep them in step. The mutating methods return nothing, so a caller that needs the previous
 * colour must copy it first.
 */
public class Color4 {
   /**
    * No shown code clamps the channels, so scaling, negation or a matrix can leave them outside 0
    * to 1 or below zero.
    */
   public float b;
   public float a;
   public float g;
   public float r;

   // Unpacks an ARGB int; 0.003921569F is 1/255.
   public void setFromArgb(int argb) {
      // The & 255 after each shift keeps a single byte; without it the sign-extending shift would
      // turn 0xFF000000 >> 24 into -1 rather than 255. For example 0xFF336699 gives r 51/255 =
      // 0.2, g 102/255 = 0.4, b 153/255 = 0.6 and a about 1.0; alpha is the top byte of the int
      // but the last setComponents argument.
      this.setComponents((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
   }

   /**
    * Goes through setComponents, so the values are stored exactly as given, with no range check.
    */
   public Color4(float red, float green, float blue, float alpha) {
      this.setComponents(red, green, blue, alpha);
   }

   // Treats the color as a vector and multiplies it by a column-major 4x4 matrix.
   public final void multiplyByMatrix(Matrix42 matrix) {
      // The old channels are copied first because every new channel reads all four; writing r in
      // place first would feed the new red into the g, b and a sums.
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      // Element 4*k+i weights old channel k (r=0, g=1, b=2, a=3) into new channel i, so
      // elements[12] adds alpha into red. An identity matrix, with 1 at 0, 5, 10 and 15, leaves
      // the colour unchanged. The array needs at least 16 entries, otherwise indexing throws
      // ArrayIndexOutOfBoundsException.
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   /**
    * Package-private like resetToZero and clearAll, which have the same body.
    */
   final void zero() {
      this.a = 0.0F;
      this.b = 0.0F;
      this.g = 0.0F;
      this.r = 0.0F;
   }

   public void setFromArgbInt(int argb) {
      // Same unpacking as setFromArgb, as are setFromArgbBits and setFromArgbPacked.
      this.setComponents((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
   }

   /**
    * Called by the no-argument constructor.
    */
   final void resetToZero() {
      this.a = 0.0F;
      this.b = 0.0F;
      this.g = 0.0F;
      this.r = 0.0F;
   }

   /**
    * Alpha is negated too, so an opaque alpha of 1 becomes -1.
    */
   public final void negate() {
      this.r = -this.r;
      this.g = -this.g;
      this.b = -this.b;
      this.a = -this.a;
   }

   /**
    * Alpha is scaled along with the colour channels: a factor of 0.5 turns (1, 0.5, 0, 1) into
    * (0.5, 0.25, 0, 0.5). For finite channels a factor of 0 gives the same result as zero().
    */
   public final void scale(float factor) {
      this.r *= factor;
      this.g *= factor;
      this.b *= factor;
      this.a *= factor;
   }

   /**
    * Same arithmetic as multiplyByMatrix, including the copy of the old channels; the B to G
    * variants match it too.
    */
   public final void multiplyByMatrixAlt(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   @Override
   public String toString() {
      // Gives the channels comma-separated in r, g, b, a order with no spaces or brackets, using
      // Java float formatting, e.g. 1.0,0.5,0.0,1.0; toText, toTextAlt and toTextB return the same
      // string.
      return this.r + "," + this.g + "," + this.b + "," + this.a;
   }

   public String toText() {
      return this.r + "," + this.g + "," + this.b + "," + this.a;
   }

   public String toTextAlt() {
      return this.r + "," + this.g + "," + this.b + "," + this.a;
   }

   public void copyFrom(Color4 other) {
      // A null argument throws NullPointerException when its fields are read. Passing this object
      // itself does no harm because all four arguments are read before any write.
      this.setComponents(other.r, other.g, other.b, other.a);
   }

   public void setComponentsAlt(float red, float green, float blue, float alpha) {
      this.r = red;
      this.g = green;
      this.b = blue;
      this.a = alpha;
   }

   /**
    * The constructor, every ARGB loader and every copy method call this setter; setComponentsAlt
    * and setComponentsB have the same body.
    */
   public void setComponents(float red, float green, float blue, float alpha) {
      this.r = red;
      this.g = green;
      this.b = blue;
      this.a = alpha;
   }

   /**
    * Sets the three colour channels; alpha keeps its value.
    */
   public void fill(float red, float green, float blue) {
      this.r = red;
      this.g = green;
      this.b = blue;
   }

   /**
    * Same as copyFrom, as are copyState, assign and duplicateFrom.
    */
   public void copyValues(Color4 other) {
      this.setComponents(other.r, other.g, other.b, other.a);
   }

   public void copyState(Color4 other) {
      this.setComponents(other.r, other.g, other.b, other.a);
   }

   public final void multiplyByMatrixB(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   public void assign(Color4 other) {
      this.setComponents(other.r, other.g, other.b, other.a);
   }

   public void setFromArgbBits(int argb) {
      this.setComponents((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
   }

   public String toTextB() {
      return this.r + "," + this.g + "," + this.b + "," + this.a;
   }

   /**
    * Identical to scale, as are scaleBy and scaleAll.
    */
   public final void scaleInPlace(float factor) {
      this.r *= factor;
      this.g *= factor;
      this.b *= factor;
      this.a *= factor;
   }

   /**
    * Starts at transparent black, with all four channels 0, through resetToZero.
    */
   public Color4() {
      this.resetToZero();
   }

   public void setComponentsB(float red, float green, float blue, float alpha) {
      this.r = red;
      this.g = green;
      this.b = blue;
      this.a = alpha;
   }

   public void setFromArgbPacked(int argb) {
      this.setComponents((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
   }

   public final void scaleBy(float factor) {
      this.r *= factor;
      this.g *= factor;
      this.b *= factor;
      this.a *= factor;
   }

   public final void multiplyByMatrixC(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   public final void scaleAll(float factor) {
      this.r *= factor;
      this.g *= factor;
      this.b *= factor;
      this.a *= factor;
   }

   public final void multiplyByMatrixD(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   public void duplicateFrom(Color4 other) {
      this.setComponents(other.r, other.g, other.b, other.a);
   }

   public final void multiplyByMatrixE(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   final void clearAll() {
      this.a = 0.0F;
      this.b = 0.0F;
      this.g = 0.0F;
      this.r = 0.0F;
   }

   public final void multiplyByMatrixF(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }

   /**
    * Same as negate, alpha included.
    */
   public final void negateAll() {
      this.r = -this.r;
      this.g = -this.g;
      this.b = -this.b;
      this.a = -this.a;
   }

   public final void multiplyByMatrixG(Matrix42 matrix) {
      float oldR = this.r;
      float oldG = this.g;
      float oldB = this.b;
      float oldA = this.a;
      this.r = oldR * matrix.elements[0] + oldG * matrix.elements[4] + oldB * matrix.elements[8] + oldA * matrix.elements[12];
      this.g = oldR * matrix.elements[1] + oldG * matrix.elements[5] + oldB * matrix.elements[9] + oldA * matrix.elements[13];
      this.b = oldR * matrix.elements[2] + oldG * matrix.elements[6] + oldB * matrix.elements[10] + oldA * matrix.elements[14];
      this.a = oldR * matrix.elements[3] + oldG * matrix.elements[7] + oldB * matrix.elements[11] + oldA * matrix.elements[15];
   }
}
