/**
 * Draws an environment-mapped water surface with a shader program whose parameters are looked up
 * by name once the program validates. The constructor loads the program only when the renderer
 * reports that textures are ready and that it is supported, and keeps the outcome in
 * envMapSupported. Callers set the public matrices, eye position, fog values and viewport before a
 * draw. Each draw method refreshes the sun and wave constants through configureWaves, selects the
 * sea or water slot, binds the terrain normal map and the renderer's active texture, uploads every
 * parameter and issues the batch. The texture-matrix overrides scale each incoming matrix by
 * texelScale.
 */
public class WaterEffect extends ShaderEffect {
    public int viewportY;

    TerrainTiles terrainTiles;

    ShaderParameter normalSamplerParam;

    ShaderParameter envMapSamplerParam;

    /**
     * Callers supply the fog planes, fog colours, eye position and matrices; nothing here computes
     * them, and each draw method uploads them unchanged.
     */
    public Color4 heightFogPlane;

    public Matrix42 wvpMatrix = new Matrix42();

    ShaderParameter wvpMatrixParam;

    public Matrix42 texCoordMatrix = new Matrix42();

    ShaderParameter texCoordMatrixParam;

    ShaderParameter eyePosAndTimeParam;

    ShaderParameter sunDirectionParam;

    Color4 sunDirection;

    ShaderParameter sunColourParam;

    Color4 sunColour;

    ShaderParameter waveParamsParam;

    ShaderParameter heightFogPlaneParam;

    /**
     * The draw methods multiply this by a constant and mask the product to two bits, so the shift
     * that follows gives a time multiplier of 1, 2, 4 or 8.
     */
    public int waveFrame;

    public Position heightFogColour;

    public Color4 distanceFogPlane;

    public Position distanceFogColour;

    ShaderParameter heightFogColourParam;

    Color4 waveParams;

    /**
     * Picks the EnvMappedSea slot instead of EnvMappedWater during validation. The constructor
     * loads the program under the EnvMappedWater name in both cases.
     */
    boolean useSea;

    ShaderParameter distanceFogPlaneParam;

    /**
     * True only when both renderer checks in the constructor passed and loadProgram returned true.
     */
    boolean envMapSupported;

    ShaderParameter distanceFogColourParam;

    public int viewportX;

    public int viewportWidth;

    public int viewportHeight;

    /**
     * Stays 0 from construction until configureWaves sets it. Both texCoordMatrix and the
     * texture-matrix overrides read it.
     */
    float texelScale;

    public Position eyePos;

    /**
     * Set during validation and selected again at the start of every draw.
     */
    Handle waterHandle;

