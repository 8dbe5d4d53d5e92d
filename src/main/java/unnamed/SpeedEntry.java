package unnamed;

class SpeedEntry{
	final UsbipDevice owner;
	int code;
	String sysfsValue;
	String label;
	public SpeedEntry(UsbipDevice owner, int code, String sv, String label){
		this.owner = owner;
		this.code = code;
		this.sysfsValue = sv;
		this.label = label;
	}
}
