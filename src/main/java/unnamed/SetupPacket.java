/*
 * Decodes the 8-byte USB control setup stage from a packet. Request type and request are read as
 * single bytes, then value, index and length as 16-bit fields with getShortRevert, giving 1 + 1 +
 * 2 + 2 + 2 = 8 = SIZE. UsbipDevice.handleSubmit passes these fields to controlTransfer, and
 * describe renders them as indented log text.
 */
package unnamed;

import jni.talririo.com.CyBuffer;

public class SetupPacket extends UsbipPacket {
	public static final String TAG="USBControl";
	public static final int SIZE=8;

	int requestType;
	int request;
	int value;
	int index;
	int length;
	
	public SetupPacket(byte[] packet) {
		super(packet);
	}

	@Override
	public void parse(byte[] packet) {
		CyBuffer buff= new CyBuffer(packet);
		requestType = buff.getByte();
		request = buff.getByte();
		value = buff.getShortRevert();
		index = buff.getShortRevert();
		length = buff.getShortRevert();
	}

	@Override
	public byte[] serialize() {
		return null;
	}

	@Override
	public String describe() {
		String ret = "\tSetup:\n";
		ret += "\t\trequestType:"+requestType+"\n";
		ret += "\t\trequest:"+request+"\n";
		ret += "\t\tvalue:"+value+"\n";
		ret += "\t\tindex:"+index+"\n";
		ret += "\t\tlength:"+length+"\n";
		return ret;
	}
	
}
