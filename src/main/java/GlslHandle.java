/*
 * Compiles a vertex and fragment GLSL pair into an OpenGL program and uploads uniform values and
 * texture bindings to it. The constructor builds each stage's source text by putting #define lines
 * before text loaded through the renderer, and creates no GL object. The link routines (isValid,
 * isLoaded, isReady, linkProgram, loadProgram, buildProgram) all follow the same compile, link and
 * cache-sizing steps, and each returns true at once after the first success. Linking sizes
 * per-location caches from the uniforms registered in the binding, and the scalar, vector and
 * sampler setters use those caches to skip repeated glUniform calls. The setters never call
 * glUseProgram, so they write to whichever program is current, and the cached ones index arrays
 * that exist only after linking; release and its aliases delete the GL objects.
 */
import prinevio.OpenGL;

public class GlslHandle extends Handle<ShaderUniform, Texture> {
	/**
	 * GL name of the compiled fragment shader, or 0 when none is held; a failed link and release
	 * both reset it to 0.
	 */
	int fragmentShaderId;
	/**
	 * Out-parameter for glGetShaderiv and glGetProgramiv, of which only element 0 is read; it is
	 * static, so every instance writes into the same array.
	 */
	static int[] statusBuffer = new int[2];
	/**
	 * Fragment source with its #define lines in front, kept until a successful link clears it;
	 * null when the shader definition names no fragment shader.
	 */
	String fragmentSourceText;
	/** The names the two stages' source was loaded under (the shader definition's). */
	String vertexSource;
	String fragmentSource;
	/**
	 * Per-location cache of the y component last uploaded; allocated at link time with the same
	 * length as uniformValueA.
	 */
	float[] uniformValueB;
	/**
	 * Per-location cache of the z component last uploaded, read only by the vec3 and vec4 setters.
	 */
	float[] uniformValueC;
	/**
	 * Per-location cache of the w component last uploaded, read only by the vec4 setters.
	 */
	float[] uniformValueD;
	/**
	 * Static 16-float scratch that each matrix setter converts into before upload; 16 covers the
	 * largest layout (4x4). Any matrix call on any instance overwrites it.
	 */
	static float[] matrixScratch = new float[16];
	/**
	 * Texture unit last assigned to each sampler location, with -1 meaning none yet; sized at link
	 * time from the highest location of a non-scalar, non-vector uniform.
	 */
	int[] samplerUnits;
	/**
	 * Thirteen entries, all set to -1 by the constructor.
	 */
	int[] slotIndices;
	/**
	 * OpenGL's GL_VERTEX_SHADER; the link routines pass the literal 35633, which is the same
	 * value.
	 */
	static final int VERTEX_SHADER_TYPE = 35633;
	/**
	 * Matches the length the constructor gives slotIndices.
	 */
	static final int SLOT_COUNT = 13;
	/**
	 * GL name of the compiled vertex shader, or 0 when none is held.
	 */
	int vertexShaderId;
	/**
	 * Vertex source with its #define lines in front; null when the definition names no vertex
	 * shader, and also null after a successful link.
	 */
	String vertexSourceText;
	/**
	 * Registry of uniforms and program slots: the link routines find this handle's slot index in
	 * it and walk its named and indexed uniform entries. Only the three-argument constructor sets
	 * it.
	 */
	Binding uniforms;
	/**
	 * OpenGL's GL_FRAGMENT_SHADER; the link routines pass the literal 35632, which is the same
	 * value.
	 */
	static final int FRAGMENT_SHADER_TYPE = 35632;
	/**
	 * GL program name, or 0 when no program exists; release checks it so that repeated calls do
	 * nothing.
	 */
	int programId = 0;
	/**
	 * Renderer that loads shader text, records the bound program, tracks texture units and
	 * bindings, and supplies the default texture.
	 */
	GlRenderer context;
	/**
	 * Set once compile, link and cache sizing have all succeeded; while it is true, every link
	 * routine returns true without touching GL.
	 */
	boolean linked;
	/**
	 * Per-location cache of the scalar or x component last uploaded, with one slot per location up
	 * to the highest scalar or vector location found at link time.
	 */
	float[] uniformValueA;

