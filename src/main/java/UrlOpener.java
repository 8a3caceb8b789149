/*
 * Runs queued ColourTags requests one at a time on a worker thread against a StreamConnection.
 * Producers add a request and notify under the queue's monitor. The worker, in one of its endless
 * loops, waits on that monitor, takes the head, and runs it outside the lock with running set.
 * executeRequest resets or submits according to the request's state, spins until the connection
 * reports done, then flushes it and the client's main connection. The region methods forward to
 * whichever connection is current.
 */
import java.util.LinkedList;

public class UrlOpener implements Runnable {
    /**
     * Volatile so that isRunning, isBusy and isActive, called on other threads, see the worker's
     * latest write without taking the lock.
     */
    volatile boolean running = false;
    /**
     * This is a plain LinkedList, so every add, poll, wait and notify on it happens inside
     * synchronized (requestQueue).
     */
    LinkedList requestQueue = new LinkedList();
    StreamConnection connection = new StreamConnection(true);

    void processRequest() {
        ColourTags request;
        synchronized (requestQueue) {
            try {
                // Waits even when requests are already queued, so the worker needs a fresh notify
                // for each one it takes. An interrupt or spurious wake-up just falls through to
                // the poll.
                requestQueue.wait();
            } catch (InterruptedException interruptedexception) {
            }
            // pollFirst gives null on an empty queue, and the null check below turns that into a
            // pass that does nothing.
            request = (ColourTags) requestQueue.pollFirst();
        }

        try {
            if (null != request) {
                // Set only once a request is in hand. The finally block clears it whether
                // executeRequest returns or throws, and a thrown Exception is dropped, so one
                // failed request does not stop the loop.
                running = true;
                executeRequest(request, -1693760709);
            }
        } catch (Exception exception) {
            running = false;
        } finally {
            running = false;
        }
    }

