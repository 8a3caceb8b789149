/**
 * A mutable triple of int coordinates with no behaviour of its own.
 */
public class Vector3i {

   int x;
   int y;
   int z;

   Vector3i() {}

}
