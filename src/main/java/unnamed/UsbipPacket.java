package unnamed;

public abstract class UsbipPacket {

	public UsbipPacket() {
	}

	public UsbipPacket(byte[] packet) {
		parse(packet);
	}

	public abstract void parse(byte[] packet);

	public abstract byte[] serialize();

	public abstract String describe();
}
