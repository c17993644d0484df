/*
 * Registers a JCA provider named "AndroidKeyStore" before each test's application is set up,
 * offering a KeyStore and an AES KeyGenerator. Generator files each key it makes in the static
 * KEYS map under the alias read from its init spec. Store answers every lookup from that same map,
 * so a key lasts beyond the test that made it until it is deleted.
 */
package dev.seltadex.apps.anexplorer;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's "AndroidKeyStore", which Robolectric lacks: AES keys that its
 * KeyGenerator makes are kept in memory under the KeyGenParameterSpec's alias, and its KeyStore
 * hands them back by alias. Installed for every test and the start command through
 * src/test/resources/META-INF/services. It names no android class, so one provider serves every sandbox.
 */
public class AndroidKeyStoreStandIn implements TestEnvironmentLifecyclePlugin {
    /**
     * Static because the JCA builds a new engine object for each getInstance, so Generator and
     * Store can only share keys through a class field.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    @Override
    public void onSetupApplicationState() {
        // This hook runs before every test; the check keeps the provider from being added twice.
        if (Security.getProvider("AndroidKeyStore") != null) return;
        // Provider's constructors are protected, hence the empty anonymous subclass.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "Robolectric stand-in for the device key store") {
        };
        // The JCA creates engines from these class names by reflection, which is why Generator and
        // Store are public and static with no-argument constructors.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", Generator.class.getName());
        // addProvider appends it after the installed providers, so a
        // KeyGenerator.getInstance("AES") that names no provider still resolves to one of those;
        // engineGenerateKey relies on this.
        Security.addProvider(provider);
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // Read reflectively so no android class is named; a spec without getKeystoreAlias
                // is rejected with IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec form of init can supply an alias, so both forms without a spec are
            // refused.
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // An ordinary AES key; generating again under the same alias replaces the stored
                // one.
                SecretKey key = KeyGenerator.getInstance("AES").generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * An unknown alias gives null, and the password is ignored.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Storing and loading do nothing, so load(null) before use succeeds and the keys live only
         * in KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
