/**
 * Draws particles and billboards through fixed-function state on the shared toolkit. Each draw
 * method first configures stage 1 for its kind of primitive, then calls applyFixedState to set
 * stage 0 to the inherited texture with BASE combining and standard blending, load textureMatrix
 * into the toolkit's latest stage matrix and bind the PARTICLES slot. Particle draws then issue
 * one triangle-list batch, while billboard draws end by restoring the toolkit's default render
 * pass. Every matrix setter hands its argument to toolkit.setMatrices along with the toolkit's own
 * current view and projection matrices.
 */
public final class FixedParticleRenderer extends ParticleRenderer {
	/**
	 * Runs exactly the same steps as applyFixedState, resetFixedState and bindFixedState, but the
	 * draw methods call only applyFixedState, so a change to the fixed state must be made in all
	 * four to keep them alike.
	 */
	void setupFixedState() {
		toolkit.setActiveStage(0);
		toolkit.setSampler(texture);
		toolkit.bindTexture(0, CombineMode.BASE);
		toolkit.setSampler(0, CombineMode.BASE);
		toolkit.setBlendModes(BlendMode.STANDARD,
				BlendMode.STANDARD);
		// The matrix is reloaded at every setup call, so a change to textureMatrix shows up only
		// on the next draw.
		toolkit.getLatestStageMatrix().copyFrom(textureMatrix);
		toolkit.setSlotBinding(SlotBinding.PARTICLES);
	}

	@Override
	public void drawParticles(int particleCount, boolean fogEnabled) {
		// Stage 1 is configured before applyFixedState works on stage 0, so both stages are set
		// when the batch is drawn.
		toolkit.bindTexture(1, CombineMode.PARTICLE);
		toolkit.setSampler(1, CombineMode.PARTICLE);
		applyFixedState();
		// Each particle takes four vertices and two triangles, so 25 particles give 100 vertices
		// and 50 triangles, starting at offset 0.
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				particleCount * 4, 0, particleCount * 2);
	}

	@Override
	public void drawBillboardsWithFog(boolean fogEnabled) {
		// Unlike the particle paths, no batch is drawn here; once the state is set, the default
		// render pass is restored.
		toolkit.setCullMode(diffuseColour);
		toolkit.bindTexture(1, CombineMode.BILLBOARD);
		toolkit.setSampler(1, CombineMode.BILLBOARD);
		applyFixedState();
		toolkit.setRenderPassDefault();
	}

	public FixedParticleRenderer(RenderToolkit gl) {
		super(gl);
	}

	void applyFixedState() {
		toolkit.setActiveStage(0);
		toolkit.setSampler(texture);
		toolkit.bindTexture(0, CombineMode.BASE);
		toolkit.setSampler(0, CombineMode.BASE);
		toolkit.setBlendModes(BlendMode.STANDARD,
				BlendMode.STANDARD);
		toolkit.getLatestStageMatrix().copyFrom(textureMatrix);
		toolkit.setSlotBinding(SlotBinding.PARTICLES);
	}

	@Override
	public void setTextureMatrix(Matrix42 matrix) {
		// The incoming matrix always fills the first position while view and projection stay the
		// toolkit's current ones, so all five matrix setters have the same effect.
		toolkit.setMatrices(matrix,
				toolkit.viewMatrix,
				toolkit.projectionMatrix);
	}

	@Override
	public void setModelMatrix(Matrix42 matrix) {
		toolkit.setMatrices(matrix,
				toolkit.viewMatrix,
				toolkit.projectionMatrix);
	}

	@Override
	public void drawParticlesFogged(int particleCount, boolean fogEnabled) {
		toolkit.bindTexture(1, CombineMode.PARTICLE);
		toolkit.setSampler(1, CombineMode.PARTICLE);
		applyFixedState();
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				particleCount * 4, 0, particleCount * 2);
	}

	@Override
	public void setProjectionMatrix(Matrix42 matrix) {
		toolkit.setMatrices(matrix,
				toolkit.viewMatrix,
				toolkit.projectionMatrix);
	}

	@Override
	public void drawBillboards(boolean fogEnabled) {
		toolkit.setCullMode(diffuseColour);
		toolkit.bindTexture(1, CombineMode.BILLBOARD);
		toolkit.setSampler(1, CombineMode.BILLBOARD);
		applyFixedState();
		toolkit.setRenderPassDefault();
	}

	@Override
	public void drawBillboardsFogged(boolean fogEnabled) {
		// Same steps as drawBillboards and drawBillboardsWithFog.
		toolkit.setCullMode(diffuseColour);
		toolkit.bindTexture(1, CombineMode.BILLBOARD);
		toolkit.setSampler(1, CombineMode.BILLBOARD);
		applyFixedState();
		toolkit.setRenderPassDefault();
	}

	void resetFixedState() {
		toolkit.setActiveStage(0);
		toolkit.setSampler(texture);
		toolkit.bindTexture(0, CombineMode.BASE);
		toolkit.setSampler(0, CombineMode.BASE);
		toolkit.setBlendModes(BlendMode.STANDARD,
				BlendMode.STANDARD);
		toolkit.getLatestStageMatrix().copyFrom(textureMatrix);
		toolkit.setSlotBinding(SlotBinding.PARTICLES);
	}

	@Override
	public void drawParticlesWithFog(int particleCount, boolean fogEnabled) {
		toolkit.bindTexture(1, CombineMode.PARTICLE);
		toolkit.setSampler(1, CombineMode.PARTICLE);
		applyFixedState();
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				particleCount * 4, 0, particleCount * 2);
	}

	void bindFixedState() {
		toolkit.setActiveStage(0);
		toolkit.setSampler(texture);
		toolkit.bindTexture(0, CombineMode.BASE);
		toolkit.setSampler(0, CombineMode.BASE);
		toolkit.setBlendModes(BlendMode.STANDARD,
				BlendMode.STANDARD);
		toolkit.getLatestStageMatrix().copyFrom(textureMatrix);
		toolkit.setSlotBinding(SlotBinding.PARTICLES);
	}

	@Override
	public void setViewMatrix(Matrix42 matrix) {
		toolkit.setMatrices(matrix,
				toolkit.viewMatrix,
				toolkit.projectionMatrix);
	}

	@Override
	public void setWorldMatrix(Matrix42 matrix) {
		toolkit.setMatrices(matrix,
				toolkit.viewMatrix,
				toolkit.projectionMatrix);
	}
}