    @Override
    void uploadTextureMatrix(Matrix42 matrix) {
        // Only x and y are scaled, while z and w stay at 1. With texelScale at 1/4096, an input
        // coordinate of 4096 becomes 1.
        Matrix42 scaled = new Matrix42();
        scaled.setScale(this.texelScale, this.texelScale, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    @Override
    boolean validateProgram() throws ShaderException {
        // When the normal map cannot be generated, validation fails before any lookup, so every
        // parameter field keeps its previous value.
        if (!this.terrainTiles.generateNormalMap()) {
            return false;
        } else {
            // Parameters are found by their shader names. Several pack extra data into their
            // fourth component, which configureWaves fills to match, for example
            // SunDirectionAndExponent.
            this.normalSamplerParam = this.binding.getNamedEntry("NormalSampler", (byte) -94);
            this.envMapSamplerParam = this.binding.getNamedEntry("EnvMapSampler", (byte) -37);
            this.wvpMatrixParam = this.binding.getNamedEntry("WVPMatrix", (byte) -111);
            this.texCoordMatrixParam = this.binding.getNamedEntry("TexCoordMatrix", (byte) -114);
            this.eyePosAndTimeParam = this.binding.getNamedEntry("EyePosAndTime", (byte) -117);
            this.sunDirectionParam = this.binding.getNamedEntry("SunDirectionAndExponent", (byte) -100);
            this.sunColourParam = this.binding.getNamedEntry("SunColourAndWaveExponent", (byte) -120);
            this.waveParamsParam = this.binding.getNamedEntry("WaveIntensityAndBreakWaterDepthAndOffset", (byte) -126);
            this.heightFogPlaneParam = this.binding.getNamedEntry("HeightFogPlane", (byte) -90);
            this.heightFogColourParam = this.binding.getNamedEntry("HeightFogColour", (byte) -61);
            this.distanceFogPlaneParam = this.binding.getNamedEntry("DistanceFogPlane", (byte) -108);
            this.distanceFogColourParam = this.binding.getNamedEntry("DistanceFogColour", (byte) -68);
            // The slot key depends only on useSea, so a drawn surface switches between sea and
            // water only after validation runs again.
            this.waterHandle = this.binding.findSlotByKey(this.useSea ? "EnvMappedSea" : "EnvMappedWater", -1271798638);
            this.binding.isSlotLoaded(this.waterHandle);
            return true;
        }
    }

    /**
     * The argument is ignored, and the result is the flag fixed in the constructor.
     */
    public boolean isEnvMapSupported(int unused) {
        return this.envMapSupported;
    }

    @Override
    void uploadTextureMatrixAlt(Matrix42 matrix) {
        // Builds the same texelScale x/y scale as the other texture-matrix overrides and hands the
        // product to the superclass applyTextureMatrix.
        Matrix42 scaled = new Matrix42();
        scaled.setScale(this.texelScale, this.texelScale, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    // Temporarily boosts the wave scale the lower the sun stands, then restores it.
    @Override
    void applyLightingAlt(boolean flag) {
        // Worked values: sunDirection[1] of 1 or -1 gives a factor of 1, 0.5 gives 2, and 0 gives
        // 3.
        float factor = 1.0F + (1.0F - Math.abs(this.renderer.sunDirection[1])) * 2.0F;
        float savedWaveScale = this.renderer.waveScale;
        this.renderer.waveScale *= factor;
        super.applyLightingAlt(flag);
        // Restoring the saved value stops the boost from compounding across repeated calls.
        this.renderer.waveScale = savedWaveScale;
    }

    @Override
    boolean validateOptionalProgram() throws ShaderException {
        // Makes the same lookups and follows the same failure rule as validateProgram.
        if (!this.terrainTiles.generateNormalMap()) {
            return false;
        } else {
            this.normalSamplerParam = this.binding.getNamedEntry("NormalSampler", (byte) -8);
            this.envMapSamplerParam = this.binding.getNamedEntry("EnvMapSampler", (byte) -55);
            this.wvpMatrixParam = this.binding.getNamedEntry("WVPMatrix", (byte) -124);
            this.texCoordMatrixParam = this.binding.getNamedEntry("TexCoordMatrix", (byte) -100);
            this.eyePosAndTimeParam = this.binding.getNamedEntry("EyePosAndTime", (byte) -91);
            this.sunDirectionParam = this.binding.getNamedEntry("SunDirectionAndExponent", (byte) -69);
            this.sunColourParam = this.binding.getNamedEntry("SunColourAndWaveExponent", (byte) -46);
            this.waveParamsParam = this.binding.getNamedEntry("WaveIntensityAndBreakWaterDepthAndOffset", (byte) -86);
            this.heightFogPlaneParam = this.binding.getNamedEntry("HeightFogPlane", (byte) -26);
            this.heightFogColourParam = this.binding.getNamedEntry("HeightFogColour", (byte) -4);
            this.distanceFogPlaneParam = this.binding.getNamedEntry("DistanceFogPlane", (byte) -9);
            this.distanceFogColourParam = this.binding.getNamedEntry("DistanceFogColour", (byte) -56);
            this.waterHandle = this.binding.findSlotByKey(this.useSea ? "EnvMappedSea" : "EnvMappedWater", 1386000701);
            this.binding.isSlotLoaded(this.waterHandle);
            return true;
        }
    }

    @Override
    void applyTextureMatrix(Matrix42 matrix) {
        // Applies the texelScale x/y scale before passing the matrix on to the superclass.
        Matrix42 scaled = new Matrix42();
        scaled.setScale(this.texelScale, this.texelScale, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    public WaterEffect(RenderToolkit renderer, TerrainTiles terrainTiles, boolean useSea) throws ShaderException {
        super(renderer);
        this.sunDirection = new Color4();
        this.sunColour = new Color4();
        this.waveParams = new Color4();
        this.heightFogPlane = new Color4();
        this.heightFogColour = new Position();
        this.distanceFogPlane = new Color4();
        this.distanceFogColour = new Position();
        this.eyePos = new Position();
        // Stays 0 until configureWaves runs, so any texture matrix scaled before the first draw
        // collapses x and y to 0.
        this.texelScale = 0.0F;
        new Matrix42();
        this.terrainTiles = terrainTiles;
        this.useSea = useSea;
        // Needs both checks. If either fails, no program is loaded and env mapping reports
        // unsupported.
        if (renderer.isTextureReady() && renderer.isSupported()) {
            this.envMapSupported = this.loadProgram("EnvMappedWater");
        } else {
            this.envMapSupported = false;
        }

    }

    @Override
    void applyTextureMatrixAlt(Matrix42 matrix) {
        Matrix42 scaled = new Matrix42();
        scaled.setScale(this.texelScale, this.texelScale, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    void configureWaves(int unused) {
        // This is 1/4096.
        this.texelScale = 0.00024414062F;
        int breakWaterDepth = 256;
        float waveOffset = 0.3F;
        float secondaryIntensity = 0.4F;
        float waveIntensity = 0.1F;
        int waveExponent = 5;
        // All four axes get the same scale here, unlike the texture-matrix overrides, which leave
        // z and w at 1.
        this.texCoordMatrix.setScale(this.texelScale, this.texelScale, this.texelScale, this.texelScale);
        // The renderer's sun direction is negated per axis, and the specular exponent 32 goes in
        // the fourth component.
        this.sunDirection.setComponents(-this.renderer.sunDirection[0], -this.renderer.sunDirection[1], -this.renderer.sunDirection[2], 32.0F);
        // The sun colour takes the renderer's RGB, with the wave exponent 5 in the fourth
        // component.
        this.sunColour.setComponents(this.renderer.sunColourR, this.renderer.sunColourG, this.renderer.sunColourB, (float) waveExponent);
        // Packed in the order the shader parameter name gives: intensity 0.1, a second value of
        // 0.4, break-water depth 256 and offset 0.3.
        this.waveParams.setComponents(waveIntensity, secondaryIntensity, (float) breakWaterDepth, waveOffset);
    }

    public void drawWater(short unused) {
        // Runs first so the sun constants uploaded below reflect the renderer's current sun before
        // any parameter is sent.
        this.configureWaves(1361147146);
        this.binding.isSlotLoaded(this.waterHandle);
        this.binding.onDestroy();
        // The normal map goes to texture unit 0 and the renderer's active texture to unit 1 as the
        // environment map.
        this.binding.drawActiveLink(this.normalSamplerParam, 0, this.terrainTiles.normalMap, 624564269);
        this.binding.drawActiveLink(this.envMapSamplerParam, 1, this.renderer.getActiveTexture(), 624564269);
        this.binding.drawActiveVector(this.wvpMatrixParam, this.wvpMatrix, -272875548);
        this.binding.drawActiveVectorFinal(this.texCoordMatrixParam, this.texCoordMatrix, 1083114125);
        // Gives a multiplier of 1, 2, 4 or 8 that speeds up the wave clock passed next.
        int frameScale = 1 << (276817353 * this.waveFrame & 3);
        // The fourth value is a wrapped time. For example, a product of 50000 wraps to 10000 and
        // becomes 0.25, so non-negative products always land in [0, 1).
        this.binding.drawActiveColor(this.eyePosAndTimeParam, this.eyePos.x, this.eyePos.y, this.eyePos.z, this.renderer.alphaRef * frameScale % 40000 / 40000.0F, 2013166991);
        this.binding.drawActiveColorVec(this.sunDirectionParam, this.sunDirection, (byte) -30);
        this.binding.drawActiveColorVec(this.sunColourParam, this.sunColour, (byte) 23);
        this.binding.drawActiveColorVec(this.waveParamsParam, this.waveParams, (byte) 70);
        this.binding.drawActiveColorVec(this.heightFogPlaneParam, this.heightFogPlane, (byte) 58);
        this.binding.drawActivePointAlt(this.heightFogColourParam, this.heightFogColour, 2001496822);
        this.binding.drawActiveColorVec(this.distanceFogPlaneParam, this.distanceFogPlane, (byte) -79);
        this.binding.drawActivePointAlt(this.distanceFogColourParam, this.distanceFogColour, 2001496822);
        // Draws the main shape group over the caller-set viewport, which must be assigned before
        // the call.
        this.renderer.drawBatch(LocShapeGroup.MAIN, this.viewportX * 655161923, -966890407 * this.viewportY, this.viewportWidth * 94036901, -733692553 * this.viewportHeight);
    }

    @Override
    void applyLighting(boolean flag) {
        // This override also calls the superclass applyLightingAlt, with the same factor: 1 when
        // the sun is straight up or down and 3 when it lies on the horizon.
        float factor = 1.0F + (1.0F - Math.abs(this.renderer.sunDirection[1])) * 2.0F;
        float savedWaveScale = this.renderer.waveScale;
        this.renderer.waveScale *= factor;
        super.applyLightingAlt(flag);
        this.renderer.waveScale = savedWaveScale;
    }

    public void drawWaterSimple() {
        // Follows the same step order as drawWater; only the trailing arguments of the binding
        // calls differ.
        this.configureWaves(1890686247);
        this.binding.isSlotLoaded(this.waterHandle);
        this.binding.onDestroy();
        this.binding.drawActiveLink(this.normalSamplerParam, 0, this.terrainTiles.normalMap, 624564269);
        this.binding.drawActiveLink(this.envMapSamplerParam, 1, this.renderer.getActiveTexture(), 624564269);
        this.binding.drawActiveVector(this.wvpMatrixParam, this.wvpMatrix, -272875548);
        this.binding.drawActiveVectorFinal(this.texCoordMatrixParam, this.texCoordMatrix, 525614762);
        int frameScale = 1 << (276817353 * this.waveFrame & 3);
        this.binding.drawActiveColor(this.eyePosAndTimeParam, this.eyePos.x, this.eyePos.y, this.eyePos.z, this.renderer.alphaRef * frameScale % 40000 / 40000.0F, 1874502919);
        this.binding.drawActiveColorVec(this.sunDirectionParam, this.sunDirection, (byte) 12);
        this.binding.drawActiveColorVec(this.sunColourParam, this.sunColour, (byte) 19);
        this.binding.drawActiveColorVec(this.waveParamsParam, this.waveParams, (byte) 2);
        this.binding.drawActiveColorVec(this.heightFogPlaneParam, this.heightFogPlane, (byte) -17);
        this.binding.drawActivePointAlt(this.heightFogColourParam, this.heightFogColour, 2001496822);
        this.binding.drawActiveColorVec(this.distanceFogPlaneParam, this.distanceFogPlane, (byte) -88);
        this.binding.drawActivePointAlt(this.distanceFogColourParam, this.distanceFogColour, 2001496822);
        this.renderer.drawBatch(LocShapeGroup.MAIN, this.viewportX * 655161923, -966890407 * this.viewportY, this.viewportWidth * 94036901, -733692553 * this.viewportHeight);
    }

    public void drawWaterFoam() {
        // Follows the same step order as drawWater, so changes to one draw sequence need mirroring
        // in the other two.
        this.configureWaves(-153748859);
        this.binding.isSlotLoaded(this.waterHandle);
        this.binding.onDestroy();
        this.binding.drawActiveLink(this.normalSamplerParam, 0, this.terrainTiles.normalMap, 624564269);
        this.binding.drawActiveLink(this.envMapSamplerParam, 1, this.renderer.getActiveTexture(), 624564269);
        this.binding.drawActiveVector(this.wvpMatrixParam, this.wvpMatrix, -272875548);
        this.binding.drawActiveVectorFinal(this.texCoordMatrixParam, this.texCoordMatrix, 559280398);
        int frameScale = 1 << (276817353 * this.waveFrame & 3);
        this.binding.drawActiveColor(this.eyePosAndTimeParam, this.eyePos.x, this.eyePos.y, this.eyePos.z, this.renderer.alphaRef * frameScale % 40000 / 40000.0F, 1945217997);
        this.binding.drawActiveColorVec(this.sunDirectionParam, this.sunDirection, (byte) -3);
        this.binding.drawActiveColorVec(this.sunColourParam, this.sunColour, (byte) 84);
        this.binding.drawActiveColorVec(this.waveParamsParam, this.waveParams, (byte) 77);
        this.binding.drawActiveColorVec(this.heightFogPlaneParam, this.heightFogPlane, (byte) 10);
        this.binding.drawActivePointAlt(this.heightFogColourParam, this.heightFogColour, 2001496822);
        this.binding.drawActiveColorVec(this.distanceFogPlaneParam, this.distanceFogPlane, (byte) 64);
        this.binding.drawActivePointAlt(this.distanceFogColourParam, this.distanceFogColour, 2001496822);
        this.renderer.drawBatch(LocShapeGroup.MAIN, this.viewportX * 655161923, -966890407 * this.viewportY, this.viewportWidth * 94036901, -733692553 * this.viewportHeight);
    }
}
