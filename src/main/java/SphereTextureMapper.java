/*
 * Drives reflection-style lighting on texture units 1 and 2. When the context supports cube maps,
 * the constructor computes three 128x128 highlight cube maps of decreasing sharpness and records
 * two display lists, list 0 to switch generated coordinates and combine state on and list 1 to
 * switch them back. The setSphereMapping methods run list 0 and set sphereMapActive, the
 * setSourceUnit methods then bind one cube map on unit 1, and the endSphereMapping methods unbind
 * the units, run list 1 and clear the flag. Without cube maps displayList stays null and only an
 * alpha operand and combine modes are toggled.
 */
import prinevio.OpenGL;

public class SphereTextureMapper extends TextureMapper
{

    /**
     * Same values as the literal angles the build methods pass to glRotatef, applied about X, then
     * Y, then Z.
     */
    static final float ROTATE_Z_DEG = 0.0F;
    static final float ROTATE_X_DEG = 26F;
    static final float ROTATE_Y_DEG = -12F;
    /**
     * Index 0 holds the exponent-128 map, 1 the exponent-24 map, 2 the exponent-5 map;
     * setSourceUnit takes mapIndex 1 to 3 and subtracts one. It stays null without cube-map
     * support, but then sphereMapActive never becomes true, so setSourceUnit never reads it.
     */
    GlTexture sphereMaps[];
    /**
     * Holds two lists made by a build method: list 0 is run by the setSphereMapping methods and
     * list 1 by the endSphereMapping methods, matching CALL_ENABLE and CALL_DISABLE.
     */
    DisplayList displayList;
    /**
     * True only between a setSphereMapping call that ran list 0 and the next endSphereMapping
     * call; it gates both the cube-map bind in setSourceUnit and the unbinding in the end methods.
     */
    boolean sphereMapActive;
    /**
     * Match the exponents of the medium and soft maps in the constructor; the sharp map's exponent
     * 128 appears only as a literal.
     */
    static final int SPECULAR_EXPONENT_MID = 24;
    static final int SPECULAR_EXPONENT_LOW = 5;
    static final char CALL_DISABLE = 1;
    static final char CALL_ENABLE = 0;
    /**
     * Face side length: it equals the loop bounds and the size passed to CubeMapTexture, and 128 *
     * 128 = 16384 is the length of each face array.
     */
    static final int CUBE_FACE_HEIGHT = 128;
    static final int CUBE_FACE_SIZE = 128;
    /**
     * When false, both lists also set up unit 2 and setSphereMapping binds a texture there; when
     * true, only unit 1 is configured.
     */
    boolean singlePassEnv;

    /**
     * Returns true even when the constructor built no cube maps; the setSphereMapping methods
     * cover that case through their null displayList check.
     */
    @Override
    boolean isSphereMapReady()
    {
        return true;
    }

    @Override
    void setSourceUnitAlt(int mapIndex, int reserved)
    {
        // Binds on unit 1 and then returns to unit 0, so the caller's following binds still land
        // on unit 0. mapIndex 1 picks the sharpest map and 3 the softest.
        if(sphereMapActive)
        {
            context.selectTextureUnit(1);
            context.bindTexture(sphereMaps[mapIndex - 1]);
            context.selectTextureUnit(0);
        }
    }

    /**
     * Binds on whatever unit is current, not on unit 1 where setSourceUnit puts the cube maps,
     * then sets the LOD bias.
     */
    @Override
    void bindSphereMapAlt(GlResource texture, int lodBias)
    {
        context.bindTexture(texture);
        context.setLodBias(lodBias);
    }

    /**
     * Same steps as setSourceUnitAlt.
     */
    @Override
    void setSourceUnit(int mapIndex, int reserved)
    {
        if(sphereMapActive)
        {
            context.selectTextureUnit(1);
            context.bindTexture(sphereMaps[mapIndex - 1]);
            context.selectTextureUnit(0);
        }
    }

    @Override
    void bindSphereMap(GlResource texture, int lodBias)
    {
        context.bindTexture(texture);
        context.setLodBias(lodBias);
    }

    /**
     * The flag is not read: every call sets combine mode 8448, 7681, and the endSphereMapping
     * methods reset it to 8448, 8448.
     */
    @Override
    void setCombineRgb(boolean enabled)
    {
        context.setCombineMode(8448, 7681);
    }

    @Override
    void setAlphaCombine(boolean enabled)
    {
        context.setCombineMode(8448, 7681);
    }

    @Override
    void setAlphaCombineAlt(boolean enabled)
    {
        context.setCombineMode(8448, 7681);
    }

