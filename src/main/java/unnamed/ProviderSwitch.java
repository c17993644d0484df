/*
 * Builds or looks up one of many values, chosen by the id fixed at construction, each time invoke
 * runs. The branches return shell commands, a key and certificate pair from the app keystore,
 * preference values, feature-flag answers, observers of a media route dialog, serializers and
 * fresh stores. Any Throwable from a branch, including checked keystore exceptions, leaves invoke
 * unwrapped.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProviderSwitch implements Invocable {
    /**
     * Ids outside 0 to 28 fall to the default branch, which gives the same holder as 28.
     */
    public final int id;

    @Override
    public Object invoke() {
        try {
            // result stays true and is read only by case 10, as the answer when every check
            // passes.
            boolean result = true;
            Certificate certificate = null;
            switch (this.id) {
                case 0:
                    // Cases 0, 1 and 2 all return the current shell session's command.
                    return (ShellCommand) ShellSession.Companion.current().command;
                case 1:
                    return (ShellCommand) ShellSession.Companion.current().command;
                case 2:
                    return (ShellCommand) ShellSession.Companion.current().command;
                case 3:
                    AppInstance companion = DocumentsApplication.Companion;
                    KeyStoreHolder holder = AppInstance.getKeyStoreHolder();
                    // The keystore loads on first use; if it is still null afterwards, the lines
                    // below handle that.
                    if (((KeyStore) holder.keyStore) == null) {
                        holder.load();
                    }
                    KeyStore keyStore = (KeyStore) holder.keyStore;
                    // A missing keystore gives a null private key and a null certificate here.
                    PrivateKey privateKey = keyStore != null ? (PrivateKey) keyStore.getKey("1", "KEYSTORE_PASSWORD".toCharArray()) : null;
                    certificate = keyStore != null ? keyStore.getCertificate("1") : null;
                    return new HtmlAttribute(privateKey, certificate);
                case 4:
                    String address = PreferenceUtils.getIpAddress(DocumentsApplication.Companion.getContext());
                    // Falls back to the loopback address when the preferences hold no IP address.
                    return address == null ? "127.0.0.1" : address;
                case 5:
                    return ActivityStates.create();
                case 6:
                    String airdropId = PreferenceUtils.getString("airdrop_id", null);
                    // Returns the stored id, or a random one when no id is stored.
                    return airdropId == null ? IdGenerator.randomId() : airdropId;
                case 7:
                    return new StateStore();
                case 8:
                    return new EntryCache();
                case 9:
                    return new EntryStore();
                case 10:
                    boolean enabled;
                    // Variant 4 turns the feature off whatever AppFlags says.
                    switch (FeatureFlags.config.variant) {
                        case 4:
                            enabled = false;
                            break;
                        default:
                            enabled = AppFlags.featureEnabled;
                            break;
                    }
                    // Any restricted, limited or disabled config state also gives false.
                    return !enabled || FeatureFlags.config.isRestricted() || FeatureFlags.config.isLimited() || FeatureFlags.config.isDisabled() ? false : result;
                case 11:
                    // Cases 11 to 13 refer to MediaRouteControllerDialog members by name: two
                    // fields and a method called with no arguments.
                    return new MetadataObserver(androidx.mediarouter.app.MediaRouteControllerDialog.class, "mDescription");
                case 12:
                    return new MetadataObserver(androidx.mediarouter.app.MediaRouteControllerDialog.class, "mState");
                case 13:
                    return new ActionObserver(androidx.mediarouter.app.MediaRouteControllerDialog.class, "updatePlaybackControlLayout", new Object[0]);
                case 14:
                    return Unit.INSTANCE;
                case 15:
                    return Unit.INSTANCE;
                case 16:
                    return new JsonSerializer();
                case 17:
                    return null;
                case 18:
                    ErrorReporter.report("Unexpected call to default provider");
                    throw new ValidationException(7, (byte) 0);
                case 19:
                    // Gives a boxed Integer, not a Boolean: 1 when unrestricted and 0 otherwise.
                    return !FeatureFlags.config.isRestricted() ? 1 : 0;
                case 20:
                    DocumentsApplication.Companion.getContext();
                    // The two storage toggles have different defaults: Drive shows unless it is
                    // turned off, and pCloud is hidden unless it is turned on.
                    return Boolean.valueOf(PreferenceUtils.getBoolean("show_google_drive", true));
                case 21:
                    DocumentsApplication.Companion.getContext();
                    return Boolean.valueOf(PreferenceUtils.getBoolean("show_pcloud", false));
                case 22:
                    return Unit.INSTANCE;
                case 23:
                    return Defaults.VALUE;
                case 24:
                    int constant = SharedConstants.value;
                    RootsBroadcaster roots = DocumentsApplication.Companion.getRootsBroadcaster();
                    // Gives null while the application has no roots broadcaster.
                    if (roots != null) {
                        return roots.snapshot();
                    }
                    return null;
                case 25:
                    Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.SaveBody");
                    return logger;
                case 26:
                    return new SerializerHolder(JsonElementSerializer.INSTANCE, 0);
                case 27:
                    return new OptionSet(3, 0, 1, 1, 0, false, true);
                case 28:
                    return new SerializerHolder(FallbackSerializer.INSTANCE, 0);
                default:
                    return new SerializerHolder(FallbackSerializer.INSTANCE, 0);
            }
        } catch (Throwable throwable) {
            // The throw keyword is there only for the compiler, because sneakyThrow itself always
            // throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail, and the original throwable goes out
        // unchanged.
        throw (T) thrown;
    }

    public ProviderSwitch(int i) {
        this.id = i;
    }

    /**
     * The second argument is discarded, so this constructor acts the same as the one-argument one.
     */
    public ProviderSwitch(int i, Object ignored) {
        this.id = i;
    }
}
