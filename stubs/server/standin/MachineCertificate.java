package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.conscrypt.Conscrypt;

/**
 * The key and certificate that the stand-in servers speak TLS with (Branch's link service and the
 * video-preview gRPC service): made once per run for this machine's address with the JDK's keytool.
 * This JVM trusts it: HTTPS connections through the context, and every other TLS client through the
 * default trust store, which is set to it before any client makes its first connection.
 */
final class MachineCertificate {

    static KeyManagerFactory keyManagers;
    static SSLContext tls;

    private MachineCertificate() {
    }

    static synchronized void make(String host) throws IOException {
        if (tls != null) return;
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        String password = UUID.randomUUID().toString();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "EC", "-validity", "2", "-dname", "CN=" + host,
                    "-ext", "SAN=ip:" + host, "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", password).redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password.toCharArray());
            }
            keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            // Conscrypt's TLS, as on Android: Robolectric makes Conscrypt the first security provider, under
            // which the JDK's own TLS does not start.
            tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", password);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }
}