    @Override
    boolean isCombineSupported()
    {
        return true;
    }

    @Override
    boolean isEnvCombineSupported()
    {
        return true;
    }

    @Override
    void setAlphaCombineAlt2(boolean enabled)
    {
        context.setCombineMode(8448, 7681);
    }

    @Override
    void setSphereMappingAlt(boolean enabled)
    {
        // Runs list 0 only when the list exists, which needs cube-map support, and enabled is
        // true. Otherwise it calls setAlphaOperand with 34168, and the else branch of the end
        // methods passes 5890 there instead.
        if(displayList != null && enabled)
        {
            if(!singlePassEnv)
            {
                // Unit 2 takes part only in the two-unit setup; unit 0 is selected again before
                // list 0 runs.
                context.selectTextureUnit(2);
                renderer.bindTexture(context.defaultTexture);
                context.selectTextureUnit(0);
            }
            // '\0' is CALL_ENABLE; the list selects its units itself and ends on unit 0.
            displayList.callList('\0');
            sphereMapActive = true;
        } else
        {
            context.setAlphaOperand(0, 34168, 770);
        }
    }

    /**
     * Same steps as setSphereMappingAlt.
     */
    @Override
    void setSphereMapping(boolean enabled)
    {
        if(displayList != null && enabled)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                renderer.bindTexture(context.defaultTexture);
                context.selectTextureUnit(0);
            }
            displayList.callList('\0');
            sphereMapActive = true;
        } else
        {
            context.setAlphaOperand(0, 34168, 770);
        }
    }

    /**
     * Same steps as setSphereMappingAlt.
     */
    @Override
    void setSphereMappingCopy(boolean enabled)
    {
        if(displayList != null && enabled)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                renderer.bindTexture(context.defaultTexture);
                context.selectTextureUnit(0);
            }
            displayList.callList('\0');
            sphereMapActive = true;
        } else
        {
            context.setAlphaOperand(0, 34168, 770);
        }
    }

    /**
     * Same steps as setSphereMappingAlt.
     */
    @Override
    void setSphereMappingAlt2(boolean enabled)
    {
        if(displayList != null && enabled)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                renderer.bindTexture(context.defaultTexture);
                context.selectTextureUnit(0);
            }
            displayList.callList('\0');
            sphereMapActive = true;
        } else
        {
            context.setAlphaOperand(0, 34168, 770);
        }
    }

    @Override
    void endSphereMapping()
    {
        // When active, it unbinds unit 2 (two-unit setup only) and unit 1 before list 1 runs, and
        // that list resets their generated coordinates, matrix and combine state; unit 0 is
        // current afterwards.
        if(sphereMapActive)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                context.bindTexture(null);
            }
            context.selectTextureUnit(1);
            context.bindTexture(null);
            context.selectTextureUnit(0);
            // '\001' is CALL_DISABLE.
            displayList.callList('\001');
            sphereMapActive = false;
        } else
        {
            // Pairs with the else branch of setSphereMapping, which passed 34168 where this passes
            // 5890.
            context.setAlphaOperand(0, 5890, 770);
        }
        // Runs on every path, so the combine mode left by setCombineRgb and its variants is reset
        // even when no list ran.
        context.setCombineMode(8448, 8448);
    }

    /**
     * Same steps as endSphereMapping.
     */
    @Override
    void endSphereMappingFast()
    {
        if(sphereMapActive)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                context.bindTexture(null);
            }
            context.selectTextureUnit(1);
            context.bindTexture(null);
            context.selectTextureUnit(0);
            displayList.callList('\001');
            sphereMapActive = false;
        } else
        {
            context.setAlphaOperand(0, 5890, 770);
        }
        context.setCombineMode(8448, 8448);
    }

    /**
     * Same steps as endSphereMapping.
     */
    @Override
    void endSphereMappingAlt()
    {
        if(sphereMapActive)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                context.bindTexture(null);
            }
            context.selectTextureUnit(1);
            context.bindTexture(null);
            context.selectTextureUnit(0);
            displayList.callList('\001');
            sphereMapActive = false;
        } else
        {
            context.setAlphaOperand(0, 5890, 770);
        }
        context.setCombineMode(8448, 8448);
    }

    /**
     * Same steps as endSphereMapping.
     */
    @Override
    void endSphereMappingCopy()
    {
        if(sphereMapActive)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                context.bindTexture(null);
            }
            context.selectTextureUnit(1);
            context.bindTexture(null);
            context.selectTextureUnit(0);
            displayList.callList('\001');
            sphereMapActive = false;
        } else
        {
            context.setAlphaOperand(0, 5890, 770);
        }
        context.setCombineMode(8448, 8448);
    }

    /**
     * Same steps as endSphereMapping.
     */
    @Override
    void endSphereMappingAlt2()
    {
        if(sphereMapActive)
        {
            if(!singlePassEnv)
            {
                context.selectTextureUnit(2);
                context.bindTexture(null);
            }
            context.selectTextureUnit(1);
            context.bindTexture(null);
            context.selectTextureUnit(0);
            displayList.callList('\001');
            sphereMapActive = false;
        } else
        {
            context.setAlphaOperand(0, 5890, 770);
        }
        context.setCombineMode(8448, 8448);
    }

    @Override
    boolean isSphereMappingSupported()
    {
        return true;
    }

    /**
     * Records the same two lists as buildSphereMap; each call replaces displayList with a new
     * two-list object. The constructor calls only buildSphereMap.
     */
    void buildSphereMapAlt()
    {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.selectTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if(!singlePassEnv)
        {
            context.setCombineMode(7681, 8448);
            context.setRgbOperand(0, 34168, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 34168, 768);
            context.setRgbOperand(1, 34168, 770);
            context.setAlphaOperand(0, 34167, 770);
        } else
        {
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 5890, 770);
            context.setAlphaOperand(0, 34167, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.selectTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!singlePassEnv)
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setRgbOperand(1, 34168, 768);
            context.setAlphaOperand(0, 5890, 770);
        } else
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setAlphaOperand(0, 5890, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
    }

    // List 0 enables reflection-map texgen on unit 1, list 1 restores the default state
    void buildSphereMap()
    {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        // Everything up to endList is recorded: the list selects unit 1 itself and selects unit 0
        // again before it ends, so running it leaves unit 0 current.
        context.selectTextureUnit(1);
        // glTexGeni sets one mode for three coordinates and the three enables follow; list 1
        // disables the same three capabilities.
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        // Selects matrix mode 5890, resets it, then turns 26 degrees about X, -12 about Y and 0
        // about Z, and the last turn leaves the matrix unchanged. Mode 5888 is selected again
        // before the list goes on.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        // With singlePassEnv false, unit 1 gets combine 7681, 8448 and unit 2 gets combine 260,
        // 7681 with its operands. Otherwise unit 1 alone gets the 260, 7681 combine that unit 2
        // would have had.
        if(!singlePassEnv)
        {
            context.setCombineMode(7681, 8448);
            context.setRgbOperand(0, 34168, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 34168, 768);
            context.setRgbOperand(1, 34168, 770);
            context.setAlphaOperand(0, 34167, 770);
        } else
        {
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 5890, 770);
            context.setAlphaOperand(0, 34167, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
        // List 1 mirrors list 0: it disables the three capabilities, resets the matrix in mode
        // 5890 and sets every unit that list 0 touched back to combine 8448, 8448.
        displayList.beginList(1);
        context.selectTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!singlePassEnv)
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setRgbOperand(1, 34168, 768);
            context.setAlphaOperand(0, 5890, 770);
        } else
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setAlphaOperand(0, 5890, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
    }

    /**
     * Same recording as buildSphereMap.
     */
    void buildSphereMapCopy()
    {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.selectTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if(!singlePassEnv)
        {
            context.setCombineMode(7681, 8448);
            context.setRgbOperand(0, 34168, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 34168, 768);
            context.setRgbOperand(1, 34168, 770);
            context.setAlphaOperand(0, 34167, 770);
        } else
        {
            context.setCombineMode(260, 7681);
            context.setRgbOperand(0, 5890, 770);
            context.setAlphaOperand(0, 34167, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.selectTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!singlePassEnv)
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.selectTextureUnit(2);
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setRgbOperand(1, 34168, 768);
            context.setAlphaOperand(0, 5890, 770);
        } else
        {
            context.setCombineMode(8448, 8448);
            context.setRgbOperand(0, 5890, 768);
            context.setAlphaOperand(0, 5890, 770);
        }
        context.selectTextureUnit(0);
        displayList.endList();
    }

    SphereTextureMapper(GlContext context)
    {
        super(context);
        sphereMapActive = false;
        // Without cube-map support no textures or lists are built, so displayList and sphereMaps
        // stay null.
        if(context.cubeMapSupported)
        {
            // Three specular highlight cube maps (exponents 128, 24 and 5), six 128x128 faces each
            byte sharpFaces[][] = new byte[6][16384];
            byte mediumFaces[][] = new byte[6][16384];
            byte softFaces[][] = new byte[6][16384];
            // Fixed vector the highlights are computed against, pointing along negative Y.
            Position lightDir = new Position(0.0F, -1F, 0.0F);
            // Shared index into every face array, advanced once per (x, y) pair rather than per
            // face, so it equals y * 128 + x and ends at 16383.
            int texel = 0;
            for(int y = 0; y < 128; y++)
            {
                for(int x = 0; x < 128; x++)
                {
                    // Maps columns and rows to [-1, 1): x = 0 gives -1, x = 64 gives 0, x = 127
                    // gives 0.984375.
                    float u = (2.0F * (float)x) / 128F - 1.0F;
                    float v = (2.0F * (float)y) / 128F - 1.0F;
                    // Scale that makes (1, u, v) unit length: for u = v = 0 it is 1, and for u = v
                    // = -1 it is 1/sqrt(3), about 0.577.
                    float invLength = (float)(1.0D / Math.sqrt(1.0F + u * u + v * v));
                    float scaledU = u * invLength;
                    float scaledV = v * invLength;
                    // Each face puts plus or minus invLength on its own axis and the scaled u and
                    // v on the other two. This gives a unit vector per texel and face; face 5 at x
                    // = y = 64 builds (0, -1, 0), the same vector as lightDir.
                    for(int face = 0; face < 6; face++)
                    {
                        Position normal;
                        if(face == 0)
                            normal = new Position(-invLength, -scaledU, scaledV);
                        else
                        if(face == 1)
                            normal = new Position(invLength, scaledU, scaledV);
                        else
                        if(face == 2)
                            normal = new Position(-scaledU, scaledV, -invLength);
                        else
                        if(face == 3)
                            normal = new Position(-scaledU, -scaledV, invLength);
                        else
                        if(face == 4)
                            normal = new Position(scaledU, invLength, -scaledV);
                        else
                            normal = new Position(scaledU, -invLength, scaledV);
                        // Clamped to [0, 1], so texels that give a negative dot get 0 and stay
                        // black in all three maps.
                        float intensity = Math.max(0.0F, Math.min(1.0F, normal.dot(lightDir)));
                        int soft = 0;
                        int medium = 0;
                        int sharp;
                        if(intensity > 0.0F)
                        {
                            // Higher exponents narrow the highlight. For intensity 0.9 the sharp
                            // map gets 0.9^128 * 400 = 0, the medium map 0.9^24 * 400 = 31 and the
                            // soft map 0.9^5 * 400 = 236. Intensity 1 gives 400, which is clamped
                            // to 255.
                            int value = (int)(Math.pow(intensity, 128D) * 400D);
                            sharp = Math.min(255, value);
                            value = (int)(Math.pow(intensity, 24D) * 400D);
                            medium = Math.min(255, value);
                            value = (int)(Math.pow(intensity, 5D) * 400D);
                            soft = Math.min(255, value);
                        } else
                        {
                            sharp = 0;
                        }
                        // The cast keeps the low eight bits, so 255 is stored as the bit pattern
                        // 0xFF, byte value -1.
                        sharpFaces[face][texel] = (byte)sharp;
                        mediumFaces[face][texel] = (byte)medium;
                        softFaces[face][texel] = (byte)soft;
                    }

                    texel++;
                }

            }

            // Built from the three arrays, sharpest first; buildSphereMap runs after them, so the
            // lists exist only once the maps do.
            sphereMaps = new GlTexture[3];
            sphereMaps[0] = new CubeMapTexture(context, PixelFormat.BYTE, TextureFilter.LINEAR, 128, false, sharpFaces, PixelFormat.BYTE);
            sphereMaps[1] = new CubeMapTexture(context, PixelFormat.BYTE, TextureFilter.LINEAR, 128, false, mediumFaces, PixelFormat.BYTE);
            sphereMaps[2] = new CubeMapTexture(context, PixelFormat.BYTE, TextureFilter.LINEAR, 128, false, softFaces, PixelFormat.BYTE);
            buildSphereMap();
        }
    }
	static final char CHAR_ONE = 1;
	static final char CHAR_ZERO = 0;
	/**
	 * Binds on the current unit and passes the level to setBoundLevel; TextureMapper.bindTexture
	 * reaches this method.
	 */
	@Override
	void bindResource(GlResource resource, int boundLevel)
	{
		(this.context).bindTexture(resource);
		(this.context).setBoundLevel(boundLevel);
	}
	/**
	 * Same steps as bindResource.
	 */
	@Override
	void bindResourceAlt(GlResource resource, int boundLevel)
	{
		(this.context).bindTexture(resource);
		(this.context).setBoundLevel(boundLevel);
	}
}
