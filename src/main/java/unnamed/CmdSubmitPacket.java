/*
 * Holds a submit command body: parse fills the transfer fields and the setup packet, then
 * parseIsoDescriptors reads the descriptor block whose byte size getIsoLength reports.
 */
package unnamed;

import jni.talririo.com.CyBuffer;

public class CmdSubmitPacket extends UsbipPacket {
	public static final int HEADER_SIZE=28;
	UsbipHeader header;
	int transferFlags;
	int transferBufferLength;
	int startFrame;
	int numberOfPackets;
	int interval;
	
	SetupPacket setup;
	byte[] transferBuffer;
	
	IsoDescriptor[] isoDescriptors=null;
	
	public CmdSubmitPacket(byte[] packet){
		super(packet);
	}
	
	public void setHeader(UsbipHeader header){
		this.header = header;
	}

	/**
	 * Reads five ints in order, then SetupPacket.SIZE bytes for the setup packet; describe relies
	 * on setup being set here.
	 */
	@Override
	public void parse(byte[] packet) {
		CyBuffer buff = new CyBuffer(packet);
		transferFlags = buff.getInt();
		transferBufferLength = buff.getInt();
		startFrame = buff.getInt();
		numberOfPackets = buff.getInt();
		interval = buff.getInt();
		setup = new SetupPacket(buff.getBytes(SetupPacket.SIZE));
	}

	@Override
	public byte[] serialize() {
		return null;
	}

	@Override
	public String describe() {
		String ret = "\tHeaderSubmit:\n";
		ret += "\t\tmTransferFlags:"+transferFlags+"\n";
		ret += "\t\tmTransferBufferLength:"+transferBufferLength+"\n";
		ret += "\t\tmStartFrame:"+startFrame+"\n";
		ret += "\t\tmNumberOfPackets:"+numberOfPackets+"\n";
		ret += "\t\tmInterval:"+interval+"\n";
		ret += setup.describe();
		return ret;
	}
	
	/**
	 * Must run after parse, since the array size comes from numberOfPackets; descriptors are read
	 * back to back, and a count of zero yields an empty array.
	 */
	public void parseIsoDescriptors(byte[] packet){
		CyBuffer buff = new CyBuffer(packet);
		isoDescriptors = new IsoDescriptor[numberOfPackets];
		for(int i=0;i<numberOfPackets;i++){
			isoDescriptors[i]=new IsoDescriptor(buff.getBytes(IsoDescriptor.SIZE));
		}
	}
	
	/**
	 * Byte size of the descriptor block, e.g. 3 packets give 3 times IsoDescriptor.SIZE.
	 */
	public int getIsoLength(){
		return numberOfPackets*IsoDescriptor.SIZE;
	}

}
