/**
 * This provides ObjectDefinition3 objects by id from the DEFINITIONS group, keeping decoded ones in
 * objectCache.
 */
public class SoundState {

    public static int loadCount;

    /**
     * Source of the raw definition bytes; every read in this class holds this object's lock.
     */
    CacheStore cacheStore;
    /**
     * Decoded definitions keyed by id, created with 64. It is guarded by its own lock, separate
     * from the cacheStore lock.
     */
    ObjectCache objectCache = new ObjectCache(64);

    /**
     * Loads the DEFINITIONS group once here, before any getter calls readFile on that group.
     */
    public SoundState(OpCode opCode, Language language, CacheStore cacheStore) {
        this.cacheStore = cacheStore;
        // The archive id is stored scaled, and every use in this class multiplies it by 646641047,
        // so all reads address the same group.
        this.cacheStore.loadGroup(ConfigArchive.DEFINITIONS.archiveId * 646641047, (byte) -1);
    }

    // Returns the cached definition, reading and decoding it from the store on a miss
    public ObjectDefinition3 getDefinitionWithFlags(int id, int flags) {
        ObjectDefinition3 material;
        // The cache lock is released before the store lock is taken, so the two are never held
        // together. A slow file read therefore does not block cache hits for other ids.
        synchronized (objectCache) {
            material = (ObjectDefinition3) objectCache.get(id);
        }
        if (null != material)
            return material;
        byte[] data;
        synchronized (cacheStore) {
            data = cacheStore.readFile(ConfigArchive.DEFINITIONS.archiveId * 646641047, id, 761162937);
        }
        // A missing file (null data) still yields a new, undecoded definition, which is cached and
        // returned. Callers never get null, and later calls for that id skip the store.
        material = new ObjectDefinition3();
        if (null != data)
            material.readAllOpcodes(new Buffer(data), (byte) 3);
        synchronized (objectCache) {
            objectCache.add(material, id);
        }
        return material;
    }

    /**
     * Follows the same cache-then-store path as getDefinitionWithFlags; only the constants passed
     * to readFile and readAllOpcodes differ. All five getters share one cache, so whichever one
     * runs first for an id decides the object every later call returns.
     */
    public ObjectDefinition3 getDefinitionA(int id) {
        ObjectDefinition3 material;
        synchronized (objectCache) {
            material = (ObjectDefinition3) objectCache.get(id);
        }
        if (null != material)
            return material;
        byte[] data;
        synchronized (cacheStore) {
            data = cacheStore.readFile(ConfigArchive.DEFINITIONS.archiveId * 646641047, id, 15662432);
        }
        material = new ObjectDefinition3();
        if (null != data)
            material.readAllOpcodes(new Buffer(data), (byte) -63);
        synchronized (objectCache) {
            objectCache.add(material, id);
        }
        return material;
    }

    /**
     * Same path as getDefinitionA, with its own readFile and readAllOpcodes constants.
     */
    public ObjectDefinition3 getDefinitionB(int id) {
        ObjectDefinition3 material;
        synchronized (objectCache) {
            material = (ObjectDefinition3) objectCache.get(id);
        }
        if (null != material)
            return material;
        byte[] data;
        synchronized (cacheStore) {
            data = cacheStore.readFile(ConfigArchive.DEFINITIONS.archiveId * 646641047, id, 1027381012);
        }
        material = new ObjectDefinition3();
        if (null != data)
            material.readAllOpcodes(new Buffer(data), (byte) 20);
        synchronized (objectCache) {
            objectCache.add(material, id);
        }
        return material;
    }

    static PingRequest pingRequest;

    /**
     * Same path as getDefinitionA, with its own readFile and readAllOpcodes constants.
     */
    public ObjectDefinition3 getDefinitionC(int id) {
        ObjectDefinition3 material;
        synchronized (objectCache) {
            material = (ObjectDefinition3) objectCache.get(id);
        }
        if (null != material)
            return material;
        byte[] data;
        synchronized (cacheStore) {
            data = cacheStore.readFile(ConfigArchive.DEFINITIONS.archiveId * 646641047, id, 906192608);
        }
        material = new ObjectDefinition3();
        if (null != data)
            material.readAllOpcodes(new Buffer(data), (byte) 31);
        synchronized (objectCache) {
            objectCache.add(material, id);
        }
        return material;
    }

    /**
     * Same path as getDefinitionA, with its own readFile and readAllOpcodes constants.
     */
    public ObjectDefinition3 getDefinitionD(int id) {
        ObjectDefinition3 material;
        synchronized (objectCache) {
            material = (ObjectDefinition3) objectCache.get(id);
        }
        if (null != material)
            return material;
        byte[] data;
        synchronized (cacheStore) {
            data = cacheStore.readFile(ConfigArchive.DEFINITIONS.archiveId * 646641047, id, -415546460);
        }
        material = new ObjectDefinition3();
        if (null != data)
            material.readAllOpcodes(new Buffer(data), (byte) -82);
        synchronized (objectCache) {
            objectCache.add(material, id);
        }
        return material;
    }

    /**
     * Walks every plane, column and tile, reading each row's own length so ragged arrays work.
     * Each object on a non-null tile that implements Refreshable is asked to refresh.
     */
    static void notifySceneObjects(SceneTile[][][] sceneGraph, int notifyCode) {
        for (int plane = 0; plane < sceneGraph.length; plane++) {
            SceneTile[][] gtiles = sceneGraph[plane];
            for (int gridX = 0; gridX < gtiles.length; gridX++) {
                SceneTile[] ytiles = gtiles[gridX];
                for (int gridZ = 0; gridZ < ytiles.length; gridZ++) {
                    SceneTile tile = ytiles[gridZ];
                    if (tile != null) {
                        // instanceof is false for null, so empty object slots are skipped without
                        // a separate null check.
                        if (tile.groundObject instanceof Refreshable)
                            ((Refreshable) tile.groundObject).refresh(-662858493);
                        if (tile.wallA instanceof Refreshable)
                            ((Refreshable) tile.wallA).refresh(-400444000);
                        if (tile.wallB instanceof Refreshable)
                            ((Refreshable) tile.wallB).refresh(-1279676965);
                        
                        if (tile.wallDecor instanceof Refreshable)
                            ((Refreshable) tile.wallDecor).refresh(-854123359);
                        if (tile.groundDecorB instanceof Refreshable)
                            ((Refreshable) tile.groundDecorB).refresh(-1602026709);
                        
                        // Follows next links until null, refreshing each collision item that is
                        // Refreshable and skipping the rest.
                        for (CollisionNode collisionNode = tile.collision; collisionNode != null; collisionNode = collisionNode.next) {
                            Entity collisionLoc = collisionNode.item;
                            if (collisionLoc instanceof Refreshable)
                                ((Refreshable) collisionLoc).refresh(-1202336249);
                        }
                    }
                }
            }
        }
    }
}
