package unnamed;

public enum ConnState {
	CONNECTED, CONNECTING, DISCONNECTED
}
