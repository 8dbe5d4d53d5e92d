/*
 * Forwards certificate checks and the accepted issuer list to the platform's default X509 trust
 * manager, looked up once per instance. A failed check reaches the caller as the original
 * CertificateException, even though the overriding methods declare no throws clause.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This Trust Manager manages a set of Certificate Authorities, used when verifying a
 * server's identity during a handshake. 
 * This particular one uses the platform's default certificate validation
 */
public final class PlatformTrustManager implements X509TrustManager {

	private final X509TrustManager platform = defaultTrustManager();

	/**
	 * A null KeyStore makes the factory load the system CA set, and the first X509 manager found
	 * is used. A lookup failure becomes an IllegalStateException thrown from the constructor.
	 */
	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	/**
	 * Unchecked cast to a type variable: the compiler treats the call as throwing
	 * RuntimeException, while t itself is thrown unchanged.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void rethrow(Throwable t) throws T {
		throw (T) t;
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) {
		try {
			platform.checkClientTrusted(cert, authType);
		} catch (CertificateException e) {
			PlatformTrustManager.<RuntimeException>rethrow(e);
		}
	}
	
	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType) {
		try {
			platform.checkServerTrusted(cert, authType);
		} catch (CertificateException e) {
			PlatformTrustManager.<RuntimeException>rethrow(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
