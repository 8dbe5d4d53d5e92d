/*
 * Builds the reply to a submit command: reset or a constructor sets status and counters, setData
 * attaches payload bytes, and serialize emits header, five ints, padding and payload; parse reads
 * the five ints back from a received body.
 */
package unnamed;

import jni.talririo.com.CyBuffer;

public class RetSubmitPacket extends UsbipPacket {
	public static final int  UNSET  = -1;
	public static final int NONE = 0;
	public static final int HEADER_SIZE = 28;
	
	UsbipHeader header;
	/**
	 * Eight zero bytes written after the five ints; together they make the 28 bytes of
	 * HEADER_SIZE.
	 */
	byte[] padding = new byte[8];
	byte[] data = null;
	
	
	int status;
	int actualLength;
	int startFrame;
	int numberOfPackets;
	int errorCount;
	
	public RetSubmitPacket(int status){
		reset(status);
	}
	
	public RetSubmitPacket(int status, int actualLength, int startFrame, int numberOfPackets, int errorCount){
		this.status = status;
		this.actualLength = actualLength;
		this.startFrame = startFrame;
		this.numberOfPackets = numberOfPackets;
		this.errorCount = errorCount;
		
	}
	
	
	public RetSubmitPacket(byte[] packet){
		super(packet);
	}
	
	/**
	 * Reuses this object for a new reply: a fresh RET_SUBMIT header with zero fields, the given
	 * status, zeroed counters and no payload; returns this for chaining.
	 */
	public RetSubmitPacket reset(int status){
		setHeader(new UsbipHeader(Constants.RET_SUBMIT, 0, 0, 0, 0));
		this.status = status;
		actualLength = NONE;
		startFrame = NONE;
		numberOfPackets = NONE;
		errorCount = NONE;
		data = null;
		return this;
	}
	
	public RetSubmitPacket setHeader(UsbipHeader header){
		this.header = header;
		return this;
	}
	

	@Override
	public void parse(byte[] packet) {
		CyBuffer buff = new CyBuffer(packet);
		status = buff.getInt();
		actualLength = buff.getInt();
		startFrame = buff.getInt();
		numberOfPackets = buff.getInt();
		errorCount = buff.getInt();
	}
	
	/**
	 * Copies only the first length bytes, so the caller's buffer may be reused afterwards; a
	 * length above data.length throws.
	 */
	public void setData(byte[] data, int length){
		this.data = new byte[length];
		System.arraycopy(data, 0, this.data, 0, length);
	}

	@Override
	public byte[] serialize() {
		// 48 fixed bytes: 28 for the body fields and padding, leaving 20 for header.serialize(),
		// plus the payload length when data is set.
		int size = 48;
		
		if(data != null){
			size += data.length;
		}
		
		CyBuffer buff = new CyBuffer(size);
		buff.putBytes(header.serialize());
		buff.putInt(status);
		buff.putInt(actualLength);
		buff.putInt(startFrame);
		buff.putInt(numberOfPackets);
		buff.putInt(errorCount);
		buff.putBytes(padding);
		if(data != null){
			buff.putBytes(data);
		}
		return buff.getBuff();
	}

	@Override
	public String describe() {
		String ret = "\tHeaderRetSubmit:\n";
		ret += "\t\tstatus:"+status+"\n";
		ret += "\t\tactualLength:"+actualLength+"\n";
		ret += "\t\tstartframe:"+startFrame+"\n";
		ret += "\t\tnumberOfPackets:"+numberOfPackets+"\n";
		ret += "\t\terrorCount:"+errorCount+"\n";
		return ret;
	}
	
}
