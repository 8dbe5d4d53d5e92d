/*
 * Holds tunnel address, URI, protocol and IP type, with URL and protocol queries.
 */
package jni.talririo.com;

public class TcpTunnelsInfo extends Info {
	private int mIPType = 0;
	private String mAddr, mUri;
	
	public String getUrl(){
		return mAddr + mUri;
	}
	
	public String getProtocol() {
		return mProtocol;
	}
	
	public boolean isDomainORIP(){
		return mIPType == 0;
	}
	
	public boolean isHTTP(){
		// Literal-first equals returns false, not an exception, while the protocol is null.
		return "http".equals(mProtocol);
	}
	
	private String mProtocol;
}
