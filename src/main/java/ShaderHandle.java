/*
 * Wraps one vertex and pixel shader pair on a Direct3D device, through the jagdx bindings, and
 * keeps the pair's float constants in two Java-side banks until they are uploaded. The constructor
 * reads bytecode for each stage the definition names and registers the handle with the renderer.
 * The first successful call to a build method (isValid or any of the five methods with the same
 * body) creates the device shaders, points every registry parameter at this program, and sizes
 * each bank from the highest register any parameter reaches. Setters then write into floatBanks[0]
 * (vertex) or floatBanks[1] (pixel) and flag that bank dirty; flushConstants or uploadConstants
 * copies dirty banks to native memory and sends them to the device. Shader handles are freed
 * either through the renderer's pending-release queue or at once with Release in dispose and
 * release.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * Bank contents are laid out as whole four-float registers: register r of a bank starts at float r
 * * 4, and every write below uses that offset.
 */
public final class ShaderHandle extends Handle<ShaderParam, D3DTextureBase> {
    /**
     * Null when the definition names no vertex stage; the build step then leaves vertexShader at 0
     * for that stage.
     */
    byte[] vertexBytecode;
    byte[] pixelBytecode;
    /** The names the two stages' bytecode was loaded under (the shader definition's). */
    String vertexShaderName;
    String pixelShaderName;
    /**
     * Source of the parameter lists the build step walks and of this handle's slot and column
     * positions; only the three-argument constructor sets it.
     */
    Binding registry;
    /**
     * Supplies the device pointer, shader bytes, the native scratch memory used for uploads, and
     * the pending-release queue; only the three-argument constructor assigns this field.
     */
    D3DRenderer context;
    /**
     * Native shader pointer from CreateVertexShader, or 0 when none was created or after it was
     * released or queued for release.
     */
    long vertexShader;
    long pixelShader;
    /**
     * Set only after a build succeeds; while it is true every build method returns at once without
     * touching the device or the registry.
     */
    boolean built = false;
    /**
     * Index 0 is the vertex bank and index 1 the pixel bank; both stay null until a build
     * succeeds, so a setter or flush called earlier throws NullPointerException.
     */
    float[][] floatBanks = new float[2][];
    static final int VERTEX_BANK = 0;
    static final int PIXEL_BANK = 1;
    /**
     * One flag per bank, set by every setter that writes that bank and cleared by a flush once the
     * bank has been sent, so a bank nobody wrote is not uploaded again.
     */
    boolean[] bankDirty = new boolean[2];
    /**
     * Static, so one 16-float buffer is shared by every ShaderHandle; it is handed to copy2x4 and
     * copy4x4 and the floats they return are copied straight into a bank.
     */
    static float[] scratch = new float[16];

    /**
     * Copies the definition's name, then for each stage whose name is non-null keeps that name and
     * the bytes context.readShaderBytes returns for it. Registration with the renderer comes last,
     * after the fields are filled. The context and registry fields are left unassigned here; the
     * three-argument constructor stores them after delegating.
     */
    ShaderHandle(D3DRenderer context, ByteUtil definition) {
        name = definition.name;
        if (definition.vertexShaderName != null) {
            vertexShaderName = definition.vertexShaderName;
            vertexBytecode = context.readShaderBytes(vertexShaderName);
        }
        if (definition.pixelShaderName != null) {
            pixelShaderName = definition.pixelShaderName;
            pixelBytecode = context.readShaderBytes(pixelShaderName);
        }
        context.register(this);
    }

    /**
     * Runs the two-argument constructor, which already registers the handle, and then stores
     * context and registry, which the build, flush and release methods read through the fields.
     */
    ShaderHandle(D3DRenderer context, Binding registry, ByteUtil definition) {
        this(context, definition);
        this.context = context;
        this.registry = registry;
    }

