/**
 * Base for cameras. The world, matrix and offset matrices are created up front and are never null.
 */
public abstract class Camera {
   GpuTexture maskTexture;
   GpuTexture texture;

   public Matrix42 world = new Matrix42();
   public Matrix42 projection;
   protected HardwareRenderer context;
   public Matrix42 transform;
   public Matrix42 matrix = new Matrix42();
   public PartGroupBase partGroup;
   public CameraLens lens;
   public int mode;
   public Matrix42 offset = new Matrix42();
   /**
    * What a textured quad is drawn with: the scale and offset of the texture's and the mask's
    * coordinates, and the vertex buffer and layout the quad is read from.
    */
   public Matrix42 textureTransform = new Matrix42();
   public Matrix42 maskTransform = new Matrix42();
   public VertexBuffer vertexBuffer;
   public PartGroupBase vertexLayout;

   public abstract void update();

   public abstract void setSize(int var1, int var2);

   public abstract void setOffset(int var1, int var2);

   /**
    * Only stores the context. Other fields stay null until subclasses set them.
    */
   Camera(HardwareRenderer var1) {
      this.context = var1;
   }

   public abstract void reset();

   public abstract void apply();

   /** As apply, with maskTexture sampled through maskTransform as well. */
   public abstract void applyMasked();

   public abstract void release();

   public abstract void dispose();
}
