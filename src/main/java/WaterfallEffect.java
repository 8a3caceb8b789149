/**
 * Draws an animated waterfall with a shader program that is loaded only when the terrain reports
 * textures and the renderer reports readiness. Validation binds named parameters and picks a 3D or
 * 2D slot from terrainTiles.is3D. updateAnimation or updateAnimationFrame fills the U and V
 * texture-generation planes. In 3D it also sets a time value, and in 2D it selects one of
 * layerArrayA entries 0 to 15 as the sampler. drawWaterfall then selects the matching slot, binds
 * the 3D billow texture when needed, uploads the matrices, planes and time, and draws the
 * caller-set viewport.
 */
public class WaterfallEffect extends ShaderEffect {
    ShaderParameter wvpMatrixParam;

    Handle waterfall2DHandle;

    public Matrix42 wvpMatrix = new Matrix42();

    Handle waterfall3DHandle;

    public int viewportX;

    TerrainTiles terrainTiles;

    ShaderParameter worldMatrixParam;

    ShaderParameter uGenerationPlaneParam;

    ShaderParameter vGenerationPlaneParam;

    ShaderParameter timeParam;

    ShaderParameter billowSampler3DParam;

    /**
     * Each plane holds four floats that drawWaterfall copies into a new Color4 on every draw.
     */
    float[] uGenerationPlane = new float[4];

    float[] vGenerationPlane = new float[4];

    /**
     * Only the 3D branch of the animation update writes this; in 2D it keeps its last value.
     */
    float time;

    public Matrix42 worldMatrix = new Matrix42();

    public int viewportY;

    public int viewportWidth;

    public int viewportHeight;

    public WaterfallEffect(RenderToolkit renderer, TerrainTiles terrainTiles) throws ShaderException {
        super(renderer);
        this.terrainTiles = terrainTiles;
        // When either check fails, no program is loaded.
        if (this.terrainTiles.hasTexturesCheck() && renderer.isTextureReady()) {
            this.loadProgram("Waterfall");
        }

    }

    @Override
    boolean validateProgram() throws ShaderException {
        this.worldMatrixParam = this.binding.getNamedEntry("WorldMatrix", (byte) -70);
        this.wvpMatrixParam = this.binding.getNamedEntry("WVPMatrix", (byte) -43);
        this.uGenerationPlaneParam = this.binding.getNamedEntry("UGenerationPlane", (byte) -29);
        this.vGenerationPlaneParam = this.binding.getNamedEntry("VGenerationPlane", (byte) -81);
        this.timeParam = this.binding.getNamedEntry("Time", (byte) -91);
        this.billowSampler3DParam = this.binding.getNamedEntry("billowSampler3D", (byte) -81);
        // Only the handle for the current mode is assigned. The other keeps whatever value it had
        // before.
        if (this.terrainTiles.is3D) {
            this.waterfall3DHandle = this.binding.findSlotByKey("Waterfall3D", -2003168172);
            this.binding.isSlotLoaded(this.waterfall3DHandle);
        } else {
            this.waterfall2DHandle = this.binding.findSlotByKey("Waterfall2D", 1138104408);
            this.binding.isSlotLoaded(this.waterfall2DHandle);
        }

        return true;
    }

    public void drawWaterfall(byte unused) {
        if (this.terrainTiles.is3D) {
            // Reads the same is3D flag that validation used, so it selects the handle that
            // validation assigned.
            this.binding.isSlotLoaded(this.waterfall3DHandle);
        } else {
            this.binding.isSlotLoaded(this.waterfall2DHandle);
        }

        this.binding.onDestroy();
        if (this.terrainTiles.is3D) {
            // The billow texture is bound to unit 0 only in 3D. In 2D the sampler comes from
            // setSampler in the animation update.
            this.binding.drawActiveLink(this.billowSampler3DParam, 0, this.terrainTiles.layerA, 624564269);
        }

        this.binding.drawActiveVector(this.worldMatrixParam, this.worldMatrix, -272875548);
        this.binding.drawActiveVector(this.wvpMatrixParam, this.wvpMatrix, -272875548);
        this.binding.drawActiveColorVec(this.uGenerationPlaneParam, new Color4(this.uGenerationPlane[0], this.uGenerationPlane[1], this.uGenerationPlane[2], this.uGenerationPlane[3]), (byte) 26);
        this.binding.drawActiveColorVec(this.vGenerationPlaneParam, new Color4(this.vGenerationPlane[0], this.vGenerationPlane[1], this.vGenerationPlane[2], this.vGenerationPlane[3]), (byte) 98);
        // Time goes in the first component, and the other three are zero.
        this.binding.drawActiveColorVec(this.timeParam, new Color4(this.time, 0.0F, 0.0F, 0.0F), (byte) -59);
        this.renderer.drawBatch(LocShapeGroup.MAIN, -466692853 * this.viewportX, this.viewportY * -1177965655, 14168501 * this.viewportWidth, this.viewportHeight * -1950790139);
    }

