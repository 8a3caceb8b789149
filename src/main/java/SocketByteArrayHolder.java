/*
 * Implements the connection over a java.net.Socket. Reads, availability checks and single-byte
 * reads go to a ConnectionChecker on the socket's input stream, and writes go to a SocketWriter on
 * its output stream. The constructor configures the socket before opening either stream. The four
 * close methods and finalize all shut down in the same order, and the three flush methods all
 * clear the reader's buffer before flushing the writer.
 */
import java.io.IOException;
import java.net.Socket;

public class SocketByteArrayHolder extends ByteArrayHolder {
    SocketWriter socketWriter;
    Socket socket;
    ConnectionChecker connectionChecker;

    @Override
    public void closeSocket() {
        // Stops the writer first, closes the socket, and stops the reader last. An IOException
        // from close is dropped so that the reader's stop still runs.
        this.socketWriter.stop(-899546662);

        try {
            this.socket.close();
        } catch (IOException ignored) {
        }

        this.connectionChecker.stop(-396873517);
    }

    @Override
    public void shutdown() {
        // Performs the same teardown as closeSocket.
        this.socketWriter.stop(-525620150);

        try {
            this.socket.close();
        } catch (IOException ignored) {
        }

        this.connectionChecker.stop(-428118245);
    }

    @Override
    public int readUnsignedByte(int i) throws IOException {
        // Returns the same single byte read from ConnectionChecker as readByte and
        // readByteChecked.
        return this.connectionChecker.readByte(-1796054686);
    }

    @Override
    public int readBuffered(byte[] bytes, int i, int length, byte flag) throws IOException {
        return this.connectionChecker.read(bytes, i, length, (byte) 13);
    }

    @Override
    public void writeSized(byte[] bytes, int i, int length, int flag) throws IOException {
        this.socketWriter.write(bytes, i, length, 494874004);
    }

    @Override
    public void flush() {
        // Clears the ConnectionChecker buffer and then flushes the writer, the same as flushBuffer
        // and flushPending.
        this.connectionChecker.clearBuffer(279938750);
        this.socketWriter.flush(-1966225525);
    }

    @Override
    public void flushBuffer(int i) {
        this.connectionChecker.clearBuffer(1807824635);
        this.socketWriter.flush(10738680);
    }

    SocketByteArrayHolder(Socket socket, int i) throws IOException {
        this.socket = socket;
        // With the timeout set, a blocking read that gets no data for 30000 ms (30 seconds) throws
        // SocketTimeoutException. TCP_NODELAY sends small writes immediately instead of holding
        // them back to coalesce.
        this.socket.setSoTimeout(30000);
        this.socket.setTcpNoDelay(true);
        // Both helpers receive i unchanged, and both streams are taken from the socket that was
        // just configured.
        this.connectionChecker = new ConnectionChecker(this.socket.getInputStream(), i);
        this.socketWriter = new SocketWriter(this.socket.getOutputStream(), i);
    }

    void closeConnection() {
        this.close((byte) -99);
    }

    @Override
    public boolean hasAvailable(int i) throws IOException {
        // Also used by hasAvailableAt; both ask ConnectionChecker.hasAvailable with the same i.
        return this.connectionChecker.hasAvailable(i, 1459389738);
    }

    @Override
    public int readByteChecked() throws IOException {
        return this.connectionChecker.readByte(-515739750);
    }

    @Override
    public int readByte() throws IOException {
        return this.connectionChecker.readByte(493885485);
    }

    @Override
    public void finalize() {
        // If the object is collected without an explicit close, the finalizer runs the same
        // teardown.
        this.close((byte) -94);
    }

    @Override
    public int readFully(byte[] bytes, int i, int length) throws IOException {
        return this.connectionChecker.read(bytes, i, length, (byte) 2);
    }

    @Override
    public int readChunk(byte[] bytes, int i, int length) throws IOException {
        return this.connectionChecker.read(bytes, i, length, (byte) 44);
    }

    @Override
    public void write(byte[] bytes, int i, int length) throws IOException {
        this.socketWriter.write(bytes, i, length, -768816578);
    }

    @Override
    public void close(byte i) {
        // Performs the same teardown as closeSocket.
        this.socketWriter.stop(-1716373834);

        try {
            this.socket.close();
        } catch (IOException ignored) {
        }

        this.connectionChecker.stop(-1679936986);
    }

    @Override
    public void writeChunk(byte[] bytes, int i, int length) throws IOException {
        this.socketWriter.write(bytes, i, length, 471406498);
    }

    @Override
    public int readAvailable(byte[] bytes, int i, int length) throws IOException {
        return this.connectionChecker.read(bytes, i, length, (byte) 14);
    }

    @Override
    public void disconnect() {
        // Performs the same teardown as closeSocket.
        this.socketWriter.stop(-1772780958);

        try {
            this.socket.close();
        } catch (IOException ignored) {
        }

        this.connectionChecker.stop(14284130);
    }

    @Override
    public void writeRaw(byte[] bytes, int i, int length) throws IOException {
        this.socketWriter.write(bytes, i, length, -1171904484);
    }

    @Override
    public void flushPending() {
        this.connectionChecker.clearBuffer(899568167);
        this.socketWriter.flush(305897676);
    }

    @Override
    public boolean hasAvailableAt(int i, int flag) throws IOException {
        return this.connectionChecker.hasAvailable(i, 1268825344);
    }
}