    public void submitRequest(ColourTags request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            // notify wakes at most one waiting worker, matching the single request just added.
            requestQueue.notify();
        }
    }

    public void queueRequest(ColourTags request, int j) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            requestQueue.notify();
        }
    }

    public void enqueueRequest(ColourTags request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            requestQueue.notify();
        }
    }

    /**
     * The world's per-tick step of its map loader (GameLoopTasks, WorldView.getUpdater): the worker
     * takes one request a notify, so requests queued while it was busy would wait for the next
     * add; a waiting worker is woken for them here.
     */
    public void process(WorldView world, int unused) {
        synchronized (requestQueue) {
            if (!running && !requestQueue.isEmpty()) {
                requestQueue.notify();
            }
        }
    }

    public StreamConnection getConnection(byte b) {
        return connection;
    }

    void setConnection(StreamConnection newConnection) {
        // No lock is taken here. executeRequest reads this field afresh at each step, so a swap
        // made during a request affects its later calls.
        connection = newConnection;
    }

    @Override
    public void run() {
        while (true) {
            // Never returns: the thread running this object spends its idle time in the wait
            // inside processNextRequest.
            processNextRequest((short) 25412);
        }
    }

    /**
     * Takes the same steps as processRequest and handleNextRequest, which differ only in the int
     * they pass on.
     */
    void processNextRequest(short i) {
        ColourTags request;
        synchronized (requestQueue) {
            try {
                requestQueue.wait();
            } catch (InterruptedException interruptedexception) {
            }
            request = (ColourTags) requestQueue.pollFirst();
        }

        try {
            if (null != request) {
                running = true;
                executeRequest(request, -1182808900);
            }
        } catch (Exception exception) {
            running = false;
        } finally {
            running = false;
        }
    }

    void executeRequest(ColourTags request, int l) throws java.io.IOException {
        // A RESET state takes the connection's reset path instead of submitting the request.
        if (request.state == TileState.RESET) {
            connection.reset((short) -24858);
        } else {
            connection.submit(request, (byte) 72);
        }

        // spin until the connection reports completion
        for (boolean flag = connection.poll((byte) 22); !flag; flag = connection.poll((byte) 40)) {
        }

        // Reached only after poll has returned true. If any connection call throws, both flushes
        // are skipped and the exception goes to the caller.
        connection.flush((byte) -97);
        client.mainConnection.flush((byte) -21);
    }

    public void loop() {
        while (true) {
            processNextRequest((short) 14503);
        }
    }

    public void processForever() {
        while (true) {
            processNextRequest((short) 3738);
        }
    }

    public void serviceLoop() {
        while (true) {
            processNextRequest((short) 3820);
        }
    }

    public void applyRegion(Region region) {
        // Each region method forwards to setRegion on the connection that is current at the call.
        connection.setRegion(region, -1840650442);
    }

    public StreamConnection currentConnection() {
        return connection;
    }

    public void workLoop() {
        while (true) {
            processNextRequest((short) 28787);
        }
    }

    public boolean isRunning(int j) {
        return running;
    }

    public void updateRegion(Region region) {
        connection.setRegion(region, -809857378);
    }

    public void loadRegion(Region region) {
        connection.setRegion(region, -1899418090);
    }

    public void useRegion(Region region) {
        connection.setRegion(region, -1564124758);
    }

    public void addRequest(ColourTags request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            requestQueue.notify();
        }
    }

    public void postRequest(ColourTags request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            requestQueue.notify();
        }
    }

    public void assignRegion(Region region) {
        connection.setRegion(region, -1377068381);
    }

    public boolean isBusy() {
        return running;
    }

    public boolean isActive() {
        return running;
    }

    void replaceConnection(StreamConnection newConnection, int i) {
        connection = newConnection;
    }

    public void changeRegion(Region region, byte b) {
        connection.setRegion(region, -1519649159);
    }

    public void pushRequest(ColourTags request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            requestQueue.notify();
        }
    }

    void handleNextRequest() {
        ColourTags request;
        synchronized (requestQueue) {
            try {
                requestQueue.wait();
            } catch (InterruptedException interruptedexception) {
            }
            request = (ColourTags) requestQueue.pollFirst();
        }

        try {
            if (null != request) {
                running = true;
                executeRequest(request, -1419892129);
            }
        } catch (Exception exception) {
            running = false;
        } finally {
            running = false;
        }
    }

    /** When the world is left: removes every hint marker (HintCleaner.clear). */
    static void reset(int unused) {
        HintCleaner.clear(unused);
    }

    static void sendStrings(String first, String second, String third, boolean firstFlag, boolean secondFlag, byte accessFlag) {
        // Nothing is queued unless the selected connection is open.
        NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
        if (connection.getConnectionOrNull((byte) 69) != null) {
            OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.STRING_TRIPLE, connection.cipher, (short) 255);
            // The size written first sums stringLengthPlusOne for each string and adds one for the
            // flags byte written last.
            packet.buffer.writeSized(DualDefinitionCache.stringLengthPlusOne(first, 1916269746) + DualDefinitionCache.stringLengthPlusOne(second, 1916269746) + DualDefinitionCache.stringLengthPlusOne(third, 1916269746) + 1, (short) -564);
            packet.buffer.writeString(first, (byte) -127);
            packet.buffer.writeString(second, (byte) -88);
            packet.buffer.writeString(third, (byte) -12);
            int flags = 0;
            // firstFlag is bit 0 and secondFlag is bit 1, so both set gives 3 and only secondFlag
            // gives 2.
            if (firstFlag) flags |= 0x1;
            if (secondFlag) flags |= 0x2;
            packet.buffer.writeByte(flags, 229412297);
            connection.enqueueWrite(packet, (byte) 120);
        }
    }

    static final void runForKindFive(Component2 iface, ComponentConfig widget, ScriptState script, int dummy) {
        // Only sprite components (type 5) reach the handler. All others return without touching
        // the stack.
        if (5 != iface.type * (-1371795959)) return;
        ComponentScriptHandler.run(iface, widget, script, 1619115792);
    }

    static final void runPoppedComponent(ScriptState script, int dummy) {
        // The high 16 bits of the popped int pick the group config that is handed on with the
        // component.
        int anchorVal = script.intStack[-117934955 * (script.intStackSize += 1158629699)];
        Component2 iface = ComponentLookup.getInterfaceComponent(anchorVal, (byte) 67);
        ComponentConfig widget = CacheEntry.componentConfigs[anchorVal >> 16];
        PairList.popStringToField(iface, widget, script, -1968791027);
    }

    static final void pushEntityValue(ScriptState script, int dummy) {
        // useSecondary chooses which camera path supplies the component whose value is pushed.
        CameraPath context = (script.useSecondary ? script.secondaryPath : script.primaryPath);
        Component2 component = context.component;
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (component.value * -701606737);
    }

    static final void pushClientFlag(ScriptState script, byte dummy) {
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (client.toggleFlag ? 1 : 0);
    }

    static void queueSelection(int menuIndex, int selectedChildIndex, int selectedGroupIndex, int dummy) {
        // The entry of kind 9 is registered before its two values are set.
        UpdateEntry data = PacketFactory.create(9, menuIndex);
        data.register((byte) -22);
        data.intValue = selectedChildIndex * -1872934943;
        data.intValue2 = -11702593 * selectedGroupIndex;
    }

    /**
     * Opens a page the client links to, through BrowserLauncher.
     */
    public static void openUrl(String url, boolean newWindow, String jsFunction, boolean forceShell, int unused) {
        BrowserLauncher.openInBrowser(url, newWindow, jsFunction, forceShell);
    }

    /**
     * Opens a page a script asks for: in a new window when newTab is set, else in the page the
     * client runs in. The window name and features only matter to a browser page, which opens
     * its own windows.
     */
    public static void open(String url, String target, String features, boolean newTab, boolean viaScript, byte unused) {
        BrowserLauncher.openInBrowser(url, newTab, viaScript ? "openjs" : null, false);
    }
}
