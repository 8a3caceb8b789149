/*
 * Keeps LinkedNode objects in a circular, doubly linked list around a sentinel head node, offering
 * queue-style add and poll, counting, array export and splicing of a tail run into another list.
 * The walk methods share one cursor field: a start call (retreatFrom or first for head-to-tail,
 * advanceForward or forwardFrom for tail-to-head) returns a node and stores its neighbour, and the
 * matching step call returns that stored node and moves on until the head comes round again.
 * Collection is implemented raw, so lookup, removal and bulk methods throw instead of working. Two
 * static helpers at the end build a Renderer sized from a Canvas and push a provider's text onto a
 * script state's object stack.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

/**
 * The list's elements are the LinkedNode objects themselves, not wrappers, so one node can sit in
 * only one place at a time.
 */
public class NodeList implements Iterable,Collection {
    /**
     * Sentinel that carries no data: head.next is the first node and head.previous the last, and
     * the list is empty exactly when head.next is head.
     */
    public LinkedNode head = new LinkedNode();
    /**
     * Next node a step call will return; it holds head once the walk has passed the last node and
     * null after that end is reported.
     */
    LinkedNode cursor;

    /**
     * Starts a tail-to-head walk: a null start means the last node. For [A,B,C] it returns C and
     * leaves the cursor on B, so previousCursor then yields B, A, then null.
     */
    LinkedNode advanceForward(LinkedNode start) {
        LinkedNode node;
        if(null == start) {
            node = this.head.previous;
        } else {
            node = start;
        }

        // Reaching the sentinel means there is nothing left, so the cursor is cleared as well.
        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public void clearNodes(int unused) {
        // Ends only because each unlinkAt call takes head.next out of the ring, so the next pass
        // sees a new first node.
        while(this.head.next != this.head) {
            this.head.next.unlinkAt(-1144531215);
        }

    }

    public boolean contains(Object object) {
        throw new RuntimeException();
    }

    /**
     * Removes and returns the first node, or null on an empty list; peek reads the same node
     * without removing it.
     */
    public LinkedNode pollFirst(int unused) {
        LinkedNode node = this.head.next;
        if(node == this.head) {
            return null;
        } else {
            node.unlinkAt(1731453989);
            return node;
        }
    }

    /**
     * Cuts the run from first through the last node off this list and appends it, in order, to
     * target's tail.
     */
    void transferNodes(NodeList target, LinkedNode first, byte flag) {
        // The old last node is saved before head.previous is overwritten, because it becomes the
        // last node of target.
        LinkedNode last = this.head.previous;
        // These two writes close this list at first.previous; moving B from [A,B,C] leaves [A].
        this.head.previous = first.previous;
        first.previous.next = this.head;
        // With first equal to head the writes above change nothing, so there is no run to move.
        if(first == this.head) {
            return;
        } else if(flag >= 3) {
            return;
        } else {
            // The run is hooked after target's old tail T and its last node is tied back to
            // target.head, giving [...,T,B,C].
            first.previous = target.head.previous;
            first.previous.next = first;
            last.next = target.head;
            target.head.previous = last;
        }
    }

    /**
     * Moving from head.next takes every node; an empty list returns at once.
     */
    public void transferFirst(NodeList target, int unused) {
        if(this.head == this.head.next) {
            return;
        }

        this.transferNodes(target, this.head.next, (byte) -40);
    }

    public boolean remove(Object object) {
        throw new RuntimeException();
    }

    /**
     * Starts a head-to-tail walk: a null start means the first node, and the cursor is left on its
     * successor.
     */
    LinkedNode retreatFrom(LinkedNode start, byte unused) {
        LinkedNode node;
        if(start == null) {
            node = this.head.next;
        } else {
            node = start;
        }

        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            // For [A,B] this returns A and stores B, so the next step returns B, then head ends
            // the walk.
            this.cursor = node.next;
            return node;
        }
    }

    /**
     * Returns the last node or null, and primes the cursor for previousCursor.
     */
    public LinkedNode takeNext(int unused) {
        return this.forwardFrom(null, (byte) 36);
    }

    /**
     * Walks the whole ring on each call, so the count costs time linear in the list length.
     */
    public int countNodes(int unused) {
        int count = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            ++count;
        }

