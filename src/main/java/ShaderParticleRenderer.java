/**
 * Draws particles and billboards with the "Particle" shader program, found by name on the toolkit.
 * A load method looks up seven named uniforms and three variant slots (no fog, particle fog,
 * billboard fog) and returns false if any slot handle is invalid; the constructor runs
 * loadParticleProgram once. Each draw picks a variant from its kind and fogEnabled, calls
 * onDestroy on the binding, uploads uniforms through applyParticleUniforms, then either draws a
 * triangle batch for particles or restores the default render pass for billboards. The matrix
 * setters rebuild wvpMatrix, which the next draw uploads.
 */
public class ShaderParticleRenderer extends ParticleRenderer {
	/**
	 * Variant that particle draws select when fog is enabled.
	 */
	Handle particleFogHandle;
	ShaderUniform diffuseSamplerParam;
	ShaderUniform fogAmountParam;
	ShaderUniform wvpMatrixParam;
	ShaderUniform texCoordMatrixParam;
	ShaderUniform fogPlaneParam;
	ShaderUniform fogColourParam;
	Binding binding;
	ShaderUniform diffuseColourParam;
	/**
	 * Variant that both particle and billboard draws select when fog is off.
	 */
	Handle noFogHandle;
	/**
	 * Allocated once and overwritten in place by every matrix setter.
	 */
	Matrix42 wvpMatrix = new Matrix42();
	/**
	 * Variant that billboard draws select when fog is enabled.
	 */
	Handle billboardFogHandle;

	@Override
	public void drawBillboards(boolean fogEnabled) {
		// The variant and the uniforms applied next both follow the same fogEnabled flag, so a fog
		// variant always gets its fog uniforms.
		binding
				.isSlotLoaded(fogEnabled ? billboardFogHandle : noFogHandle);
		binding.onDestroy();
		// drawFog is false here, so billboards are sent the clamped fog amount instead of the fog
		// plane.
		applyParticleUniforms(fogEnabled, false, -1175557876);
		toolkit.setRenderPassDefault();
	}

	/**
	 * All fields are assigned before any check, so a false result still leaves the renderer
	 * holding the new handles; only the three variant handles are tested, not the uniform lookups.
	 */
	boolean loadParticleProgram(byte backup) throws ShaderException {
		binding = toolkit.findTexture("Particle");
		wvpMatrixParam = binding.getNamedEntry("WVPMatrix",
				(byte) -116);
		diffuseSamplerParam = binding.getNamedEntry("DiffuseSampler",
				(byte) -102);
		texCoordMatrixParam = binding.getNamedEntry("TexCoordMatrix",
				(byte) -19);
		fogPlaneParam = binding.getNamedEntry("DistanceFogPlane",
				(byte) -51);
		fogColourParam = binding.getNamedEntry("DistanceFogColour",
				(byte) -120);
		fogAmountParam = binding.getNamedEntry("DistanceFogAmount",
				(byte) -49);
		diffuseColourParam = binding.getNamedEntry("DiffuseColour",
				(byte) -59);
		noFogHandle = binding.findSlotByKey("NoFog", 710124231);
		particleFogHandle = binding
				.findSlotByKey("ParticleFog", 65207641);
		billboardFogHandle = binding.findSlotByKey(
				"BillboardFog", -888728191);
		// The checks run in order, and the first invalid handle ends the load with false.
		if (!noFogHandle.isValid())
			return false;
		if (!particleFogHandle.isValid())
			return false;
		if (!billboardFogHandle.isValid())
			return false;
		return true;
	}

	@Override
	public void setWorldMatrix(Matrix42 matrix) {
		// The matrix is copied first and then combined with toolkit.viewProjection. The
		// result is kept in wvpMatrix until the next draw uploads it, so a later change to the
		// toolkit's view-projection is seen only after one of these setters runs again.
		wvpMatrix.copyFrom(matrix);
		wvpMatrix.multiply(toolkit.viewProjection);
	}