	/**
	 * Deletes the program and any nonzero shader ids through the renderer, then zeroes all three
	 * ids so that a second call, or finalize after an explicit release, does nothing. The shader
	 * ids are only looked at when a program id exists.
	 */
	@Override
	public void release() {
		if(this.programId != 0) {
			this.context.deleteProgram(this.programId);
			if(this.vertexShaderId != 0)
				this.context.deleteShader(this.vertexShaderId);
			if(this.fragmentShaderId != 0)
				this.context.deleteShader(this.fragmentShaderId);
			this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
		}
	}
	/**
	 * Builds the source texts through the two-argument constructor, then records the uniform
	 * binding and renderer, which the link routines and setters dereference.
	 */
	GlslHandle(GlRenderer context, Binding uniforms, ByteUtil shaderSource) {
		this(context, shaderSource);
		this.uniforms = uniforms;
		this.context = context;
	}
	/**
	 * Prepares source text only and creates no GL object. Each stage whose name is present gets
	 * one '#define name value' line per define, then the loaded text, so a define named FOG with
	 * value 1 becomes '#define FOG 1' ahead of the source. A stage with no name keeps null text,
	 * which makes compileShader return 0 and every link routine return false. This constructor
	 * uses context only for loading and does not store it or uniforms.
	 */
	GlslHandle(GlRenderer context, ByteUtil shaderSource) {
		this.vertexShaderId = 0; this.fragmentShaderId = 0; this.linked = false;
		this.slotIndices = new int[13];
		this.name = shaderSource.name;
		StringBuilder builder = new StringBuilder();
		if(shaderSource.vertexShaderName != null) {
			this.vertexSource = shaderSource.vertexShaderName;
			if(shaderSource.vertexDefines != null) {
				ShaderDefine[] defines = shaderSource.vertexDefines;
				for(int i = 0; i < defines.length; ++i) {
					ShaderDefine define = defines[i];
					builder.append("#define " + define.name + " " + define.value + '\n');
				}
			}
			// The renderer loads the text by the stage's name, and the text is turned into a
			// String and placed after any defines.
			builder.append(new String(context.loadShaderSource(this.vertexSource)));
			this.vertexSourceText = builder.toString();
		}
		if(shaderSource.fragmentShaderName != null) {
			this.fragmentSource = shaderSource.fragmentShaderName;
			// Empties the shared builder so the fragment text does not start with the vertex text
			// already in it.
			builder.setLength(0);
			if(shaderSource.fragmentDefines != null) {
				ShaderDefine[] defines = shaderSource.fragmentDefines;
				for(int i = 0; i < defines.length; ++i) {
					ShaderDefine define = defines[i];
					builder.append("#define " + define.name + " " + define.value + '\n');
				}
			}
			builder.append(new String(context.loadShaderSource(this.fragmentSource)));
			this.fragmentSourceText = builder.toString();
		}
		// Marks every slot index as unassigned.
		ArrayCopy.fillInts(this.slotIndices, 0, this.slotIndices.length, -1);
	}
	/**
	 * Uploads a 4x2 matrix as four vec2 values, eight floats, through glUniform2fv. The type
	 * assertion runs only when assertions are enabled. A location of -1, OpenGL's marker for a
	 * uniform the program does not have, makes the call do nothing. Matrices keep no cache, so
	 * every other call reaches GL.
	 */
	@Override
	void applyMatrixAlt(ShaderUniform uniform, Matrix42 matrix) {
		assert uniform.getType((byte)-99) == ModelKind.MAT4X2;
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
		}
	}
	/**
	 * Compiles, links and prepares the program on first use, and reports whether it is usable. A
	 * compile failure in either stage, a link failure, or not finding this handle among the
	 * binding's slots all return false with linked still false, so the next call tries again from
	 * the source text, which is kept until success.
	 */
	@Override
	public boolean isValid() {
		if(this.linked) {
			return true;
		}
		else {
			// glUseProgram below changes the current program without going through the renderer,
			// so its record of the bound program is cleared and will not match a stale value.
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			// Both stages must compile. Otherwise the else branch frees whichever one did, and
			// compileShader has already deleted the one that failed.
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				// 35714 is OpenGL's link status query; a 0 in statusBuffer[0] means the link
				// failed.
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				// On a failed link both shaders are detached and deleted, the program is deleted,
				// and all ids go back to 0, so release has nothing left to free.
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					// Leaves the new program current when the method returns.
					OpenGL.glUseProgram(this.programId);
					// This handle's position among the binding's slots picks which entry of each
					// uniform's locations array belongs to this program. With no match the method
					// returns false and leaves the program created but not marked linked.
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(1341883248); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						// Each named uniform is pointed at this program's slot, and its location
						// is folded into one of two maxima: scalar and vector types feed the value
						// caches, and all other types feed samplerUnits. Null entries are skipped.
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, 1406381974);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-64);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						// The indexed entries go through the same fold, so both lists together
						// decide the cache sizes.
						for(i = 0; i < this.uniforms.getIndexedCount((byte)37); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)80);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						// The caches are indexed directly by location, hence maximum plus one. For
						// example, a vec3 at location 3 and a sampler at location 7 give value
						// arrays of length 4 and a samplerUnits of length 8. Both maxima start at
						// 0, so every array has at least one slot, and a location of -1 leaves a
						// maximum unchanged.
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						// -1 never equals a real unit, so the first bind at each sampler location
						// always sends glUniform1i.
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						// The source text is dropped only after success; linked now makes every
						// link routine return at once, so the text is not needed again.
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				// Frees the stage that compiled when the other did not. The ids are not reset
				// here, but the next attempt overwrites them.
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * Uploads a float uniform only when it differs from the cached value at its location, so
	 * repeating the same value costs no GL call. The type is checked only on a change: a uniform
	 * that is neither FLOAT nor SCALAR throws ShaderIllegalArgumentException instead of reaching
	 * GL. A NaN never compares equal, so it is uploaded every time.
	 */
	@Override
	void applyScalar(ShaderUniform uniform, float value) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != value) {
				this.uniformValueA[location] = value;
				if(uniform.getType((byte)-86) != ModelKind.FLOAT && uniform.getType((byte)-7) != ModelKind.SCALAR) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform1f(location, value);
			}
		}
	}
	/**
	 * Skips the upload when both components match the cache at this location. Otherwise it records
	 * them and, for a VEC2 uniform, calls glUniform2f. Going from (1, 2) to (1, 3) still counts as
	 * a change, because the components are compared one by one.
	 */
	@Override
	void applyVec2(ShaderUniform uniform, float x, float y) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				if(uniform.getType((byte)27) != ModelKind.VEC2) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform2f(location, x, y);
			}
		}
	}
	/**
	 * Three-component form of applyVec2: any differing component among x, y and z triggers the
	 * VEC3 check and glUniform3f, and the three caches are kept in step.
	 */
	@Override
	void applyVec3(ShaderUniform uniform, float x, float y, float z) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y || this.uniformValueC[location] != z) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				this.uniformValueC[location] = z;
				if(uniform.getType((byte)-47) != ModelKind.VEC3) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform3f(location, x, y, z);
			}
		}
	}
	/**
	 * Binds the texture to the unit and points the sampler at that unit. A null texture is
	 * replaced by the renderer's default texture. The raw path adds the unit to 33984, OpenGL's
	 * GL_TEXTURE0, and casts the texture to GlTexture. The texture is bound on every call, but
	 * glUniform1i is sent only when the location's cached unit changes: binding unit 2 at location
	 * 5 twice sends it once.
	 */
	@Override
	void applyLink(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			// units outside the renderer's tracked range are bound directly
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * Uploads count vec4 values read from the start of values, so values must hold at least 4 *
	 * count floats; count 3 reads 12. There is no cache and no type check, only the -1 location
	 * skip.
	 */
	@Override
	void applyFloats(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Takes a raw location with no -1 check and uploads the 4x2 matrix as four vec2 values from
	 * the shared scratch array.
	 */
	@Override
	void setMatrixAt(int location, Matrix42 matrix) {
		OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
	}
	/**
	 * Uploads a 4x4 matrix as four consecutive vec4 values through glUniform4fv, not a
	 * matrix-uniform call, so the element order is whatever toArray4x4 writes into the scratch
	 * array. An inactive location is skipped.
	 */
	@Override
	void applyMatrix(ShaderUniform uniform, Matrix42 matrix) {
		assert uniform.getType((byte)-87) == ModelKind.MAT4;
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
		}
	}
	/**
	 * Follows the same steps as applyLink: default texture on null, tracked or raw binding
	 * depending on the unit's range, and glUniform1i only when the cached unit changes.
	 */
	void bindSamplerCached(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * Delegates to release, with the same effect when called again.
	 */
	void releaseProgram() {
		this.release();
	}
	/**
	 * Raw-location vec4 upload with no cache, type or -1 check; the caller supplies a location
	 * that is valid for the current program.
	 */
	@Override
	void setVec4(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Raw-location form of applyFloats; values needs at least 4 * count floats.
	 */
	@Override
	void setFloats(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}
	/**
	 * Uploads three vec3 values, the nine floats toArray3x3 writes into the scratch array, at a
	 * raw location.
	 */
	@Override
	void setOffset(int location, Matrix42 matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.toArray3x3(matrixScratch), 0);
	}
	/**
	 * Raw-location 4x4 upload as four vec4 values, with no assertion on the uniform's type.
	 */
	@Override
	void setMatrix(int location, Matrix42 matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
	}
	/**
	 * Same raw vec4 upload as setVec4.
	 */
	void setVec4Indexed(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Always binds through the renderer's tracked path, whatever the unit's range, and sets the
	 * sampler without condition. It has no null-texture default and no -1 check, and it does not
	 * update samplerUnits.
	 */
	@Override
	void bindSlot(int location, int unit, Texture texture) {
		this.context.setActiveTextureUnit(unit);
		this.context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}
	/**
	 * Same sequence as applyLink, including the cached glUniform1i.
	 */
	void bindSamplerChecked(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * Runs the same compile, link and cache-sizing sequence as isValid, with the same results and
	 * the same retry after false.
	 */
	@Override
	public boolean isLoaded() {
		if(this.linked) {
			return true;
		}
		else {
			// Cleared for the same reason as in isValid: the glUseProgram that follows bypasses
			// the renderer.
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					OpenGL.glUseProgram(this.programId);
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(1560370910); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					// A handle missing from the binding's slots cannot resolve its uniforms'
					// locations, so linking stops here without marking success.
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, -190436416);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)5);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						for(i = 0; i < this.uniforms.getIndexedCount((byte)31); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-67);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * Same as applyScalar: it uploads only on a change, and only for FLOAT or SCALAR uniforms.
	 */
	void setFloatUniformChecked(ShaderUniform uniform, float value) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != value) {
				this.uniformValueA[location] = value;
				if(uniform.getType((byte)-111) != ModelKind.FLOAT && uniform.getType((byte)-32) != ModelKind.SCALAR) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform1f(location, value);
			}
		}
	}
	/**
	 * Same binding and sampler-cache steps as applyLink.
	 */
	void bindSamplerUnit(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * The same lazy compile and link as isValid; the true result is sticky until the object is
	 * discarded.
	 */
	public boolean isReady() {
		if(this.linked) {
			return true;
		}
		else {
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					OpenGL.glUseProgram(this.programId);
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(1777251616); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, 1665183780);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-8);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						for(i = 0; i < this.uniforms.getIndexedCount((byte)11); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)76);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * The same lazy compile and link as isValid; after false, the stored source texts allow
	 * another attempt.
	 */
	public boolean linkProgram() {
		if(this.linked) {
			return true;
		}
		else {
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				// Link failure: everything created in this attempt is freed before returning
				// false.
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					OpenGL.glUseProgram(this.programId);
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(1315272136); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, 164926679);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)41);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						for(i = 0; i < this.uniforms.getIndexedCount((byte)67); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)16);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * The same lazy compile and link as isValid.
	 */
	public boolean loadProgram() {
		if(this.linked) {
			return true;
		}
		else {
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					OpenGL.glUseProgram(this.programId);
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(2076321086); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, 665851953);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-62);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						for(i = 0; i < this.uniforms.getIndexedCount((byte)10); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-15);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * The same lazy compile and link as isValid, leaving the program current on success.
	 */
	public boolean buildProgram() {
		if(this.linked) {
			return true;
		}
		else {
			this.context.boundProgram = null;
			this.vertexShaderId = this.compileShader(35633, this.vertexSourceText, this.vertexSource);
			this.fragmentShaderId = this.compileShader(35632, this.fragmentSourceText, this.fragmentSource);
			int maxOtherLocation;
			if(this.vertexShaderId != 0 && this.fragmentShaderId != 0) {
				this.programId = OpenGL.glCreateProgram();
				if(this.vertexShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glAttachShader(this.programId, this.fragmentShaderId);
				}
				OpenGL.glLinkProgram(this.programId);
				OpenGL.glGetProgramiv(this.programId, 35714, statusBuffer, 0);
				if(statusBuffer[0] == 0) {
					if(this.vertexShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.vertexShaderId);
						OpenGL.glDeleteShader(this.vertexShaderId);
					}
					if(this.fragmentShaderId != 0) {
						OpenGL.glDetachShader(this.programId, this.fragmentShaderId);
						OpenGL.glDeleteShader(this.fragmentShaderId);
					}
					OpenGL.glDeleteProgram(this.programId);
					this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
					return false;
				}
				else {
					OpenGL.glUseProgram(this.programId);
					int programIndex = -1;
					for(int index = 0; index < this.uniforms.countSlots(1773137614); ++index) {
						if(this.uniforms.getSlotAt(index, -1112947583) == this) {
							programIndex = index;
							break;
						}
					}
					if(programIndex == -1) {
						return false;
					} else {
						// value caches cover scalar and vector uniforms, sampler units the rest
						int maxValueLocation = 0;
						maxOtherLocation = 0;
						ShaderUniform uniform; // used in for loops
						int i;
						for(i = 0; i < this.uniforms.getNamedCount((byte)2); ++i) {
							uniform = this.uniforms.getNamedEntryAt(i, -20544138);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-35);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						for(i = 0; i < this.uniforms.getIndexedCount((byte)31); ++i) {
							uniform = this.uniforms.lookupIndexedEntry(i, (byte)9);
							if(uniform != null) {
								uniform.selectProgram(programIndex);
								ModelKind modelKind = uniform.getType((byte)-64);
								int location = ((GlslUniform)uniform).locations[programIndex];
								if(modelKind == ModelKind.FLOAT || modelKind == ModelKind.SCALAR || modelKind == ModelKind.VEC2 || modelKind == ModelKind.VEC3 || modelKind == ModelKind.VEC4) {
									maxValueLocation = Math.max(location, maxValueLocation);
								} else {
									maxOtherLocation = Math.max(location, maxOtherLocation);
								}
							}
						}
						this.uniformValueA = new float[maxValueLocation + 1];
						this.uniformValueB = new float[maxValueLocation + 1];
						this.uniformValueC = new float[maxValueLocation + 1];
						this.uniformValueD = new float[maxValueLocation + 1];
						this.samplerUnits = new int[maxOtherLocation + 1];
						for(i = 0; i < this.samplerUnits.length; ++i) {
							this.samplerUnits[i] = -1;
						}
						this.vertexSourceText = null;
						this.fragmentSourceText = null;
						this.linked = true;
						return true;
					}
				}
			} else {
				if(this.vertexShaderId != 0) {
					OpenGL.glDeleteShader(this.vertexShaderId);
				}
				if(this.fragmentShaderId != 0) {
					OpenGL.glDeleteShader(this.fragmentShaderId);
				}
				return false;
			}
		}
	}
	/**
	 * Raw-location vec3 upload with no cache, type or -1 check.
	 */
	@Override
	void setVec3(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}
	/**
	 * Same as applyMatrixAlt: four vec2 values, with -1 skipped.
	 */
	void setMat2UniformChecked(ShaderUniform uniform, Matrix42 matrix) {
		assert uniform.getType((byte)-10) == ModelKind.MAT4X2;
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
		}
	}
	/**
	 * Same change test, VEC2 check and upload as applyVec2.
	 */
	void setVec2UniformChecked(ShaderUniform uniform, float x, float y) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				if(uniform.getType((byte)-66) != ModelKind.VEC2) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform2f(location, x, y);
			}
		}
	}
	/**
	 * Uploads a 4x4 matrix as four vec4 values at a raw location; no value is remembered between
	 * calls.
	 */
	void setMat4UniformCached(int location, Matrix42 matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
	}
	/**
	 * Same as applyVec3: it compares against the x, y and z caches and checks for VEC3 only on a
	 * change.
	 */
	void setVec3UniformChecked(ShaderUniform uniform, float x, float y, float z) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y || this.uniformValueC[location] != z) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				this.uniformValueC[location] = z;
				if(uniform.getType((byte)-60) != ModelKind.VEC3) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform3f(location, x, y, z);
			}
		}
	}
	/**
	 * Same upload as applyFloats, with values holding at least 4 * count floats.
	 */
	void setVec4ArrayUniformChecked(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Same upload as applyFloats.
	 */
	void setVec4ArrayUniformCached(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Same upload as applyFloats.
	 */
	void setVec4ArrayUniformIndexed(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Same upload as applyFloats.
	 */
	void setVec4ArrayUniformBuffer(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Same upload as applyFloats.
	 */
	void setVec4ArrayUniformSlot(ShaderUniform uniform, float[] values, int count) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, count, values, 0);
		}
	}
	/**
	 * Raw-location 4x4 upload, identical to setMatrix.
	 */
	void setMat4UniformIndexed(int location, Matrix42 matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
	}
	/**
	 * Same as applyMatrixAlt.
	 */
	void setMat2UniformCached(ShaderUniform uniform, Matrix42 matrix) {
		assert uniform.getType((byte)-28) == ModelKind.MAT4X2;
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
		}
	}
	/**
	 * Same as applyMatrix: the assertion expects MAT4, and the upload is four vec4 values.
	 */
	void setMat4UniformChecked(ShaderUniform uniform, Matrix42 matrix) {
		assert uniform.getType((byte)-16) == ModelKind.MAT4;
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
		}
	}
	/**
	 * Same as applyLink.
	 */
	void bindSamplerSlot(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * Raw vec4 upload, identical to setVec4.
	 */
	void setVec4Buffer(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Same as applyLink.
	 */
	void bindSamplerIndex(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(texture == null) {
				texture = this.context.defaultTexture;
			}
			if(unit < this.context.textureUnitCount) {
				this.context.setActiveTextureUnit(unit);
				this.context.bindTexture(texture);
			} else {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GlTexture)texture).target, ((GlTexture)texture).glId);
			}
			if(this.samplerUnits[location] != unit) {
				this.samplerUnits[location] = unit;
				OpenGL.glUniform1i(location, unit);
			}
		}
	}
	/**
	 * Raw-location upload of the nine floats from toArray3x3 as three vec3 values.
	 */
	void setMat3UniformBuffer(int location, Matrix42 matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.toArray3x3(matrixScratch), 0);
	}
	/**
	 * Uploads a vec4 only when any of the four components differs from the caches at its location.
	 * For example, (0, 0, 0, 1) followed by (0, 0, 0, 1) sends nothing the second time, but (0, 0,
	 * 0, 0.5) then sends glUniform4f after the VEC4 check.
	 */
	@Override
	void applyVec4(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y || this.uniformValueC[location] != z || this.uniformValueD[location] != w) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				this.uniformValueC[location] = z;
				this.uniformValueD[location] = w;
				if(uniform.getType((byte)43) != ModelKind.VEC4) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform4f(location, x, y, z, w);
			}
		}
	}
	/**
	 * Raw vec3 upload, identical to setVec3.
	 */
	void setVec3Indexed(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}
	/**
	 * Raw vec3 upload, identical to setVec3.
	 */
	void setVec3Buffer(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}
	/**
	 * Raw vec4 upload, identical to setVec4.
	 */
	void setVec4Slot(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Raw-location 4x4 upload, identical to setMatrix.
	 */
	void setMat4UniformBuffer(int location, Matrix42 matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.toArray4x4(matrixScratch), 0);
	}
	/**
	 * Raw vec4 upload, identical to setVec4.
	 */
	void setVec4Cached(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Same as applyVec3.
	 */
	void setVec3UniformCached(ShaderUniform uniform, float x, float y, float z) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y || this.uniformValueC[location] != z) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				this.uniformValueC[location] = z;
				if(uniform.getType((byte)36) != ModelKind.VEC3) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform3f(location, x, y, z);
			}
		}
	}
	/**
	 * Creates a shader of the given type, compiles the source, and returns its GL name. It returns
	 * 0 when source is null, or when compilation fails, in which case the shader is deleted first,
	 * so a nonzero result always names a compiled shader. 35713 is OpenGL's compile status query.
	 * The caller sees only 0 on failure, with no message.
	 */
	int compileShader(int type, String source, String sourceName) {
		if(source == null) {
			return 0;
		} else {
			int shaderId = OpenGL.glCreateShader(type);
			OpenGL.glShaderSource(shaderId, source);
			OpenGL.glCompileShader(shaderId);
			OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
			if(statusBuffer[0] == 0) {
				OpenGL.glDeleteShader(shaderId);
				shaderId = 0;
			}
			return shaderId;
		}
	}
	/**
	 * Same as release: deletes through the renderer and zeroes the ids, so later calls do nothing.
	 */
	public void releaseGl() {
		if(this.programId != 0) {
			this.context.deleteProgram(this.programId);
			if(this.vertexShaderId != 0)
				this.context.deleteShader(this.vertexShaderId);
			if(this.fragmentShaderId != 0)
				this.context.deleteShader(this.fragmentShaderId);
			this.programId = this.vertexShaderId = this.fragmentShaderId = 0;
		}
	}
	/**
	 * Raw vec4 upload, identical to setVec4.
	 */
	void setVec4Handle(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}
	/**
	 * Frees the GL objects through release when the handle is finalized; a handle that was already
	 * released does nothing here, because its ids are 0.
	 */
	@Override
	public void finalize() {
		this.release();
	}
	/**
	 * Same as bindSlot: tracked binding and an unconditional glUniform1i.
	 */
	void setSamplerLocation(int location, int unit, Texture texture) {
		this.context.setActiveTextureUnit(unit);
		this.context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}
	/**
	 * Same as bindSlot.
	 */
	void setSamplerBinding(int location, int unit, Texture texture) {
		this.context.setActiveTextureUnit(unit);
		this.context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}
	/**
	 * Same as bindSlot.
	 */
	void setSamplerHandle(int location, int unit, Texture texture) {
		this.context.setActiveTextureUnit(unit);
		this.context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}
	/**
	 * Same as bindSlot.
	 */
	void setSamplerIndex(int location, int unit, Texture texture) {
		this.context.setActiveTextureUnit(unit);
		this.context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}
	/**
	 * Same as applyVec4: all four caches are compared, and on a change the VEC4 type is checked
	 * before upload.
	 */
	void setVec4UniformChecked(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((GlslUniform)uniform).getUniformLocation();
		if(location == -1) {
			return;
		} else {
			if(this.uniformValueA[location] != x || this.uniformValueB[location] != y || this.uniformValueC[location] != z || this.uniformValueD[location] != w) {
				this.uniformValueA[location] = x;
				this.uniformValueB[location] = y;
				this.uniformValueC[location] = z;
				this.uniformValueD[location] = w;
				if(uniform.getType((byte)19) != ModelKind.VEC4) {
					throw new ShaderIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform4f(location, x, y, z, w);
			}
		}
	}
	/**
	 * Raw-location upload of three vec3 values from toArray3x3.
	 */
	void setMat3UniformCached(int location, Matrix42 matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.toArray3x3(matrixScratch), 0);
	}
	/**
	 * Raw-location upload of three vec3 values from toArray3x3.
	 */
	void setMat3UniformIndexed(int location, Matrix42 matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.toArray3x3(matrixScratch), 0);
	}
	/**
	 * Raw-location upload of four vec2 values from toArray4x2, with no -1 check.
	 */
	void setMat2Indexed(int location, Matrix42 matrix) {
		OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
	}
	/**
	 * Raw-location upload of four vec2 values from toArray4x2.
	 */
	void setMat2Slot(int location, Matrix42 matrix) {
		OpenGL.glUniform2fv(location, 4, matrix.toArray4x2(matrixScratch), 0);
	}
	/**
	 * Raw-location vec4 array upload; values needs at least 4 * count floats.
	 */
	void setVec4ArrayIndexed(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}
	/**
	 * Raw-location vec4 array upload; values needs at least 4 * count floats.
	 */
	void setVec4ArrayBuffer(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}
	/**
	 * Same as compileShader: it returns 0 for null source or a failed compile, deleting the failed
	 * shader.
	 */
	int compileShaderText(int type, String source, String sourceName) {
		if(source == null) {
			return 0;
		} else {
			int shaderId = OpenGL.glCreateShader(type);
			OpenGL.glShaderSource(shaderId, source);
			OpenGL.glCompileShader(shaderId);
			OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
			if(statusBuffer[0] == 0) {
				OpenGL.glDeleteShader(shaderId);
				shaderId = 0;
			}
			return shaderId;
		}
	}
	/**
	 * Same as compileShader, with a nonzero result only for a shader that compiled.
	 */
	int compileShaderStage(int type, String source, String sourceName) {
		if(source == null) {
			return 0;
		} else {
			int shaderId = OpenGL.glCreateShader(type);
			OpenGL.glShaderSource(shaderId, source);
			OpenGL.glCompileShader(shaderId);
			OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
			if(statusBuffer[0] == 0) {
				OpenGL.glDeleteShader(shaderId);
				shaderId = 0;
			}
			return shaderId;
		}
	}
}
