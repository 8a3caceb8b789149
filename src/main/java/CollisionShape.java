/**
 * Models a region as an axis-aligned box around an origin, cut by a vertical cylinder of the given
 * radius about that origin. The constructor, setBounds and setBoundsCopy each store the origin,
 * the squared radius and the box edges as origin plus offsets. The isInsideSphere family then
 * reads those fields, rejecting a point outside the box before testing its x/z distance. Height is
 * limited only by the box, since the distance test ignores y.
 */
public class CollisionShape {
   /**
    * Kept squared so the containment tests compare squared distances and need no square root.
    */
   int radiusSquared;
   /**
    * Only feeds minY and maxY; no test reads it directly.
    */
   int originY;
   int originZ;
   int maxY;
   int minX;
   int originX;
   int minY;
   int maxZ;
   int minZ;
   int maxX;

   // Checks the bounding box first, then the horizontal distance from the origin.
   public boolean isInsideSphere(int x, int y, int z) {
      // Box edges are inclusive, so a point exactly on minX or maxX still reaches the distance
      // test; if an offset pair is reversed (min above max) that axis admits nothing and every
      // call returns false.
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.originX;
               int dz = z - this.originZ;
               // Strict less-than: origin (10, 0, 10) with radius 5 stores 25, so point (13, y,
               // 14) with 9 + 16 = 25 is rejected while (13, y, 13) at 18 is accepted.
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Re-places an existing shape with the constructor's arithmetic; offsets are relative, so dxMin
    * -5 and dxMax 5 around originX 10 give the x range 5..15.
    */
   void setBounds(int originX, int originY, int originZ, int radius, int dxMin, int dxMax, int dyMin, int dyMax, int dzMin, int dzMax) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      // The square fits an int only for radius magnitudes up to 46340; a negative radius gives the
      // same square as its positive value.
      this.radiusSquared = radius * radius;
      this.minX = this.originX + dxMin;
      this.maxX = this.originX + dxMax;
      this.minY = this.originY + dyMin;
      this.maxY = this.originY + dyMax;
      this.minZ = this.originZ + dzMin;
      this.maxZ = this.originZ + dzMax;
   }

   /**
    * Same box-then-distance test as isInsideSphere, over the same fields.
    */
   public boolean isInsideSphereCheck(int x, int y, int z) {
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.originX;
               int dz = z - this.originZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   void setBoundsCopy(int originX, int originY, int originZ, int radius, int dxMin, int dxMax, int dyMin, int dyMax, int dzMin, int dzMax) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      this.radiusSquared = radius * radius;
      this.minX = this.originX + dxMin;
      this.maxX = this.originX + dxMax;
      this.minY = this.originY + dyMin;
      this.maxY = this.originY + dyMax;
      this.minZ = this.originZ + dzMin;
      this.maxZ = this.originZ + dzMax;
   }

   public boolean isInsideSphereAlt(int x, int y, int z) {
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.originX;
               int dz = z - this.originZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public boolean isInsideSphereAlt2(int x, int y, int z) {
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.originX;
               int dz = z - this.originZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Sets every field, so a shape can be tested as soon as it is built.
    */
   CollisionShape(int originX, int originY, int originZ, int radius, int dxMin, int dxMax, int dyMin, int dyMax, int dzMin, int dzMax) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      this.radiusSquared = radius * radius;
      this.minX = this.originX + dxMin;
      this.maxX = this.originX + dxMax;
      this.minY = this.originY + dyMin;
      this.maxY = this.originY + dyMax;
      this.minZ = this.originZ + dzMin;
      this.maxZ = this.originZ + dzMax;
   }

   public boolean isInsideSphereAlt3(int x, int y, int z) {
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.originX;
               int dz = z - this.originZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
