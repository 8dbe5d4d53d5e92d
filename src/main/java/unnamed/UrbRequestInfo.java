package unnamed;

public class UrbRequestInfo {
	int seqnum;
	int devid;
	int direction;
	int ep;
}
