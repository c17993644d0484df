/*
 * Builds the HTML for the Pro page. render looks up the root for a URI in WebFileIndex and names
 * the page after its title, falling back to the Web UI's app name. createProPage then assembles a
 * hero toolbar, a page model and a centred card through HtmlBuilder. The card text depends on
 * AdsVisibility.isProUnlocked: when unlocked it shows the activated title and no subtitle,
 * otherwise the payment title and subtitle.
 */
package unnamed;

import android.content.Context;

import dev.seltadex.apps.anexplorer.R;
import unnamed.RootInfo;

import java.util.Collections;
import java.util.Locale;

/**
 * Builds the pro page from the context given at construction.
 */
public final class PageRenderer {
    public final Context context;

    public PageRenderer(Context context) {
        this.context = context;
    }

    /** The page a restricted root or the Pro route shows: the Pro page named for the root. */
    public String render(String uri) {
        RootInfo root = WebFileIndex.getInstance().getRoot(uri);
        // The app name is used both when no root matches and when the matched root has a null
        // title.
        return createProPage(root != null && root.title != null ? root.title : WebUIConfig.getWebUIConfig().appName);
    }

    public String createProPage(String name) {
        WebUIConfig config = WebUIConfig.getWebUIConfig();
        boolean proUnlocked = AdsVisibility.isProUnlocked();
        Context context = this.context;
        String cardTitle = proUnlocked
                ? context.getString(R.string.payment_activated_title)
                : context.getString(R.string.payment_title);
        String cardSubtitle = proUnlocked ? "" : context.getString(R.string.payment_subtitle);

        String imagePath = "/proheader.png?type=thumbnailslogo";
        // String.valueOf(-1) yields "-1", so options is imagePath followed by "&color=-1"; both
        // strings go to HtmlBuilder.picture.
        String options = imagePath + "&color=" + String.valueOf(-1);
        SimpleToolbar heroComponent = new SimpleToolbar(name, null, "/", null);
        PageModel mainComponent = new PageModel(cardTitle, null, heroComponent,
                Collections.singletonList(ModalType.ABOUT), Collections.emptyList());
        return HtmlBuilder.render(Locale.getDefault().getLanguage(), config.direction,
                new PageRenderer3(mainComponent, html -> HtmlBuilder.element(html, "div",
                        "max-w-page mx-auto flex flex-col items-center text-center px-4 py-6", "pro-card", null, null, card -> {
                            HtmlBuilder.picture(card, imagePath, options, "w-24 h-24", cardTitle);
                            HtmlBuilder.element(card, "h2", "font-nunito font-bold text-title-color", null, null, null,
                                    title -> title.text(cardTitle));
                            // When unlocked, the subtitle paragraph is left out entirely rather
                            // than rendered empty.
                            if (!proUnlocked) {
                                HtmlBuilder.element(card, "p", "font-nunito text-muted", null, null, null,
                                        subtitle -> subtitle.text(cardSubtitle));
                            }
                        }), 0));
    }
}
