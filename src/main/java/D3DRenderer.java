/*
 * Wraps a Direct3D 9 device, reached through native handles from the jagdx binding, as the
 * toolkit's hardware renderer. A static factory checks the adapter's capabilities, picks
 * back-buffer and depth formats with chooseBackBufferFormats, creates the device and builds a
 * D3DRenderer around it, then binds a canvas surface. State held in base-class fields (blending,
 * fog, lights, texture stages) reaches the device through the apply methods, and per-stage caches
 * skip calls whose value has not changed. When a present reports a lost device, swapBuffers calls
 * resetDevice, which releases the registered resources, resets the device, restores them and
 * reapplies defaults through resetState. Native handles queued with queueRelease are released
 * later by flushReleases, and both hold the renderer's lock.
 */
import jagdx.D3DADAPTER_IDENTIFIER;
import jagdx.D3DCAPS;
import jagdx.D3DDISPLAYMODE;
import jagdx.D3DLIGHT;
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DEventQuery;
import jagdx.IDirect3DSurface;
import jagdx.IUnknown;

import java.awt.Canvas;
import java.nio.ByteBuffer;

/**
 * Holds the Direct3D handles and the capability record. It also keeps caches, one entry per
 * texture stage, of the sampler and stage values last sent, so repeated binds do not resend them.
 * Handles are long values, and 0 means none. Many methods come as letter-suffixed copies that
 * share one body.
 */
public class D3DRenderer extends NativeRenderer {
	/**
	 * Native light for device slot 0, created in the constructor. Ambient and the forward diffuse
	 * colour are written into it. It is 0 before creation and after dispose.
	 */
	long primaryLight;
	/**
	 * Back-buffer formats that chooseBackBufferFormats tries in array order; the first one that
	 * passes every check is used.
	 */
	static int[] backBufferFormats = { 22, 23 };
	/**
	 * Root Direct3D object. dispose releases it last, after the device, and then sets it to 0.
	 */
	long direct3d = 0L;
	/**
	 * Device handle passed to every IDirect3DDevice call. dispose sets it to 0, so a second
	 * dispose skips it.
	 */
	long device = 0L;
	/**
	 * Present parameters kept from creation. resetDevice changes their size and formats in place
	 * and passes them to Reset.
	 */
	D3DPRESENT_PARAMETERS presentParameters;
	/**
	 * False whenever a light setter has changed primaryLight or secondaryLight, so commitLights
	 * sends both again. True once they are on the device.
	 */
	boolean lightsCommitted;
	/**
	 * Count of failed presents in a row that were not a lost device. A successful present sets it
	 * back to 0, and the 51st such failure in a row makes swapBuffers throw.
	 */
	int lostFrameCount;
	/**
	 * Device type passed to each IDirect3D format and multisample check. The factories always
	 * create the device with type 1.
	 */
	int deviceType;
	/**
	 * Native light for device slot 1. It carries the second directional colour, built with the
	 * negated second intensity.
	 */
	long secondaryLight;
	/**
	 * A single native light that applyLights fills again for each point light before setting it
	 * into slots 2 and up.
	 */
	long pointLight;
	/**
	 * When not null, it is applied before every draw call, so shader state is current when the
	 * primitives run.
	 */
	ProgramState programState;
	/**
	 * Scratch array of 16 floats that texture matrices are written into before SetTransform. It is
	 * shared, so only one transform can be built in it at a time.
	 */
	float[] matrixBuffer;
	/**
	 * Cache of each stage's V address mode: true means value 1 was last sent, false means 3.
	 * resetState sets it to true to match the values it sends.
	 */
	boolean[] samplerWrapV;
	/**
	 * True for a stage that has a texture, as tracked by bindTexture and unbindTexture. Only
	 * fixed-function mode sets it to true. It chooses between the combine op and op 1 in
	 * applyColorOp and applyAlphaOp.
	 */
	boolean[] textureBound;
	/**
	 * Set in the constructor from bit 0x4000 of TextureCaps.
	 */
	boolean mipmappedVolumeTextures;
	/**
	 * Per-stage mode, set to StageMode.defaultMode by resetState.
	 */
	StageMode[] stageModes;
	/**
	 * Cache of each stage's texture-transform flag value, last written through stage state 24.
	 * applyTextureTransform skips the call when the value is the same.
	 */
	int[] textureTransformFlags;
	/**
	 * Built once in the constructor. setProjectionBias multiplies it into projection matrices.
	 */
	Matrix42 depthRangeCorrection;
	/**
	 * Objects made on this device, in the order they were added. The release and restore loops
	 * walk it so each can drop and rebuild its native data around a device reset.
	 */
	NodeList resources = new NodeList();
	/**
	 * Vertex shader handle last set through a method that records it. When it is 0,
	 * applyTextureTransform sends the fixed texture transforms.
	 */
	long vertexShader;
	/**
	 * Capabilities read once by the factory and kept for the shader-version checks and the
	 * constructor's feature flags.
	 */
	D3DCAPS caps;
	/**
	 * The buffer that surfaces are downloaded into, and its native address.
	 */
	ByteBuffer pixelBuffer;
	/**
	 * Native address of pixelBuffer. readPixels downloads surface rows into it.
	 */
	long pixelBufferAddress;
	/**
	 * True when bit 2 of TextureCaps is clear.
	 */
	boolean nonPowerOfTwoTextures;
	/**
	 * Cache of each stage's U address mode, kept the same way as samplerWrapV.
	 */
	boolean[] samplerWrapU;
	/**
	 * Cleared for every stage by resetState.
	 */
	boolean[] samplerCustomized;
	/**
	 * While true, applyFillMode leaves the device fill mode as it is.
	 */
	boolean fillModeLocked;
	/**
	 * Current length of pendingReleases. It starts at 128, and queueRelease doubles it when the
	 * array is full.
	 */
	int longArrayCapacity;
	/**
	 * Adapter the device was created on, used again for format checks, adapter info and resets.
	 */
	int adapterIndex;
	/**
	 * Number of live entries at the front of pendingReleases.
	 */
	int pendingReleaseCount;
	/**
	 * Handles waiting for flushReleases. Only entries below pendingReleaseCount count.
	 */
	long[] pendingReleases;
	/**
	 * Depth-stencil formats tried in order for each back-buffer format. getDepthFormat also
	 * returns 77 for 32 bits and 80 for 16 bits.
	 */
	static int[] depthStencilFormats = { 77, 80 };
	/**
	 * Set in the constructor from bit 0x10000 of TextureCaps.
	 */
	boolean mipmappedCubeTextures;

