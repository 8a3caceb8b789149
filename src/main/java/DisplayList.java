/*
 * Wraps a contiguous block of GL display lists reserved at construction. Each method addresses one
 * list as listBase plus a caller's index, and recording must be ended before that list is called.
 */
import prinevio.OpenGL;

public class DisplayList {


   int listBase;
   

   void beginList(int index) {
      OpenGL.glNewList(listBase + index, 4864);
   }

   DisplayList(GlContext gl, int count) {
      this.listBase = OpenGL.glGenLists(count);
   }

   void endList() {
      OpenGL.glEndList();
   }

   void callList(char index) {
      OpenGL.glCallList(listBase + index);
   }

   void endCompile() {
      OpenGL.glEndList();
   }

   void callCompiled(char index) {
      OpenGL.glCallList(listBase + index);
   }

}
