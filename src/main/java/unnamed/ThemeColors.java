/*
 * Maps the configured primary color to a document theme style. getDocumentTheme looks the color up
 * in the theme primary colors, then in the 500-shade palette, and turns the first matching index
 * into a style. Both color lists follow the same twelve-hue order, and the switch depends on that
 * order.
 */
package unnamed;

import android.graphics.Color;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

public abstract class ThemeColors {
   public static final int[] PALETTE = new int[] {
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor(""),
      Color.parseColor("")
   };

   /**
    * Order must stay aligned with getPrimaryColors and with the switch cases in getDocumentTheme.
    */
   public static int[] getPaletteColors(ActivityHost activityContext) {
      return new int[] {
         activityContext.getColor(R.color.md_blue_500),
         activityContext.getColor(R.color.md_cyan_500),
         activityContext.getColor(R.color.md_teal_500),
         activityContext.getColor(R.color.md_green_500),
         activityContext.getColor(R.color.md_red_500),
         activityContext.getColor(R.color.md_pink_500),
         activityContext.getColor(R.color.md_purple_500),
         activityContext.getColor(R.color.md_indigo_500),
         activityContext.getColor(R.color.md_yellow_500),
         activityContext.getColor(R.color.md_amber_500),
         activityContext.getColor(R.color.md_orange_500),
         activityContext.getColor(R.color.md_brown_500)
      };
   }

   public static int getDocumentTheme(BaseActivity activityContext) {
      SettingsStore settings = DocumentsApplication.settings;
      int themePrimary = ThemeConfig.primaryColor;
      int[] primaryColors = getPrimaryColors(activityContext);
      int primaryIdx = -1;

      // First match wins; a color present in both lists resolves to its primary-color index.
      for (int i = 0; i < primaryColors.length; i++) {
         if (primaryColors[i] == themePrimary) {
            primaryIdx = i;
            break;
         }
      }

      // fall back to the plain palette colors
      if (primaryIdx == -1) {
         int[] paletteColors = getPaletteColors(activityContext);

         for (int i = 0; i < paletteColors.length; i++) {
            if (paletteColors[i] == themePrimary) {
               primaryIdx = i;
               break;
            }
         }
      }

      // Index 0 (blue) and -1 (no match) both give the default style. Example: if the primary
      // equals the teal 500 shade and no primary color matches, index 2 selects the teal style.
      switch (primaryIdx) {
         case 1:
            return R.style.DocumentsTheme_Document_Cyan;
         case 2:
            return R.style.DocumentsTheme_Document_Teal;
         case 3:
            return R.style.DocumentsTheme_Document_Green;
         case 4:
            return R.style.DocumentsTheme_Document_Red;
         case 5:
            return R.style.DocumentsTheme_Document_Pink;
         case 6:
            return R.style.DocumentsTheme_Document_Purple;
         case 7:
            return R.style.DocumentsTheme_Document_Indigo;
         case 8:
            return R.style.DocumentsTheme_Document_Yellow;
         case 9:
            return R.style.DocumentsTheme_Document_Amber;
         case 10:
            return R.style.DocumentsTheme_Document_Orange;
         case 11:
            return R.style.DocumentsTheme_Document_Brown;
         default:
            return R.style.DocumentsTheme_Document_Default;
      }
   }

   /**
    * Resolves the theme primaries through the host on each call; entry i must name the same hue as
    * palette entry i.
    */
   public static int[] getPrimaryColors(ActivityHost activityContext) {
      return new int[] {
         activityContext.getColor(R.color.md_theme_blue_primary),
         activityContext.getColor(R.color.md_theme_cyan_primary),
         activityContext.getColor(R.color.md_theme_teal_primary),
         activityContext.getColor(R.color.md_theme_green_primary),
         activityContext.getColor(R.color.md_theme_red_primary),
         activityContext.getColor(R.color.md_theme_pink_primary),
         activityContext.getColor(R.color.md_theme_purple_primary),
         activityContext.getColor(R.color.md_theme_indigo_primary),
         activityContext.getColor(R.color.md_theme_yellow_primary),
         activityContext.getColor(R.color.md_theme_amber_primary),
         activityContext.getColor(R.color.md_theme_orange_primary),
         activityContext.getColor(R.color.md_theme_brown_primary)
      };
   }
}