        return count;
    }

    /**
     * The array length is taken from a count first, then filled in head-to-tail order.
     */
    LinkedNode[] nodeArray() {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(-1268756391)];
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    /**
     * Continues a tail-to-head walk; it needs the cursor set by advanceForward, forwardFrom or
     * nextFrom.
     */
    public LinkedNode previousCursor(int unused) {
        LinkedNode node = this.cursor;
        // head marks the end of the walk: null is returned and the cursor cleared.
        if(node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public boolean rejectLookup(Object object) {
        throw new RuntimeException();
    }

    /**
     * An empty list has head linked to itself.
     */
    public boolean isEmptyAt(int unused) {
        return this.head.next == this.head;
    }

    /**
     * Backs toArray, nodesAsObjects and nodeObjects, which all return a fresh array in list order.
     */
    LinkedNode[] nodeArrayIndexed(int unused) {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(-1776913260)];
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    public boolean rejectMembership(Object object) {
        throw new RuntimeException();
    }

    /** size under the form MathUtil.renderSprites calls. */
    public int size(int unused) {
        return size();
    }

    /**
     * Counts nodes by walking the ring each time.
     */
    public int size() {
        return this.countNodes(-1168962459);
    }

    public boolean rejectBulkMembership(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Writes into the caller's array with no length check: a shorter array throws
     * ArrayIndexOutOfBoundsException and extra slots are left unchanged.
     */
    public Object[] fillNodes(Object[] array) {
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    /**
     * Returns a LinkedNode[] typed as Object[], holding the nodes from first to last.
     */
    public Object[] toArray() {
        return this.nodeArrayIndexed(1684952832);
    }

    /**
     * The given array is filled and returned rather than a new one sized to fit, so it must hold
     * at least size() entries.
     */
    public Object[] toArray(Object[] array) {
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    /**
     * Always returns true, as Collection.add requires when the list changes.
     */
    boolean appendNode(LinkedNode node, int unused) {
        this.linkLast(node, 1324306750);
        return true;
    }

    public boolean hasNoNodes() {
        return this.head.next == this.head;
    }

    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }

    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    public Object[] nodesAsObjects() {
        return this.nodeArrayIndexed(651052448);
    }

    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    public void clear() {
        this.clearNodes(1158315057);
    }

    /**
     * A non-LinkedNode argument fails the cast with ClassCastException; a node already in a list
     * is moved to this list's tail.
     */
    public boolean add(Object object) {
        return this.appendNode((LinkedNode) object, -213101419);
    }

    /**
     * Equality is identity, so two lists holding the same nodes are not equal.
     */
    public boolean equals(Object object) {
        return super.equals(object);
    }

    LinkedNode[] nodeArrayDefault() {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(-1476730377)];
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    public boolean identityEquals(Object object) {
        return super.equals(object);
    }

    public int nodeCount() {
        return this.countNodes(-1676366837);
    }

    public int sizeCount() {
        return this.countNodes(-1290638237);
    }

    /**
     * Pointing the sentinel at itself both ways makes the empty ring that every walk and count
     * loop relies on to stop.
     */
    public NodeList() {
        this.head.next = this.head;
        this.head.previous = this.head;
    }

    public boolean rejectPresence(Object object) {
        throw new RuntimeException();
    }

    /**
     * Continues a head-to-tail walk begun by retreatFrom, first, getFirst or retreatDefault.
     */
    public LinkedNode nextCursor() {
        LinkedNode node = this.cursor;
        if(node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    /**
     * Splices the run from first to the tail onto target with no flag; moving A from [A,B] to an
     * empty target leaves this list empty and target [A,B].
     */
    void spliceNodes(NodeList target, LinkedNode first) {
        LinkedNode last = this.head.previous;
        this.head.previous = first.previous;
        first.previous.next = this.head;
        if(first == this.head) {
            return;
        } else {
            first.previous = target.head.previous;
            first.previous.next = first;
            last.next = target.head;
            target.head.previous = last;
        }
    }

    /**
     * Drains the list one node at a time from the front.
     */
    public void clearAll() {
        while(this.head.next != this.head) {
            this.head.next.unlinkAt(-1015008592);
        }

    }

    public Object[] nodeObjects() {
        return this.nodeArrayIndexed(171418837);
    }

    /**
     * Places node directly in front of anchor, between anchor.previous and anchor.
     */
    public static void linkBefore(LinkedNode node, LinkedNode anchor) {
        // A node whose previous link is set is handed to unlinkAt before its links are rewritten.
        if(null != node.previous) {
            node.unlinkAt(-204182258);
        }

        // node's own links are set first, because the neighbour updates below go through
        // node.previous and node.next.
        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean rejectExistence(Object object) {
        throw new RuntimeException();
    }

    public boolean rejectOccurrence(Object object) {
        throw new RuntimeException();
    }

    /**
     * Adds node at the tail, just before head.
     */
    public void insertLast(LinkedNode node) {
        if(null != node.previous) {
            node.unlinkAt(521254979);
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Object[] nodeObjectsAlt() {
        return this.nodeArrayIndexed(479611022);
    }

    public int countLoop() {
        int count = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            ++count;
        }

        return count;
    }

    public int countAlt() {
        return this.countNodes(-1882611188);
    }

    /**
     * Each call builds a new ClientCamera over this list and returns it as the Iterator.
     */
    public Iterator newNodeIterator() {
        return new ClientCamera(this);
    }

    public int identityHash() {
        return super.hashCode();
    }

    public int identityHashAlt() {
        return super.hashCode();
    }

    public void clearLoop() {
        while(this.head.next != this.head) {
            this.head.next.unlinkAt(-315227451);
        }

    }

    /**
     * Uses Object's identity hash, matching the identity equals.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Appends node at the tail; on an empty list both its neighbours are head, so it becomes first
     * and last at once.
     */
    public void linkLast(LinkedNode node, int unused) {
        // A node already linked elsewhere is passed to unlinkAt first, so the relinking below does
        // not corrupt its old list.
        if(null != node.previous) {
            node.unlinkAt(1448749139);
        }

        // For [A] this gives A.next = node and head.previous = node, so the list reads [A,node].
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    LinkedNode nextFrom(LinkedNode start) {
        LinkedNode node;
        if(null == start) {
            node = this.head.previous;
        } else {
            node = start;
        }

        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    /**
     * Despite the name the node is linked at the tail, before head.
     */
    public void insertFirst(LinkedNode node) {
        if(null != node.previous) {
            node.unlinkAt(537955351);
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Also links node in front of anchor, not after it.
     */
    public static void linkAfter(LinkedNode node, LinkedNode anchor) {
        if(null != node.previous) {
            node.unlinkAt(-603066190);
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Inserts node immediately before anchor.
     */
    public static void linkBeforeAlt(LinkedNode node, LinkedNode anchor) {
        if(null != node.previous) {
            node.unlinkAt(1783611117);
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clearAllAlt() {
        this.clearNodes(682047391);
    }

    /**
     * Removes and returns the first node, or null when the list is empty.
     */
    public LinkedNode unlinkFirst() {
        LinkedNode node = this.head.next;
        if(node == this.head) {
            return null;
        } else {
            node.unlinkAt(1948490857);
            return node;
        }
    }

    public LinkedNode unlinkFirstAlt() {
        LinkedNode node = this.head.next;
        if(node == this.head) {
            return null;
        } else {
            node.unlinkAt(-750462746);
            return node;
        }
    }

    public LinkedNode unlinkFirstThird() {
        LinkedNode node = this.head.next;
        if(node == this.head) {
            return null;
        } else {
            node.unlinkAt(-980448188);
            return node;
        }
    }

    public LinkedNode unlinkFirstFourth() {
        LinkedNode node = this.head.next;
        if(node == this.head) {
            return null;
        } else {
            node.unlinkAt(1903724070);
            return node;
        }
    }

    /**
     * Moves the run from first to the tail onto target's tail.
     */
    void transferNodesAlt(NodeList target, LinkedNode first) {
        LinkedNode last = this.head.previous;
        this.head.previous = first.previous;
        first.previous.next = this.head;
        if(first == this.head) {
            return;
        } else {
            first.previous = target.head.previous;
            first.previous.next = first;
            last.next = target.head;
            target.head.previous = last;
        }
    }

    //identical to transferNodesAlt()
    void transferNodesBis(NodeList target, LinkedNode first) {
        LinkedNode last = this.head.previous;
        this.head.previous = first.previous;
        first.previous.next = this.head;
        if(first == this.head) {
            return;
        } else {
            first.previous = target.head.previous;
            first.previous.next = first;
            last.next = target.head;
            target.head.previous = last;
        }
    }

    public boolean rejectCollection(Collection collection) {
        throw new RuntimeException();
    }

    public boolean rejectEntry(Object object) {
        throw new RuntimeException();
    }

    /**
     * Moves all nodes onto target's tail in order, leaving this list empty.
     */
    public void transferAllFirst(NodeList target) {
        if(this.head == this.head.next) {
            return;
        }

        this.transferNodes(target, this.head.next, (byte) -48);
    }

    public void transferAllFirstB(NodeList target) {
        if(this.head == this.head.next) {
            return;
        }

        this.transferNodes(target, this.head.next, (byte) -65);
    }

    public boolean rejectCollectionB(Collection collection) {
        throw new RuntimeException();
    }

    public void transferAllFirstC(NodeList target) {
        if(this.head == this.head.next) {
            return;
        }

        this.transferNodes(target, this.head.next, (byte) -121);
    }

    /**
     * Head-to-tail start that sets the cursor to the successor of the returned node.
     */
    LinkedNode retreatFromAlt(LinkedNode start) {
        LinkedNode node;
        if(start == null) {
            node = this.head.next;
        } else {
            node = start;
        }

        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public LinkedNode takeNextAlt() {
        return this.forwardFrom(null, (byte) -3);
    }

    LinkedNode nextFromAlt(LinkedNode start) {
        LinkedNode node;
        if(null == start) {
            node = this.head.previous;
        } else {
            node = start;
        }

        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public void clearAllThird() {
        while(this.head.next != this.head) {
            this.head.next.unlinkAt(-103081272);
        }

    }

    /**
     * Iteration is delegated to a new ClientCamera built over this list.
     */
    public Iterator iterator() {
        return new ClientCamera(this);
    }

    /**
     * Steps the head-to-tail walk; the cursor must already be set by a start call.
     */
    public LinkedNode cursorAdvance() {
        LinkedNode node = this.cursor;
        if(node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public LinkedNode cursorAdvanceAlt() {
        LinkedNode node = this.cursor;
        if(node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    //same as advanceForward
    LinkedNode forwardFrom(LinkedNode start, byte unused) {
        LinkedNode node;
        if(null == start) {
            node = this.head.previous;
        } else {
            node = start;
        }

        if(this.head == node) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public LinkedNode cursorAdvanceIndexed(int unused) {
        LinkedNode node = this.cursor;
        if(node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public int countLoopAlt() {
        int count = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            ++count;
        }

        return count;
    }

    public int countLoopThird() {
        int count = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            ++count;
        }

        return count;
    }

    /**
     * Returns the first node or null and primes the cursor for next.
     */
    public LinkedNode first(int unused) {
        return this.retreatFrom(null, (byte) -27);
    }

    /**
     * After first on [A,B] this returns B, then null, since head is then reached.
     */
    public LinkedNode next(int unused) {
        return this.cursorAdvanceIndexed(unused);
    }

    public LinkedNode getFirst(int unused) {
        return this.retreatFrom(null, (byte) -27);
    }

    public LinkedNode getNext(int unused) {
        return this.cursorAdvanceIndexed(unused);
    }

    /**
     * Tail append; a node already in another list is moved here.
     */
    public void add(LinkedNode node, int unused) {
        this.linkLast(node, unused);
    }

    public void clear(short unused) {
        this.clearNodes(unused);
    }

    public void clear(int unused) {
        this.clearNodes(unused);
    }

    public LinkedNode retreatDefault(int unused) {
        return this.retreatFrom(null, (byte) -27);
    }

    public boolean isEmptyFlag() {
        return this.head.next == this.head;
    }

    public boolean isEmptyFlagAlt() {
        return this.head.next == this.head;
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }
    //same as transferNodesAlt()
    void transferNodesCore(NodeList target, LinkedNode first) {
        LinkedNode last = this.head.previous;
        this.head.previous = first.previous;
        first.previous.next = this.head;
        if(first == this.head) {
            return;
        } else {
            first.previous = target.head.previous;
            first.previous.next = first;
            last.next = target.head;
            target.head.previous = last;
        }
    }

    LinkedNode[] nodeArrayFresh() {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(-992762254)];
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    /**
     * Reports emptiness through isEmptyAt.
     */
    public boolean isEmptyViaAt() {
        return this.isEmptyAt(-103010800);
    }

    public Object[] fillNodesAlt(Object[] array) {
        int index = 0;

        for(LinkedNode node = this.head.next; this.head != node; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public boolean appendObject(Object object) {
        return this.appendNode((LinkedNode) object, 251934047);
    }

    boolean appendNodeAlt(LinkedNode node) {
        this.linkLast(node, -2128905956);
        return true;
    }

    public boolean rejectCollectionC(Collection collection) {
        throw new RuntimeException();
    }

    public void transferAllFirstD(NodeList target) {
        if(this.head == this.head.next) {
            return;
        }

        this.transferNodes(target, this.head.next, (byte) -68);
    }

    public boolean rejectCollectionD(Collection collection) {
        throw new RuntimeException();
    }

    public boolean rejectObjectE(Object object) {
        throw new RuntimeException();
    }

    public Iterator newNodeIteratorAlt() {
        return new ClientCamera(this);
    }

    @Override
    public boolean isEmpty() {
        return this.isEmptyAt(1945985500);
    }

    public boolean isEmpty(int unused) {
        return this.isEmptyAt(unused);
    }

    public void clearAllFourth() {
        this.clearNodes(1613422380);
    }

    public void clearAllFifth() {
        this.clearNodes(1019455734);
    }

    public boolean appendObjectAlt(Object object) {
        return this.appendNode((LinkedNode) object, 1852603190);
    }

    public boolean rejectObjectF(Object object) {
        throw new RuntimeException();
    }

    public boolean appendObjectB(Object object) {
        return this.appendNode((LinkedNode) object, -1228104823);
    }

    /**
     * Builds a Renderer for the canvas; a null canvas gives a width and height of 0.
     */
    public static Renderer createView(int type, Canvas canvas, TemplateTable templates, RenderEnvironment environment, CacheStore cache, int option, int unused) {
        int width = 0;
        int height = 0;
        // The canvas size is read once here; later resizes do not reach the renderer.
        if(null != canvas) {
            Dimension size = canvas.getSize();
            width = size.width;
            height = size.height;
        }

        return Renderer.create(type, canvas, templates, environment, cache, option, width, height, -332538468);
    }

    /**
     * Pushes one string onto the script state's object stack.
     */
    static final void pushDefaultString(ScriptState state, int unused) {
        String text = null;
        // Without a provider the text stays null and falls back to empty.
        if(null != TextCollation.textProvider) {
            text = TextCollation.textProvider.getText((byte) -90);
        }

        // An empty string is pushed instead of null, so the stack slot always holds a String.
        if(text == null) {
            text = "";
        }

        // objectStackSize is changed by a fixed amount, and the slot index is taken from the new
        // value times a constant, minus one.
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = text;
    }

    /** Links node at the tail, as linkLast does. */
    public void addLast(LinkedNode node, int unused) {
        this.linkLast(node, unused);
    }

    /** Queues node at the tail, as linkLast does. */
    public void enqueue(LinkedNode node, int unused) {
        this.linkLast(node, unused);
    }

    /** Takes the first node off the list, or null when it is empty. */
    public LinkedNode poll(int unused) {
        return this.pollFirst(unused);
    }

    /** The first node, left in the list, or null when it is empty. */
    public LinkedNode peek(int unused) {
        // Leaves the list unchanged; an empty list yields null rather than the sentinel.
        LinkedNode node = this.head.next;
        return node == this.head ? null : node;
    }

    /** Moves every node, in order, onto the tail of target. */
    public void transferTo(NodeList target, int unused) {
        // target ends with its old nodes followed by these, and this list is left empty; an empty
        // list changes nothing.
        this.transferAllFirst(target);
    }
}
