/**
 * Bounds2 is a mutable holder of six ints: pitch, yaw, roll and three scales. widthScale and
 * depthScale default to 128 while the other four fields default to 0, so the one-argument
 * constructor sets only pitch and keeps those defaults. duplicate and cloneBounds return
 * independent copies, and copyFrom, assignFrom, setFrom and replaceWith each overwrite all six
 * fields from another instance.
 */
public class Bounds2 {
   int widthScale = 128;
   int heightScale;
   int pitch;
   int yaw;
   int roll;
   int depthScale = 128;

   Bounds2(int var1) {
      this.pitch = var1;
   }

   /**
    * Parameters run pitch, widthScale, depthScale, yaw, roll, heightScale, which is not the field
    * declaration order. duplicate and cloneBounds pass their arguments in this order, so changing
    * it would swap fields in every copy.
    */
   Bounds2(int var1, int var2, int var3, int var4, int var5, int var6) {
      this.pitch = var1;
      this.widthScale = var2;
      this.depthScale = var3;
      this.yaw = var4;
      this.roll = var5;
      this.heightScale = var6;
   }

   Bounds2 duplicate() {
      return new Bounds2(this.pitch, this.widthScale, this.depthScale, this.yaw, this.roll, this.heightScale);
   }

   void copyFrom(Bounds2 var1) {
      this.widthScale = var1.widthScale;
      this.depthScale = var1.depthScale;
      this.yaw = var1.yaw;
      this.roll = var1.roll;
      this.pitch = var1.pitch;
      this.heightScale = var1.heightScale;
   }

   Bounds2 cloneBounds() {
      return new Bounds2(this.pitch, this.widthScale, this.depthScale, this.yaw, this.roll, this.heightScale);
   }

   void assignFrom(Bounds2 var1) {
      this.widthScale = var1.widthScale;
      this.depthScale = var1.depthScale;
      this.yaw = var1.yaw;
      this.roll = var1.roll;
      this.pitch = var1.pitch;
      this.heightScale = var1.heightScale;
   }

   void setFrom(Bounds2 var1) {
      this.widthScale = var1.widthScale;
      this.depthScale = var1.depthScale;
      this.yaw = var1.yaw;
      this.roll = var1.roll;
      this.pitch = var1.pitch;
      this.heightScale = var1.heightScale;
   }

   void replaceWith(Bounds2 var1) {
      this.widthScale = var1.widthScale;
      this.depthScale = var1.depthScale;
      this.yaw = var1.yaw;
      this.roll = var1.roll;
      this.pitch = var1.pitch;
      this.heightScale = var1.heightScale;
   }
}
