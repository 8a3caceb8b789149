/**
 * Stand-in: the hooks shared by the OpenGL toolkit's stand-in texture mappers (Basic, Aux, Direct,
 * Program, AdvancedProgram, ExtendedProgram, FixedFunction, Cached). Nothing is set up or bound, and
 * it reports no sphere-mapping or combine support (RenderStateManager then falls back to another
 * state).
 */
public abstract class StandInTextureMapper extends TextureMapper {

	/**
	 * Holds no state of its own beyond the renderer given to TextureMapper.
	 */
	StandInTextureMapper(GlRenderer renderer) {
		super(renderer);
	}

	/**
	 * The bind and setter hooks below all do nothing, so no GL state changes through this mapper.
	 */
	@Override
	void bindResource(GlResource p0, int p1) {
	}

	@Override
	void bindResourceAlt(GlResource p0, int p1) {
	}

	@Override
	void endSphereMapping() {
	}

	@Override
	void endSphereMappingAlt() {
	}

	@Override
	void endSphereMappingAlt2() {
	}

	@Override
	void endSphereMappingCopy() {
	}

	@Override
	void endSphereMappingFast() {
	}

	/**
	 * All four queries answer false, whatever the renderer supports.
	 */
	@Override
	boolean isCombineSupported() {
		return false;
	}

	@Override
	boolean isEnvCombineSupported() {
		return false;
	}

	@Override
	boolean isSphereMapReady() {
		return false;
	}

	@Override
	boolean isSphereMappingSupported() {
		return false;
	}

	@Override
	void setAlphaCombine(boolean p0) {
	}

	@Override
	void setAlphaCombineAlt(boolean p0) {
	}

	@Override
	void setAlphaCombineAlt2(boolean p0) {
	}

	@Override
	void setCombineRgb(boolean p0) {
	}

	@Override
	void setSourceUnit(int p0, int p1) {
	}

	@Override
	void setSourceUnitAlt(int p0, int p1) {
	}

	@Override
	void setSphereMapping(boolean p0) {
	}

	@Override
	void setSphereMappingAlt(boolean p0) {
	}

	@Override
	void setSphereMappingAlt2(boolean p0) {
	}

	@Override
	void setSphereMappingCopy(boolean p0) {
	}
}
