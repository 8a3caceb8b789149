/**
 * Maps textures without selecting units or recording display lists: every set* variant turns the
 * renderer's sphere map on and every end* variant turns it off, whatever flag is passed. Both bind
 * methods bind the resource and pass the unit to setTextureTarget. The source-unit and combine
 * hooks do nothing, and every support check returns true.
 */
public class SimpleTextureMapper extends TextureMapper {
	SimpleTextureMapper(GlRenderer glRenderer) {
		super(glRenderer);
	}

	@Override
	void setSphereMapping(boolean on) {
		// Passes true regardless of on, so even a false argument enables the sphere map; only the
		// end* methods turn it off.
		renderer.setSphereMapEnabled(true);
	}

	@Override
	void setSourceUnit(int sphereType, int rotateFlag) {
		/* empty */
	}

	@Override
	void setCombineRgb(boolean on) {
		/* empty */
	}

	@Override
	void bindResource(GlResource resource, int unit) {
		renderer.bindTexture(resource);
		renderer.setTextureTarget(unit);
	}

	@Override
	void endSphereMapping() {
		renderer.setSphereMapEnabled(false);
	}

	@Override
	void setAlphaCombine(boolean on) {
		/* empty */
	}

	@Override
	boolean isSphereMapReady() {
		return true;
	}

	@Override
	void setSphereMappingAlt(boolean on) {
		renderer.setSphereMapEnabled(true);
	}

	@Override
	void setSphereMappingCopy(boolean on) {
		renderer.setSphereMapEnabled(true);
	}

	@Override
	void setSourceUnitAlt(int sphereType, int rotateFlag) {
		/* empty */
	}

	@Override
	void endSphereMappingFast() {
		renderer.setSphereMapEnabled(false);
	}

	@Override
	void setAlphaCombineAlt(boolean on) {
		/* empty */
	}

	@Override
	void endSphereMappingAlt() {
		renderer.setSphereMapEnabled(false);
	}

	@Override
	boolean isEnvCombineSupported() {
		return true;
	}

	@Override
	void bindResourceAlt(GlResource resource, int unit) {
		renderer.bindTexture(resource);
		renderer.setTextureTarget(unit);
	}

	@Override
	void setSphereMappingAlt2(boolean on) {
		renderer.setSphereMapEnabled(true);
	}

	@Override
	void setAlphaCombineAlt2(boolean on) {
		/* empty */
	}

	@Override
	void endSphereMappingAlt2() {
		renderer.setSphereMapEnabled(false);
	}

	@Override
	void endSphereMappingCopy() {
		renderer.setSphereMapEnabled(false);
	}

	@Override
	boolean isSphereMappingSupported() {
		return true;
	}

	@Override
	boolean isCombineSupported() {
		return true;
	}
}