    // Bits 0-1 pick the scroll speed, bits 3-4 the animation speed, bit 6 the texture scale
    // and bit 7 whether U is generated along the first or the third axis.
    public void updateAnimation(int flags, int reserved, int reserved2) {
        // Example: flags 201 has bits 0, 3, 6 and 7 set. That gives scrollSpeed -0.001, animSpeed
        // 0.001, texScale 1/1024, and U generated along the first axis.
        float scrollSpeed = (float) ((flags & 3) + 1) * -0.0005F;
        float animSpeed = (float) ((flags >> 3 & 3) + 1) * 0.0005F;
        float texScale;
        if ((flags & 64) == 0) {
            // Without bit 6 the scale is halved to 1/2048.
            texScale = 9.765625E-4F / 2.0F;
        } else {
            texScale = 9.765625E-4F;
        }

        boolean alongFirstAxis = (flags & 128) != 0;
        if (alongFirstAxis) {
            this.uGenerationPlane[0] = texScale;
            this.uGenerationPlane[1] = 0.0F;
            this.uGenerationPlane[2] = 0.0F;
            this.uGenerationPlane[3] = 0.0F;
        } else {
            this.uGenerationPlane[0] = 0.0F;
            this.uGenerationPlane[1] = 0.0F;
            this.uGenerationPlane[2] = texScale;
            this.uGenerationPlane[3] = 0.0F;
        }

        this.vGenerationPlane[0] = 0.0F;
        this.vGenerationPlane[1] = texScale;
        this.vGenerationPlane[2] = 0.0F;
        // Because scrollSpeed is negative and the float remainder keeps the dividend's sign, a
        // non-negative alphaRef gives an offset in (-1, 0].
        this.vGenerationPlane[3] = scrollSpeed * this.renderer.alphaRef % 1.0F;
        if (!this.terrainTiles.is3D) {
            // Example: alphaRef 1500 with animSpeed 0.001 gives 24, and 24 % 16 is 8. Non-negative
            // products give an index from 0 to 15.
            int frame = (int) (16.0F * (this.renderer.alphaRef * animSpeed));
            frame %= 16;
            this.renderer.setSampler(this.terrainTiles.layerArrayA[frame]);
        } else {
            // Computed in double and wrapped to [0, 1) for non-negative products.
            this.time = (float) ((double) this.renderer.alphaRef * animSpeed % 1.0);
        }

    }

    @Override
    boolean validateOptionalProgram() throws ShaderException {
        // Makes the same lookups and slot choice as validateProgram.
        this.worldMatrixParam = this.binding.getNamedEntry("WorldMatrix", (byte) -119);
        this.wvpMatrixParam = this.binding.getNamedEntry("WVPMatrix", (byte) -51);
        this.uGenerationPlaneParam = this.binding.getNamedEntry("UGenerationPlane", (byte) -35);
        this.vGenerationPlaneParam = this.binding.getNamedEntry("VGenerationPlane", (byte) -21);
        this.timeParam = this.binding.getNamedEntry("Time", (byte) -2);
        this.billowSampler3DParam = this.binding.getNamedEntry("billowSampler3D", (byte) -102);
        if (this.terrainTiles.is3D) {
            this.waterfall3DHandle = this.binding.findSlotByKey("Waterfall3D", -1885049543);
            this.binding.isSlotLoaded(this.waterfall3DHandle);
        } else {
            this.waterfall2DHandle = this.binding.findSlotByKey("Waterfall2D", 397324670);
            this.binding.isSlotLoaded(this.waterfall2DHandle);
        }

        return true;
    }

    /**
     * Same computation as updateAnimation. The second argument is ignored.
     */
    public void updateAnimationFrame(int flags, int reserved) {
        float scrollSpeed = (float) ((flags & 3) + 1) * -0.0005F;
        float animSpeed = (float) ((flags >> 3 & 3) + 1) * 0.0005F;
        float texScale;
        if ((flags & 64) == 0) {
            texScale = 9.765625E-4F / 2.0F;
        } else {
            texScale = 9.765625E-4F;
        }

        boolean alongFirstAxis = (flags & 128) != 0;
        if (alongFirstAxis) {
            this.uGenerationPlane[0] = texScale;
            this.uGenerationPlane[1] = 0.0F;
            this.uGenerationPlane[2] = 0.0F;
            this.uGenerationPlane[3] = 0.0F;
        } else {
            this.uGenerationPlane[0] = 0.0F;
            this.uGenerationPlane[1] = 0.0F;
            this.uGenerationPlane[2] = texScale;
            this.uGenerationPlane[3] = 0.0F;
        }

        this.vGenerationPlane[0] = 0.0F;
        this.vGenerationPlane[1] = texScale;
        this.vGenerationPlane[2] = 0.0F;
        this.vGenerationPlane[3] = scrollSpeed * this.renderer.alphaRef % 1.0F;
        if (!this.terrainTiles.is3D) {
            int frame = (int) (16.0F * (this.renderer.alphaRef * animSpeed));
            frame %= 16;
            this.renderer.setSampler(this.terrainTiles.layerArrayA[frame]);
        } else {
            this.time = (float) ((double) this.renderer.alphaRef * animSpeed % 1.0);
        }

    }
}
