/**
 * Tracks which texture mapper, by index into stateHandlers, is active, and touches GL only when
 * something changes. setState downgrades states 4, 8 and 9 to 2 unless requireCap is set and the
 * renderer has extended support. It then packs the flag into the sign bit, so the same index with
 * a different flag counts as a change. On a change the old mapper is ended before the new one is
 * set up; otherwise only combine and, if the arguments differ, the source unit are refreshed.
 * applyState then binds textures through whichever mapper is current.
 */
public class RenderStateManager {
	TextureMapper[] stateHandlers;
	int lastFirstArg = 0;
	int lastSecondArg = 0;
	AuxTextureMapper auxState;
	GlRenderer renderer;
	TextureCache textureCache;
	int currentState = 0;
	void setState(int state, int firstArg, int secondArg, boolean flag, boolean requireCap) {
		// states 4, 8 and 9 fall back to state 2 when the capability is not available
		if (!(requireCap & renderer.hasExtendedSupport()) && (state == 4 || state == 8 || state == 9)) {
			// The downgraded state takes firstArg for both arguments, e.g. (4, 3, 7) becomes (2,
			// 3, 3).
			if (state == 4) secondArg = firstArg;
			state = 2;
		}
		// With the flag, state 5 becomes -2147483643, unequal to plain 5; & 2147483647 recovers
		// index 5 for the lookup.
		if (state != 0 && flag) state |= -2147483648;
		if (currentState != state) {
			// Ending the old mapper first lets the new one set up its own texture settings from a
			// clean start.
			if (currentState != 0) stateHandlers[currentState & 2147483647].endSphereMappingFast();
			if (state != 0) {
				stateHandlers[state & 2147483647].setSphereMapping(flag);
				stateHandlers[state & 2147483647].setCombineRgb(flag);
				stateHandlers[state & 2147483647].setSourceUnit(firstArg, secondArg);
			}
			currentState = state;
			lastFirstArg = firstArg;
			lastSecondArg = secondArg;
		} else if (currentState != 0) {
			stateHandlers[currentState & 2147483647].setCombineRgb(flag);
			if (lastFirstArg != firstArg || lastSecondArg != secondArg) {
				stateHandlers[currentState & 2147483647].setSourceUnit(firstArg, secondArg);
				lastFirstArg = firstArg;
				lastSecondArg = secondArg;
			}
		}
	}
	boolean isStateReady(int state) {
		return stateHandlers[state].isSphereMappingSupported();
	}
	void setStateCopy(int state, int firstArg, int secondArg, boolean flag, boolean requireCap) {
		if (!(requireCap & renderer.hasExtendedSupport()) && (state == 4 || state == 8 || state == 9)) {
			if (state == 4) secondArg = firstArg;
			state = 2;
		}
		if (state != 0 && flag) state |= -2147483648;
		if (currentState != state) {
			if (currentState != 0) stateHandlers[currentState & 2147483647].endSphereMappingFast();
			if (state != 0) {
				stateHandlers[state & 2147483647].setSphereMapping(flag);
				stateHandlers[state & 2147483647].setCombineRgb(flag);
				stateHandlers[state & 2147483647].setSourceUnit(firstArg, secondArg);
			}
			currentState = state;
			lastFirstArg = firstArg;
			lastSecondArg = secondArg;
		} else if (currentState != 0) {
			stateHandlers[currentState & 2147483647].setCombineRgb(flag);
			if (lastFirstArg != firstArg || lastSecondArg != secondArg) {
				stateHandlers[currentState & 2147483647].setSourceUnit(firstArg, secondArg);
				lastFirstArg = firstArg;
				lastSecondArg = secondArg;
			}
		}
	}
	boolean applyState(GlResource resource, int unit) {
		// State 0 means no mapper is active, so nothing is bound and false tells the caller.
		if (currentState == 0) return false;
		stateHandlers[currentState & 2147483647].bindTexture(resource, unit);
		return true;
	}
	RenderStateManager(GlRenderer renderer) {
		this.renderer = renderer;
		textureCache = new TextureCache(renderer);
		// Sixteen slots, of which only 1 to 9 are filled below; 0 stands for no active mapper.
		stateHandlers = new TextureMapper[16];
		stateHandlers[1] = new BasicTextureMapper(renderer);
		stateHandlers[2] = new FixedFunctionTextureMapper(renderer, textureCache);
		stateHandlers[4] = new ProgramTextureMapper(renderer, textureCache);
		stateHandlers[5] = new CachedTextureMapper(renderer, textureCache);
		stateHandlers[6] = new SimpleTextureMapper(renderer);
		stateHandlers[7] = new DirectTextureMapper(renderer);
		stateHandlers[3] = auxState = new AuxTextureMapper(renderer);
		stateHandlers[8] = new ExtendedProgramTextureMapper(renderer, textureCache);
		stateHandlers[9] = new AdvancedProgramTextureMapper(renderer, textureCache);
		// The fallbacks chain: when neither 8 nor 9 supports sphere mapping, slot 9 ends up
		// holding the state-4 mapper.
		if (!stateHandlers[8].isSphereMappingSupported()) stateHandlers[8] = stateHandlers[4];
		if (!stateHandlers[9].isSphereMappingSupported()) stateHandlers[9] = stateHandlers[8];
	}
	boolean isStateEnabled(int state) {
		// The index is used as given, without the sign-bit mask.
		return stateHandlers[state].isSphereMappingSupported();
	}
	boolean isStateSupported(int state) {
		return stateHandlers[state].isSphereMappingSupported();
	}
	boolean applyStateCopy(GlResource resource, int unit) {
		if (currentState == 0) return false;
		stateHandlers[currentState & 2147483647].bindTexture(resource, unit);
		return true;
	}
}
