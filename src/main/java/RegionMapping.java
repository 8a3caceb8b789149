/**
 * Describes a rectangle on one plane together with a matching alternate rectangle, and converts
 * coordinates between the two. The contains methods test inclusive bounds against either
 * rectangle. The compute methods write a translated plane, x and y into a three-element array
 * supplied by the caller. Bounds are stored multiplied by fixed constants and multiplied again by
 * other constants on every read.
 */
public class RegionMapping extends Node {
   int plane;
   int minX;
   int minY;
   int maxX;
   int maxY;
   int altMinX;
   int altMinY;
   int altMaxX;
   int altMaxY;

   boolean containsAltRegion(int x, int y, int unused) {
      // Bounds are inclusive on all four sides, so a point exactly on altMaxX or altMaxY counts as
      // inside.
      return x >= 1155434839 * this.altMinX && x <= 600886413 * this.altMaxX && y >= this.altMinY * -1860908907 && y <= 549298387 * this.altMaxY;
   }

   boolean containsRegion(int x, int y, byte unused) {
      return x >= 1200493481 * this.minX && x <= 1522944155 * this.maxX && y >= 199937673 * this.minY && y <= this.maxY * 1087960669;
   }

   boolean containsPlaneRegion(int plane, int x, int y, int unused) {
      // Unlike containsRegion, this also requires the plane to match.
      return plane == 2130328671 * this.plane && x >= 1200493481 * this.minX && x <= 1522944155 * this.maxX && y >= 199937673 * this.minY && y <= 1087960669 * this.maxY;
   }

   void computeOffsets(int x, int y, int[] out) {
      // The plane is written as 0 for the alternate frame. out needs room for at least three
      // entries.
      out[0] = 0;
      // Shifts by the gap between the two minimum corners: with minX read as 100 and altMinX as
      // 40, an x of 105 becomes 45. The shift is applied without a bounds check, so a point
      // outside the rectangle is still moved.
      out[1] = x + (1155434839 * this.altMinX - 1200493481 * this.minX);
      out[2] = y + (this.altMinY * -1860908907 - 199937673 * this.minY);
   }

   RegionMapping(int plane, int minX, int minY, int maxX, int maxY, int altMinX, int altMinY, int altMaxX, int altMaxY) {
      this.plane = plane * -790945889;
      this.minX = minX * 2035040409;
      this.minY = minY * -1483536455;
      this.maxX = maxX * 428629395;
      this.maxY = maxY * 44535285;
      this.altMinX = altMinX * -1839041945;
      this.altMinY = altMinY * -531905859;
      this.altMaxX = altMaxX * -983050683;
      this.altMaxY = altMaxY * -1975797925;
   }

   void computeWorld(int x, int y, int[] out, int unused) {
      // Unlike computeOffsets, this writes the mapping's real plane into out[0].
      out[0] = this.plane * 2130328671;
      // This reverses computeOffsets: in the same example an x of 45 maps back to 100 - 40 + 45 =
      // 105.
      out[1] = this.minX * 1200493481 - this.altMinX * 1155434839 + x;
      out[2] = this.minY * 199937673 - this.altMinY * -1860908907 + y;
   }

   boolean containsRegionA(int x, int y) {
      return x >= 1200493481 * this.minX && x <= 1522944155 * this.maxX && y >= 199937673 * this.minY && y <= this.maxY * 1087960669;
   }

   boolean containsRegionB(int x, int y) {
      return x >= 1200493481 * this.minX && x <= 1522944155 * this.maxX && y >= 199937673 * this.minY && y <= this.maxY * 1087960669;
   }

   boolean containsPlaneRegionA(int plane, int x, int y) {
      return plane == 2130328671 * this.plane && x >= 1200493481 * this.minX && x <= 1522944155 * this.maxX && y >= 199937673 * this.minY && y <= 1087960669 * this.maxY;
   }

   boolean containsAltRegionA(int x, int y) {
      return x >= 1155434839 * this.altMinX && x <= 600886413 * this.altMaxX && y >= this.altMinY * -1860908907 && y <= 549298387 * this.altMaxY;
   }

   boolean containsAltRegionB(int x, int y) {
      return x >= 1155434839 * this.altMinX && x <= 600886413 * this.altMaxX && y >= this.altMinY * -1860908907 && y <= 549298387 * this.altMaxY;
   }

   /**
    * Same translation as computeOffsets.
    */
   void computeOffsetsA(int x, int y, int[] out, int unused) {
      out[0] = 0;
      out[1] = x + (1155434839 * this.altMinX - 1200493481 * this.minX);
      out[2] = y + (this.altMinY * -1860908907 - 199937673 * this.minY);
   }

   boolean containsAltRegionC(int x, int y) {
      return x >= 1155434839 * this.altMinX && x <= 600886413 * this.altMaxX && y >= this.altMinY * -1860908907 && y <= 549298387 * this.altMaxY;
   }

   /**
    * Same translation as computeWorld.
    */
   void computeWorldA(int x, int y, int[] out) {
      out[0] = this.plane * 2130328671;
      out[1] = this.minX * 1200493481 - this.altMinX * 1155434839 + x;
      out[2] = this.minY * 199937673 - this.altMinY * -1860908907 + y;
   }

   boolean containsAltRegionD(int x, int y) {
      return x >= 1155434839 * this.altMinX && x <= 600886413 * this.altMaxX && y >= this.altMinY * -1860908907 && y <= 549298387 * this.altMaxY;
   }

   void computeOffsetsB(int x, int y, int[] out) {
      out[0] = 0;
      out[1] = x + (1155434839 * this.altMinX - 1200493481 * this.minX);
      out[2] = y + (this.altMinY * -1860908907 - 199937673 * this.minY);
   }
}
