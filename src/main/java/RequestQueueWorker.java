/**
 * Performs cache-archive reads and writes on a background daemon thread. Builder methods wrap a
 * key, an archive and optional data in an ArchiveRequest, append it to the shared queue and wake
 * the worker. run takes requests one at a time and does the I/O outside the lock. The queue's
 * monitor guards both the queue and the pending counter. The lookup methods read synchronously,
 * but first return the data of a matching queued write, so callers see bytes not yet written.
 * shutdown or stop ends the loop; startWorker starts a new thread.
 */
public class RequestQueueWorker implements Runnable {
    /**
     * Guarded by the queue lock. enqueue subtracts 267385225 and each taken request subtracts
     * -267385225, so the two cancel: once every queued request is taken, the value is back where
     * it started. Readers return it scaled by a further constant.
     */
    int pendingCount;
    /**
     * The thread running this object; it is null after shutdown or stop until startWorker runs
     * again.
     */
    Thread worker;
    /**
     * shutdown and stop set this before notifying under the queue lock, so a worker either sees it
     * before waiting or is woken to check it again.
     */
    boolean stopped;
    /**
     * Its monitor is the one lock for the queue and pendingCount, and the object the worker waits
     * on.
     */
    EntitySet queue = new EntitySet();

    /**
     * Returns a request that is never queued. Its data is taken from the last matching queued
     * write, or else read from the archive on the calling thread. The data array is shared with
     * the queued write, not copied, so changing it alters what the worker will write. The archive
     * read happens after the lock is released, so it holds up neither enqueuers nor the worker.
     */
    ArchiveRequest getCachedOrLoad(int key, CacheArchive archive, byte unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 378912509;
        synchronized (this.queue) {
            // A pending write for the same entry already holds the newest data.
            ArchiveRequest latest = null;
            for (ArchiveRequest existing = (ArchiveRequest) this.queue.first(-2100756657); null != existing; existing = (ArchiveRequest) this.queue.next(971948933)) {
                // Only requests whose scaled position is 2 match, the same test run uses to choose
                // a write, so queued reads are skipped; a later match in iteration order replaces
                // an earlier one.
                if (key == existing.key * 8481431253373462409L && existing.archive == archive && -2106012075 * existing.position == 2) {
                    latest = existing;
                }
            }
            if (null != latest) {
                request.data = latest.data;
                request.running = false;
                return request;
            }
        }
        // With no queued write found, the read runs here, and only this path sets immediate.
        request.data = archive.readEntry(key, (byte) -11);
        request.running = false;
        request.immediate = true;
        return request;
    }

