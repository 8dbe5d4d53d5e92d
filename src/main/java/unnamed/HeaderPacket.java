package unnamed;

// error reply: the header alone, padded to the size of a RET_SUBMIT
public class HeaderPacket extends RetSubmitPacket {

	public HeaderPacket() {
		super(NONE);
	}
}
