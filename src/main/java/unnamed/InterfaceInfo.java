/*
 * Carries one interface's class, subclass and protocol bytes for its owning device and writes them
 * as a 4-byte record.
 */
package unnamed;

import jni.talririo.com.CyBuffer;

public class InterfaceInfo extends UsbipPacket {
	public static final int SIZE = 4;
	byte interfaceClass;
	byte interfaceSubClass;
	byte interfaceProtocol;
	byte padding;
	
	final UsbipDevice owner;
	
	public InterfaceInfo(UsbipDevice owner){
		this.owner = owner;
	}
	
	public InterfaceInfo(UsbipDevice owner,byte[] packet){
		super(packet);
		this.owner = owner;
	}
	@Override
	public void parse(byte[] packet) {
		
	}

	/**
	 * Writes class, subclass and protocol followed by a literal zero rather than the padding
	 * field, giving the 4 bytes of SIZE.
	 */
	@Override
	public byte[] serialize(){
		CyBuffer buff = new CyBuffer(SIZE);
		buff.putByte(this.interfaceClass);
		buff.putByte(this.interfaceSubClass);
		buff.putByte(this.interfaceProtocol);
		buff.putByte((byte)0);
		return buff.getBuff();
	}

	@Override
	public String describe(){
		String ret = "\tInterface:\n";
		ret += "\t\tmInterfaceClass:"+this.interfaceClass+"\n";
		ret += "\t\tmInterfaceSubClass:"+this.interfaceSubClass+"\n";
		ret += "\t\tmInterfaceProtocol:"+this.interfaceProtocol+"\n";
		return ret;
	}
}
