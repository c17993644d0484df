/*
 * Emits one navigation tile for a document into an HtmlBuilder, linking to the document's path
 * under the root prefix and showing its tinted icon and title.
 */
package unnamed;

import android.content.Context;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

public abstract class SidebarItems {
    public static void appendNavItem(HtmlBuilder htmlBuilder, Context context, DocumentInfo2 documentInfo) {
        int iconColor = documentInfo.getIconColor(context);
        int tintColor = ThemeColors2.defaultColor;
        SettingsActivity.Companion companion = SettingsActivity.Companion;
        String tag = "";
        // With colored home icons on, the icon is tinted with the theme tint color and the tile
        // gets the document's own color as hex; otherwise it uses the default tint and no color.
        if (companion.useColoredHomeIcons()) {
            tintColor = context.getColor(R.color.iconTintColor);
        }
        String iconUrl = EncodedTextDecoder.buildThumbnailIconUrl(documentInfo.getIconPath(), tintColor);
        // A null path yields just the prefix plus a slash, while path docs gives the prefix plus
        // docs/; the result is then query-encoded for href.
        String id = NavigationConstants.ROOT_PREFIX + (documentInfo.path == null ? tag : documentInfo.path) + "/";
        String href = EncodedTextDecoder.encodeQuery(id);
        boolean useColoredHomeIcons = companion.useColoredHomeIcons();
        String tagName = "block";
        String className = "";
        String text = null;
        String str = useColoredHomeIcons ? ThemeAndFontUtils.formatColorHex(iconColor) : text;
        String title = documentInfo.title;
        Pair2[] pairArr = new Pair2[]{
                new Pair2("href", href),
                new Pair2("data-nav-item", tag),
                new Pair2("aria-label", "Open " + title)
        };
        HtmlBuilder.appendTag(htmlBuilder, className, tagName, text, text, MapFactory.listOf(pairArr), new FolderTile(useColoredHomeIcons, str, iconUrl, title, 1), 12);
    }
}
