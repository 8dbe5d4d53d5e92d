/*
 * Reads one isochronous descriptor from a packet through CyBuffer as four consecutive ints
 * (status, actual length, offset, length), so SIZE is 4 × 4 = 16 bytes.
 */
package unnamed;

import jni.talririo.com.CyBuffer;

public class IsoDescriptor extends UsbipPacket {
	public static final int SIZE = 16;
	int status;
	int actualLength;
	int offset;
	int length;

	public IsoDescriptor(byte[] packet){
		super(packet);
	}
	@Override
	public void parse(byte[] packet) {
		CyBuffer buff = new CyBuffer(packet);
		status = buff.getInt();
		actualLength = buff.getInt();
		offset = buff.getInt();
		length = buff.getInt();
	}

	@Override
	public byte[] serialize() {
		return null;
	}

	@Override
	public String describe() {
		return "ISO is not used!";
	}	
}