    /**
     * Builds the program lazily and reports whether it exists. The first call that gets at least
     * one shader handle back creates the shaders, wires the registry parameters, allocates both
     * banks and sets built. If neither stage yields a handle (both bytecodes null or both
     * creations return 0), it returns false with built still false, so a later call tries again.
     * loadShaders, isReady, prepareShaders, isLoaded and initShaders follow the same steps and
     * differ only in the constant arguments they pass.
     */
    @Override
    public boolean isValid() {
        if (built) {
            return true;
        }
        // A null bytecode gives handle 0 for that stage, so a vertex-only or pixel-only program
        // still builds, provided the other stage's creation returns a nonzero handle.
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        // Linear search for this handle's position among the registry's slots; if it is not found,
        // self stays -1 and that value is what every parameter receives.
        int self = -1;
        for (int k = 0; k < registry.countSlots(1517584868); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        // Named entries come first and indexed entries after them; the sizing loop below walks
        // both ranges as one, and k - vertexCount turns a combined position back into an index
        // into the indexed range.
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 91);
        // Every entry gets selectProgram(self) before the sizing loop reads its slot arrays.
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, 1286072114).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        // Both maxima are counted in registers, not floats, and start at 0, so a stage that no
        // parameter uses ends up with an empty bank.
        int maxVertex = 0;
        int maxPixel = 0;
        // bindIndex selects, in each parameter's primarySlots and secondarySlots arrays, the
        // column that belongs to this handle; a negative value there means the parameter has no
        // register in that stage.
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, -26999421) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) 38);
            // A non-array parameter starts from one element. For an array, the element kind picks
            // the multiplier and the element count gives the base; for example, 6 elements of a
            // kind in the times-four group span 24 registers.
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(880962365);
                count = param.getElementCount(1257243854);
            }
            // Turns the kind into the number of registers one element takes: the first group of
            // cases multiplies by 4, the next by 3, the next by 2, and the listed singles keep 1.
            // Any other kind sets count to 0, so it raises the bank size only up to its start slot
            // and not past it.
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            // Example: a primary slot of 5 with count 4 gives end 9; if no other parameter ends
            // higher, maxVertex is 9 and the vertex bank gets 36 floats. Primary slots size the
            // vertex bank and secondary slots the pixel bank.
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        // The banks are allocated only here, once per successful build, and hold zeros until
        // setters fill them. A stage with no slots gets a zero-length array, which a flush then
        // sends as zero registers.
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Writes a parameter of type MATRIX_2X4 as 8 floats (two registers) into each stage where it
     * has a slot. Any other type throws InvalidParamException before anything is written. copy2x4
     * is called with the shared scratch array once for each stage.
     */
    @Override
    void applyMatrixAlt(ShaderParam param, Matrix42 matrix) {
        // getPrimaryIndex gives the parameter's vertex register and getSecondaryIndexAlt its pixel
        // register; a negative value skips that stage.
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 28) != ModelKind.MATRIX_2X4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, matrix.copy2x4(scratch), 8);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, matrix.copy2x4(scratch), 8);
            }
        }
    }

    /**
     * Same build sequence as isValid: on the first success it creates the shaders, wires the
     * registry parameters and sizes the banks; it returns false with built still false when
     * neither stage yields a handle.
     */
    public boolean loadShaders() {
        if (built) {
            return true;
        }
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        int self = -1;
        for (int k = 0; k < registry.countSlots(1970171514); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 97);
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, -952775432).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        int maxVertex = 0;
        int maxPixel = 0;
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, -822973060) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) 38);
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(1443005087);
                count = param.getElementCount(1983940289);
            }
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Same build sequence as isValid; once built is true it only returns true, so calling it
     * repeatedly creates no extra shaders.
     */
    public boolean isReady() {
        if (built) {
            return true;
        }
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        int self = -1;
        for (int k = 0; k < registry.countSlots(1819271009); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 97);
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, 1770762724).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        int maxVertex = 0;
        int maxPixel = 0;
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, -1993002431) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) -88);
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(-1178378200);
                count = param.getElementCount(-994452580);
            }
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Requires type FLOAT3 and writes x, y and z into lanes 0 to 2 of the parameter's register in
     * each stage that has one; lane 3 keeps its old value. Example: a pixel slot of 3 writes
     * pixel-bank floats 12, 13 and 14.
     */
    void setVec3Value(ShaderParam param, float x, float y, float z) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 32) != ModelKind.FLOAT3) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                floatBanks[VERTEX_BANK][offset + 2] = z;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                floatBanks[PIXEL_BANK][offset + 2] = z;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Requires type MATRIX_4X4 and copies the 16 floats from copy4x4 into four consecutive
     * registers starting at each stage's slot. The bank must hold at least slot * 4 + 16 floats,
     * or the copy throws.
     */
    @Override
    void applyMatrix(ShaderParam param, Matrix42 matrix) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -19) != ModelKind.MATRIX_4X4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, matrix.copy4x4(scratch), 16);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, matrix.copy4x4(scratch), 16);
            }
        }
    }

    /**
     * Requires type ARRAY; count is a number of floats, not registers, and is copied from
     * values[0]. Example: count 10 at slot 2 fills floats 8 to 17, so the third register is only
     * half written.
     */
    void setFloatArrayValue(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 11) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Same checks and writes as setVec3Value: the type must be FLOAT3, lanes 0 to 2 are set in
     * each stage that has a slot, and lane 3 is untouched.
     */
    @Override
    void applyVec3(ShaderParam param, float x, float y, float z) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 47) != ModelKind.FLOAT3) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                floatBanks[VERTEX_BANK][offset + 2] = z;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                floatBanks[PIXEL_BANK][offset + 2] = z;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Same behaviour as applyMatrixAlt: MATRIX_2X4 only, two registers written per stage that has
     * a slot.
     */
    void setMatrix2Param(ShaderParam param, Matrix42 matrix) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -35) != ModelKind.MATRIX_2X4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, matrix.copy2x4(scratch), 8);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, matrix.copy2x4(scratch), 8);
            }
        }
    }

    /**
     * Writes straight to an encoded slot, with no parameter or type check; lane 3 of the register
     * is left as it was.
     */
    void setRowVec3(int slot, float x, float y, float z) {
        // the high 16 bits select the bank, the low 16 bits the register
        int bank = slot >> 16;
        // Example: slot 0x10003 selects bank 1 (pixel) at float offset 12. A bank value above 1
        // falls outside floatBanks' two entries and throws.
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        bankDirty[bank] = true;
    }

    /**
     * Requires type ARRAY and copies count floats into the register of each stage that has a slot,
     * through setVertexFloats and setPixelFloats.
     */
    @Override
    void applyFloats(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 66) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Copies all 16 floats from copy4x4 into four registers of the encoded bank. Example: slot 4
     * in bank 0 fills vertex floats 16 to 31.
     */
    void setRowMatrix4(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], offset, 16);
        bankDirty[bank] = true;
    }

    /**
     * Fills all four lanes of one encoded register. Example: slot 0x00002 writes vertex-bank
     * floats 8 to 11.
     */
    void setRowVec4(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Requires type FLOAT2 and sets only lanes 0 and 1 of each stage's register; lanes 2 and 3
     * keep whatever an earlier write left there.
     */
    void setVec2Value(ShaderParam param, float x, float y) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 0) != ModelKind.FLOAT2) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Passes each nonzero handle to context.addPendingRelease and zeroes the field, so a second
     * call queues nothing. Unlike dispose, it neither calls Release directly nor unregisters the
     * handle. built stays true, so a later build call returns true without creating new shaders.
     */
    void freeShaders() {
        if (vertexShader != 0L) {
            context.addPendingRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            context.addPendingRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    /**
     * Same behaviour as setVec3Value: FLOAT3 only, lanes 0 to 2 written in each stage that has a
     * slot.
     */
    void setVec3Slot(ShaderParam param, float x, float y, float z) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 40) != ModelKind.FLOAT3) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                floatBanks[VERTEX_BANK][offset + 2] = z;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                floatBanks[PIXEL_BANK][offset + 2] = z;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Copies the first 12 floats from copy4x4, which is three registers. Example: slot 2 in bank 0
     * fills vertex floats 8 to 19, and register 5 is not touched.
     */
    void setRowMatrix12(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], offset, 12);
        bankDirty[bank] = true;
    }

    /**
     * Same build sequence as isValid, with its own constant arguments to the registry and
     * parameter calls.
     */
    public boolean prepareShaders() {
        if (built) {
            return true;
        }
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        int self = -1;
        for (int k = 0; k < registry.countSlots(1561823516); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 40);
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, 320279929).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        int maxVertex = 0;
        int maxPixel = 0;
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, 1140766039) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) 36);
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(-952744088);
                count = param.getElementCount(-682869080);
            }
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Same behaviour as applyMatrix: MATRIX_4X4 only, four registers written per stage that has a
     * slot.
     */
    void setMatrix4Slot(ShaderParam param, Matrix42 matrix) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -35) != ModelKind.MATRIX_4X4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, matrix.copy4x4(scratch), 16);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, matrix.copy4x4(scratch), 16);
            }
        }
    }

    /**
     * Runs freeShaders during garbage collection, so any handle still held is queued with the
     * renderer rather than released directly; the handle is not unregistered here.
     */
    @Override
    public void finalize() {
        freeShaders();
    }

    /**
     * Sends each dirty bank to the device starting at register 0, as length / 4 whole registers.
     * Both banks are staged through the same context.scratchAddress, so the vertex call is issued
     * before the pixel loop overwrites that memory. Clean banks are skipped, and each flag is
     * cleared only after its bank's call.
     */
    void flushConstants() {
        if (bankDirty[VERTEX_BANK]) {
            for (int k = 0; k < floatBanks[VERTEX_BANK].length; k++) {
                context.unsafe.putFloat(context.scratchAddress + k * 4, floatBanks[VERTEX_BANK][k]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(
                context.device, 0, context.scratchAddress, floatBanks[VERTEX_BANK].length / 4);
            bankDirty[VERTEX_BANK] = false;
        }
        if (bankDirty[PIXEL_BANK]) {
            for (int k = 0; k < floatBanks[PIXEL_BANK].length; k++) {
                context.unsafe.putFloat(context.scratchAddress + k * 4, floatBanks[PIXEL_BANK][k]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(
                context.device, 0, context.scratchAddress, floatBanks[PIXEL_BANK].length / 4);
            bankDirty[PIXEL_BANK] = false;
        }
    }

    /**
     * The param argument is not read; like every bind method here, it calls setActiveSlot with
     * index before setSlotContent with state.
     */
    void bindStateB(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Copies the 8 floats from copy2x4 into two registers of the encoded bank. Example: slot
     * 0x10001 fills pixel floats 4 to 11.
     */
    void copyRowVec2(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy2x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 8);
        bankDirty[bank] = true;
    }

    /**
     * Same behaviour as applyFloats: ARRAY only, count floats copied from values[0] for each stage
     * that has a slot.
     */
    void setFloatArraySlot(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 63) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Forwards index and state to the renderer, setActiveSlot first and setSlotContent second; the
     * parameter is not read.
     */
    @Override
    void applyLink(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Same as setRowVec4: all four lanes of the encoded register are written and its bank is
     * flagged dirty.
     */
    void setRowVec4F(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Same behaviour as applyMatrixAlt: MATRIX_2X4 only, eight floats written per stage that has a
     * slot.
     */
    void setMatrix2Slot(ShaderParam param, Matrix42 matrix) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -3) != ModelKind.MATRIX_2X4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, matrix.copy2x4(scratch), 8);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, matrix.copy2x4(scratch), 8);
            }
        }
    }

    /**
     * slot is a plain vertex register index here, with no bank bits. The method passes values,
     * count and destination offset slot * 4 to ArrayCopy.copyFloats, then flags the vertex bank
     * dirty.
     */
    final void setVertexFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[VERTEX_BANK], slot * 4, count);
        bankDirty[VERTEX_BANK] = true;
    }

    /**
     * Same as freeShaders: nonzero handles are queued with the renderer for later release and
     * their fields zeroed.
     */
    void deleteShaders() {
        if (vertexShader != 0L) {
            context.addPendingRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            context.addPendingRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    /**
     * Same build sequence as isValid; a false result leaves both banks null, so no setter may run
     * until a later call succeeds.
     */
    @Override
    public boolean isLoaded() {
        if (built) {
            return true;
        }
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        int self = -1;
        for (int k = 0; k < registry.countSlots(1614680031); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 22);
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, -523601734).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        int maxVertex = 0;
        int maxPixel = 0;
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, 172558752) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) -60);
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(-1176719187);
                count = param.getElementCount(-866500268);
            }
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Delegates to freeShaders, so release is deferred to the renderer's queue and the handle
     * stays registered.
     */
    void releaseHandles() {
        freeShaders();
    }

    /**
     * Plain pixel register index with no bank bits; count floats from values[0] go to offset slot
     * * 4, and the pixel bank is flagged dirty.
     */
    final void setPixelFloatsB(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[PIXEL_BANK], slot * 4, count);
        bankDirty[PIXEL_BANK] = true;
    }

    /**
     * Same as setRowMatrix4: 16 floats from copy4x4 go into four registers of the encoded bank.
     */
    void copyRowMatrix16(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 16);
        bankDirty[bank] = true;
    }

    /**
     * Same upload sequence as flushConstants. Example: a 36-float vertex bank is written to
     * scratchAddress through scratchAddress + 140 and sent as 9 registers starting at register 0.
     * The native scratch region must hold at least the larger bank's length times 4 bytes.
     */
    void uploadConstants() {
        if (bankDirty[VERTEX_BANK]) {
            for (int k = 0; k < floatBanks[VERTEX_BANK].length; k++) {
                context.unsafe.putFloat(context.scratchAddress + k * 4, floatBanks[VERTEX_BANK][k]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(
                context.device, 0, context.scratchAddress, floatBanks[VERTEX_BANK].length / 4);
            // The flag is cleared only after the call, so a setter that runs later flags the bank
            // again for the next upload.
            bankDirty[VERTEX_BANK] = false;
        }
        if (bankDirty[PIXEL_BANK]) {
            for (int k = 0; k < floatBanks[PIXEL_BANK].length; k++) {
                context.unsafe.putFloat(context.scratchAddress + k * 4, floatBanks[PIXEL_BANK][k]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(
                context.device, 0, context.scratchAddress, floatBanks[PIXEL_BANK].length / 4);
            bankDirty[PIXEL_BANK] = false;
        }
    }

    /**
     * The parameter-based setters use this for the pixel stage; slot is a plain register index and
     * the write starts at float slot * 4.
     */
    final void setPixelFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[PIXEL_BANK], slot * 4, count);
        bankDirty[PIXEL_BANK] = true;
    }

    /**
     * Same as setRowMatrix12: the first 12 floats from copy4x4, three registers, go into the
     * encoded bank.
     */
    void copyRowMatrix12(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 12);
        bankDirty[bank] = true;
    }

    /**
     * Same behaviour as setVec2Value: FLOAT2 only, lanes 0 and 1 written, lanes 2 and 3 left
     * unchanged.
     */
    @Override
    void applyVec2(ShaderParam param, float x, float y) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 103) != ModelKind.FLOAT2) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Same behaviour as applyFloats: the type must be ARRAY, and count floats are written per
     * stage that has a slot.
     */
    void setFloatArrayLink(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -2) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Same build sequence as isValid; whichever build method runs first does the work, and the
     * rest then return true through built.
     */
    public boolean initShaders() {
        if (built) {
            return true;
        }
        vertexShader = vertexBytecode != null
            ? IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode)
            : 0L;
        pixelShader = pixelBytecode != null
            ? IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode)
            : 0L;
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }
        int self = -1;
        for (int k = 0; k < registry.countSlots(1465785963); k++) {
            if (registry.getSlotAt(k, -1112947583) == this) {
                self = k;
                break;
            }
        }
        int vertexCount = registry.getNamedCount((byte) 2);
        int pixelCount = registry.getIndexedCount((byte) 68);
        for (int k = 0; k < vertexCount; k++) {
            registry.getNamedEntryAt(k, -1937680563).selectProgram(self);
        }
        for (int k = 0; k < pixelCount; k++) {
            registry.lookupIndexedEntry(k, (byte) 9).selectProgram(self);
        }
        int maxVertex = 0;
        int maxPixel = 0;
        int bindIndex = registry.indexOfSlot(this, (byte) 1);
        for (int k = 0; k < vertexCount + pixelCount; k++) {
            ShaderParamIndexed param = (ShaderParamIndexed) (k < vertexCount
                ? registry.getNamedEntryAt(k, 918640825) : registry.lookupIndexedEntry(k - vertexCount, (byte) 9));
            ModelKind kind = param.getType((byte) -24);
            int count = 1;
            if (kind == ModelKind.ARRAY) {
                kind = param.getElementKind(1797527845);
                count = param.getElementCount(1649740741);
            }
            switch (kind.opcode * -2053961877) {
                case 3:
                case 61:
                case 81:
                case 110:
                    count *= 4;
                    break;
                case 20:
                case 73:
                case 84:
                case 97:
                    count *= 3;
                    break;
                case 58:
                case 64:
                case 65:
                case 86:
                    count *= 2;
                    break;
                case 49:
                case 74:
                case 99:
                case 114:
                case 117:
                    break;
                default:
                    count = 0;
                    break;
            }
            if (param.primarySlots[bindIndex] >= 0) {
                int end = param.primarySlots[bindIndex] + count;
                if (maxVertex < end) {
                    maxVertex = end;
                }
            }
            if (param.secondarySlots[bindIndex] >= 0) {
                int end = param.secondarySlots[bindIndex] + count;
                if (maxPixel < end) {
                    maxPixel = end;
                }
            }
        }
        floatBanks[0] = new float[maxVertex * 4];
        floatBanks[1] = new float[maxPixel * 4];
        built = true;
        return true;
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; param is ignored.
     */
    void applyParamState(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Same as setRowVec3: lanes 0 to 2 of the encoded register are written and lane 3 is kept.
     */
    void setRowVec3At(int slot, float x, float y, float z) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        bankDirty[bank] = true;
    }

    /**
     * Same behaviour as applyFloats; it throws InvalidParamException unless the type is ARRAY.
     */
    void setFloatArrayEntry(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -37) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Copies count floats into the encoded bank with System.arraycopy, which throws if values has
     * fewer than count floats or the bank has no room past the offset. Example: slot 0x10000 with
     * count 8 fills pixel floats 0 to 7.
     */
    void setRowFloats(int slot, float[] values, int count) {
        int bank = slot >> 16;
        System.arraycopy(values, 0, floatBanks[bank], (slot & 0xFFFF) * 4, count);
        bankDirty[bank] = true;
    }

    /**
     * Same encoded-slot copy as setRowFloats, flagging the chosen bank dirty.
     */
    @Override
    void setFloats(int slot, float[] values, int count) {
        int bank = slot >> 16;
        System.arraycopy(values, 0, floatBanks[bank], (slot & 0xFFFF) * 4, count);
        bankDirty[bank] = true;
    }

    /**
     * Same encoded-slot copy as setRowFloats.
     */
    void setConstantFloats(int slot, float[] values, int count) {
        int bank = slot >> 16;
        System.arraycopy(values, 0, floatBanks[bank], (slot & 0xFFFF) * 4, count);
        bankDirty[bank] = true;
    }

    /**
     * Throws only when the type is neither FLOAT nor SCALAR, so either type is accepted. Only lane
     * 0 of each stage's register is written. Example: vertex slot 7 sets vertex float 28.
     */
    void setScalarValue(ShaderParam param, float value) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -25) != ModelKind.FLOAT && param.getType((byte) 77) != ModelKind.SCALAR) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                floatBanks[VERTEX_BANK][vertexSlot * 4] = value;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                floatBanks[PIXEL_BANK][pixelSlot * 4] = value;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Same behaviour as setScalarValue: FLOAT or SCALAR is accepted, and lane 0 is written per
     * stage that has a slot.
     */
    @Override
    void applyScalar(ShaderParam param, float value) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -61) != ModelKind.FLOAT && param.getType((byte) 9) != ModelKind.SCALAR) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                floatBanks[VERTEX_BANK][vertexSlot * 4] = value;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                floatBanks[PIXEL_BANK][pixelSlot * 4] = value;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Encoded-slot write of lanes 0 to 2, the same as setRowVec3.
     */
    @Override
    void setVec3(int slot, float x, float y, float z) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        bankDirty[bank] = true;
    }

    /**
     * Requires type FLOAT4 and fills all four lanes of the register in each stage that has a slot.
     * Example: vertex slot 1 writes vertex floats 4 to 7.
     */
    void setVec4Value(ShaderParam param, float x, float y, float z, float w) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) -5) != ModelKind.FLOAT4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                floatBanks[VERTEX_BANK][offset + 2] = z;
                floatBanks[VERTEX_BANK][offset + 3] = w;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                floatBanks[PIXEL_BANK][offset + 2] = z;
                floatBanks[PIXEL_BANK][offset + 3] = w;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Same behaviour as setVec4Value: FLOAT4 only, all four lanes written per stage that has a
     * slot.
     */
    @Override
    void applyVec4(ShaderParam param, float x, float y, float z, float w) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 13) != ModelKind.FLOAT4) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                int offset = vertexSlot * 4;
                floatBanks[VERTEX_BANK][offset + 0] = x;
                floatBanks[VERTEX_BANK][offset + 1] = y;
                floatBanks[VERTEX_BANK][offset + 2] = z;
                floatBanks[VERTEX_BANK][offset + 3] = w;
                bankDirty[VERTEX_BANK] = true;
            }
            if (pixelSlot >= 0) {
                int offset = pixelSlot * 4;
                floatBanks[PIXEL_BANK][offset + 0] = x;
                floatBanks[PIXEL_BANK][offset + 1] = y;
                floatBanks[PIXEL_BANK][offset + 2] = z;
                floatBanks[PIXEL_BANK][offset + 3] = w;
                bankDirty[PIXEL_BANK] = true;
            }
        }
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; param is not read.
     */
    void applySlotState(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Same behaviour as applyFloats: ARRAY only, count floats copied per stage that has a slot.
     */
    void setFloatArrayData(ShaderParam param, float[] values, int count) {
        int vertexSlot = ((ShaderParamIndexed) param).getPrimaryIndex();
        int pixelSlot = ((ShaderParamIndexed) param).getSecondaryIndexAlt();
        if (param.getType((byte) 0) != ModelKind.ARRAY) {
            throw new InvalidParamException(param, "");
        } else {
            if (vertexSlot >= 0) {
                setVertexFloats(vertexSlot, values, count);
            }
            if (pixelSlot >= 0) {
                setPixelFloats(pixelSlot, values, count);
            }
        }
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; param is unused.
     */
    void applyUnitState(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; param is unused.
     */
    void applyIndexedState(ShaderParam param, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * The slot argument is not read; only index and state reach the renderer, with setActiveSlot
     * called first.
     */
    void bindConstantState(int slot, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; slot is not decoded here.
     */
    @Override
    void bindSlot(int slot, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; slot is ignored.
     */
    void bindRowState(int slot, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; slot is ignored.
     */
    void bindLocationState(int slot, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Calls setActiveSlot with index and then setSlotContent with state; slot is ignored.
     */
    void bindHandleState(int slot, int index, D3DTextureBase state) {
        context.setActiveSlot(index);
        context.setSlotContent(state);
    }

    /**
     * Same as setRowVec4: all four lanes of the encoded register are filled.
     */
    void setRowVec4At(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Encoded-slot write of all four lanes, the same as setRowVec4.
     */
    @Override
    void setVec4(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Encoded-slot write of all four lanes, the same as setRowVec4.
     */
    void setConstantVec4(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Encoded-slot write of all four lanes, the same as setRowVec4.
     */
    void setLocationVec4(int slot, float x, float y, float z, float w) {
        int bank = slot >> 16;
        int offset = (slot & 0xFFFF) * 4;
        floatBanks[bank][offset] = x;
        floatBanks[bank][offset + 1] = y;
        floatBanks[bank][offset + 2] = z;
        floatBanks[bank][offset + 3] = w;
        bankDirty[bank] = true;
    }

    /**
     * Same as freeShaders: release goes through context.addPendingRelease and the fields are
     * zeroed.
     */
    void queueShaderRelease() {
        if (vertexShader != 0L) {
            context.addPendingRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            context.addPendingRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    /**
     * Same as freeShaders: release is deferred through the renderer's queue and built is left as
     * it was.
     */
    void discardShaders() {
        if (vertexShader != 0L) {
            context.addPendingRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            context.addPendingRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    /**
     * Copies 16 floats from copy4x4 into four registers of the encoded bank, as setRowMatrix4
     * does.
     */
    @Override
    void setMatrix(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 16);
        bankDirty[bank] = true;
    }

    /**
     * Same 16-float encoded-slot copy as setRowMatrix4.
     */
    void setConstantMatrix16(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 16);
        bankDirty[bank] = true;
    }

    /**
     * Copies the 8 floats from copy2x4 into two registers of the encoded bank.
     */
    void setRowMatrix8(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy2x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 8);
        bankDirty[bank] = true;
    }

    /**
     * Same 8-float encoded-slot copy as setRowMatrix8.
     */
    @Override
    void setMatrixAt(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy2x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 8);
        bankDirty[bank] = true;
    }

    /**
     * Copies the first 12 floats from copy4x4 into three registers of the encoded bank, as
     * setRowMatrix12 does.
     */
    @Override
    void setOffset(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 12);
        bankDirty[bank] = true;
    }

    /**
     * Same 12-float encoded-slot copy as setRowMatrix12.
     */
    void setConstantMatrix12(int slot, Matrix42 matrix) {
        int bank = slot >> 16;
        System.arraycopy(matrix.copy4x4(scratch), 0, floatBanks[bank], (slot & 0xFFFF) * 4, 12);
        bankDirty[bank] = true;
    }

    /**
     * Same as setVertexFloats: slot is a plain vertex register index, and the write starts at
     * float slot * 4.
     */
    final void writeVertexFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[VERTEX_BANK], slot * 4, count);
        bankDirty[VERTEX_BANK] = true;
    }

    /**
     * Same as setVertexFloats: count floats from values[0] go into the vertex bank, which is then
     * flagged dirty.
     */
    final void storeVertexFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[VERTEX_BANK], slot * 4, count);
        bankDirty[VERTEX_BANK] = true;
    }

    /**
     * Same as setPixelFloats: slot is a plain pixel register index.
     */
    final void writePixelFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[PIXEL_BANK], slot * 4, count);
        bankDirty[PIXEL_BANK] = true;
    }

    /**
     * Same as setPixelFloats: count floats from values[0] go into the pixel bank, which is then
     * flagged dirty.
     */
    final void storePixelFloats(int slot, float[] values, int count) {
        ArrayCopy.copyFloats(values, 0, floatBanks[PIXEL_BANK], slot * 4, count);
        bankDirty[PIXEL_BANK] = true;
    }

    /**
     * Calls IUnknown.Release on each nonzero handle at once instead of queuing it, zeroes the
     * fields, then unregisters the handle from the renderer. unregister runs even when both
     * handles were already 0. built is left as it was.
     */
    public void dispose() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        context.unregister(this);
    }

    /**
     * Same steps as dispose: immediate Release of any nonzero handle, zeroed fields, then
     * context.unregister(this).
     */
    @Override
    public void release() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        context.unregister(this);
    }
}