	/**
	 * Turns a pixel format and precision type into a device format number. The outer switch keys
	 * on the type id times a fixed multiplier; id 0 always gives 0 and so reaches the per-format
	 * table. Only the float format is accepted for the other two type cases. Any other pair throws
	 * IllegalArgumentException with an empty message.
	 */
	static final int getTextureFormat(PixelFormat format, TextureFilter type) {
		switch (type.id * -295509) {
		case 0:
			// The format id is scaled the same way, so only products that match a case label
			// return a value. Two entries come from FormatConstants fields multiplied by
			// constants.
			switch (format.id * -598663847) {
			case 0:
				return 50;
			case 1:
				return 22;
			case 2:
				return FormatConstants.secondaryRgbFormat * 1893612539;
			case 4:
				return 21;
			case 5:
				return FormatConstants.secondaryRgbaFormat * 1217850121;
			case 6:
				return 51;
			case 7:
				return 77;
			case 9:
				return 28;
			default:
				break;
			}
			break;
		case 1:
			if (format == PixelFormat.floatFormat) {
				return 113;
			}
			break;
		case 4:
			if (format == PixelFormat.floatFormat) {
				return 116;
			}
			break;
		default:
			break;
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * Compares only the low 16 bits of the version word. For example 0xFFFF0200 masks to 0x200,
	 * which is 512, and 512 ≥ 257 gives true.
	 */
	@Override
	public boolean hasPixelShaderVersion() {
		return (caps.PixelShaderVersion & 0xffff) >= 257;
	}

	/**
	 * Creates the renderer on adapter 0 with device type 1. Failing any capability check or format
	 * search throws a RuntimeException with an empty message. A RuntimeException after the
	 * renderer exists disposes it before being rethrown. An exception from the constructor leaves
	 * renderer null, so it passes through unchanged. Passing null for antialiasing throws
	 * NullPointerException when it is unboxed for chooseBackBufferFormats.
	 */
	static Renderer createDeviceWithRetry(Canvas canvas, RenderSettings settings, FrameCallback callback,
			CacheStore cacheStore, Integer antialiasing) {
		D3DRenderer renderer = null;
		try {
			int adapter = 0;
			int type = 1;
			// The checks below each throw as soon as a required capability is missing, before any
			// device is made.
			long direct3d = IDirect3D.Direct3DCreate();
			D3DCAPS caps = new D3DCAPS();
			IDirect3D.GetDeviceCaps(direct3d, adapter, type, caps);
			if (caps.MaxSimultaneousTextures < 2) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 8) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x40) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x200) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x2000000) == 0) {
				throw new RuntimeException("");
			}
			// Each blend bit is ANDed across the source and destination masks, so it must be
			// present in both.
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			// A MaxActiveLights of 0 passes here; the constructor then uses 8 lights. A value of
			// exactly 1 is rejected.
			if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
				throw new RuntimeException("");
			}
			if (caps.MaxStreams < 5) {
				throw new RuntimeException("");
			}
			// Windowed, with an automatic depth-stencil buffer and one back buffer the size of the
			// canvas at this moment.
			D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
			parameters.Windowed = true;
			parameters.EnableAutoDepthStencil = true;
			parameters.BackBufferWidth = canvas.getWidth();
			parameters.BackBufferHeight = canvas.getHeight();
			parameters.BackBufferCount = 1;
			parameters.PresentationInterval = Integer.MIN_VALUE;
			// Fills in the back-buffer format, depth format and multisample type in parameters, or
			// returns false when no pair fits.
			if (!chooseBackBufferFormats(adapter, type, direct3d, antialiasing, parameters)) {
				throw new RuntimeException("");
			}
			int flags = 0;
			// When DevCaps has bit 0x100000, flag 0x10 is added to both creation attempts.
			if ((caps.DevCaps & 0x100000) != 0) {
				flags |= 0x10;
			}
			long context;
			try {
				// The first attempt adds 0x40. If it throws DeviceCreateException, the second
				// attempt uses 0x20 instead, and an exception from that attempt is not caught
				// here.
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags | 0x40, parameters);
			} catch (DeviceCreateException e) {
				// retry with software vertex processing
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags & ~0x100000 | 0x20,
						parameters);
			}
			renderer = new D3DRenderer(adapter, type, direct3d, context, parameters, caps, settings, callback,
					cacheStore, antialiasing);
			// The first surface for the creating canvas is built with true as its last argument.
			// Surfaces that setActiveCanvas makes later get false.
			if (!renderer.canvasSurfaces.containsKey(canvas)) {
				CanvasSupport.prepare(canvas, (short) 721);
				renderer.addCanvasSurface(canvas,
						new D3DCanvasSurface(renderer, canvas, canvas.getWidth(), canvas.getHeight(), true),
						-1875927384);
			}
			// Makes the canvas current and binds its surface before finishSetup runs. The byte
			// argument is not read by setActiveCanvas.
			renderer.setActiveCanvas(canvas, (byte) -64);
			renderer.finishSetup();
			return renderer;
		} catch (RuntimeException e) {
			// Disposes only a renderer that was fully constructed, then rethrows the same
			// exception.
			if (renderer != null) {
				renderer.dispose();
			}
			throw e;
		}
	}

	@Override
	void dispose() {
		super.dispose();
		if (primaryLight != 0L) {
			D3DLIGHT.Destroy(primaryLight);
			primaryLight = 0L;
		}
		if (secondaryLight != 0L) {
			D3DLIGHT.Destroy(secondaryLight);
			secondaryLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (direct3d != 0L) {
			IUnknown.Release(direct3d);
			direct3d = 0L;
		}
	}

	@Override
	void restoreResources() {
		for (ObjectNode node = (ObjectNode) resources.first(-1046362204); node != null; node = (ObjectNode) resources
				.next(-560758849)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.restore();
			if (resource == currentTarget) {
				resource.bind();
			}
		}
		super.restoreResources();
	}

	@Override
	void releaseResources() {
		for (ObjectNode node = (ObjectNode) resources.first(368571935); node != null; node = (ObjectNode) resources
				.next(1388630037)) {
			((DeviceResource) node.value).release();
		}
		super.releaseResources();
	}

	// 0 is D3D_OK and -2005530519 is D3DERR_DEVICENOTRESET
	boolean resetDevice() {
		int result = IDirect3DDevice.TestCooperativeLevel(device);
		if (result == 0 || result == -2005530519) {
			// Unbinds the depth surface and, in the loops, render targets, streams and textures 0
			// to 3, so the device holds none of the objects released next.
			IDirect3DDevice.SetDepthStencilSurface(device, 0L);
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetRenderTarget(device, i, 0L);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetTexture(device, i, 0L);
			}
			IDirect3DDevice.SetIndices(device, 0L);
			releaseResources();
			// A zero size makes Direct3D 9 size the windowed back buffer from the window's client
			// area on Reset.
			presentParameters.BackBufferWidth = 0;
			presentParameters.BackBufferHeight = 0;
			// Runs the format search again with the sample count the renderer was made with, since
			// Reset needs valid formats in the parameters.
			if (chooseBackBufferFormats(adapterIndex, deviceType, direct3d, antialiasingSamples, presentParameters)) {
				if (D3DResult.succeeded(IDirect3DDevice.Reset(device, presentParameters))) {
					// Resources are rebuilt before resetState, so the defaults it sends apply to
					// the new device state.
					restoreResources();
					resetState();
					return true;
				}
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	void resetState() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			// States 1 and 2 get value 1 here, which is why the two address caches below are set
			// to true.
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageModes[i] = StageMode.defaultMode;
			boolean[] wrapU = this.samplerWrapU;
			int unit = i;
			samplerWrapV[i] = true;
			wrapU[unit] = true;
			samplerCustomized[i] = false;
			textureTransformFlags[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		// method16773 sends a float render-state value, while SetRenderState sends an integer one.
		IDirect3DDevice.method16773(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.method16773(device, 154, 1.0F);
		D3DLIGHT.SetType(primaryLight, 3);
		D3DLIGHT.SetType(secondaryLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		IDirect3DDevice.SetRenderState(device, 206, 1);
		// Makes the next commitLights send slots 0 and 1 again.
		lightsCommitted = false;
		super.resetState();
	}

	@Override
	public GraphicsAdapterInfo getAdapterInfo() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(direct3d, adapterIndex, 0, identifier);
		return new GraphicsAdapterInfo(identifier.VendorID, hasFixedFunctionMode() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion);
	}

	/**
	 * Same steps as createDeviceWithRetry. Only the ignored byte passed to setActiveCanvas
	 * differs.
	 */
	static Renderer createDeviceWithRetryB(Canvas canvas, RenderSettings settings, FrameCallback callback,
			CacheStore cacheStore, Integer antialiasing) {
		D3DRenderer renderer = null;
		try {
			int adapter = 0;
			int type = 1;
			long direct3d = IDirect3D.Direct3DCreate();
			D3DCAPS caps = new D3DCAPS();
			IDirect3D.GetDeviceCaps(direct3d, adapter, type, caps);
			if (caps.MaxSimultaneousTextures < 2) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 8) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x40) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x200) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x2000000) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
				throw new RuntimeException("");
			}
			if (caps.MaxStreams < 5) {
				throw new RuntimeException("");
			}
			D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
			parameters.Windowed = true;
			parameters.EnableAutoDepthStencil = true;
			parameters.BackBufferWidth = canvas.getWidth();
			parameters.BackBufferHeight = canvas.getHeight();
			parameters.BackBufferCount = 1;
			parameters.PresentationInterval = Integer.MIN_VALUE;
			if (!chooseBackBufferFormats(adapter, type, direct3d, antialiasing, parameters)) {
				throw new RuntimeException("");
			}
			int flags = 0;
			if ((caps.DevCaps & 0x100000) != 0) {
				flags |= 0x10;
			}
			long context;
			try {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags | 0x40, parameters);
			} catch (DeviceCreateException e) {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags & ~0x100000 | 0x20,
						parameters);
			}
			renderer = new D3DRenderer(adapter, type, direct3d, context, parameters, caps, settings, callback,
					cacheStore, antialiasing);
			if (!renderer.canvasSurfaces.containsKey(canvas)) {
				CanvasSupport.prepare(canvas, (short) 721);
				renderer.addCanvasSurface(canvas,
						new D3DCanvasSurface(renderer, canvas, canvas.getWidth(), canvas.getHeight(), true),
						-1875927384);
			}
			renderer.setActiveCanvas(canvas, (byte) -57);
			renderer.finishSetup();
			return renderer;
		} catch (RuntimeException e) {
			if (renderer != null) {
				renderer.dispose();
			}
			throw e;
		}
	}

	@Override
	public void waitForGpu() {
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResult.succeeded(IDirect3DEventQuery.Issue(query))) {
			while (IDirect3DEventQuery.IsSignaled(query) == 1) {
				Thread.yield();
			}
		}
		IUnknown.Release(query);
	}

	@Override
	void applyDepthBias() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 137, lightingEnabled && !lightingSuppressed);
		}
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public float getMipLodBias() {
		return -0.5F;
	}

	@Override
	public OffscreenSurface createLockableBuffer() {
		return new DirectXFramebuffer(this);
	}

	@Override
	CanvasSurface createRenderTarget(Canvas canvas, int width, int height) {
		return new D3DCanvasSurface(this, canvas, width, height, false);
	}

	@Override
	public RenderBuffer createVertexBuffer(int width, int height, PixelFormat format, TextureFilter type,
			int samples) {
		return new RenderTarget(this, format, type, width, height, samples);
	}

	@Override
	public final void drawPrimitives(LocShapeGroup type, int start, int count) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawPrimitive(device, mapPrimitiveType(type), start, count);
	}

	@Override
	public DepthAttachment createIndexBuffer(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.bits32, width, height, samples);
	}

	/**
	 * Linear search of the registered list, comparing by identity. It returns the node or null, so
	 * its cost grows with the number of resources.
	 */
	ObjectNode findListener(DeviceResource resource) {
		for (ObjectNode node = (ObjectNode) resources.first(-1482266585); node != null; node = (ObjectNode) resources
				.next(1887849038)) {
			if (node.value == resource) {
				return node;
			}
		}
		return null;
	}

	@Override
	void applyAlphaBlend() {
		// Render state 27 follows blendingEnabled directly.
		IDirect3DDevice.method16774(device, 27, blendingEnabled);
	}

	/**
	 * Unlinks the first node holding this resource. Nothing happens when it is not registered.
	 */
	void removeListener(DeviceResource resource) {
		ObjectNode node = findListener(resource);
		if (node != null) {
			node.unlink(622596470);
		}
	}

	/**
	 * Records the handle before setting it, because applyTextureTransform uses vertexShader == 0
	 * to decide whether fixed texture transforms are sent.
	 */
	final void setVertexShader(long vertexShader) {
		this.vertexShader = vertexShader;
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	@Override
	public boolean supportsVertexShaders() {
		// Same masking as hasPixelShaderVersion, applied to VertexShaderVersion.
		return (caps.VertexShaderVersion & 0xffff) >= 257;
	}

	@Override
	public void setVertexDeclaration(VertexDeclaration declaration) {
		// The declaration must be a D3DVertexDeclaration, or the cast throws ClassCastException.
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	@Override
	public void clearBuffers(int flags, int colour) {
		// Depth is always cleared to 1.0 and stencil to 0. flags chooses which buffers are
		// cleared.
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	/**
	 * Same as removeListener.
	 */
	void removeListenerB(DeviceResource resource) {
		ObjectNode node = findListener(resource);
		if (node != null) {
			node.unlink(717815851);
		}
	}

	@Override
	public void setVertexDeclarationB(VertexDeclaration declaration) {
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	@Override
	Texture createFloatTexture(PixelFormat format, int width, int height, boolean mipmapped, float[] data,
			int offset, int scanline) {
		return new D3DTexture2D(this, format, width, height, mipmapped, data, offset, scanline);
	}

	@Override
	void applyScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	final void setPixelShader(long pixelShader) {
		// Does not record the handle; only the vertex shader is tracked in a field.
		IDirect3DDevice.SetPixelShader(device, pixelShader);
	}

	@Override
	public void setTransforms(Matrix42 world, Matrix42 view, Matrix42 projection) {
		IDirect3DDevice.SetTransform(device, 256, world.values);
		IDirect3DDevice.SetTransform(device, 2, view.values);
		IDirect3DDevice.SetTransform(device, 3, projection.values);
	}

	@Override
	public void setProjectionBias(Matrix42 matrix) {
		matrix.multiply(depthRangeCorrection);
	}

	@Override
	void applyDepthBiasB() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 137, lightingEnabled && !lightingSuppressed);
		}
	}

	@Override
	void applyDepthWrite() {
		IDirect3DDevice.method16774(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	@Override
	void resetStateB() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageModes[i] = StageMode.defaultMode;
			boolean[] wrapU = this.samplerWrapU;
			int unit = i;
			samplerWrapV[i] = true;
			wrapU[unit] = true;
			samplerCustomized[i] = false;
			textureTransformFlags[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.method16773(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.method16773(device, 154, 1.0F);
		D3DLIGHT.SetType(primaryLight, 3);
		D3DLIGHT.SetType(secondaryLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		IDirect3DDevice.SetRenderState(device, 206, 1);
		lightsCommitted = false;
		super.resetState();
	}

	@Override
	final void setAlphaArgument(int argument, TextureArgument source, boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
				break;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	@Override
	void applyAmbientDiffuse() {
		if (fixedFunction) {
			float intensity = directionalLightsEnabled ? lightParam1 : 0.0F;
			float reverseIntensity = directionalLightsEnabled ? -lightParam2 : 0.0F;
			D3DLIGHT.SetDiffuse(primaryLight, intensity * lightRed, intensity * lightGreen, intensity * lightBlue,
					0.0F);
			D3DLIGHT.SetDiffuse(secondaryLight, reverseIntensity * lightRed, reverseIntensity * lightGreen,
					reverseIntensity * lightBlue, 0.0F);
			// Marks the lights for the next commitLights.
			lightsCommitted = false;
		}
	}

	@Override
	void applyLightDirections() {
		if (fixedFunction) {
			D3DLIGHT.SetDirection(primaryLight, -lightDirection[0], -lightDirection[1], -lightDirection[2]);
			D3DLIGHT.SetDirection(secondaryLight, -lightDirectionNeg[0], -lightDirectionNeg[1],
					-lightDirectionNeg[2]);
			lightsCommitted = false;
		}
	}

	@Override
	void updateLighting() {
		applyAmbientDiffuse();
		commitLights();
	}

	@Override
	RenderTexture createRenderTexture(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	// point lights use device light slots from 2 upwards
	@Override
	void applyLights() {
		// For each point light i, fills the shared pointLight and sets it into slot i + 2. Colour
		// is split from 0xRRGGBB and scaled by intensity/255. For example colour 0xFF8000 at
		// intensity 255 gives (255, 128, 0). The quadratic attenuation is 1/range², so range 512
		// gives 1/262144.
		int i;
		for (i = 0; i < pointLightCount; i++) {
			PointLight light = pointLights[i];
			int index = i + 2;
			int colour = light.getColour(-1697616430);
			float intensity = light.getIntensity(870433331) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getX(1141430223), light.getY(490100194),
					light.getZ(-1158629699));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getRange(-117934955) * light.getRange(-117934955)));
			D3DLIGHT.SetRange(pointLight, light.getRange(-117934955));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		// Turns off slots used last time and unused now. For example 5 earlier lights and 3 now
		// turns off slots 5 and 6.
		for (; i < previousPointLightCount; i++) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
		}
	}

	/**
	 * Same as setVertexShader.
	 */
	final void setVertexShaderB(long vertexShader) {
		this.vertexShader = vertexShader;
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	@Override
	void resetStateC() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageModes[i] = StageMode.defaultMode;
			boolean[] wrapU = this.samplerWrapU;
			int unit = i;
			samplerWrapV[i] = true;
			wrapU[unit] = true;
			samplerCustomized[i] = false;
			textureTransformFlags[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.method16773(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.method16773(device, 154, 1.0F);
		D3DLIGHT.SetType(primaryLight, 3);
		D3DLIGHT.SetType(secondaryLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		IDirect3DDevice.SetRenderState(device, 206, 1);
		lightsCommitted = false;
		super.resetState();
	}

	@Override
	public D3DShader loadShader(String name) {
		byte[] bytes = readShaderBytesB(name);
		if (bytes == null) {
			return null;
		}
		ShaderBytecode bytecode = parseShader(bytes);
		return new D3DShader(this, bytecode);
	}

	@Override
	Texture createTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		return new D3DTexture2D(this, width, height, mipmapped, pixels, offset, scanline);
	}

	@Override
	VertexDeclaration createVertexDeclaration(VertexElement[] elements) {
		return new D3DVertexDeclaration(this, elements);
	}

	@Override
	Texture createFloatTextureB(PixelFormat format, int width, int height, boolean mipmapped, float[] data,
			int offset, int scanline) {
		return new D3DTexture2D(this, format, width, height, mipmapped, data, offset, scanline);
	}

	@Override
	void applyColorOp() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(colorOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
		}
	}

	@Override
	CubeTexture createCubeTexture(int size, boolean mipmapped, int[][] faces) {
		return new CubeTexture(this, size, mipmapped, faces);
	}

	@Override
	VolumeTexture createVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmapped,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
	}

	@Override
	void applyViewport() {
		if (currentTarget != null) {
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
		}
	}

	/**
	 * Sets the texture, then resends an address mode only when the cached value differs: wrap true
	 * sends 1, false sends 3. For example two textures in a row that both wrap U send state 1 only
	 * for the first.
	 */
	final void bindTexture2D(D3DTexture2D texture) {
		bindTexture(texture);
		if (samplerWrapU[activeTextureUnit] != texture.wrapU) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
			samplerWrapU[activeTextureUnit] = texture.wrapU;
		}
		if (samplerWrapV[activeTextureUnit] != texture.wrapV) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
			samplerWrapV[activeTextureUnit] = texture.wrapV;
		}
	}

	/**
	 * Volume textures always use address mode 1 on both axes, so the cache is forced to true where
	 * it was false.
	 */
	final void bindVolumeTexture(VolumeTexture texture) {
		bindTexture(texture);
		if (!samplerWrapU[activeTextureUnit]) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
			samplerWrapU[activeTextureUnit] = true;
		}
		if (!samplerWrapV[activeTextureUnit]) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
			samplerWrapV[activeTextureUnit] = true;
		}
	}

	@Override
	public void unbindTexture() {
		if (textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = false;
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
			applyAlphaOp();
			applyColorOp();
		}
	}

	@Override
	void applyTextureTransform() {
		if (vertexShader == 0L && texCoordTransforms[activeTextureUnit] != TexCoordTransform.none) {
			if (texCoordTransforms[activeTextureUnit] == TexCoordTransform.twoDimensional) {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArrayCompact(matrixBuffer));
			} else {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArray(matrixBuffer));
			}
			// mapTextureTransform never throws; ids it does not list give 0.
			int flags = mapTextureTransform(texCoordTransforms[activeTextureUnit]);
			if (flags != textureTransformFlags[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				textureTransformFlags[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			textureTransformFlags[activeTextureUnit] = 0;
		}
	}

	/**
	 * Has no body; texture coordinate indices are not set on the device.
	 */
	@Override
	void applyTexCoordIndex() {
	}

	/**
	 * The textures and surfaces made on this device, kept with the other registered resources so
	 * that they can be found again; each is registered once.
	 */
	void registerResource(Object resource) {
		for (ObjectNode node = (ObjectNode) resources.first(-1482266585); node != null; node = (ObjectNode) resources.next(1887849038)) {
			if (node.value == resource) return;
		}
		resources.add(new ObjectNode(resource), -890770303);
	}

	void unregisterResource(Object resource) {
		// Unlinks the first identical entry and stops there. An object that was never registered
		// is ignored.
		for (ObjectNode node = (ObjectNode) resources.first(-1482266585); node != null; node = (ObjectNode) resources.next(1887849038)) {
			if (node.value == resource) {
				node.unlink(622596470);
				return;
			}
		}
	}

	/**
	 * Sets a cube or volume texture on the active stage, leaving the stage's sampler state as it is.
	 */
	void bindTexture(CubeTexture texture) {
		// Sampler caches are not touched, unlike bindTexture2D and bindVolumeTexture.
		IDirect3DDevice.SetTexture(device, activeTextureUnit, texture.handle);
	}

	/**
	 * Sets a volume texture on the active stage (VolumeTexture binds itself through bindNullSampler).
	 */
	void bindTexture(VolumeTexture texture) {
		// Forwards to bindNullSampler, which sets the handle without touching the caches or
		// textureBound.
		bindNullSampler(texture);
	}

	void bindNullSampler(VolumeTexture texture) {
		IDirect3DDevice.SetTexture(device, activeTextureUnit, texture.handle);
	}

	/**
	 * The canvas surfaces made for the canvases drawn to, and the one being drawn to now.
	 */
	java.util.Hashtable<Canvas, D3DCanvasSurface> canvasSurfaces = new java.util.Hashtable<Canvas, D3DCanvasSurface>();
	/**
	 * Surface currently drawn to. swapBuffers presents it, and resetAll binds it again.
	 */
	D3DCanvasSurface activeCanvasSurface;
	/**
	 * Sample count the renderer was made with. resetDevice searches for formats again starting
	 * from it.
	 */
	int antialiasingSamples;

	@Override
	void resetAll() {
		if (activeCanvasSurface != null) activeCanvasSurface.bind();
	}

	/**
	 * Stores or replaces the surface for the canvas. The int argument is not read.
	 */
	void addCanvasSurface(Canvas canvas, D3DCanvasSurface canvasSurface, int unused) {
		canvasSurfaces.put(canvas, canvasSurface);
	}

	@Override
	void setActiveCanvas(Canvas canvas, byte unused) {
		D3DCanvasSurface canvasSurface = canvasSurfaces.get(canvas);
		if (canvasSurface == null) {
			canvasSurface = new D3DCanvasSurface(this, canvas, canvas.getWidth(), canvas.getHeight(), false);
			canvasSurfaces.put(canvas, canvasSurface);
		}
		activeCanvasSurface = canvasSurface;
		surface = canvasSurface;
		canvasSurface.bind();
	}

	/**
	 * Adds the resource only if findListener does not find it, so each object appears at most
	 * once.
	 */
	void addListener(DeviceResource resource) {
		if (findListener(resource) == null) {
			resources.add(new ObjectNode(resource), -890770303);
		}
	}

	@Override
	void applyAlphaOp() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(alphaOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
		}
	}

	@Override
	public D3DShader loadShaderB(String name) {
		byte[] bytes = readShaderBytesB(name);
		if (bytes == null) {
			return null;
		}
		ShaderBytecode bytecode = parseShader(bytes);
		return new D3DShader(this, bytecode);
	}

	@Override
	void applyFog() {
		fogEnd = farPlane - fogOffset;
		fogStart = fogEnd - fogDepth;
		if (fogStart < nearPlane) {
			fogStart = nearPlane;
		}
		// Only fixed-function mode sends the start, end and colour to the device.
		if (fixedFunction) {
			IDirect3DDevice.method16773(device, 36, fogStart);
			IDirect3DDevice.method16773(device, 37, fogEnd);
			IDirect3DDevice.SetRenderState(device, 34, fogColour);
		}
	}

	@Override
	final void applyTextureFactor() {
		if (fixedFunction) {
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
		}
	}

	/**
	 * Maps CombineOp ids 0 to 4 to stage op values. Any other id throws IllegalArgumentException.
	 */
	static final int mapSamplerOp(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Maps TextureArgument ids 0 to 3 to argument values that the callers OR with modifier bits.
	 * Any other id throws.
	 */
	static final int mapBlendOp(TextureArgument argument) {
		switch (argument.id) {
		case 0:
			return 1;
		case 1:
			return 3;
		case 2:
			return 2;
		case 3:
			return 0;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	Texture createByteTexture(PixelFormat format, int width, int height, boolean mipmapped, byte[] data,
			int offset, int scanline) {
		return new D3DTexture2D(this, format, width, height, mipmapped, data, offset, scanline);
	}

	@Override
	void applyColorWriteMask(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	/**
	 * Same table as mapBlendOp.
	 */
	static final int mapBlendOpB(TextureArgument argument) {
		switch (argument.id) {
		case 0:
			return 1;
		case 1:
			return 3;
		case 2:
			return 2;
		case 3:
			return 0;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	void applyBlendMode() {
		switch (blendFunction.modeValue) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 19, 9);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 19, 5);
			IDirect3DDevice.SetRenderState(device, 20, 6);
			break;
		}
		case 3: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 1);
			break;
		}
		default:
			break;
		}
		switch (alphaBlendMode) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	void applyFogEnable() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
		}
	}

	@Override
	public void setStreamSource(int stream, VertexBuffer buffer) {
		D3DVertexBuffer d3dBuffer = (D3DVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, d3dBuffer.handle, 0, d3dBuffer.getStride());
	}

	// Picks a back buffer and depth-stencil format pair, lowering the sample count until one is supported
	static boolean chooseBackBufferFormats(int adapter, int type, long direct3d, int samples,
			D3DPRESENT_PARAMETERS parameters) {
		int depthFormat = 0;
		int backBufferFormat = 0;
		int multisampleType = 0;
		try {
			D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
			// All later checks are made against the adapter's current display mode format.
			if (D3DResult.failed(IDirect3D.GetAdapterDisplayMode(direct3d, adapter, displayMode))) {
				return false;
			}
			search: for (; samples >= 0; samples--) {
				if (samples != 1) {
					multisampleType = 0 + samples;
					for (int formatIndex = 0; formatIndex < backBufferFormats.length; formatIndex++) {
						// A back-buffer format must pass the device-type check, the format check
						// and, when multisampling, the sample check before any depth format is
						// tried.
						if (IDirect3D.CheckDeviceType(direct3d, adapter, type, displayMode.Format,
								backBufferFormats[formatIndex], true) == 0
								&& IDirect3D.CheckDeviceFormat(direct3d, adapter, type, displayMode.Format, 1, 1,
										backBufferFormats[formatIndex]) == 0
								&& (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, type,
										backBufferFormats[formatIndex], true, multisampleType) == 0)) {
							for (int depthIndex = 0; depthIndex < depthStencilFormats.length; depthIndex++) {
								// The depth format must be usable, must match this back-buffer
								// format and, when multisampling, must support the same sample
								// count.
								if (IDirect3D.CheckDeviceFormat(direct3d, adapter, type, displayMode.Format, 2, 1,
										depthStencilFormats[depthIndex]) == 0
										&& IDirect3D.CheckDepthStencilMatch(direct3d, adapter, type,
												displayMode.Format, backBufferFormats[formatIndex],
												depthStencilFormats[depthIndex]) == 0
										&& (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter,
												type, depthStencilFormats[depthIndex], true,
												multisampleType) == 0)) {
									backBufferFormat = backBufferFormats[formatIndex];
									depthFormat = depthStencilFormats[depthIndex];
									// Leaves the whole search with samples still ≥ 0, which the
									// check below relies on.
									break search;
								}
							}
						}
					}
				}
			}
			if (samples >= 0 && backBufferFormat != 0 && depthFormat != 0) {
				parameters.BackBufferFormat = backBufferFormat;
				parameters.AutoDepthStencilFormat = depthFormat;
				parameters.MultiSampleType = multisampleType;
				// Quality is always 0. Only the type carries the sample count.
				parameters.MultiSampleQuality = 0;
				return true;
			}
			return false;
		} catch (Throwable e) {
			return false;
		}
	}

	@Override
	void applyMultisample(boolean enabled) {
		IDirect3DDevice.method16774(device, 161, enabled);
	}

	@Override
	final IndexBuffer createIndexArray(boolean dynamic) {
		return new D3DIndexBuffer(this, TextureFilter.bits16, dynamic);
	}

	@Override
	final VertexBuffer createVertexStream(boolean dynamic) {
		return new D3DVertexBuffer(this, dynamic);
	}

	@Override
	void applyFogEnableB() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
		}
	}

	@Override
	public void setVertexDeclarationC(VertexDeclaration declaration) {
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	@Override
	Texture createEmptyTexture(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	void setIndices(IndexBuffer indices) {
		IDirect3DDevice.SetIndices(device, ((D3DIndexBuffer) indices).handle);
	}

	@Override
	void applyAlphaOpB() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(alphaOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
		}
	}

	@Override
	final void drawIndexedFromBuffer(IndexBuffer indices, LocShapeGroup type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((D3DIndexBuffer) indices).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	@Override
	public final void drawIndexedPrimitives(LocShapeGroup type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitive(device, mapPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	@Override
	VertexDeclaration createVertexDeclarationB(VertexElement[] elements) {
		return new D3DVertexDeclaration(this, elements);
	}

	/**
	 * Same as setVertexShader.
	 */
	final void setVertexShaderC(long vertexShader) {
		this.vertexShader = vertexShader;
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	@Override
	public final synchronized void flushReleases(int frame) {
		for (int i = 0; i < pendingReleaseCount; i++) {
			IUnknown.Release(pendingReleases[i]);
		}
		pendingReleaseCount = 0;
		super.flushReleases(frame);
	}

	@Override
	void setIndicesB(IndexBuffer indices) {
		IDirect3DDevice.SetIndices(device, ((D3DIndexBuffer) indices).handle);
	}

	@Override
	RenderTexture createRenderTextureB(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	/**
	 * Maps LocShapeGroup values 0 to 5 to device primitive numbers. Any other value throws
	 * IllegalArgumentException with an empty message.
	 */
	static final int mapPrimitiveType(LocShapeGroup type) {
		switch (type.value) {
		case 0:
			return 5;
		case 1:
			return 6;
		case 2:
			return 2;
		case 3:
			return 1;
		case 4:
			return 4;
		case 5:
			return 3;
		default:
			throw new IllegalArgumentException("");
		}
	}

	@Override
	void applyAmbientLight() {
		if (fixedFunction) {
			D3DLIGHT.SetAmbient(primaryLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	void applyScissorEnable() {
		IDirect3DDevice.method16774(device, 174, scissorEnabled);
	}

	// handles queued here are released on the next flushReleases call
	synchronized void queueRelease(long handle) {
		if (pendingReleaseCount == longArrayCapacity) {
			longArrayCapacity *= 2;
			long[] grown = new long[longArrayCapacity];
			System.arraycopy(pendingReleases, 0, grown, 0, pendingReleaseCount);
			pendingReleases = grown;
		}
		pendingReleases[pendingReleaseCount] = handle;
		pendingReleaseCount++;
	}

	@Override
	void applyFillMode(int mode) {
		if (!fillModeLocked) {
			int fillMode = (mode & 2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	@Override
	public GraphicsAdapterInfo getAdapterInfoB() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(direct3d, adapterIndex, 0, identifier);
		return new GraphicsAdapterInfo(identifier.VendorID, hasFixedFunctionMode() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion);
	}

	@Override
	public GraphicsAdapterInfo getAdapterInfoC() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(direct3d, adapterIndex, 0, identifier);
		return new GraphicsAdapterInfo(identifier.VendorID, hasFixedFunctionMode() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion);
	}

	@Override
	public GraphicsAdapterInfo getAdapterInfoD() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(direct3d, adapterIndex, 0, identifier);
		return new GraphicsAdapterInfo(identifier.VendorID, hasFixedFunctionMode() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion);
	}

	@Override
	final void setAlphaArgumentB(int argument, TextureArgument source, boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
				break;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	// -2005530520 is D3DERR_DEVICELOST
	@Override
	void swapBuffers(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				// Pre-increment, so failures 1 through 50 are tolerated and the 51st in a row
				// throws.
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				// Releasing the surface first means resetDevice's Reset does not find it still
				// held, and restore rebuilds it afterwards.
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 34);
		}
	}

	@Override
	void swapBuffersB(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 10);
		}
	}

	@Override
	void applyLightsB() {
		int i;
		for (i = 0; i < pointLightCount; i++) {
			PointLight light = pointLights[i];
			int index = i + 2;
			int colour = light.getColour(-869803833);
			float intensity = light.getIntensity(-1141366087) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getX(1141430223), light.getY(490100194),
					light.getZ(-1158629699));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getRange(-117934955) * light.getRange(-117934955)));
			D3DLIGHT.SetRange(pointLight, light.getRange(-117934955));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		for (; i < previousPointLightCount; i++) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
		}
	}

	@Override
	void swapBuffersC(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 5);
		}
	}

	@Override
	public RenderBuffer createVertexBufferB(int width, int height, PixelFormat format, TextureFilter type,
			int samples) {
		return new RenderTarget(this, format, type, width, height, samples);
	}

	@Override
	void disposeB() {
		super.dispose();
		if (primaryLight != 0L) {
			D3DLIGHT.Destroy(primaryLight);
			primaryLight = 0L;
		}
		if (secondaryLight != 0L) {
			D3DLIGHT.Destroy(secondaryLight);
			secondaryLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (direct3d != 0L) {
			IUnknown.Release(direct3d);
			direct3d = 0L;
		}
	}

	@Override
	public void setAntialiasing(boolean enabled) {
	}

	@Override
	public void setAntialiasingB(boolean enabled) {
	}

	@Override
	CanvasSurface createRenderTargetB(Canvas canvas, int width, int height) {
		return new D3DCanvasSurface(this, canvas, width, height, false);
	}

	@Override
	public int[] readPixels(int x, int y, int width, int height) {
		int[] pixels = null;
		long source = IDirect3DDevice.GetRenderTarget(device, 0);
		long target = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		if (D3DResult.succeeded(
				IDirect3DDevice.StretchRect(device, source, x, y, width, height, target, 0, 0, width, height, 1))) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, pixelBufferAddress);
			// Resets the buffer position to 0, because asIntBuffer starts its view at the current
			// position.
			pixelBuffer.clear();
			pixelBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(source);
		IUnknown.Release(target);
		return pixels;
	}

	@Override
	void applyDepthTest() {
		IDirect3DDevice.method16774(device, 7, depthTestEnabled);
	}

	/**
	 * Same as bindTexture2D.
	 */
	final void bindTexture2DB(D3DTexture2D texture) {
		bindTexture(texture);
		if (samplerWrapU[activeTextureUnit] != texture.wrapU) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
			samplerWrapU[activeTextureUnit] = texture.wrapU;
		}
		if (samplerWrapV[activeTextureUnit] != texture.wrapV) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
			samplerWrapV[activeTextureUnit] = texture.wrapV;
		}
	}

	@Override
	public void clearBuffersB(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	@Override
	public void clearBuffersC(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	@Override
	void swapBuffersD(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 118);
		}
	}

	@Override
	public Keyframe pickNearest(Keyframe from, Keyframe to, float progress, Keyframe fallback) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public Keyframe pickNearestB(Keyframe from, Keyframe to, float progress, Keyframe fallback) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public void flushPending() {
	}

	@Override
	public OffscreenSurface createLockableBufferB() {
		return new DirectXFramebuffer(this);
	}

	@Override
	public DepthAttachment createDefaultIndexBuffer(int width, int height) {
		return new DepthStencilSurface(this, TextureFilter.bits32, width, height, 0);
	}

	@Override
	void runFinalizer() {
		super.finalize();
	}

	@Override
	public DepthAttachment createIndexBufferB(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.bits32, width, height, samples);
	}

	@Override
	public RenderBuffer createVertexBufferC(int width, int height, PixelFormat format, TextureFilter type,
			int samples) {
		return new RenderTarget(this, format, type, width, height, samples);
	}

	@Override
	void setIndicesC(IndexBuffer indices) {
		IDirect3DDevice.SetIndices(device, ((D3DIndexBuffer) indices).handle);
	}

	@Override
	public RenderBuffer createVertexBufferD(int width, int height, PixelFormat format, TextureFilter type,
			int samples) {
		return new RenderTarget(this, format, type, width, height, samples);
	}

	@Override
	public final synchronized void flushReleasesB(int frame) {
		for (int i = 0; i < pendingReleaseCount; i++) {
			IUnknown.Release(pendingReleases[i]);
		}
		pendingReleaseCount = 0;
		super.flushReleases(frame);
	}

	@Override
	public final synchronized void flushReleasesC(int frame) {
		for (int i = 0; i < pendingReleaseCount; i++) {
			IUnknown.Release(pendingReleases[i]);
		}
		pendingReleaseCount = 0;
		super.flushReleases(frame);
	}

	@Override
	public boolean hasVertexShaderVersion() {
		return (caps.VertexShaderVersion & 0xffff) >= 257;
	}

	@Override
	public boolean supportsVertexShadersB() {
		return (caps.VertexShaderVersion & 0xffff) >= 257;
	}

	@Override
	public boolean supportsPixelShaders() {
		return (caps.PixelShaderVersion & 0xffff) >= 257;
	}

	@Override
	public boolean supportsPixelShadersB() {
		return (caps.PixelShaderVersion & 0xffff) >= 257;
	}

	@Override
	void applyBlendModeB() {
		switch (blendFunction.modeValue) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 19, 9);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 19, 5);
			IDirect3DDevice.SetRenderState(device, 20, 6);
			break;
		}
		case 3: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 1);
			break;
		}
		default:
			break;
		}
		switch (alphaBlendMode) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public D3DShader loadShaderC(String name) {
		byte[] bytes = readShaderBytesB(name);
		if (bytes == null) {
			return null;
		}
		ShaderBytecode bytecode = parseShader(bytes);
		return new D3DShader(this, bytecode);
	}

	@Override
	final void setAlphaArgumentC(int argument, TextureArgument source, boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
				break;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	@Override
	void applyTextureTransformB() {
		if (vertexShader == 0L && texCoordTransforms[activeTextureUnit] != TexCoordTransform.none) {
			if (texCoordTransforms[activeTextureUnit] == TexCoordTransform.twoDimensional) {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArrayCompact(matrixBuffer));
			} else {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArray(matrixBuffer));
			}
			int flags = mapTextureTransform(texCoordTransforms[activeTextureUnit]);
			if (flags != textureTransformFlags[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				textureTransformFlags[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			textureTransformFlags[activeTextureUnit] = 0;
		}
	}

	@Override
	public void setTransformsB(Matrix42 world, Matrix42 view, Matrix42 projection) {
		IDirect3DDevice.SetTransform(device, 256, world.values);
		IDirect3DDevice.SetTransform(device, 2, view.values);
		IDirect3DDevice.SetTransform(device, 3, projection.values);
	}

	@Override
	void applyMultisampleB(boolean enabled) {
		IDirect3DDevice.method16774(device, 161, enabled);
	}

	@Override
	void resetStateD() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageModes[i] = StageMode.defaultMode;
			boolean[] wrapU = this.samplerWrapU;
			int unit = i;
			samplerWrapV[i] = true;
			wrapU[unit] = true;
			samplerCustomized[i] = false;
			textureTransformFlags[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.method16773(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.method16773(device, 154, 1.0F);
		D3DLIGHT.SetType(primaryLight, 3);
		D3DLIGHT.SetType(secondaryLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		IDirect3DDevice.SetRenderState(device, 206, 1);
		lightsCommitted = false;
		super.resetState();
	}

	/**
	 * Sets the handle on the active stage. In fixed-function mode it marks the stage as bound and
	 * reapplies the alpha and colour ops, but only the first time after the stage was empty.
	 * Outside fixed-function mode textureBound stays as it was.
	 */
	final void bindTexture(D3DTextureBase texture) {
		IDirect3DDevice.SetTexture(device, activeTextureUnit, texture.getHandle());
		if (fixedFunction && !textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = true;
			applyAlphaOp();
			applyColorOp();
		}
	}

	/**
	 * Shader bytes are looked up under the "dx" group.
	 */
	byte[] readShaderBytes(String name) {
		return loadShaderBytes("dx", name);
	}

	@Override
	void releaseResourcesB() {
		for (ObjectNode node = (ObjectNode) resources.first(-2043886271); node != null; node = (ObjectNode) resources
				.next(778783728)) {
			((DeviceResource) node.value).release();
		}
		super.releaseResources();
	}

	@Override
	void releaseResourcesC() {
		for (ObjectNode node = (ObjectNode) resources.first(-840303962); node != null; node = (ObjectNode) resources
				.next(-1576720430)) {
			((DeviceResource) node.value).release();
		}
		super.releaseResources();
	}

	@Override
	void restoreResourcesB() {
		for (ObjectNode node = (ObjectNode) resources.first(-1420749885); node != null; node = (ObjectNode) resources
				.next(1395783438)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.restore();
			if (resource == currentTarget) {
				resource.bind();
			}
		}
		super.restoreResources();
	}

	@Override
	void applyTexCoordIndexB() {
	}

	@Override
	public int[] readPixelsB(int x, int y, int width, int height) {
		int[] pixels = null;
		long source = IDirect3DDevice.GetRenderTarget(device, 0);
		long target = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		if (D3DResult.succeeded(
				IDirect3DDevice.StretchRect(device, source, x, y, width, height, target, 0, 0, width, height, 1))) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, pixelBufferAddress);
			pixelBuffer.clear();
			pixelBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(source);
		IUnknown.Release(target);
		return pixels;
	}

	@Override
	void applyViewportB() {
		if (currentTarget != null) {
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
		}
	}

	@Override
	boolean isTextureFormatSupported(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 3, getTextureFormatB(format, type)));
	}

	@Override
	void applyScissorRectB() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	@Override
	public void setProjectionBiasB(Matrix42 matrix) {
		matrix.multiply(depthRangeCorrection);
	}

	@Override
	public void setProjectionBiasC(Matrix42 matrix) {
		matrix.multiply(depthRangeCorrection);
	}

	@Override
	void applyDepthTestB() {
		IDirect3DDevice.method16774(device, 7, depthTestEnabled);
	}

	/**
	 * Same table as mapSamplerOp.
	 */
	static final int mapSamplerOpB(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	void applyDepthTestC() {
		IDirect3DDevice.method16774(device, 7, depthTestEnabled);
	}

	@Override
	void applyDepthWriteB() {
		IDirect3DDevice.method16774(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	@Override
	void applyDepthBiasC() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 137, lightingEnabled && !lightingSuppressed);
		}
	}

	@Override
	public float getMipLodBiasB() {
		return -0.5F;
	}

	@Override
	void applyDepthBiasD() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 137, lightingEnabled && !lightingSuppressed);
		}
	}

	@Override
	void setIndicesD(IndexBuffer indices) {
		IDirect3DDevice.SetIndices(device, ((D3DIndexBuffer) indices).handle);
	}

	@Override
	void applyMultisampleC(boolean enabled) {
		IDirect3DDevice.method16774(device, 161, enabled);
	}

	@Override
	void applyAmbientLightB() {
		if (fixedFunction) {
			D3DLIGHT.SetAmbient(primaryLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	final void drawIndexedFromBufferB(IndexBuffer indices, LocShapeGroup type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((D3DIndexBuffer) indices).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	@Override
	void applyAmbientDiffuseB() {
		if (fixedFunction) {
			float intensity = directionalLightsEnabled ? lightParam1 : 0.0F;
			float reverseIntensity = directionalLightsEnabled ? -lightParam2 : 0.0F;
			D3DLIGHT.SetDiffuse(primaryLight, intensity * lightRed, intensity * lightGreen, intensity * lightBlue,
					0.0F);
			D3DLIGHT.SetDiffuse(secondaryLight, reverseIntensity * lightRed, reverseIntensity * lightGreen,
					reverseIntensity * lightBlue, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	void applyLightColour() {
		if (fixedFunction) {
			float intensity = directionalLightsEnabled ? lightParam1 : 0.0F;
			float reverseIntensity = directionalLightsEnabled ? -lightParam2 : 0.0F;
			D3DLIGHT.SetDiffuse(primaryLight, intensity * lightRed, intensity * lightGreen, intensity * lightBlue,
					0.0F);
			D3DLIGHT.SetDiffuse(secondaryLight, reverseIntensity * lightRed, reverseIntensity * lightGreen,
					reverseIntensity * lightBlue, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	void applyLightColourB() {
		if (fixedFunction) {
			float intensity = directionalLightsEnabled ? lightParam1 : 0.0F;
			float reverseIntensity = directionalLightsEnabled ? -lightParam2 : 0.0F;
			D3DLIGHT.SetDiffuse(primaryLight, intensity * lightRed, intensity * lightGreen, intensity * lightBlue,
					0.0F);
			D3DLIGHT.SetDiffuse(secondaryLight, reverseIntensity * lightRed, reverseIntensity * lightGreen,
					reverseIntensity * lightBlue, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	void applyLightDirectionsB() {
		if (fixedFunction) {
			D3DLIGHT.SetDirection(primaryLight, -lightDirection[0], -lightDirection[1], -lightDirection[2]);
			D3DLIGHT.SetDirection(secondaryLight, -lightDirectionNeg[0], -lightDirectionNeg[1],
					-lightDirectionNeg[2]);
			lightsCommitted = false;
		}
	}

	@Override
	void commitLightsB() {
		if (fixedFunction && !lightsCommitted) {
			IDirect3DDevice.LightEnable(device, 0, false);
			IDirect3DDevice.LightEnable(device, 1, false);
			IDirect3DDevice.SetLight(device, 0, primaryLight);
			IDirect3DDevice.SetLight(device, 1, secondaryLight);
			IDirect3DDevice.LightEnable(device, 0, true);
			IDirect3DDevice.LightEnable(device, 1, true);
			lightsCommitted = true;
		}
	}

	@Override
	void updateLightingB() {
		applyAmbientDiffuse();
		commitLights();
	}

	@Override
	void applyDepthWriteC() {
		IDirect3DDevice.method16774(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	@Override
	public void setVertexDeclarationD(VertexDeclaration declaration) {
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	@Override
	boolean isVolumeFormatSupported(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 4, getTextureFormatB(format, type)));
	}

	@Override
	boolean isVolumeFormatSupportedB(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 4, getTextureFormatB(format, type)));
	}

	@Override
	void applyColorWriteMaskB(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	/**
	 * Same table as getTextureFormat. The format-support checks use this copy.
	 */
	static final int getTextureFormatB(PixelFormat format, TextureFilter type) {
		switch (type.id * -295509) {
		case 0:
			switch (format.id * -598663847) {
			case 0:
				return 50;
			case 1:
				return 22;
			case 2:
				return FormatConstants.secondaryRgbFormat * 1893612539;
			case 4:
				return 21;
			case 5:
				return FormatConstants.secondaryRgbaFormat * 1217850121;
			case 6:
				return 51;
			case 7:
				return 77;
			case 9:
				return 28;
			default:
				break;
			}
			break;
		case 1:
			if (format == PixelFormat.floatFormat) {
				return 113;
			}
			break;
		case 4:
			if (format == PixelFormat.floatFormat) {
				return 116;
			}
			break;
		default:
			break;
		}
		throw new IllegalArgumentException("");
	}

	@Override
	Texture createEmptyTextureB(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	Texture createEmptyTextureC(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	public void clearBuffersD(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	@Override
	Texture createByteTextureB(PixelFormat format, int width, int height, boolean mipmapped, byte[] data,
			int offset, int scanline) {
		return new D3DTexture2D(this, format, width, height, mipmapped, data, offset, scanline);
	}

	@Override
	Texture createTextureB(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		return new D3DTexture2D(this, width, height, mipmapped, pixels, offset, scanline);
	}

	@Override
	Texture createTextureC(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		return new D3DTexture2D(this, width, height, mipmapped, pixels, offset, scanline);
	}

	@Override
	CubeTexture createCubeTextureB(int size, boolean mipmapped, int[][] faces) {
		return new CubeTexture(this, size, mipmapped, faces);
	}

	@Override
	CubeTexture createCubeTextureC(int size, boolean mipmapped, int[][] faces) {
		return new CubeTexture(this, size, mipmapped, faces);
	}

	@Override
	public void flushPendingB() {
	}

	@Override
	RenderTexture createRenderTextureC(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	@Override
	RenderTexture createRenderTextureD(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	@Override
	Texture createEmptyTextureD(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	RenderTexture createRenderTextureE(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	@Override
	RenderTexture createRenderTextureF(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	@Override
	public void unbindTextureB() {
		if (textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = false;
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
			applyAlphaOp();
			applyColorOp();
		}
	}

	@Override
	void applyScissorEnableB() {
		IDirect3DDevice.method16774(device, 174, scissorEnabled);
	}

	@Override
	Texture createEmptyTextureE(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	Texture createEmptyTextureF(PixelFormat format, TextureFilter type, int width, int height) {
		return new D3DTexture2D(this, format, type, width, height);
	}

	@Override
	void applyAlphaBlendB() {
		IDirect3DDevice.method16774(device, 27, blendingEnabled);
	}

	@Override
	public D3DShader loadShaderD(String name) {
		byte[] bytes = readShaderBytesB(name);
		if (bytes == null) {
			return null;
		}
		ShaderBytecode bytecode = parseShader(bytes);
		return new D3DShader(this, bytecode);
	}

	@Override
	final void applyTextureFactorB() {
		if (fixedFunction) {
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
		}
	}

	@Override
	final void applyTextureFactorC() {
		if (fixedFunction) {
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
		}
	}

	@Override
	final void applyTextureFactorD() {
		if (fixedFunction) {
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
		}
	}

	@Override
	void applyTextureTransformC() {
		if (vertexShader == 0L && texCoordTransforms[activeTextureUnit] != TexCoordTransform.none) {
			if (texCoordTransforms[activeTextureUnit] == TexCoordTransform.twoDimensional) {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArrayCompact(matrixBuffer));
			} else {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArray(matrixBuffer));
			}
			int flags = mapTextureTransform(texCoordTransforms[activeTextureUnit]);
			if (flags != textureTransformFlags[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				textureTransformFlags[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			textureTransformFlags[activeTextureUnit] = 0;
		}
	}

	/**
	 * Takes ownership of the handles the factory made and creates the three lights. It reads
	 * feature flags and the unit count from caps, sizes the per-stage caches to
	 * MaxSimultaneousTextures, builds the depth correction matrix and opens the first scene. Any
	 * Throwable is printed, shutdown is called and a RuntimeException with an empty message is
	 * thrown.
	 */
	D3DRenderer(int adapterIndex, int deviceType, long direct3d, long device,
			D3DPRESENT_PARAMETERS presentParameters, D3DCAPS caps, RenderSettings settings,
			FrameCallback callback, CacheStore cacheStore, int antialiasing) {
		super(settings, callback, cacheStore, antialiasing, 0);
		antialiasingSamples = antialiasing;
		lostFrameCount = 0;
		primaryLight = 0L;
		secondaryLight = 0L;
		pointLight = 0L;
		lightsCommitted = false;
		matrixBuffer = new float[16];
		// Initial queue size for deferred releases; queueRelease grows it as needed.
		longArrayCapacity = 128;
		pendingReleaseCount = 0;
		pendingReleases = new long[longArrayCapacity];
		try {
			this.adapterIndex = adapterIndex;
			this.deviceType = deviceType;
			this.direct3d = direct3d;
			this.device = device;
			this.presentParameters = presentParameters;
			this.caps = caps;
			primaryLight = D3DLIGHT.Create();
			secondaryLight = D3DLIGHT.Create();
			pointLight = D3DLIGHT.Create();
			maxTextureUnits = this.caps.MaxSimultaneousTextures;
			// A capability of 0 is treated as 8 lights.
			maxLights = this.caps.MaxActiveLights > 0 ? this.caps.MaxActiveLights : 8;
			nonPowerOfTwoTextures = (this.caps.TextureCaps & 2) == 0;
			volumeTexturesSupported = (this.caps.TextureCaps & 0x2000) != 0;
			mipmappedCubeTextures = (this.caps.TextureCaps & 0x10000) != 0;
			mipmappedVolumeTextures = (this.caps.TextureCaps & 0x4000) != 0;
			mrtSupported = this.caps.NumSimultaneousRTs > 0;
			renderTargetsSupported = this.caps.NumSimultaneousRTs > 0;
			// True when antialiasing was asked for, or when the back-buffer format supports a
			// sample count of 2.
			multisampleSupported = antialiasingSamples > 0 || IDirect3D.CheckDeviceMultiSampleType(this.direct3d,
					this.adapterIndex, this.deviceType, this.presentParameters.BackBufferFormat, true, 2) == 0;
			// && binds tighter than ||, so this is true either when render targets exist and
			// antialiasing was asked for, or when format 113 supports 2 samples.
			floatMultisampleSupported = this.caps.NumSimultaneousRTs > 0 && antialiasingSamples > 0
					|| IDirect3D.CheckDeviceMultiSampleType(this.direct3d, this.adapterIndex, this.deviceType, 113,
							true, 2) == 0;
			// Every per-stage cache gets one entry per texture unit, so stage indices must stay
			// below maxTextureUnits.
			samplerWrapU = new boolean[maxTextureUnits];
			samplerWrapV = new boolean[maxTextureUnits];
			textureBound = new boolean[maxTextureUnits];
			stageModes = new StageMode[maxTextureUnits];
			samplerCustomized = new boolean[maxTextureUnits];
			textureTransformFlags = new int[maxTextureUnits];
			// maps clip-space depth from [-1, 1] to [0, 1] and flips Y
			Matrix4 correction = new Matrix4();
			correction.scale(1.0F, -1.0F, 0.5F);
			correction.translate(0.0F, 0.0F, 0.5F);
			depthRangeCorrection = new Matrix42();
			depthRangeCorrection.set(correction);
			// Opens a scene so the first swapBuffers has a scene to end.
			IDirect3DDevice.BeginScene(this.device);
			return;
		} catch (Throwable e) {
			e.printStackTrace();
			shutdown(237792179);
			throw new RuntimeException("");
		}
	}

	@Override
	VertexDeclaration createVertexDeclarationC(VertexElement[] elements) {
		return new D3DVertexDeclaration(this, elements);
	}

	@Override
	public void waitForGpuB() {
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResult.succeeded(IDirect3DEventQuery.Issue(query))) {
			while (IDirect3DEventQuery.IsSignaled(query) == 1) {
				Thread.yield();
			}
		}
		IUnknown.Release(query);
	}

	@Override
	void applyTexCoordIndexC() {
	}

	@Override
	void applyColorOpB() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(colorOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
		}
	}

	@Override
	void applyAlphaOpC() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(alphaOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
		}
	}

	@Override
	void applyAlphaOpD() {
		if (fixedFunction) {
			int op = textureBound[activeTextureUnit] ? mapSamplerOp(alphaOps[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
		}
	}

	/**
	 * Same as setVertexShader.
	 */
	final void setVertexShaderD(long vertexShader) {
		this.vertexShader = vertexShader;
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	@Override
	void applyColorWriteMaskC(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	@Override
	void applyColorWriteMaskD(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	@Override
	final IndexBuffer createIndexArrayB(boolean dynamic) {
		return new D3DIndexBuffer(this, TextureFilter.bits16, dynamic);
	}

	@Override
	void applyAlphaTest() {
		IDirect3DDevice.method16774(device, 15, alphaTestEnabled);
	}

	@Override
	void applyAlphaTestB() {
		IDirect3DDevice.method16774(device, 15, alphaTestEnabled);
	}

	@Override
	void applyAlphaTestC() {
		IDirect3DDevice.method16774(device, 15, alphaTestEnabled);
	}

	@Override
	void applyBlendModeC() {
		switch (blendFunction.modeValue) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 19, 9);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 19, 5);
			IDirect3DDevice.SetRenderState(device, 20, 6);
			break;
		}
		case 3: {
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 1);
			break;
		}
		default:
			break;
		}
		switch (alphaBlendMode) {
		case 0: {
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 1: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		}
		case 2: {
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void drawPrimitivesB(LocShapeGroup type, int start, int count) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawPrimitive(device, mapPrimitiveType(type), start, count);
	}

	@Override
	void applyAlphaBlendC() {
		IDirect3DDevice.method16774(device, 27, blendingEnabled);
	}

	@Override
	final void setColorArgument(int argument, TextureArgument source, boolean alphaReplicate, boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 3;
				break;
			case 2:
				state = 26;
				break;
			default:
				state = 2;
				break;
			}
			if (alphaReplicate) {
				flags |= 0x20;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	@Override
	void applyFogB() {
		fogEnd = farPlane - fogOffset;
		fogStart = fogEnd - fogDepth;
		if (fogStart < nearPlane) {
			fogStart = nearPlane;
		}
		if (fixedFunction) {
			IDirect3DDevice.method16773(device, 36, fogStart);
			IDirect3DDevice.method16773(device, 37, fogEnd);
			IDirect3DDevice.SetRenderState(device, 34, fogColour);
		}
	}

	@Override
	void applyFogC() {
		fogEnd = farPlane - fogOffset;
		fogStart = fogEnd - fogDepth;
		if (fogStart < nearPlane) {
			fogStart = nearPlane;
		}
		if (fixedFunction) {
			IDirect3DDevice.method16773(device, 36, fogStart);
			IDirect3DDevice.method16773(device, 37, fogEnd);
			IDirect3DDevice.SetRenderState(device, 34, fogColour);
		}
	}

	@Override
	void applyFogEnableC() {
		if (fixedFunction) {
			IDirect3DDevice.method16774(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
		}
	}

	@Override
	public void setStreamSourceB(int stream, VertexBuffer buffer) {
		D3DVertexBuffer d3dBuffer = (D3DVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, d3dBuffer.handle, 0, d3dBuffer.getStride());
	}

	@Override
	public void setAntialiasingC(boolean enabled) {
	}

	@Override
	final IndexBuffer createIndexArrayC(boolean dynamic) {
		return new D3DIndexBuffer(this, TextureFilter.bits16, dynamic);
	}

	@Override
	final IndexBuffer createIndexArrayD(boolean dynamic) {
		return new D3DIndexBuffer(this, TextureFilter.bits16, dynamic);
	}

	@Override
	final VertexBuffer createVertexStreamB(boolean dynamic) {
		return new D3DVertexBuffer(this, dynamic);
	}

	@Override
	final VertexBuffer createVertexStreamC(boolean dynamic) {
		return new D3DVertexBuffer(this, dynamic);
	}

	@Override
	final VertexBuffer createVertexStreamD(boolean dynamic) {
		return new D3DVertexBuffer(this, dynamic);
	}

	@Override
	void swapBuffersE(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 93);
		}
	}

	/**
	 * Same table as getTextureFormat.
	 */
	static final int getTextureFormatC(PixelFormat format, TextureFilter type) {
		switch (type.id * -295509) {
		case 0:
			switch (format.id * -598663847) {
			case 0:
				return 50;
			case 1:
				return 22;
			case 2:
				return FormatConstants.secondaryRgbFormat * 1893612539;
			case 4:
				return 21;
			case 5:
				return FormatConstants.secondaryRgbaFormat * 1217850121;
			case 6:
				return 51;
			case 7:
				return 77;
			case 9:
				return 28;
			default:
				break;
			}
			break;
		case 1:
			if (format == PixelFormat.floatFormat) {
				return 113;
			}
			break;
		case 4:
			if (format == PixelFormat.floatFormat) {
				return 116;
			}
			break;
		default:
			break;
		}
		throw new IllegalArgumentException("");
	}

	@Override
	void swapBuffersF(int x, int y) throws PresentFailedException {
		IDirect3DDevice.EndScene(device);
		int result = activeCanvasSurface.present();
		if (D3DResult.failed(result)) {
			if (result != -2005530520) {
				if (++lostFrameCount > 50) {
					throw new PresentFailedException(result);
				}
			} else {
				activeCanvasSurface.release();
				resetDevice();
				activeCanvasSurface.restore();
			}
		} else {
			lostFrameCount = 0;
		}
		IDirect3DDevice.BeginScene(device);
		if (frameCallback != null) {
			frameCallback.onFrame((byte) 78);
		}
	}

	@Override
	public void setVertexDeclarationE(VertexDeclaration declaration) {
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	// directional lights occupy device light slots 0 and 1
	@Override
	void commitLights() {
		// Skipped when nothing changed since the last commit. Both slots are turned off, reloaded
		// from the two native lights and turned on again, then the flag is set.
		if (fixedFunction && !lightsCommitted) {
			IDirect3DDevice.LightEnable(device, 0, false);
			IDirect3DDevice.LightEnable(device, 1, false);
			IDirect3DDevice.SetLight(device, 0, primaryLight);
			IDirect3DDevice.SetLight(device, 1, secondaryLight);
			IDirect3DDevice.LightEnable(device, 0, true);
			IDirect3DDevice.LightEnable(device, 1, true);
			lightsCommitted = true;
		}
	}

	@Override
	public void setVertexDeclarationF(VertexDeclaration declaration) {
		D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
	}

	/**
	 * 16 bits gives 80 and 32 bits gives 77, the same numbers chooseBackBufferFormats tries. Any
	 * other type throws IllegalArgumentException.
	 */
	static final int getDepthFormat(TextureFilter type) {
		if (type == TextureFilter.bits16) {
			return 80;
		}
		if (type == TextureFilter.bits32) {
			return 77;
		}
		throw new IllegalArgumentException("");
	}

	@Override
	boolean isVolumeFormatSupportedC(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 4, getTextureFormatB(format, type)));
	}

	@Override
	public void setStreamSourceC(int stream, VertexBuffer buffer) {
		D3DVertexBuffer d3dBuffer = (D3DVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, d3dBuffer.handle, 0, d3dBuffer.getStride());
	}

	/**
	 * Maps TexCoordTransform ids 1 to 5 to stage flag values; id 4 gives 256. Any other id,
	 * including the none transform's, gives 0 rather than throwing.
	 */
	static final int mapTextureTransform(TexCoordTransform transform) {
		switch (transform.id) {
		case 1:
			return 3;
		case 2:
			return 4;
		case 3:
			return 1;
		case 4:
			return 256;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public final void drawPrimitivesC(LocShapeGroup type, int start, int count) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawPrimitive(device, mapPrimitiveType(type), start, count);
	}

	@Override
	public final void drawPrimitivesD(LocShapeGroup type, int start, int count) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawPrimitive(device, mapPrimitiveType(type), start, count);
	}

	@Override
	public Keyframe pickNearestC(Keyframe from, Keyframe to, float progress, Keyframe fallback) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public final void drawIndexedPrimitivesB(LocShapeGroup type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitive(device, mapPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	@Override
	public final void drawIndexedPrimitivesC(LocShapeGroup type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitive(device, mapPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	@Override
	public final void drawIndexedPrimitivesD(LocShapeGroup type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (programState != null) {
			programState.apply();
		}
		IDirect3DDevice.DrawIndexedPrimitive(device, mapPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	/**
	 * Same steps as createDeviceWithRetry, apart from the ignored byte passed to setActiveCanvas.
	 */
	static Renderer createDeviceWithRetryC(Canvas canvas, RenderSettings settings, FrameCallback callback,
			CacheStore cacheStore, Integer antialiasing) {
		D3DRenderer renderer = null;
		try {
			int adapter = 0;
			int type = 1;
			long direct3d = IDirect3D.Direct3DCreate();
			D3DCAPS caps = new D3DCAPS();
			IDirect3D.GetDeviceCaps(direct3d, adapter, type, caps);
			if (caps.MaxSimultaneousTextures < 2) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 8) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x40) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x200) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x2000000) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
				throw new RuntimeException("");
			}
			if (caps.MaxStreams < 5) {
				throw new RuntimeException("");
			}
			D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
			parameters.Windowed = true;
			parameters.EnableAutoDepthStencil = true;
			parameters.BackBufferWidth = canvas.getWidth();
			parameters.BackBufferHeight = canvas.getHeight();
			parameters.BackBufferCount = 1;
			parameters.PresentationInterval = Integer.MIN_VALUE;
			if (!chooseBackBufferFormats(adapter, type, direct3d, antialiasing, parameters)) {
				throw new RuntimeException("");
			}
			int flags = 0;
			if ((caps.DevCaps & 0x100000) != 0) {
				flags |= 0x10;
			}
			long context;
			try {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags | 0x40, parameters);
			} catch (DeviceCreateException e) {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags & ~0x100000 | 0x20,
						parameters);
			}
			renderer = new D3DRenderer(adapter, type, direct3d, context, parameters, caps, settings, callback,
					cacheStore, antialiasing);
			if (!renderer.canvasSurfaces.containsKey(canvas)) {
				CanvasSupport.prepare(canvas, (short) 721);
				renderer.addCanvasSurface(canvas,
						new D3DCanvasSurface(renderer, canvas, canvas.getWidth(), canvas.getHeight(), true),
						-1875927384);
			}
			renderer.setActiveCanvas(canvas, (byte) -32);
			renderer.finishSetup();
			return renderer;
		} catch (RuntimeException e) {
			if (renderer != null) {
				renderer.dispose();
			}
			throw e;
		}
	}

	/**
	 * Same steps as createDeviceWithRetry, apart from the ignored byte passed to setActiveCanvas.
	 */
	static Renderer createDeviceWithRetryD(Canvas canvas, RenderSettings settings, FrameCallback callback,
			CacheStore cacheStore, Integer antialiasing) {
		D3DRenderer renderer = null;
		try {
			int adapter = 0;
			int type = 1;
			long direct3d = IDirect3D.Direct3DCreate();
			D3DCAPS caps = new D3DCAPS();
			IDirect3D.GetDeviceCaps(direct3d, adapter, type, caps);
			if (caps.MaxSimultaneousTextures < 2) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 8) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x40) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x200) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.TextureOpCaps & 0x2000000) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
				throw new RuntimeException("");
			}
			if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
				throw new RuntimeException("");
			}
			if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
				throw new RuntimeException("");
			}
			if (caps.MaxStreams < 5) {
				throw new RuntimeException("");
			}
			D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
			parameters.Windowed = true;
			parameters.EnableAutoDepthStencil = true;
			parameters.BackBufferWidth = canvas.getWidth();
			parameters.BackBufferHeight = canvas.getHeight();
			parameters.BackBufferCount = 1;
			parameters.PresentationInterval = Integer.MIN_VALUE;
			if (!chooseBackBufferFormats(adapter, type, direct3d, antialiasing, parameters)) {
				throw new RuntimeException("");
			}
			int flags = 0;
			if ((caps.DevCaps & 0x100000) != 0) {
				flags |= 0x10;
			}
			long context;
			try {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags | 0x40, parameters);
			} catch (DeviceCreateException e) {
				context = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags & ~0x100000 | 0x20,
						parameters);
			}
			renderer = new D3DRenderer(adapter, type, direct3d, context, parameters, caps, settings, callback,
					cacheStore, antialiasing);
			if (!renderer.canvasSurfaces.containsKey(canvas)) {
				CanvasSupport.prepare(canvas, (short) 721);
				renderer.addCanvasSurface(canvas,
						new D3DCanvasSurface(renderer, canvas, canvas.getWidth(), canvas.getHeight(), true),
						-1875927384);
			}
			renderer.setActiveCanvas(canvas, (byte) -107);
			renderer.finishSetup();
			return renderer;
		} catch (RuntimeException e) {
			if (renderer != null) {
				renderer.dispose();
			}
			throw e;
		}
	}

	@Override
	public void setTransformsC(Matrix42 world, Matrix42 view, Matrix42 projection) {
		IDirect3DDevice.SetTransform(device, 256, world.values);
		IDirect3DDevice.SetTransform(device, 2, view.values);
		IDirect3DDevice.SetTransform(device, 3, projection.values);
	}

	/**
	 * Same steps and outcomes as resetDevice, including the exit when Reset fails.
	 */
	boolean resetDeviceB() {
		int result = IDirect3DDevice.TestCooperativeLevel(device);
		if (result == 0 || result == -2005530519) {
			IDirect3DDevice.SetDepthStencilSurface(device, 0L);
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetRenderTarget(device, i, 0L);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetTexture(device, i, 0L);
			}
			IDirect3DDevice.SetIndices(device, 0L);
			releaseResources();
			presentParameters.BackBufferWidth = 0;
			presentParameters.BackBufferHeight = 0;
			if (chooseBackBufferFormats(adapterIndex, deviceType, direct3d, antialiasingSamples, presentParameters)) {
				if (D3DResult.succeeded(IDirect3DDevice.Reset(device, presentParameters))) {
					restoreResources();
					resetState();
					return true;
				}
				System.exit(0);
			}
		}
		return false;
	}

	/**
	 * Same steps and outcomes as resetDevice.
	 */
	boolean resetDeviceC() {
		int result = IDirect3DDevice.TestCooperativeLevel(device);
		if (result == 0 || result == -2005530519) {
			IDirect3DDevice.SetDepthStencilSurface(device, 0L);
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetRenderTarget(device, i, 0L);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
			}
			for (int i = 0; i < 4; i++) {
				IDirect3DDevice.SetTexture(device, i, 0L);
			}
			IDirect3DDevice.SetIndices(device, 0L);
			releaseResources();
			presentParameters.BackBufferWidth = 0;
			presentParameters.BackBufferHeight = 0;
			if (chooseBackBufferFormats(adapterIndex, deviceType, direct3d, antialiasingSamples, presentParameters)) {
				if (D3DResult.succeeded(IDirect3DDevice.Reset(device, presentParameters))) {
					restoreResources();
					resetState();
					return true;
				}
				System.exit(0);
			}
		}
		return false;
	}

	/**
	 * Same as addListener.
	 */
	void addListenerB(DeviceResource resource) {
		if (findListener(resource) == null) {
			resources.add(new ObjectNode(resource), 1663553157);
		}
	}

	/**
	 * Same as removeListener.
	 */
	void removeListenerC(DeviceResource resource) {
		ObjectNode node = findListener(resource);
		if (node != null) {
			node.unlink(244185852);
		}
	}

	@Override
	public void clearBuffersE(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	@Override
	public void setTransformsD(Matrix42 world, Matrix42 view, Matrix42 projection) {
		IDirect3DDevice.SetTransform(device, 256, world.values);
		IDirect3DDevice.SetTransform(device, 2, view.values);
		IDirect3DDevice.SetTransform(device, 3, projection.values);
	}

	@Override
	final void applyTextureFactorE() {
		if (fixedFunction) {
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
		}
	}

	@Override
	void applyAlphaTestD() {
		IDirect3DDevice.method16774(device, 15, alphaTestEnabled);
	}

	@Override
	final void setColorArgumentB(int argument, TextureArgument source, boolean alphaReplicate,
			boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 3;
				break;
			case 2:
				state = 26;
				break;
			default:
				state = 2;
				break;
			}
			if (alphaReplicate) {
				flags |= 0x20;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	@Override
	RenderTexture createRenderTextureG(PixelFormat format, TextureFilter type, int width, int height) {
		return new RenderTexture2D(this, format, type, width, height);
	}

	/**
	 * Same as setVertexShader.
	 */
	final void setVertexShaderE(long vertexShader) {
		this.vertexShader = vertexShader;
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	/**
	 * Same as setPixelShader.
	 */
	final void setPixelShaderB(long pixelShader) {
		IDirect3DDevice.SetPixelShader(device, pixelShader);
	}

	@Override
	boolean isTextureFormatSupportedB(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 3, getTextureFormatB(format, type)));
	}

	@Override
	boolean isTextureFormatSupportedC(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 3, getTextureFormatB(format, type)));
	}

	@Override
	boolean isTextureFormatSupportedD(PixelFormat format, TextureFilter type) {
		D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
		return D3DResult.succeeded(IDirect3D.GetAdapterDisplayMode(direct3d, adapterIndex, displayMode))
				&& D3DResult.succeeded(IDirect3D.CheckDeviceFormat(direct3d, adapterIndex, deviceType,
						displayMode.Format, 0, 3, getTextureFormatB(format, type)));
	}

	@Override
	void applyAmbientLightC() {
		if (fixedFunction) {
			D3DLIGHT.SetAmbient(primaryLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsCommitted = false;
		}
	}

	@Override
	VolumeTexture createVolumeTextureB(PixelFormat format, int width, int height, int depth, boolean mipmapped,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
	}

	/**
	 * Same as bindTexture2D.
	 */
	final void bindTexture2DC(D3DTexture2D texture) {
		bindTexture(texture);
		if (samplerWrapU[activeTextureUnit] != texture.wrapU) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
			samplerWrapU[activeTextureUnit] = texture.wrapU;
		}
		if (samplerWrapV[activeTextureUnit] != texture.wrapV) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
			samplerWrapV[activeTextureUnit] = texture.wrapV;
		}
	}

	@Override
	void applyLightsC() {
		int i;
		for (i = 0; i < pointLightCount; i++) {
			PointLight light = pointLights[i];
			int index = i + 2;
			int colour = light.getColour(-727934103);
			float intensity = light.getIntensity(554323130) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getX(1141430223), light.getY(490100194),
					light.getZ(-1158629699));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getRange(-117934955) * light.getRange(-117934955)));
			D3DLIGHT.SetRange(pointLight, light.getRange(-117934955));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		for (; i < previousPointLightCount; i++) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
		}
	}

	/**
	 * Same as getDepthFormat.
	 */
	static final int getDepthFormatB(TextureFilter type) {
		if (type == TextureFilter.bits16) {
			return 80;
		}
		if (type == TextureFilter.bits32) {
			return 77;
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * Same table as mapSamplerOp.
	 */
	static final int mapSamplerOpC(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same table as mapSamplerOp.
	 */
	static final int mapSamplerOpD(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same table as mapSamplerOp.
	 */
	static final int mapSamplerOpE(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same table as mapSamplerOp.
	 */
	static final int mapSamplerOpF(CombineOp op) {
		switch (op.id) {
		case 0:
			return 2;
		case 1:
			return 10;
		case 2:
			return 7;
		case 3:
			return 26;
		case 4:
			return 4;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	void applyAmbientLightD() {
		if (fixedFunction) {
			D3DLIGHT.SetAmbient(primaryLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsCommitted = false;
		}
	}

	/**
	 * Same table as mapTextureTransform, also giving 0 for unknown ids.
	 */
	static final int mapTextureTransformB(TexCoordTransform transform) {
		switch (transform.id) {
		case 1:
			return 3;
		case 2:
			return 4;
		case 3:
			return 1;
		case 4:
			return 256;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	/**
	 * Same table as mapTextureTransform.
	 */
	static final int mapTextureTransformC(TexCoordTransform transform) {
		switch (transform.id) {
		case 1:
			return 3;
		case 2:
			return 4;
		case 3:
			return 1;
		case 4:
			return 256;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	void applyTextureTransformD() {
		if (vertexShader == 0L && texCoordTransforms[activeTextureUnit] != TexCoordTransform.none) {
			if (texCoordTransforms[activeTextureUnit] == TexCoordTransform.twoDimensional) {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArrayCompact(matrixBuffer));
			} else {
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toArray(matrixBuffer));
			}
			int flags = mapTextureTransform(texCoordTransforms[activeTextureUnit]);
			if (flags != textureTransformFlags[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				textureTransformFlags[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			textureTransformFlags[activeTextureUnit] = 0;
		}
	}

	@Override
	void applyMultisampleD(boolean enabled) {
		IDirect3DDevice.method16774(device, 161, enabled);
	}

	@Override
	void applyScissorEnableC() {
		IDirect3DDevice.method16774(device, 174, scissorEnabled);
	}

	@Override
	public OffscreenSurface createLockableBufferC() {
		return new DirectXFramebuffer(this);
	}

	@Override
	void setIndicesE(IndexBuffer indices) {
		IDirect3DDevice.SetIndices(device, ((D3DIndexBuffer) indices).handle);
	}

	@Override
	void applyFillModeB(int mode) {
		if (!fillModeLocked) {
			int fillMode = (mode & 2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	/**
	 * Same as readShaderBytes. The loadShader methods read through this copy.
	 */
	byte[] readShaderBytesB(String name) {
		return loadShaderBytes("dx", name);
	}

	@Override
	public DepthAttachment createDefaultIndexBufferB(int width, int height) {
		return new DepthStencilSurface(this, TextureFilter.bits32, width, height, 0);
	}

	/**
	 * Same as readShaderBytes.
	 */
	byte[] readShaderBytesC(String name) {
		return loadShaderBytes("dx", name);
	}

	/**
	 * Same table as getTextureFormat.
	 */
	static final int getTextureFormatD(PixelFormat format, TextureFilter type) {
		switch (type.id * -295509) {
		case 0:
			switch (format.id * -598663847) {
			case 0:
				return 50;
			case 1:
				return 22;
			case 2:
				return FormatConstants.secondaryRgbFormat * 1893612539;
			case 4:
				return 21;
			case 5:
				return FormatConstants.secondaryRgbaFormat * 1217850121;
			case 6:
				return 51;
			case 7:
				return 77;
			case 9:
				return 28;
			default:
				break;
			}
			break;
		case 1:
			if (format == PixelFormat.floatFormat) {
				return 113;
			}
			break;
		case 4:
			if (format == PixelFormat.floatFormat) {
				return 116;
			}
			break;
		default:
			break;
		}
		throw new IllegalArgumentException("");
	}

	@Override
	final void setAlphaArgumentD(int argument, TextureArgument source, boolean complement) {
		if (fixedFunction) {
			int flags = 0;
			int state;
			switch (argument) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
				break;
			}
			if (complement) {
				flags |= 0x10;
			}
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state, mapBlendOp(source) | flags);
		}
	}

	@Override
	void applyViewportC() {
		if (currentTarget != null) {
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
		}
	}

	/**
	 * Same as getDepthFormat.
	 */
	static final int getDepthFormatC(TextureFilter type) {
		if (type == TextureFilter.bits16) {
			return 80;
		}
		if (type == TextureFilter.bits32) {
			return 77;
		}
		throw new IllegalArgumentException("");
	}

	@Override
	void applyDepthTestD() {
		IDirect3DDevice.method16774(device, 7, depthTestEnabled);
	}

	/**
	 * Same table as mapPrimitiveType.
	 */
	static final int mapPrimitiveTypeB(LocShapeGroup type) {
		switch (type.value) {
		case 0:
			return 5;
		case 1:
			return 6;
		case 2:
			return 2;
		case 3:
			return 1;
		case 4:
			return 4;
		case 5:
			return 3;
		default:
			throw new IllegalArgumentException("");
		}
	}

	/**
	 * Same search as chooseBackBufferFormats, with the same order and results.
	 */
	static boolean chooseBackBufferFormatsB(int adapter, int type, long direct3d, int samples,
			D3DPRESENT_PARAMETERS parameters) {
		int depthFormat = 0;
		int backBufferFormat = 0;
		int multisampleType = 0;
		try {
			D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
			if (D3DResult.failed(IDirect3D.GetAdapterDisplayMode(direct3d, adapter, displayMode))) {
				return false;
			}
			search: for (; samples >= 0; samples--) {
				if (samples != 1) {
					multisampleType = 0 + samples;
					for (int formatIndex = 0; formatIndex < backBufferFormats.length; formatIndex++) {
						if (IDirect3D.CheckDeviceType(direct3d, adapter, type, displayMode.Format,
								backBufferFormats[formatIndex], true) == 0
								&& IDirect3D.CheckDeviceFormat(direct3d, adapter, type, displayMode.Format, 1, 1,
										backBufferFormats[formatIndex]) == 0
								&& (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, type,
										backBufferFormats[formatIndex], true, multisampleType) == 0)) {
							for (int depthIndex = 0; depthIndex < depthStencilFormats.length; depthIndex++) {
								if (IDirect3D.CheckDeviceFormat(direct3d, adapter, type, displayMode.Format, 2, 1,
										depthStencilFormats[depthIndex]) == 0
										&& IDirect3D.CheckDepthStencilMatch(direct3d, adapter, type,
												displayMode.Format, backBufferFormats[formatIndex],
												depthStencilFormats[depthIndex]) == 0
										&& (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter,
												type, depthStencilFormats[depthIndex], true,
												multisampleType) == 0)) {
									backBufferFormat = backBufferFormats[formatIndex];
									depthFormat = depthStencilFormats[depthIndex];
									break search;
								}
							}
						}
					}
				}
			}
			if (samples >= 0 && backBufferFormat != 0 && depthFormat != 0) {
				parameters.BackBufferFormat = backBufferFormat;
				parameters.AutoDepthStencilFormat = depthFormat;
				parameters.MultiSampleType = multisampleType;
				parameters.MultiSampleQuality = 0;
				return true;
			}
			return false;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Same as queueRelease, under the same lock.
	 */
	synchronized void queueReleaseB(long handle) {
		if (pendingReleaseCount == longArrayCapacity) {
			longArrayCapacity *= 2;
			long[] grown = new long[longArrayCapacity];
			System.arraycopy(pendingReleases, 0, grown, 0, pendingReleaseCount);
			pendingReleases = grown;
		}
		pendingReleases[pendingReleaseCount] = handle;
		pendingReleaseCount++;
	}

	/**
	 * Same as queueRelease.
	 */
	synchronized void queueReleaseC(long handle) {
		if (pendingReleaseCount == longArrayCapacity) {
			longArrayCapacity *= 2;
			long[] grown = new long[longArrayCapacity];
			System.arraycopy(pendingReleases, 0, grown, 0, pendingReleaseCount);
			pendingReleases = grown;
		}
		pendingReleases[pendingReleaseCount] = handle;
		pendingReleaseCount++;
	}

	/**
	 * Same as queueRelease.
	 */
	synchronized void queueReleaseD(long handle) {
		if (pendingReleaseCount == longArrayCapacity) {
			longArrayCapacity *= 2;
			long[] grown = new long[longArrayCapacity];
			System.arraycopy(pendingReleases, 0, grown, 0, pendingReleaseCount);
			pendingReleases = grown;
		}
		pendingReleases[pendingReleaseCount] = handle;
		pendingReleaseCount++;
	}

	@Override
	void applyFillModeC(int mode) {
		if (!fillModeLocked) {
			int fillMode = (mode & 2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	@Override
	void applyScissorRectC() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	/** The program PixelShaderBinding set on the device, or null. */
	ShaderHandle currentHandle;
	/** The programs built on this device; each ShaderHandle registers itself. */
	final java.util.List<ShaderHandle> shaderHandles = new java.util.ArrayList<>();

	/**
	 * Appends without checking for duplicates, so registering a handle twice leaves two entries.
	 */
	void register(ShaderHandle handle) {
		shaderHandles.add(handle);
	}

	/**
	 * Removes only the first entry equal to the handle. Nothing happens when it is not in the
	 * list.
	 */
	void unregister(ShaderHandle handle) {
		shaderHandles.remove(handle);
	}

	/**
	 * Sets the device's vertex shader but leaves the vertexShader field as it was.
	 * applyTextureTransform still goes by the earlier value.
	 */
	void setPixelShaderHandleA(long vertexShader) {
		IDirect3DDevice.SetVertexShader(device, vertexShader);
	}

	/**
	 * Sets the pixel shader, like setPixelShader.
	 */
	void setPixelShaderHandleB(long pixelShader) {
		IDirect3DDevice.SetPixelShader(device, pixelShader);
	}

	/** The texture stage that setSlotContent (ShaderHandle, PixelShaderBinding) goes to. */
	void setActiveSlot(int unit) {
		// Changes only the Java index. No device call is made, and later stage calls use it.
		activeTextureUnit = unit;
	}

	/** Sets texture on the active stage; null empties the stage. */
	void setSlotContent(D3DTextureBase texture) {
		// A null texture clears the device stage but leaves textureBound and the stage ops as they
		// were, unlike unbindTexture.
		if (texture == null)
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
		else
			bindTexture(texture);
	}

	// The base classes' hooks that this toolkit already does under another name.

	@Override
	RenderBuffer allocateRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Reorders the arguments: format and type come first here, while createVertexBuffer takes
		// width and height first. Samples are always 0.
		return createVertexBuffer(p2, p3, p0, p1, 0);
	}

	@Override
	void applyCombineMode() {
		applyColorOp();
		applyAlphaOp();
	}

	@Override
	void applyTexCoordMode() {
		applyTexCoordIndex();
	}

	@Override
	RenderBuffer createRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Same reordering as allocateRenderBuffer, with no multisampling.
		return createVertexBuffer(p2, p3, p0, p1, 0);
	}

	@Override
	RenderBuffer newRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Same reordering as allocateRenderBuffer.
		return createVertexBuffer(p2, p3, p0, p1, 0);
	}

	@Override
	void updateViewport() {
		applyViewport();
	}

	@Override
	void updateAmbientColour() {
		applyAmbientLight();
	}

	@Override
	void updateLightColour() {
		applyLightColour();
	}

	@Override
	void updateLightDirection() {
		applyLightDirections();
	}

	@Override
	void updateLightingState() {
		updateLighting();
	}

	@Override
	public void applyMaterialAlt(PartGroupBase p0) {
		applyMaterial(p0);
	}

	@Override
	RenderBuffer createRenderPass(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Same reordering as allocateRenderBuffer.
		return createVertexBuffer(p2, p3, p0, p1, 0);
	}

	@Override
	void applyAlphaTestState() {
		applyAlphaTest();
	}

	@Override
	void applyAmbientState() {
		applyAmbientLight();
	}

	@Override
	void applyBlendState() {
		// Turns blending on or off before the blend factors are set.
		applyAlphaBlend();
		applyBlendMode();
	}

	@Override
	void applyDepthState() {
		// Depth test first, then depth writes.
		applyDepthTest();
		applyDepthWrite();
	}

	@Override
	void applyFogState() {
		// Fog enable is sent before the range.
		applyFogEnable();
		applyFog();
	}

	@Override
	void applyLightingState() {
		updateLighting();
	}

	@Override
	void applyScissorState() {
		// Sends only the rectangle; the scissor enable goes through applyScissorEnable.
		applyScissorRect();
	}

	@Override
	void applyUnitCombiner() {
		applyCombineMode();
	}

	@Override
	void applyUnitMatrix() {
		applyTextureTransform();
	}

	@Override
	void applyViewportState() {
		applyViewport();
	}

	@Override
	Slot buildImage(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return createSlot(p0, p1, p2, p3, p4, p5);
	}

	@Override
	void clipRect(int p0, int p1, int p2, int p3) {
		// Intersects the request with the current clip: the larger left and top, and the smaller
		// right and bottom. For example a clip of 0..800 × 0..600 and a request of (-10, 20, 900,
		// 700) gives (0, 20, 800, 600).
		setClipBounds(Math.max(p0, clipLeft), Math.max(p1, clipTop), Math.min(p2, clipRight), Math.min(p3, clipBottom));
	}

	@Override
	Model createModel(Model2 p0, int p1, int p2, int p3, int p4) {
		return buildModel(p0, p1, p2, p3, p4);
	}

	@Override
	Slot createSprite(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return createSlot(p0, p1, p2, p3, p4, p5);
	}

	@Override
	Slot createTextureFromPixels(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return createSlot(p0, p1, p2, p3, p4, p5);
	}

	@Override
	byte[] loadShaderBytes(String p0, String p1) {
		// Reads from the archive group given as p0. The shader readers pass "dx".
		return readArchiveFile(p0, p1);
	}

	@Override
	void setClip(int p0, int p1, int p2, int p3) {
		// Sets the bounds as given, without intersecting them with the current clip.
		setClipBounds(p0, p1, p2, p3);
	}

	@Override
	public void setMatrices(Matrix42 p0, Matrix42 p1, Matrix42 p2) {
		// World, view and projection go to setTransforms in that order.
		setTransforms(p0, p1, p2);
	}

	@Override
	void updateLights() {
		applyLights();
	}

	@Override
	void clear(int p0, int p1) {
		// Renderer's name for this toolkit's clearBuffers (flag 1 colour, 2 depth, as D3DCLEAR).
		clearBuffers(p0, p1);
	}

	// ---- Stand-in block (hardware device hooks) ----
	// The hooks of the hardware bases (Renderer .. NativeRenderer) that this toolkit has no body for.
	// In this build the Direct3D binding is a stand-in (jagdx's Direct3DCreate answers a null
	// handle), so a D3DRenderer is never created and no device is driven; a renderer is not rebuilt
	// here. Each hook below is a plain stand-in: a void hook does nothing, a result hook answers the
	// neutral value.

	@Override
	void applyActiveTextureUnit() {
	}

	@Override
	void applyAlphaBlending() {
	}

	@Override
	void applyAlphaReference(int p0) {
	}

	@Override
	void applyAmbient() {
	}

	@Override
	void applyAmbientColor(int p0) {
	}

	@Override
	void applyClipEnabled(boolean p0) {
	}

	@Override
	void applyClipPlane() {
	}

	@Override
	void applyColorMask() {
	}

	@Override
	void applyCulling() {
	}

	@Override
	void applyDither() {
	}

	@Override
	void applyFogColor(int p0) {
	}

	@Override
	void applyLighting() {
	}

	@Override
	void applyLineWidth() {
	}

	@Override
	void applyMaterial() {
	}

	@Override
	void applyMaterialColor() {
	}

	@Override
	void applyNormalize() {
	}

	@Override
	void applyPointLights() {
	}

	@Override
	void applyPointSize() {
	}

	@Override
	void applyPolygonOffset() {
	}

	@Override
	void applySamplerState(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyScissor() {
	}

	@Override
	void applyScissorEnabled(boolean p0) {
	}

	@Override
	void applyShadeModel() {
	}

	@Override
	void applyStencil() {
	}

	@Override
	void applyStencilEnabled(boolean p0) {
	}

	@Override
	void applyStencilReference(int p0) {
	}

	@Override
	void applySunLight() {
	}

	@Override
	void applyTextureBinding(int p0, RenderMode3 p1, boolean p2, boolean p3) {
	}

	@Override
	void applyTextureFilters() {
	}

	@Override
	void applyTextureMode(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyTextureStage(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyTextureState() {
	}

	@Override
	void applyTextureWrap() {
	}

	@Override
	public void applyVertexLayout(PartGroupBase p0) {
	}

	@Override
	PartGroupBase buildVertexLayout(PackedComponentList[] p0) {
		// Returns null, so callers get no layout object.
		return null;
	}

	@Override
	PartGroupBase createVertexLayout(PackedComponentList[] p0) {
		return null;
	}

	@Override
	public void setVertexLayout(PartGroupBase p0) {
	}

	@Override
	public boolean supportsFormat() {
		// Returns false, so callers see the format as unsupported.
		return false;
	}

	@Override
	public void swapBuffers() {
	}

	@Override
	void bindBuffers() {
	}

	@Override
	public void bindSampler(int p0, BufferHandle p1) {
	}

	@Override
	IndexBufferHandle createIndexObject(boolean p0) {
		return null;
	}

	@Override
	PartGroupBase createProgram(PackedComponentList[] p0) {
		return null;
	}

	@Override
	void drawIndexedBuffer(IndexBufferHandle p0, LocShapeGroup p1, int p2, int p3, int p4, int p5) {
	}

	@Override
	void finishPass() {
	}

	@Override
	void flushDraw() {
	}

	@Override
	void initPrograms() {
	}

	@Override
	public boolean isTextureReady() {
		// Always false.
		return false;
	}

	@Override
	void onLodChanged() {
	}

	@Override
	void prepareDraw() {
	}

	@Override
	void resetProjection() {
	}

	@Override
	void setPassIndex(int p0) {
	}

	@Override
	void setPassMode(int p0) {
	}

	@Override
	public void setProjection(Matrix42 p0) {
	}

	@Override
	void unbindBuffers() {
	}

	@Override
	public void useProgram(PartGroupBase p0) {
	}

	@Override
	void bindTextureInternal(int p0, RenderMode3 p1, boolean p2, boolean p3) {
	}

	@Override
	DepthTexture createDepthTexture(int p0, boolean p1, int[][] p2) {
		return null;
	}

	@Override
	void createFrameBuffer() {
	}

	@Override
	public float getAspectRatio() {
		// Always 0.
		return 0;
	}

	@Override
	void setSamplerInternal(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void syncRenderState() {
	}

	@Override
	void syncTextureState() {
	}

	@Override
	void updateProjection() {
	}

	@Override
	void updateShadowState() {
	}

	@Override
	public void uploadMatrix(Matrix42 p0) {
	}

	@Override
	void applyClipRegion() {
	}

	@Override
	public void applyMaterial(PartGroupBase p0) {
	}

	@Override
	public void applyMatrix(Matrix42 p0) {
	}

	@Override
	void applyState() {
	}

	@Override
	public void bindTexture(TextureHandle p0, int p1, int p2) {
	}

	@Override
	void clipRegionDirty() {
	}

	@Override
	void finishDraw() {
	}

	@Override
	void flushPendingDraws() {
	}

	@Override
	void flushState() {
	}

	@Override
	void onBindA() {
	}

	@Override
	void onBindB() {
	}

	@Override
	void onClipChanged() {
	}

	@Override
	void onDispose() {
	}

	@Override
	void onDrawA() {
	}

	@Override
	void onDrawB() {
	}

	@Override
	void onDrawC() {
	}

	@Override
	void onFlush() {
	}

	@Override
	void onResize() {
	}

	@Override
	void onTexturesChanged() {
	}

	@Override
	void prepareBuffers() {
	}

	@Override
	void reinitA() {
	}

	@Override
	void reinitB() {
	}

	@Override
	void reinitC() {
	}

	@Override
	void reinitD() {
	}

	@Override
	void setSampleCount(int p0) {
	}

	@Override
	void setStateShadowAlt() {
	}

	@Override
	public void applyInverseTransforms(Matrix42 p0, Matrix42 p1, Matrix42 p2) {
	}

	@Override
	public Binding findModelByName(String p0) {
		// No lookup is done; null is returned for every name.
		return null;
	}

	@Override
	public Binding findSpriteByName(String p0) {
		return null;
	}

	@Override
	public Binding findTextureByName(String p0) {
		return null;
	}

	@Override
	void prepareFrame() {
	}

	@Override
	public void prepareState() {
	}

	@Override
	public boolean supportsFbo() {
		// Reports no framebuffer-object support through this hook.
		return false;
	}

	@Override
	public boolean supportsShaders() {
		// Returns false whatever the shader-version checks above report.
		return false;
	}

	@Override
	public boolean supportsVbo() {
		return false;
	}

	@Override
	void bindProgram(PartGroupBase p0) {
	}

	@Override
	Binding findTexture(String p0) {
		return null;
	}

	@Override
	Texture getActiveTexture() {
		return null;
	}

	@Override
	boolean isSupported() {
		// Always false.
		return false;
	}

	@Override
	void activateTarget(FrameBuffer p0, byte p1) {
	}

	@Override
	void applyCamera(Matrix4 p0) {
	}

	@Override
	void bindTarget(FrameBuffer p0, int p1) {
	}

	@Override
	void clearDepth(int p0, int p1, int p2) {
	}

	@Override
	void close(int p0) {
	}

	@Override
	GlyphPainter createGlyphPainter(FontData p0, GlyphSprite[] p1, boolean p2) {
		return null;
	}

	@Override
	GlyphPainter createGlyphPainter(FontData p0, Sprite[] p1, boolean p2) {
		return null;
	}

	@Override
	Matrix42 createProjection() {
		return null;
	}

	@Override
	FrameBuffer createTarget() {
		return null;
	}

	@Override
	Matrix4 createTransform() {
		return null;
	}

	@Override
	void dispose(int p0) {
	}

	@Override
	void drawLine(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
	}

	@Override
	void drawOutline(int p0, int p1, int p2, int p3, int p4, int p5) {
	}

	@Override
	void drawOverlay(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8) {
	}

	@Override
	void drawRectOutline(int p0, int p1, int p2, int p3, int p4, int p5) {
	}

	@Override
	void drawShape(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8) {
	}

	@Override
	void drawTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
	}

	@Override
	void fillBlendedRect(int p0, int p1, int p2, int p3, int p4, int p5) {
	}

	@Override
	void fillMasked(int p0, TextureSource p1, int p2, int p3) {
	}

	@Override
	void fillRect(int p0, int p1, int p2, int p3, byte p4) {
	}

	@Override
	void fillTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
	}

	@Override
	void getClip(int[] p0) {
	}

	@Override
	Matrix42 getLatestStageMatrix() {
		return null;
	}

	@Override
	float getScale(int p0) {
		// Always 0 for any argument.
		return 0;
	}

	@Override
	Matrix4 getScratchMatrix() {
		return null;
	}

	@Override
	Matrix4 getViewMatrix() {
		return null;
	}

	@Override
	void resetClip() {
	}

	@Override
	void resizeBuffers() {
	}

	@Override
	void setCamera(Matrix4 p0) {
	}

	@Override
	void setSunLight(int p0, float p1, float p2, float p3, float p4, float p5) {
	}

	@Override
	void setViewMatrix(Matrix4 p0) {
	}

	/**
	 * Has no body, so the constructor's failure path, which calls it, only prints and throws.
	 */
	@Override
	void shutdown(int p0) {
	}

	/**
	 * Has no body. The frame is presented by swapBuffers(int, int).
	 */
	@Override
	void swapBuffers(int p0) {
	}
	// ---- end of stand-in block ----
}
