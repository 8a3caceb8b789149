/*
 * Holds one server endpoint: host, world id, primary and secondary ports, and two flags choosing
 * the active port and whether to connect through a proxy. Every comparison method tests only world
 * id and host; the advance methods step the flags, and the port getters and openSocket read them,
 * so an advance changes where the next socket connects.
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class ServerAddress {
	/** The cache archive LoadingStateManager opens for it. */
	static CacheStore addressStore;
	public static CacheStore cacheStore;
	static StoreEntry setting;
	public int secondaryPort;
	public int primaryPort;
	public int worldId;
	public String host;
	boolean primaryActive;
	boolean useProxy;

	public ServerAddress() {
		// Ports are kept in the stored form that the getters multiply back out; the starting state
		// is primary port, direct.
		this.secondaryPort = -1290579746;
		this.primaryPort = -1185285229;
		this.primaryActive = true;
		this.useProxy = false;
	}

	public boolean equalsAddress(ServerAddress other) {
		if (other == null) {
			return false;
		}

		// Two addresses match when world ids and hosts agree, ignoring ports and flags; a null
		// host on this side throws.
		return other.worldId * -146662705 == this.worldId * -146662705 && this.host.equals(other.host);
	}

	public boolean matchesAddress(ServerAddress other, int i) {
		if (other == null) {
			return false;
		}

		return other.worldId * -146662705 == this.worldId * -146662705 && this.host.equals(other.host);
	}

	public boolean matchesEndpoint(ServerAddress other) {
		if (other == null) {
			return false;
		}

		return other.worldId * -146662705 == this.worldId * -146662705 && this.host.equals(other.host);
	}

	public boolean sameHost(ServerAddress other) {
		if (other == null) {
			return false;
		}

		return other.worldId * -146662705 == this.worldId * -146662705 && this.host.equals(other.host);
	}

	// Cycles primary port direct -> secondary port direct -> primary port via proxy -> primary port direct.
	public void nextPortState() {
		// From the constructor's state, the first call switches to the secondary port.
		if (!this.primaryActive) {
			this.primaryActive = true;
			this.useProxy = true;
		} else if (this.useProxy) {
			this.useProxy = false;
		} else {
			this.primaryActive = false;
		}
	}

	public void cyclePortState() {
		if (!this.primaryActive) {
			this.primaryActive = true;
			this.useProxy = true;
		} else if (this.useProxy) {
			this.useProxy = false;
		} else {
			this.primaryActive = false;
		}
	}

	public void advancePortState(int i) {
		if (!this.primaryActive) {
			this.primaryActive = true;
			this.useProxy = true;
		} else if (this.useProxy) {
			this.useProxy = false;
		} else {
			this.primaryActive = false;
		}
	}

	public int getActivePort() {
		// Reports the port in use regardless of the proxy flag.
		return this.primaryActive ? this.primaryPort * 114805305 : this.secondaryPort * 1881922987;
	}

	public int getPort(byte b) {
		return this.primaryActive ? this.primaryPort * 114805305 : this.secondaryPort * 1881922987;
	}

	public Socket openSocket(int i) throws IOException {
		if (!this.useProxy) {
			// InetAddress.getByName resolves the host, so a lookup failure surfaces as the
			// declared IOException.
			return new Socket(InetAddress.getByName(this.host), this.primaryActive ? this.primaryPort * 114805305 : this.secondaryPort * 1881922987);
		} else {
			ProxyConnection connection = ProxyConnector.openConnection(this.host, this.primaryActive ? this.primaryPort * 114805305 : this.secondaryPort * 1881922987, (byte) -124);
			return connection.toSocket((byte) -120);
		}
	}

	static final void pushStringValue(ScriptState state, int i) {
		// Shrinks the object stack size, then stores the save file's string at the computed index
		// minus one.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = ScriptOpcodes.getSaveFile(2111611825).toString();
	}
}
