public class BasicRenderState extends RenderState {
   
   @Override
   public void setModeG(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      // applyRenderState comes last in every setter, so its draw happens after the blend and slot
      // settings above have been made.
      this.applyRenderState();
   }
   
   @Override
   public void resetModeF() {
      // Resets carry no settings of their own; they reuse the default variant with argument 0.
      this.setDefaultMode(0);
   }
   
   @Override
   public void setBlendEnabled(boolean enabled) {
      this.renderer.setActiveStage(0);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_A);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      // Here the blend modes are set after the slot bindings, the reverse of setDefaultMode's
      // order, though the values passed match it.
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_A);
      this.applyRenderState();
   }
   
   @Override
   public void setViewMatrix(Matrix42 matrix) {
      // The given matrix always takes setMatrices' first position, with identityMatrixA and
      // identityMatrixB in the other two; setProjection, setModelMatrix and setNormalMatrix make
      // this same call.
      this.renderer.setMatrices(matrix, this.renderer.identityMatrixA, this.renderer.identityMatrixB);
   }
   
   public BasicRenderState(Renderer renderer) {
      super(renderer);
   }
   
   @Override
   public void useDefaultState() {
      this.setDefaultMode(0);
   }
   
   @Override
   public void setModeC(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void resetModeA() {
      this.setDefaultMode(0);
   }
   
   @Override
   public void setModeI(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setProjection(Matrix42 matrix) {
      this.renderer.setMatrices(matrix, this.renderer.identityMatrixA, this.renderer.identityMatrixB);
   }
   
   @Override
   public void setModeF(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setModelMatrix(Matrix42 matrix) {
      this.renderer.setMatrices(matrix, this.renderer.identityMatrixA, this.renderer.identityMatrixB);
   }
   
   @Override
   public void setModeD(int mode) {
      this.renderer.setActiveStage(0);
      // Unlike the other setModeX methods, D uses the default variant: BLEND_A for both modes and
      // MODE_A sampling on slot 0.
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_A);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_A);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setDefaultMode(int mode) {
      // Slot 1 gets a MODE_B texture and a MODE_B sampler in both variants; only the second blend
      // mode and slot 0's sampler tell the variants apart.
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_A);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_A);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setModeE(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setModeH(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void resetModeB() {
      this.setDefaultMode(0);
   }
   
   @Override
   public void setLightingMode(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void setNormalMatrix(Matrix42 matrix) {
      this.renderer.setMatrices(matrix, this.renderer.identityMatrixA, this.renderer.identityMatrixB);
   }
   
   @Override
   public void resetModeE() {
      this.setDefaultMode(0);
   }
   
   @Override
   public void setModeB(int mode) {
      this.renderer.setActiveStage(0);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_B);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_B);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.applyRenderState();
   }
   
   @Override
   public void resetModeD() {
      this.setDefaultMode(0);
   }
   
   // binds the texture and view matrix, then draws the viewport rectangle
   void applyRenderState() {
      // texture and viewMatrix are RenderState fields, so they must be set before a mode switch
      // for that switch's draw to use them.
      this.renderer.setTexture(this.texture);
      // copyFrom writes viewMatrix into whatever matrix getLatestStageMatrix returns, so the stage
      // matrix is refreshed on every apply.
      this.renderer.getLatestStageMatrix().copyFrom(this.viewMatrix);
      this.renderer.setSlotBinding(SlotBinding.SLOT_DEFAULT);
      // The rectangle comes from the four viewport fields, passed as width, height, Y, X in that
      // order.
      this.renderer.drawBatch(PrimitiveShape.SHAPE_DEFAULT, this.viewportWidth, this.viewportHeight, this.viewportY, this.viewportX);
   }
   
   @Override
   public void resetModeC() {
      this.setDefaultMode(0);
   }
   
   @Override
   public void setDepthTestB(boolean enabled) {
      // Both depth-test setters run the default variant in setBlendEnabled's order, with the blend
      // modes set last.
      this.renderer.setActiveStage(0);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_A);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_A);
      this.applyRenderState();
   }
   
   @Override
   public void setDepthTestA(boolean enabled) {
      this.renderer.setActiveStage(0);
      this.renderer.bindTexture(0, StageMode.MODE_A);
      this.renderer.setSampler(0, StageMode.MODE_A);
      this.renderer.bindTexture(1, StageMode.MODE_B);
      this.renderer.setSampler(1, StageMode.MODE_B);
      this.renderer.setBlendModes(BlendMode.BLEND_A, BlendMode.BLEND_A);
      this.applyRenderState();
   }
}
