/*
 * Runs host pings on a single daemon worker thread that takes requests from a shared FIFO queue,
 * and also holds a few static helpers for script stacks, login checks and one outgoing packet. The
 * request methods check that the worker is running and the host is non-null, wrap the host in a
 * PingRequest, queue it and hand the same object back. The worker in run resolves each host, pings
 * it and writes the result into that object's pingTime, so callers read results from the request
 * they were given. The stop methods queue stopToken behind any pending work and block until the
 * worker exits.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingService implements Runnable {

    /**
     * Sentinel matched by identity in the worker loop, so no PingRequest can be mistaken for a
     * stop signal.
     */
    Object stopToken = new Object();

    /**
     * Non-null from construction until a stop method has joined the worker; once null, every
     * request method throws IllegalStateException.
     */
    Thread pingThread;

    /**
     * Shared between callers and the worker and guarded by its own monitor, which is also the
     * object waited on and notified.
     */
    Queue pingQueue = new LinkedList();

    static NetConnection netConnection;

    /** The connection the login steps are on: the lobby's or the game's. */
    static NetConnection connection;


    public static int pingCount;

    /**
     * The stop token goes to the tail of the FIFO queue, so requests already queued are still
     * pinged before the worker exits. A second call returns at once because pingThread is already
     * null.
     */
    public void stop() {
        if (null == pingThread) {
            return;
        }

        enqueue(stopToken, (short) 16547);
        try {
            // An interrupt while joining is swallowed and the thread reference is still cleared,
            // even if the worker has not finished.
            pingThread.join();
        } catch (InterruptedException ie) {
        }
        pingThread = null;
    }

    /**
     * The returned request has no result yet; the worker fills in pingTime later on its own
     * thread.
     */
    public PingRequest submitPing(String host, int unused) {
        if (null == pingThread) {
            throw new IllegalStateException("");
        }

        if (null == host) {
            throw new IllegalArgumentException("");
        }

        PingRequest pingRequest = new PingRequest(host);
        enqueue(pingRequest, (short) 30673);
        return pingRequest;
    }

    public void stopAndWait(byte unused) {
        if (null == pingThread) {
            return;
        }

        enqueue(stopToken, (short) 25312);
        try {
            pingThread.join();
        } catch (InterruptedException ie) {
        }
        pingThread = null;
    }

    /**
     * Same loop as run, on the same queue; started on another thread, it would compete with the
     * worker for requests and the stop token.
     */
    public void pollPingLoop() {
        while (true) {
            Object obj;
            synchronized (pingQueue) {
                obj = pingQueue.poll();
                // Waiting in a loop re-polls after every wakeup, so a spurious or interrupted wake
                // with an empty queue just waits again.
                while (null == obj) {
                    try {
                        pingQueue.wait();
                    } catch (InterruptedException ie) {
                    }
                    obj = pingQueue.poll();
                }

                // The loop breaks while still holding the lock; the ping itself runs outside it,
                // so enqueuing is not blocked by slow network calls.
                if (obj == stopToken) {
                    break;
                }
            }

            PingRequest pingRequest = (PingRequest) obj;
            int pingTime;
            try {
                byte[] address = InetAddress.getByName(pingRequest.host).getAddress();
                // Only the first four bytes of the resolved address are passed, with 1000L as the
                // last argument.
                pingTime = Ping.method984(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable t) {
                // Any failure, whether from an unknown host or from Ping itself, records 1000, the
                // same value as the last argument above.
                pingTime = 1000;
            }

            // the result is stored in its multiplied (encoded) form
            pingRequest.pingTime = pingTime * -1874075957;
        }
    }

    /**
     * Daemon status keeps the worker from holding the JVM open if no stop method is called. The
     * worker is ready as soon as the constructor returns.
     */
    public PingService() {
        pingThread = new Thread(this);
        pingThread.setDaemon(true);
        pingThread.start();
    }

    public void processPings() {
        while (true) {
            Object obj;
            synchronized (pingQueue) {
                obj = pingQueue.poll();
                while (null == obj) {
                    try {
                        pingQueue.wait();
                    } catch (InterruptedException ie) {
                    }
                    obj = pingQueue.poll();
                }

                if (obj == stopToken) {
                    break;
                }
            }

            PingRequest pingRequest = (PingRequest) obj;
            int pingTime;
            try {
                byte[] address = InetAddress.getByName(pingRequest.host).getAddress();
                pingTime = Ping.method984(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable t) {
                pingTime = 1000;
            }

            pingRequest.pingTime = pingTime * -1874075957;
        }
    }

    @Override
    public void run() {
        while (true) {
            Object obj;
            synchronized (pingQueue) {
                obj = pingQueue.poll();
                while (null == obj) {
                    try {
                        pingQueue.wait();
                    } catch (InterruptedException ie) {
                    }
                    obj = pingQueue.poll();
                }

                if (obj == stopToken) {
                    break;
                }
            }

            PingRequest pingRequest = (PingRequest) obj;
            int pingTime;
            try {
                byte[] address = InetAddress.getByName(pingRequest.host).getAddress();
                pingTime = Ping.method984(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable t) {
                pingTime = 1000;
            }

            pingRequest.pingTime = pingTime * -1874075957;
        }
    }

    public void runPingLoop() {
        while (true) {
            Object obj;
            synchronized (pingQueue) {
                obj = pingQueue.poll();
                while (null == obj) {
                    try {
                        pingQueue.wait();
                    } catch (InterruptedException ie) {
                    }
                    obj = pingQueue.poll();
                }

                if (obj == stopToken) {
                    break;
                }
            }

            PingRequest pingRequest = (PingRequest) obj;
            int pingTime;
            try {
                byte[] address = InetAddress.getByName(pingRequest.host).getAddress();
                pingTime = Ping.method984(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable t) {
                pingTime = 1000;
            }

            pingRequest.pingTime = pingTime * -1874075957;
        }
    }

    /**
     * notify wakes one waiter, which is enough because only the worker thread waits on this queue.
     * The short argument is ignored.
     */
    void enqueue(Object obj, short unused) {
        synchronized (pingQueue) {
            pingQueue.add(obj);
            pingQueue.notify();
        }
    }

    /**
     * The int argument is dropped and the call goes to the one-argument overload.
     */
    public PingRequest requestPing(String host, int unused) {
        return requestPing(host);
    }

    public PingRequest requestPing(String host) {
        if (null == pingThread) {
            throw new IllegalStateException("");
        }

        if (null == host) {
            throw new IllegalArgumentException("");
        }

        PingRequest pingRequest = new PingRequest(host);
        enqueue(pingRequest, (short) 32489);
        return pingRequest;
    }

    public void drainPings() {
        while (true) {
            Object obj;
            synchronized (pingQueue) {
                obj = pingQueue.poll();
                while (null == obj) {
                    try {
                        pingQueue.wait();
                    } catch (InterruptedException ie) {
                    }
                    obj = pingQueue.poll();
                }

                if (obj == stopToken) {
                    break;
                }
            }

            PingRequest pingRequest = (PingRequest) obj;
            int pingTime;
            try {
                byte[] address = InetAddress.getByName(pingRequest.host).getAddress();
                pingTime = Ping.method984(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable t) {
                pingTime = 1000;
            }

            pingRequest.pingTime = pingTime * -1874075957;
        }
    }

    public PingRequest enqueuePing(String host) {
        if (null == pingThread) {
            throw new IllegalStateException("");
        }

        if (null == host) {
            throw new IllegalArgumentException("");
        }

        PingRequest pingRequest = new PingRequest(host);
        enqueue(pingRequest, (short) 29267);
        return pingRequest;
    }

    public void halt() {
        if (null == pingThread) {
            return;
        }

        enqueue(stopToken, (short) 30223);
        try {
            pingThread.join();
        } catch (InterruptedException ie) {
        }
        pingThread = null;
    }

    public PingRequest ping(String host) {
        if (null == pingThread) {
            throw new IllegalStateException("");
        }

        if (null == host) {
            throw new IllegalArgumentException("");
        }

        PingRequest pingRequest = new PingRequest(host);
        enqueue(pingRequest, (short) 18915);
        return pingRequest;
    }

    void addRequest(Object obj) {
        synchronized (pingQueue) {
            pingQueue.add(obj);
            pingQueue.notify();
        }
    }

    void offerItem(Object obj) {
        synchronized (pingQueue) {
            pingQueue.add(obj);
            pingQueue.notify();
        }
    }

    void pushItem(Object obj) {
        synchronized (pingQueue) {
            pingQueue.add(obj);
            pingQueue.notify();
        }
    }

    void appendItem(Object obj) {
        synchronized (pingQueue) {
            pingQueue.add(obj);
            pingQueue.notify();
        }
    }

    // pops a component id and pushes that component's text (or "" when it has none)
    static final void pushItemName(ScriptState state, byte unused) {
        Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 76);
        if (null == component.text) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = component.text;
        }
    }

    static final void pushClientScale(ScriptState state, int unused) {
        // The cast applies before the shift, so a clientScale of 800 pushes 100.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int) client.clientScale >> 3;
    }

    static final void invokeWithStrings(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // One adjustment pops two object slots. The first string comes from the lower slot and the
        // second from the one above it.
        state.objectStackSize -= -2099265090;
        String string1 = (String) state.objectStack[state.objectStackSize * -611591393];
        String string2 = (String) state.objectStack[-611591393 * state.objectStackSize + 1];
        // If either string is longer than 500 characters, nothing is sent, but the id and both
        // strings stay popped.
        if (string1.length() > 500) {
            return;
        }
        if (string2.length() > 500) {
            return;
        }
        SceneState.sendNamedMessage(componentId, string1, string2, (byte) 98);
    }

    /**
     * The checks run in order and the first that applies decides the result: a loaded cacheBuffer
     * wins, then a worldId other than -1 in its multiplied form, and otherwise a login with the
     * stored username and password.
     */
    static boolean isClientReady(int unused) {
        if (client.cacheBuffer != null) {
            return ConfigDefinition.checkLoginState((byte) -92);
        }

        if (803013737 * RandomKeys.worldId != -1) {
            return RenderQueue.checkPendingName(1983846709);
        }

        return RandomKeys.loginWithCredentials(RandomKeys.username, RandomKeys.password);
    }

    /**
     * The packet is built with the chosen connection's own cipher and carries a single byte of 0
     * before it is queued for writing on that connection.
     */
    public static final void sendPacket(int unused) {
        NetConnection netConnection = ParticleSettings.getSelectedTabWidget(1749689597);
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.CACHE_NODE, netConnection.cipher, (short) 255);
        packet.buffer.writeByte(0, 272691166);
        netConnection.enqueueWrite(packet, (byte) 42);
    }
}