	@Override
	public void drawParticles(int particleCount, boolean fogEnabled) {
		binding.isSlotLoaded(fogEnabled ? particleFogHandle
				: noFogHandle);
		binding.onDestroy();
		// drawFog is true here, so particles are sent the fog plane instead of the fog amount.
		applyParticleUniforms(fogEnabled, true, 836327521);
		// Four vertices and two triangles per particle: 10 particles draw 40 vertices as 20
		// triangles.
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				4 * particleCount, 0, particleCount * 2);
	}

	@Override
	public void drawBillboardsWithFog(boolean fogEnabled) {
		binding
				.isSlotLoaded(fogEnabled ? billboardFogHandle : noFogHandle);
		binding.onDestroy();
		applyParticleUniforms(fogEnabled, false, 1969067486);
		toolkit.setRenderPassDefault();
	}

	// Particles take the fog plane, billboards a clamped fog amount.
	void applyParticleUniforms(boolean fogEnabled, boolean drawFog, int dummy) {
		// The sampler, wvpMatrix, textureMatrix and diffuseColour are uploaded on every call; the
		// fog uniforms are uploaded only when fogEnabled is set.
		binding.drawActiveLink(diffuseSamplerParam, 0,
				texture, 624564269);
		binding.drawActiveVectorFinal(wvpMatrixParam, wvpMatrix,
				-272875548);
		binding
				.drawActiveVector(texCoordMatrixParam, textureMatrix,
						180039656);
		binding.drawActiveArgb(diffuseColourParam, diffuseColour,
				(byte) 55);
		if (fogEnabled) {
			// The amount is clamped into 0..1 before upload, so 1.4 is sent as 1.0 and -0.2 as
			// 0.0.
			if (drawFog)
				binding.drawActiveColor(fogPlaneParam,
						fogPlane.x,
						fogPlane.y,
						fogPlane.z,
						fogPlane.w, 1881928587);
			else
				binding.setActiveAlpha(fogAmountParam, Math.min(
						Math.max(fogAmount, 0.0F), 1.0F), (byte) 0);
			// The fog colour goes out for both kinds, using only its red, green and blue parts.
			binding
					.drawActiveAt(fogColourParam,
							fogColour.red,
							fogColour.green,
							fogColour.blue, -1108002383);
		}
	}

	/**
	 * Same lookups, checks and results as loadParticleProgram; only the extra arguments passed to
	 * each lookup differ.
	 */
	boolean loadParticleProgramBackup() throws ShaderException {
		binding = toolkit.findTexture("Particle");
		wvpMatrixParam = binding.getNamedEntry("WVPMatrix",
				(byte) -16);
		diffuseSamplerParam = binding.getNamedEntry("DiffuseSampler",
				(byte) -65);
		texCoordMatrixParam = binding.getNamedEntry("TexCoordMatrix",
				(byte) -57);
		fogPlaneParam = binding.getNamedEntry("DistanceFogPlane",
				(byte) -114);
		fogColourParam = binding.getNamedEntry("DistanceFogColour",
				(byte) -15);
		fogAmountParam = binding.getNamedEntry("DistanceFogAmount",
				(byte) -128);
		diffuseColourParam = binding.getNamedEntry("DiffuseColour",
				(byte) -56);
		noFogHandle = binding.findSlotByKey("NoFog", 1461227850);
		particleFogHandle = binding
				.findSlotByKey("ParticleFog", 344279697);
		billboardFogHandle = binding.findSlotByKey(
				"BillboardFog", 282484260);
		if (!noFogHandle.isValid())
			return false;
		if (!particleFogHandle.isValid())
			return false;
		if (!billboardFogHandle.isValid())
			return false;
		return true;
	}

	@Override
	public void drawParticlesWithFog(int particleCount, boolean fogEnabled) {
		binding
				.isSlotLoaded(fogEnabled ? particleFogHandle : noFogHandle);
		binding.onDestroy();
		applyParticleUniforms(fogEnabled, true, 1726158836);
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				4 * particleCount, 0, particleCount * 2);
	}

	@Override
	public void setViewMatrix(Matrix42 matrix) {
		// Every matrix setter overwrites wvpMatrix with its argument times toolkit.viewProjection,
		// so only the last setter called before a draw has any effect.
		wvpMatrix.copyFrom(matrix);
		wvpMatrix.multiply(toolkit.viewProjection);
	}

	@Override
	public void setProjectionMatrix(Matrix42 matrix) {
		wvpMatrix.copyFrom(matrix);
		wvpMatrix.multiply(toolkit.viewProjection);
	}

	boolean loadParticleProgramAlt() throws ShaderException {
		// Same lookups and validity checks as loadParticleProgram, differing only in the extra
		// arguments.
		binding = toolkit.findTexture("Particle");
		wvpMatrixParam = binding.getNamedEntry("WVPMatrix",
				(byte) -84);
		diffuseSamplerParam = binding.getNamedEntry("DiffuseSampler",
				(byte) -82);
		texCoordMatrixParam = binding.getNamedEntry("TexCoordMatrix",
				(byte) -71);
		fogPlaneParam = binding.getNamedEntry("DistanceFogPlane",
				(byte) -51);
		fogColourParam = binding.getNamedEntry("DistanceFogColour",
				(byte) -30);
		fogAmountParam = binding.getNamedEntry("DistanceFogAmount",
				(byte) -2);
		diffuseColourParam = binding.getNamedEntry("DiffuseColour",
				(byte) -88);
		noFogHandle = binding.findSlotByKey("NoFog", 1870197990);
		particleFogHandle = binding
				.findSlotByKey("ParticleFog", 572153622);
		billboardFogHandle = binding.findSlotByKey(
				"BillboardFog", -1851958394);
		if (!noFogHandle.isValid())
			return false;
		if (!particleFogHandle.isValid())
			return false;
		if (!billboardFogHandle.isValid())
			return false;
		return true;
	}

	@Override
	public void drawBillboardsFogged(boolean fogEnabled) {
		binding
				.isSlotLoaded(fogEnabled ? billboardFogHandle : noFogHandle);
		binding.onDestroy();
		applyParticleUniforms(fogEnabled, false, 1775360676);
		toolkit.setRenderPassDefault();
	}

	@Override
	public void setModelMatrix(Matrix42 matrix) {
		wvpMatrix.copyFrom(matrix);
		wvpMatrix.multiply(toolkit.viewProjection);
	}

	@Override
	public void setTextureMatrix(Matrix42 matrix) {
		// Rebuilds wvpMatrix like the other setters; the textureMatrix field, which is uploaded as
		// TexCoordMatrix, is left as it is.
		wvpMatrix.copyFrom(matrix);
		wvpMatrix.multiply(toolkit.viewProjection);
	}

	boolean loadParticleProgramFallback() throws ShaderException {
		// Same lookups and validity checks as loadParticleProgram, differing only in the extra
		// arguments.
		binding = toolkit.findTexture("Particle");
		wvpMatrixParam = binding.getNamedEntry("WVPMatrix",
				(byte) -82);
		diffuseSamplerParam = binding.getNamedEntry("DiffuseSampler",
				(byte) -45);
		texCoordMatrixParam = binding.getNamedEntry("TexCoordMatrix",
				(byte) -58);
		fogPlaneParam = binding.getNamedEntry("DistanceFogPlane",
				(byte) -24);
		fogColourParam = binding.getNamedEntry("DistanceFogColour",
				(byte) -19);
		fogAmountParam = binding.getNamedEntry("DistanceFogAmount",
				(byte) -65);
		diffuseColourParam = binding.getNamedEntry("DiffuseColour",
				(byte) -91);
		noFogHandle = binding.findSlotByKey("NoFog", -1115610749);
		particleFogHandle = binding.findSlotByKey(
				"ParticleFog", -14497519);
		billboardFogHandle = binding.findSlotByKey(
				"BillboardFog", -1586461024);
		if (!noFogHandle.isValid())
			return false;
		if (!particleFogHandle.isValid())
			return false;
		if (!billboardFogHandle.isValid())
			return false;
		return true;
	}

	public ShaderParticleRenderer(RenderToolkit gl)
			throws ShaderException {
		super(gl);
		// The program is loaded at construction, so the binding and handles exist before any draw.
		// A ShaderException from the lookups propagates out of the constructor.
		loadParticleProgram((byte) 2);
	}

	@Override
	public void drawParticlesFogged(int particleCount, boolean fogEnabled) {
		// Same steps as drawParticles.
		binding
				.isSlotLoaded(fogEnabled ? particleFogHandle : noFogHandle);
		binding.onDestroy();
		applyParticleUniforms(fogEnabled, true, -1272149209);
		toolkit.drawBatch(PrimitiveType.TRIANGLE_LIST, 0,
				4 * particleCount, 0, particleCount * 2);
	}

	static final void pushEngineValue(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize -= 1158629699)
				* -117934955 - 1] = state.activeEntity
				.getNegatedHeightAt(185412234);
	}
}