    /**
     * Builds a request with no data and queues it. The worker fills request.data later and clears
     * running once it has tried, even if the read threw.
     */
    ArchiveRequest queueRead(int key, CacheArchive archive, int unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 1136737527;
        // The key is stored multiplied by one constant; run and the lookups multiply it by a
        // second constant before comparing it or casting it to int.
        request.key = 142764060015722169L * key;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -1);
        return request;
    }

    /**
     * Queues data to be written under key. The array is held by reference, so changes made before
     * the worker reaches it alter what is written. A null array makes the write throw inside run,
     * where the error is reported.
     */
    ArchiveRequest queueWrite(int key, byte[] data, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -76);
        return request;
    }

    /**
     * Builds the same request as queueWrite; the byte argument is unused.
     */
    ArchiveRequest queueWriteWithFlag(int key, byte[] data, CacheArchive archive, byte unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -8);
        return request;
    }

    /**
     * Builds the same request as queueRead.
     */
    ArchiveRequest queueReadAt(int key, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 1136737527;
        request.key = 142764060015722169L * key;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) 44);
        return request;
    }

    /**
     * The worker loop takes the head request under the lock and waits on the queue when it is
     * empty. It then does the I/O with the lock released, so callers can keep enqueuing meanwhile.
     * A scaled position of 2 writes request.data, 3 reads into request.data, and any other value
     * is only marked done.
     */
    @Override
    public void run() {
        while (!this.stopped) {
            ArchiveRequest request;
            synchronized (this.queue) {
                // Returns null on an empty queue, which sends the loop into the wait below.
                request = (ArchiveRequest) this.queue.pollFirst(239109884);
                if (null == request) {
                    try {
                        if (!this.stopped) {
                            // Waiting releases the lock until enqueue's notifyAll or a stop wakes
                            // it. Because stopped is tested under the lock, a stop that has
                            // already notified is never missed.
                            this.queue.wait();
                        }
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    // Interrupts are ignored; going round again re-checks stopped before the next
                    // poll.
                    continue;
                }
                // The request is counted as taken while still under the lock, which cancels
                // enqueue's change.
                this.pendingCount -= -267385225;
            }
            try {
                if (2 == -2106012075 * request.position) {
                    // request.data.length throws on null data; the catch below reports the error.
                    request.archive.writeEntry((int) (8481431253373462409L * request.key), request.data, request.data.length, 1759942968);
                } else if (3 == request.position * -2106012075) {
                    request.data = request.archive.readEntry((int) (request.key * 8481431253373462409L), (byte) -89);
                }
            } catch (Exception e) {
                // The error is reported and the loop goes on to the next request.
                MapPosition.reportError(null, e, 2005718279);
            }
            // Cleared whether the I/O succeeded or failed, so code polling running does not wait
            // forever; after a failed read, data is left as it was.
            request.running = false;
        }
    }

    /**
     * Reads the counter under the queue lock and returns it scaled; countPending, getQueueLength
     * and getBacklog do exactly the same.
     */
    public int getPendingCount(byte unused) {
        synchronized (this.queue) {
            return pendingCount * -1904233657;
        }
    }

    /**
     * Sets stopped, wakes the worker under the lock, then blocks until the thread ends, letting
     * the current request finish first. Requests still queued remain in the queue unprocessed.
     * worker must be non-null, so calling this a second time needs startWorker in between.
     */
    public void shutdown(int unused) {
        this.stopped = true;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
        try {
            // An interrupt during join is ignored, and worker is cleared even if the thread has
            // not yet ended.
            this.worker.join();
        } catch (InterruptedException e) {
            /* empty */
        }
        this.worker = null;
    }

    /**
     * Runs the same loop as run, but on the caller's thread, and returns only once stopped is set.
     * While the worker is alive it becomes a second consumer, and each request goes to whichever
     * thread polls it first.
     */
    public void processQueue() {
        while (!this.stopped) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue.pollFirst(-178623923);
                if (null == request) {
                    try {
                        if (!this.stopped) {
                            this.queue.wait();
                        }
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
                this.pendingCount -= -267385225;
            }
            try {
                if (2 == -2106012075 * request.position) {
                    request.archive.writeEntry((int) (8481431253373462409L * request.key), request.data, request.data.length, 2078715217);
                } else if (3 == request.position * -2106012075) {
                    request.data = request.archive.readEntry((int) (request.key * 8481431253373462409L), (byte) -122);
                }
            } catch (Exception e) {
                MapPosition.reportError(null, e, 1158830826);
            }
            request.running = false;
        }
    }

    /**
     * Runs the same loop as run, on the calling thread.
     */
    public void drainQueue() {
        while (!this.stopped) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue.pollFirst(-705558118);
                if (null == request) {
                    try {
                        if (!this.stopped) {
                            this.queue.wait();
                        }
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
                this.pendingCount -= -267385225;
            }
            try {
                if (2 == -2106012075 * request.position) {
                    request.archive.writeEntry((int) (8481431253373462409L * request.key), request.data, request.data.length, 1998210044);
                } else if (3 == request.position * -2106012075) {
                    request.data = request.archive.readEntry((int) (request.key * 8481431253373462409L), (byte) -2);
                }
            } catch (Exception e) {
                MapPosition.reportError(null, e, 974735622);
            }
            request.running = false;
        }
    }

    /**
     * Starts the worker straight away, so requests can be queued as soon as construction returns.
     */
    public RequestQueueWorker() {
        this.pendingCount = 0;
        startWorker();
    }

    /** Starts the thread on this queue, again after a stop (client.start) as when built. */
    void startWorker() {
        // Cleared before the thread starts, so its first loop test passes. Calling this while a
        // worker is running starts a second consumer and drops the reference to the first.
        this.stopped = false;
        this.worker = new Thread(this);
        // As a daemon, a worker that is still running does not keep the JVM alive.
        this.worker.setDaemon(true);
        this.worker.start();
        // Priority is lowered only after start, so the thread may briefly run at the caller's
        // priority.
        this.worker.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Returns the same value as getPendingCount.
     */
    public int countPending() {
        synchronized (this.queue) {
            return pendingCount * -1904233657;
        }
    }

    /**
     * Does the same lookup as getCachedOrLoad: a matching queued write's data, or else a
     * synchronous read.
     */
    ArchiveRequest findCachedOrLoad(int key, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 378912509;
        synchronized (this.queue) {
            ArchiveRequest latest = null;
            for (ArchiveRequest existing = (ArchiveRequest) this.queue.first(-226432443); null != existing; existing = (ArchiveRequest) this.queue.next(1160565553)) {
                if (key == existing.key * 8481431253373462409L && existing.archive == archive && -2106012075 * existing.position == 2) {
                    latest = existing;
                }
            }
            if (null != latest) {
                request.data = latest.data;
                request.running = false;
                return request;
            }
        }
        request.data = archive.readEntry(key, (byte) -39);
        request.running = false;
        request.immediate = true;
        return request;
    }

    /**
     * Identical to findCachedOrLoad.
     */
    ArchiveRequest findCachedOrLoadFresh(int key, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 378912509;
        synchronized (this.queue) {
            ArchiveRequest latest = null;
            for (ArchiveRequest existing = (ArchiveRequest) this.queue.first(-979397614); null != existing; existing = (ArchiveRequest) this.queue.next(861616757)) {
                if (key == existing.key * 8481431253373462409L && existing.archive == archive && -2106012075 * existing.position == 2) {
                    latest = existing;
                }
            }
            if (null != latest) {
                request.data = latest.data;
                request.running = false;
                return request;
            }
        }
        request.data = archive.readEntry(key, (byte) -90);
        request.running = false;
        request.immediate = true;
        return request;
    }

    /**
     * Builds the same request as queueWrite.
     */
    ArchiveRequest writeAsync(int key, byte[] data, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -61);
        return request;
    }

    /**
     * Builds the same request as queueWrite.
     */
    ArchiveRequest writeDeferred(int key, byte[] data, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) 63);
        return request;
    }

    /**
     * Appends at the tail with addLast, exactly as enqueue does, so the request is taken after
     * those already queued.
     */
    void enqueueFirst(ArchiveRequest request) {
        synchronized (this.queue) {
            this.queue.addLast(request, 1870298009);
            this.pendingCount -= 267385225;
            this.queue.notifyAll();
        }
    }

    /**
     * Runs the same loop as run, on the calling thread.
     */
    public void pumpQueue() {
        while (!this.stopped) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue.pollFirst(570104961);
                if (null == request) {
                    try {
                        if (!this.stopped) {
                            this.queue.wait();
                        }
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
                this.pendingCount -= -267385225;
            }
            try {
                if (2 == -2106012075 * request.position) {
                    request.archive.writeEntry((int) (8481431253373462409L * request.key), request.data, request.data.length, 1652398762);
                } else if (3 == request.position * -2106012075) {
                    request.data = request.archive.readEntry((int) (request.key * 8481431253373462409L), (byte) -37);
                }
            } catch (Exception e) {
                MapPosition.reportError(null, e, 2096528208);
            }
            request.running = false;
        }
    }

    /**
     * Builds the same request as queueWrite.
     */
    ArchiveRequest writeQueued(int key, byte[] data, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -42);
        return request;
    }

    /**
     * Appends the request, changes the count and wakes waiters in one locked step, so no consumer
     * sees the request without the count change. notifyAll wakes every thread waiting on the
     * queue, including extra consumers running the loop directly.
     */
    void enqueue(ArchiveRequest request, byte unused) {
        synchronized (this.queue) {
            this.queue.addLast(request, 1829631671);
            this.pendingCount -= 267385225;
            this.queue.notifyAll();
        }
    }

    /**
     * Builds the same request as queueRead.
     */
    ArchiveRequest readQueued(int key, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 1136737527;
        request.key = 142764060015722169L * key;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -45);
        return request;
    }

    /**
     * Builds the same request as queueRead.
     */
    ArchiveRequest readLater(int key, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 1136737527;
        request.key = 142764060015722169L * key;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) -59);
        return request;
    }

    /**
     * Same as enqueue.
     */
    void enqueueLast(ArchiveRequest request) {
        synchronized (this.queue) {
            this.queue.addLast(request, 1992862464);
            this.pendingCount -= 267385225;
            this.queue.notifyAll();
        }
    }

    /**
     * Same as enqueue.
     */
    void enqueueBack(ArchiveRequest request) {
        synchronized (this.queue) {
            this.queue.addLast(request, 1372793486);
            this.pendingCount -= 267385225;
            this.queue.notifyAll();
        }
    }

    /**
     * Runs the same loop as run, on the calling thread.
     */
    public void serviceQueue() {
        while (!this.stopped) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue.pollFirst(322061218);
                if (null == request) {
                    try {
                        if (!this.stopped) {
                            this.queue.wait();
                        }
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
                this.pendingCount -= -267385225;
            }
            try {
                if (2 == -2106012075 * request.position) {
                    request.archive.writeEntry((int) (8481431253373462409L * request.key), request.data, request.data.length, 1828686207);
                } else if (3 == request.position * -2106012075) {
                    request.data = request.archive.readEntry((int) (request.key * 8481431253373462409L), (byte) -99);
                }
            } catch (Exception e) {
                MapPosition.reportError(null, e, 1087300875);
            }
            request.running = false;
        }
    }

    /**
     * Returns the same value as getPendingCount.
     */
    public int getQueueLength() {
        synchronized (this.queue) {
            return pendingCount * -1904233657;
        }
    }

    /**
     * Builds the same request as queueWrite.
     */
    ArchiveRequest writeLater(int key, byte[] data, CacheArchive archive) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = 757825018;
        request.key = 142764060015722169L * key;
        request.data = data;
        request.archive = archive;
        request.immediate = false;
        this.enqueue(request, (byte) 1);
        return request;
    }

    /**
     * Returns the same value as getPendingCount.
     */
    public int getBacklog() {
        synchronized (this.queue) {
            return pendingCount * -1904233657;
        }
    }

    /**
     * Does the same steps as shutdown and likewise needs a non-null worker.
     */
    public void stop() {
        this.stopped = true;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {
            /* empty */
        }
        this.worker = null;
    }

    /**
     * Pops y (top) and then x, and pushes the index of the component's text character at that
     * point of its box (FontData.layoutText). The int stack shrinks by one overall.
     */
    static final void executeStringOp(Component2 component, ScriptState state, int unused) {
        FontData font = component.loadFont(Renderer.toolkit, client.fontProvider, (byte) -115);
        int y = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        int x = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The component's width and height are stored scaled and are multiplied out here; x and y
        // are the two values just read.
        int result = font.layoutText(component.text, component.width * -719017229, component.height * -648962263, x, y, CacheHolder.nameIconModels, -261187691);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result;
    }

    /**
     * Reads the placement with readPlacementV1, then one unsigned byte of rotation, in that order
     * because the rotation follows the placement in sub. The result copies the placement's id,
     * modes and sizes, with the scaled fields multiplied out, and adds the rotation.
     */
    public static PlacementData readAndCopyDefinition(Buffer sub, int unused) {
        PlacementData placement = PlacementData.readPlacementV1(sub);
        int rotation = sub.readUnsignedByte((byte) 8);
        return new OrientedPlacementData(placement.id * -45408713, placement.resizeMode, placement.filterMode, placement.sizeX * 1441647679, placement.sizeY * -1153476697, rotation);
    }
}
