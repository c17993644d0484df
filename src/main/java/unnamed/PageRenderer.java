package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;
import com.google.firebase.components.ComponentDiscoveryService;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the pro page and lists component registrars declared in the manifest, all from the
 * context given at construction.
 */
public final class PageRenderer implements ValueProvider4 {
    public final Context context;

    public PageRenderer(Context context) {
        this.context = context;
    }

    public PageRenderer(Context context, DummyCryptoProvider unused) {
        this.context = context;
    }

    public static PageRenderer create(Context context) {
        return new PageRenderer(context, new DummyCryptoProvider(2));
    }

    public ArrayList discoverRegistrars() {
        ArrayList result = new ArrayList<>();
        Context context = this.context;
        BaseBundle metadata = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ComponentName serviceName = new ComponentName(context, ComponentDiscoveryService.class);
                // Flag 128 is PackageManager.GET_META_DATA; without it serviceInfo.metaData is not
                // filled in.
                ServiceInfo serviceInfo = pm.getServiceInfo(serviceName, 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", String.valueOf(ComponentDiscoveryService.class) + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }

        List registrarNames;
        // Reached when there is no PackageManager, no service info or no package entry; each case
        // yields an empty list rather than an exception.
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            registrarNames = Collections.EMPTY_LIST;
        } else {
            ArrayList names = new ArrayList<>();
            registrarNames = names;
            for (String key : metadata.keySet()) {
                // A key counts only if its value is exactly the registrar marker and it carries
                // the components prefix.
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key))
                        && key.startsWith("com.google.firebase.components:")) {
                    // 31 is the length of "com.google.firebase.components:", so only the class
                    // name after the prefix is kept.
                    names.add(key.substring(31));
                }
            }
        }

        for (String className : (List<String>) registrarNames) {
            result.add(new RegistrarEntry(0, className));
        }
        return result;
    }

    public String createProPage(String name) {
        ThemeProvider provider = WebUIConfig.provider;
        WebUIConfig config = ThemeProvider.getWebUIConfig();
        AppInstance app = DocumentsApplication.appInstance;
        boolean proUnlocked = AdsVisibility.isProUnlocked();
        Context context = this.context;
        // An unlocked user sees the activated title and an empty subtitle; otherwise the purchase
        // title and subtitle are shown.
        String cardTitle = proUnlocked
                ? StringResources.getString(context, R.string.payment_activated_title)
                : StringResources.getString(context, R.string.payment_title);
        String cardSubtitle = proUnlocked ? "" : StringResources.getString(context, R.string.payment_subtitle);

        ResourceHelper.appendParam("/pro.png", "type", "thumbnailslogo");
        EncodedTextDecoder.appendQuery("/pro.png", MapFactory.of(new Pair2[] {
                new Pair2("type", "thumbnailslogo"), new Pair2("color", String.valueOf(-1))}));
        String imagePath = ResourceHelper.appendParam("/proheader.png", "type", "thumbnailslogo");
        String path = "/proheader.png";
        // The header image path and its query both use type thumbnailslogo, and the colour is
        // passed as the text "-1".
        String options = EncodedTextDecoder.appendQuery(path, MapFactory.of(new Pair2[] {
                new Pair2("type", "thumbnailslogo"), new Pair2("color", String.valueOf(-1))}));
        List features = AppInstance.getFeatures(context);
        HeroComponent heroComponent = new HeroComponent(name, config.origin, "/", HeroDefaults.DEFAULT);
        MainComponent mainComponent = new MainComponent(cardTitle, null, heroComponent,
                ResultUtils.createButtons(MenuOption.About), 18);
        CardComponent cardComponent = new CardComponent(proUnlocked, config, cardSubtitle, imagePath, options, cardTitle, features, context, 0);

        return DefaultDispatchers.render(mainComponent, cardComponent);
    }

    @Override
    public Object provide() {
        // Hands this context to the deep-link service factory and returns whatever that builds.
        return HsdpDeepLinkServiceFactory._lambda$createInternal$1(this.context);
    }
}
