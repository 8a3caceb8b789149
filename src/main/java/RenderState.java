/**
 * Holds the state every concrete render state draws from. That covers the renderer it issues calls
 * through, the texture, view matrix and viewport rectangle that BasicRenderState's apply step
 * reads, transform positions, colours, terrain uniform values and two attenuation terms.
 * Subclasses supply the mode, reset, depth-test and matrix setters declared abstract here.
 * setAttenuationPreset and applyAttenuationPreset both map presets 1 to 3 onto the same scale and
 * offset values.
 */
public abstract class RenderState {
   public Matrix42 viewMatrix = new Matrix42();
   /**
    * The renderer is set once by the constructor, and subclasses issue all their state and draw
    * calls through it.
    */
   protected Renderer renderer;
   public float[] matrixBuffer = new float[16];
   /**
    * texture, vertexSource and material start null, while every other object field except renderer
    * is allocated where it is declared.
    */
   public Texture texture;
   public Position position = new Position();
   public VertexSource vertexSource;
   /**
    * The four viewport ints default to 0 until they are assigned.
    */
   public int viewportHeight;
   public Position translation = new Position();
   /**
    * The attenuation terms start at 0.0 and are written only by the two preset methods.
    */
   protected float attenuationScale;
   protected float attenuationOffset;
   static final int COMPONENT_COUNT = 4;
   public Position rotation = new Position();
   public Color4 ambient = new Color4();
   public Position scale = new Position();
   public int viewportX;
   public Position pivot = new Position();
   public Position origin = new Position();
   public Position anchor = new Position();
   public Matrix42 normalMatrix = new Matrix42();
   public int viewportWidth;
   public float[] normalFloatBuffer = new float[16];
   public int viewportY;
   public Color4 diffuse = new Color4();
   /*
    * The uniform values of the terrain programs (GpuCollisionMap sets them before each batch; the
    * water pass takes its fog from them): the distance fog plane and colour, the height fog plane
    * and colour, the light terms, the camera position, the material and the texture coordinate
    * matrix. transform is the overlay transform TerrainRegion draws its masks with.
    */
   public Color4 fogParams = new Color4();
   public Position colourUniform = new Position();
   public Color4 uvParams = new Color4();
   public Position tintUniform = new Position();
   public Position lightPosUniform = new Position();
   public Position lightDiffuseUniform = new Position();
   public Position lightBackUniform = new Position();
   public Position lightAmbientUniform = new Position();
   public Position cameraPosUniform = new Position();
   public Material material;
   public Matrix42 uvMatrix = new Matrix42();
   public Matrix42 scratchMatrix = new Matrix42();
   public Matrix42 transform = new Matrix42();
   
   public abstract void useDefaultState();
   
   public abstract void setLightingMode(int mode);
   
   public abstract void setViewMatrix(Matrix42 matrix);
   
   public abstract void setBlendEnabled(boolean enabled);
   
   public abstract void setDefaultMode(int mode);
   
   public abstract void setModeB(int mode);
   
   public abstract void setModeC(int mode);
   
   public abstract void resetModeA();
   
   public abstract void resetModeB();
   
   public abstract void setProjection(Matrix42 matrix);
   
   public abstract void resetModeC();
   
   public abstract void setModelMatrix(Matrix42 matrix);
   
   public abstract void setModeD(int mode);
   
   public void setAttenuationPreset(byte preset) {
      // A preset outside 1 to 3, including 0 and negatives, matches no case and keeps the previous
      // scale and offset.
      switch(preset) {
      case 1:
         // The scale drops by a factor of 8 and then 4 across presets 1, 2 and 3, and the offset
         // is 0 for each of them.
         this.attenuationScale = 32.0F;
         this.attenuationOffset = 0.0F;
         break;
      case 2:
         this.attenuationScale = 4.0F;
         this.attenuationOffset = 0.0F;
         break;
      case 3:
         this.attenuationScale = 1.0F;
         this.attenuationOffset = 0.0F;
      }

   }
   
   public abstract void setModeE(int mode);
   
   public abstract void setModeF(int mode);
   
   public abstract void setModeG(int mode);
   
   public abstract void setNormalMatrix(Matrix42 matrix);
   
   public abstract void resetModeD();
   
   public abstract void resetModeE();
   
   public abstract void setModeH(int mode);
   
   public abstract void setModeI(int mode);
   
   RenderState(Renderer renderer) {
      // The constructor is package-private, so only subclasses in the same package can call it.
      this.renderer = renderer;
   }
   
   public void applyAttenuationPreset(byte preset) {
      // This is the same table as setAttenuationPreset, so a change to one must be made in both to
      // keep them in step.
      switch(preset) {
      case 1:
         this.attenuationScale = 32.0F;
         this.attenuationOffset = 0.0F;
         break;
      case 2:
         this.attenuationScale = 4.0F;
         this.attenuationOffset = 0.0F;
         break;
      case 3:
         this.attenuationScale = 1.0F;
         this.attenuationOffset = 0.0F;
      }

   }
   
   public abstract void setDepthTestA(boolean enabled);
   
   public abstract void setDepthTestB(boolean enabled);
   
   public abstract void resetModeF();
}
