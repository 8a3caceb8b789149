/*
 * Base target action that stores x and y multiplied by constants; its three checks return true
 * until subclasses override them. A static helper closes the shared FileStreamNode output stream
 * and clears it.
 */
import java.io.IOException;

public class TargetAction extends Node {
    public int x;
    public int y;

    public TargetAction(int x, int y) {
        this.x = x * -230810007;
        this.y = y * -701020663;
    }

    public boolean isReady(byte flag) {
        return true;
    }

    public boolean isQueued() {
        return true;
    }

    public boolean isComplete() {
        return true;
    }

    static void closeOutputStream(int flag) {
        if (FileStreamNode.outputStream != null) {
            try {
                FileStreamNode.outputStream.close();
            } catch (IOException e) {
            }
        }
        // Cleared even when close throws, so a later call skips closing.
        FileStreamNode.outputStream = null;
    }
}
