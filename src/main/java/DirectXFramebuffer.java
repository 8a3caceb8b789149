/*
 * Manages a Direct3D offscreen target made of up to four colour surfaces (slots 0-3) and one
 * depth-stencil surface, binding them to the device through IDirect3DDevice calls. The attach
 * methods store a surface in colorTargets or depthTarget and set its bit in boundMask. The first
 * surface bound fixes width and height, and later ones of another size are rejected. A change
 * reaches the device at once only while applied is true. The binding methods push every stored
 * surface and set applied; the unbinding ones clear slots 1-3 and depth and reset it.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DirectXFramebuffer extends DeviceFramebuffer implements OffscreenSurface {

    /**
     * Returns the result of SignUtil.isNotNegative on the HRESULT from SetRenderTarget; a pointer
     * of 0L is passed elsewhere to unbind slot i.
     */
    boolean setRenderTarget(int i, long l) {
        return SignUtil.isNotNegative(IDirect3DDevice.SetRenderTarget(device.device, i, l));
    }

    boolean setDepthStencilSurface(long l) {
        return SignUtil.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(device.device, l));
    }

    /**
     * Same device call as setRenderTarget, with the HRESULT reduced to a boolean the same way.
     */
    boolean applyRenderTarget(int i, long l) {
        return SignUtil.isNotNegative(IDirect3DDevice.SetRenderTarget(device.device, i, l));
    }

    boolean applyDepthStencilSurface(long l) {
        return SignUtil.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(device.device, l));
    }

    /**
     * Releases depth first, then each non-null colour slot. The fields keep their references, so
     * calling this twice releases each surface twice.
     */
    void releaseTargets() {
        if (depthTarget != null) {
            depthTarget.release();
        }

        for (int i = 0; i < colorTargets.length; ++i) {
            if (colorTargets[i] != null) {
                colorTargets[i].release();
            }
        }
    }

    void releaseAllTargets() {
        if (depthTarget != null) {
            depthTarget.release();
        }

        for (int i = 0; i < colorTargets.length; ++i) {
            if (colorTargets[i] != null) {
                colorTargets[i].release();
            }
        }
    }

    /**
     * Releases the surfaces before handing on to the superclass finalizer, the same order finalize
     * uses.
     */
    void releaseAndFinalize() throws Throwable {
        this.releaseTargets();
        super.finalize();
    }

    @Override
    public int getCount() {
        // Reports the shared width taken from the first attached surface, or 0 when nothing is
        // bound.
        return this.width;
    }

    @Override
    boolean isVisible() {
        // Binds every stored colour surface to its matching device slot before the depth surface.
        // Empty slots are skipped, so whatever the device already has there stays bound.
        for (int i = 0; i < 4; ++i) {
            DirectXColorAttachment target = this.colorTargets[i];
            if (target != null) {
                this.setRenderTarget(i, target.getPointer());
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(this.depthTarget.getPointer());
        }

        // Marks the surfaces as live so later attach and detach calls update the device at once
        // instead of waiting for the next bind.
        this.applied = true;
        return super.isVisible();
    }

    @Override
    public boolean isReady() {
        // Counts as ready only when colour slot 0 holds a surface; depth or other slots alone do
        // not qualify.
        return this.colorTargets[0] != null;
    }

    /**
     * Performs the same binding steps as isVisible and returns the superclass isVisible result.
     */
    boolean activate() {
        for (int i = 0; i < 4; ++i) {
            DirectXColorAttachment target = this.colorTargets[i];
            if (target != null) {
                this.setRenderTarget(i, target.getPointer());
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(this.depthTarget.getPointer());
        }

        this.applied = true;
        return super.isVisible();
    }

    @Override
    public void tick() {
        // Calls flush on the depth surface and then on each stored colour surface; dispose, reset
        // and flush run the identical sequence.
        if (this.depthTarget != null) {
            this.depthTarget.flush();
        }

        for (int i = 0; i < this.colorTargets.length; ++i) {
            if (this.colorTargets[i] != null) {
                this.colorTargets[i].flush();
            }
        }
    }

    @Override
    public void detachOverlay(int i, ColorAttachment attachment) {
        // The slot's bit in boundMask, e.g. i = 2 gives 4. The index must be 0-3 to fit the
        // four-element colorTargets array.
        int slotBit = 1 << i;
        DirectXColorAttachment target = (DirectXColorAttachment) attachment;
        if (attachment != null) {
            // Once any surface is bound, a new one must match the stored size or a
            // RuntimeException is thrown. Replacing the only bound surface still has to match,
            // because its bit is not cleared first.
            if (this.boundMask != 0) {
                if (this.height != target.getHeight() || this.width != target.getWidth()) {
                    throw new RuntimeException();
                }
            } else {
                // With an empty mask, the first surface sets the size, e.g. 512x256 gives width
                // 512 and height 256. refreshIfCurrent then runs with the new size in place.
                this.width = target.getWidth();
                this.height = target.getHeight();
                this.refreshIfCurrent();
            }

            this.boundMask |= slotBit;
            this.colorTargets[i] = target;
            // While unapplied, the surface is only recorded and gets pushed to the device by the
            // next isVisible or activate.
            if (this.applied) {
                this.setRenderTarget(i, target.getPointer());
            }
        } else {
            // Clears just this slot's bit, e.g. mask 0b10101 with i = 2 becomes 0b10001.
            this.boundMask &= ~slotBit;
            this.colorTargets[i] = null;
            if (this.applied) {
                this.setRenderTarget(i, 0L);
            }

            // Size is forgotten only when no colour or depth surface remains, so the next attach
            // may set a new size.
            if (this.boundMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }

    }

    @Override
    public void flush() {
        if (this.depthTarget != null) {
            this.depthTarget.flush();
        }

        for (int i = 0; i < this.colorTargets.length; ++i) {
            if (this.colorTargets[i] != null) {
                this.colorTargets[i].flush();
            }
        }

    }

    @Override
    public void setListener(DepthAttachment attachment) {
        // Attaches or, with null, detaches the depth surface. It follows the same size rule as the
        // colour slots but uses fixed bit 16.
        DirectXDepthAttachment target = (DirectXDepthAttachment) attachment;
        if (attachment != null) {
            if (this.boundMask != 0) {
                if (this.height != target.getHeight() || this.width != target.getWidth()) {
                    throw new RuntimeException();
                }
            } else {
                this.width = target.getWidth();
                this.height = target.getHeight();
                this.refreshIfCurrent();
            }

            // Bit 4 (value 16) lies above the four colour bits, so depth and colour bindings share
            // the one mask without overlap.
            this.boundMask |= 16;
            this.depthTarget = target;
            if (this.applied) {
                this.setDepthStencilSurface(target.getPointer());
            }
        } else {
            // -17 equals ~16, clearing only the depth bit, e.g. 19 (0b10011) becomes 3 (0b00011).
            this.boundMask &= -17;
            this.depthTarget = null;
            if (this.applied) {
                this.setDepthStencilSurface(0L);
            }

            if (this.boundMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }

    }

    @Override
    public void dispose() {
        if (this.depthTarget != null) {
            this.depthTarget.flush();
        }

        for (int i = 0; i < this.colorTargets.length; ++i) {
            if (this.colorTargets[i] != null) {
                this.colorTargets[i].flush();
            }
        }

    }

    @Override
    public void reset() {
        if (this.depthTarget != null) {
            this.depthTarget.flush();
        }

        for (int i = 0; i < this.colorTargets.length; ++i) {
            if (this.colorTargets[i] != null) {
                this.colorTargets[i].flush();
            }
        }

    }

    @Override
    public boolean isLoaded2() {
        // True only when colour slot 0 is filled, the same test as isReady, isLoaded and isActive.
        return this.colorTargets[0] != null;
    }

    @Override
    public boolean isActive2() {
        return this.colorTargets[0] != null;
    }

    @Override
    public void attachOverlay(int i, ColorAttachment attachment) {
        // Binds a colour surface to slot i, or unbinds it when attachment is null, following the
        // same steps as detachOverlay.
        int slotBit = 1 << i;
        DirectXColorAttachment target = (DirectXColorAttachment) attachment;
        if (attachment != null) {
            if (this.boundMask != 0) {
                if (this.height != target.getHeight() || this.width != target.getWidth()) {
                    throw new RuntimeException();
                }
            } else {
                this.width = target.getWidth();
                this.height = target.getHeight();
                this.refreshIfCurrent();
            }

            this.boundMask |= slotBit;
            this.colorTargets[i] = target;
            if (this.applied) {
                this.setRenderTarget(i, target.getPointer());
            }
        } else {
            this.boundMask &= ~slotBit;
            this.colorTargets[i] = null;
            if (this.applied) {
                this.setRenderTarget(i, 0L);
            }

            if (this.boundMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }

    }

    @Override
    public int getY() {
        return this.height;
    }

    @Override
    public void drawOutline(int sourceX, int sourceY, int rectWidth, int rectHeight, int destX, int destY, boolean copy, boolean flag) {
        if (copy) {
            // GetRenderTarget hands back a counted COM reference, which the Release below
            // balances.
            long l = IDirect3DDevice.GetRenderTarget(this.device.device, 0);
            IDirect3DDevice.StretchRect(this.device.device, this.colorTargets[0].getPointer(), sourceX, sourceY, rectWidth, rectHeight, l, destX, destY, rectWidth, rectHeight, 0);
            IUnknown.Release(l);
        }

    }

    @Override
    boolean isFrozen() {
        // slot 0 stays bound; only the extra colour slots and the depth surface are cleared
        for (int i = 1; i < 4; ++i) {
            if (this.colorTargets[i] != null) {
                this.setRenderTarget(i, 0L);
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(0L);
        }

        // Cleared so that attach calls made after this point only record surfaces until the next
        // bind.
        this.applied = false;
        return true;
    }

    @Override
    public int getX() {
        // Returns height, like getY and getHeight.
        return this.height;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getZ() {
        return this.width;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Starts with no depth surface, four empty colour slots, zero size and applied false.
     */
    DirectXFramebuffer(D3DRenderer toolkit) {
        super(toolkit);
        this.depthTarget = null;
        this.colorTargets = new DirectXColorAttachment[4];
        this.device = toolkit;
    }

    @Override
    boolean isBlocked() {
        // Unbinds slots 1-3 and depth the same way isFrozen does and always returns true.
        for (int i = 1; i < 4; ++i) {
            if (this.colorTargets[i] != null) {
                this.setRenderTarget(i, 0L);
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(0L);
        }

        this.applied = false;
        return true;
    }

    @Override
    public int getDepth() {
        return this.width;
    }

    @Override
    public void addListener(DepthAttachment attachment) {
        // Same depth attach and detach logic as setListener and removeListener.
        DirectXDepthAttachment target = (DirectXDepthAttachment) attachment;
        if (attachment != null) {
            if (this.boundMask != 0) {
                if (this.height != target.getHeight() || this.width != target.getWidth()) {
                    throw new RuntimeException();
                }
            } else {
                this.width = target.getWidth();
                this.height = target.getHeight();
                this.refreshIfCurrent();
            }

            this.boundMask |= 16;
            this.depthTarget = target;
            if (this.applied) {
                this.setDepthStencilSurface(target.getPointer());
            }
        } else {
            this.boundMask &= -17;
            this.depthTarget = null;
            if (this.applied) {
                this.setDepthStencilSurface(0L);
            }

            if (this.boundMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }

    }

    @Override
    public void removeListener(DepthAttachment attachment) {
        DirectXDepthAttachment target = (DirectXDepthAttachment) attachment;
        if (attachment != null) {
            if (this.boundMask != 0) {
                if (this.height != target.getHeight() || this.width != target.getWidth()) {
                    throw new RuntimeException();
                }
            } else {
                this.width = target.getWidth();
                this.height = target.getHeight();
                this.refreshIfCurrent();
            }

            this.boundMask |= 16;
            this.depthTarget = target;
            if (this.applied) {
                this.setDepthStencilSurface(target.getPointer());
            }
        } else {
            this.boundMask &= -17;
            this.depthTarget = null;
            if (this.applied) {
                this.setDepthStencilSurface(0L);
            }

            if (this.boundMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }

    }

    @Override
    public int getState() {
        return this.width;
    }

    @Override
    public boolean isLoaded() {
        return this.colorTargets[0] != null;
    }

    @Override
    public void finalize() throws Throwable {
        this.releaseTargets();
        super.finalize();
    }

    public void copyRegion(int sourceX, int sourceY, int rectWidth, int rectHeight, int destX, int destY, boolean copy, boolean flag) {
        if (copy) {
            // Takes the same copy path as drawOutline, from colour slot 0 into the device's render
            // target 0.
            long l = IDirect3DDevice.GetRenderTarget(this.device.device, 0);
            IDirect3DDevice.StretchRect(this.device.device, this.colorTargets[0].getPointer(), sourceX, sourceY, rectWidth, rectHeight, l, destX, destY, rectWidth, rectHeight, 0);
            IUnknown.Release(l);
        }

    }

    @Override
    boolean isFlagged() {
        // Unbinds slots 1-3 and depth, then reports true unconditionally.
        for (int i = 1; i < 4; ++i) {
            if (this.colorTargets[i] != null) {
                this.setRenderTarget(i, 0L);
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(0L);
        }

        this.applied = false;
        return true;
    }

    /**
     * Package-level form of the same unbind steps used by isFrozen, isBlocked and isFlagged.
     */
    boolean clearBindings() {
        for (int i = 1; i < 4; ++i) {
            if (this.colorTargets[i] != null) {
                this.setRenderTarget(i, 0L);
            }
        }

        if (this.depthTarget != null) {
            this.setDepthStencilSurface(0L);
        }

        this.applied = false;
        return true;
    }

    public void blitRegion(int sourceX, int sourceY, int rectWidth, int rectHeight, int destX, int destY, boolean copy, boolean flag) {
        if (copy) {
            // Identical copy to copyRegion; the flag argument is not read.
            long l = IDirect3DDevice.GetRenderTarget(this.device.device, 0);
            IDirect3DDevice.StretchRect(this.device.device, this.colorTargets[0].getPointer(), sourceX, sourceY, rectWidth, rectHeight, l, destX, destY, rectWidth, rectHeight, 0);
            IUnknown.Release(l);
        }

    }

    @Override
    public boolean isActive() {
        return this.colorTargets[0] != null;
    }

    /**
     * Shared width of all bound surfaces. It is set by the first attach and zeroed when boundMask
     * empties; height follows the same rule.
     */
    int width;
    // bits 0-3 mark bound colour slots, bit 4 (16) the depth target
    int boundMask;
    DirectXDepthAttachment depthTarget;
    int height;
    DirectXColorAttachment[] colorTargets;
    /**
     * True between a bind (isVisible or activate) and an unbind; it decides whether attach calls
     * touch the device immediately.
     */
    boolean applied;
    /**
     * Renderer whose device handle is passed to every IDirect3DDevice call; it is the same object
     * passed to the superclass constructor.
     */
    D3DRenderer device;
    static final int MAX_SLOTS = 16;
}
