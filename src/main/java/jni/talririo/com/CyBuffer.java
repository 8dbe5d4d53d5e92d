/*
 * Reads and writes fixed-layout binary fields over a ByteBuffer, which is big-endian unless
 * another order is given. The wrapping constructors copy the bytes and rewind to the start for
 * reading. The size-only constructor gives an empty buffer for building a message with the put
 * methods. Every get and put advances one shared position.
 */
package jni.talririo.com;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

public class CyBuffer {
	public final String TAG = "CyBuffer";
	private int length = 0;
	private ByteBuffer mByteBuffer = null;

	public CyBuffer(byte[] value) {
		this(value, ByteOrder.BIG_ENDIAN);
	}
	
	public CyBuffer(byte[] value, ByteOrder order) {
		this(value, 0, value.length, order);
	}

	public CyBuffer(int max) {
		mByteBuffer = ByteBuffer.allocate(max);
		mByteBuffer.order(ByteOrder.BIG_ENDIAN);
	}

	public CyBuffer(byte[] bytes, int start, int max) {
		this(bytes, start, max, ByteOrder.BIG_ENDIAN);
	}
	
	public CyBuffer(byte[] bytes, int start, int max, 
			ByteOrder order) {
		mByteBuffer = ByteBuffer.allocate(max);
		mByteBuffer.put(bytes, start, max);
		((Buffer) mByteBuffer).position(0);
		mByteBuffer.order(order);
		length = max;
	}

	public byte[] getBuff() {
		return mByteBuffer.array();
	}

	public int getByte() {
		return mByteBuffer.get() & 0xFF;
	}

	public byte[] getBytes(int max) {
		byte[] ret_val = new byte[max];
		mByteBuffer.get(ret_val);
		return ret_val;
	}

	public int getInt() {
		// Checks the total length given at construction, not the bytes left to read, and returns
		// -1 when that length is under four.
		int ret_val = -1;
		if (length >= 4)
			ret_val = mByteBuffer.getInt();
		return ret_val;
	}

	public int[] getIntArray() {
		// Views the remaining bytes as 16-bit chars without moving the position, so a trailing odd
		// byte is ignored.
		CharBuffer cb = mByteBuffer.asCharBuffer();
		int[] ret_val = new int[cb.length()];
		for (int i = 0; i < ret_val.length; i++) {
			ret_val[i] = cb.get(i);
		}
		return ret_val;
	}

	public int getShort() {
		// Always big-endian, whatever the buffer order: bytes 0x12 0x34 give 0x1234, while
		// getShortRevert gives 0x3412.
		return (mByteBuffer.get() << 8 & 0xFF00) | (mByteBuffer.get() & 0xFF);
	}

	public int getShortRevert() {
		return (mByteBuffer.get() & 0xFF) | (mByteBuffer.get() << 8 & 0xFF00);
	}

	public void putByte(byte value) {
		mByteBuffer.put(value);
	}

	public void putBytes(byte[] value) {
		mByteBuffer.put(value);
	}

	public void putBytes(byte[] value, int count) {
		mByteBuffer.put(value, 0, count);
	}

	public void putInt(int value) {
		mByteBuffer.putInt(value);
	}

	public void putShort(int value) {
		this.putByte((byte) ((value & 0xFF00) >> 8));
		this.putByte((byte) ((value & 0xFF)));
	}

	public void putString(String src, int max) {
		byte[] temp = src.getBytes();
		int origin = temp.length;
		mByteBuffer.put(temp, 0, Math.min(origin, max));
		// The field always takes max bytes. "abc" with max 8 writes 3 bytes and skips the other 5,
		// while longer text is cut to max.
		if (origin <= max)
			((Buffer) mByteBuffer).position(mByteBuffer.position() + (max - origin));
	}

}
