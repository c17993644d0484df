/*
 * Renders pieces of an HTML page into an HtmlBuilder, with one Consumer covering several fragments
 * chosen by an integer set at construction: an actions modal, its delete button, the document head
 * with theme-derived inline CSS, a logo picture, an about dialog box and that dialog's contents.
 * Branches nest by building new instances with other ids and handing them to HtmlBuilder or
 * Dialogs as child content, so 0 leads to 1, 4 leads to 5, and 5 leads to 3. The title, extra-head
 * string and config keep the same values down the chain but mean different things in each branch.
 */
package unnamed;

import java.util.function.Consumer;

public final class PageRenderer2 implements Consumer<HtmlBuilder> {
  /**
   * Selects what accept renders: 0 the actions modal, 1 the delete button, 2 the head, 3 the logo,
   * 4 the dialog box, and 5 or any other value the about contents.
   */
  public final int $r8$classId;
  public final WebUIConfig $appInfo;
  /**
   * Raw markup added at the end of the head in branch 2; in branch 1 it is the URL the delete
   * button fetches.
   */
  public final String $extraHead;
  public final String $title;

  public PageRenderer2(String title, String extraHead, WebUIConfig webUIConfig, int classId) {
    this.$r8$classId = classId;
    this.$title = title;
    this.$extraHead = extraHead;
    this.$appInfo = webUIConfig;
  }

  /**
   * This constructor and the one above take the same types in a different order and store the
   * values in the same fields.
   */
  public PageRenderer2(String title, WebUIConfig webUIConfig, String extraHead, int classId) {
    this.$r8$classId = classId;
    this.$title = title;
    this.$appInfo = webUIConfig;
    this.$extraHead = extraHead;
  }

  /**
   * Always builds a branch-1 renderer, which is what branch 0 passes as its modal body.
   */
  public PageRenderer2(WebUIConfig webUIConfig, String title, String extraHead) {
    this.$r8$classId = 1;
    this.$appInfo = webUIConfig;
    this.$title = title;
    this.$extraHead = extraHead;
  }

  @Override
  public final void accept(HtmlBuilder target) {
    int classId = this.$r8$classId;
    WebUIConfig webUIConfig = this.$appInfo;
    String str = this.$extraHead;
    String str2 = this.$title;
    switch (classId) {
      case 0:
        HtmlBuilder htmlBuilder = target;
        htmlBuilder.getClass();
        // For a title of Photos the heading reads Actions for Photos; the body is a branch-1
        // renderer built from the same fields.
        String concat = "Actions for " + str2;
        Consumer<HtmlBuilder> deleteButton = new PageRenderer2(webUIConfig, str2, str);
        Dialogs.modal(htmlBuilder, concat, deleteButton);
        break;
      case 1:
        HtmlBuilder htmlBuilder2 = target;
        htmlBuilder2.getClass();
        // The click script fetches the URL held in the extra-head field, quoted by jsString, and
        // then reloads the page; the label is Delete followed by the title.
        Dialogs.button(htmlBuilder2, webUIConfig.deleteIcon, null, "fetch(" + jsString(str) + "); location.reload();", null, "Delete " + str2);
        break;
      case 2:
        String pageTitle = webUIConfig.appName;
        HtmlBuilder htmlBuilder3 = target;
        HtmlBuilder head = htmlBuilder3;
        htmlBuilder3.getClass();
        StringBuilder sb = head.buffer;
        // A null or empty title leaves only the app name; a title of Files with app name Share
        // gives Files - Share.
        if (str2 != null && str2.length() != 0) {
          pageTitle = str2 + " - " + pageTitle;
        }
        pageTitle.getClass();
        // The title tag is written straight into the buffer, while its text goes through text() on
        // a fresh builder and is then copied in, so it is not appended raw.
        sb.append("<").append("title");
        head.writeAttributes(null, null, null, null);
        StringBuilder append = sb.append(">");
        HtmlBuilder titleText = new HtmlBuilder();
        titleText.text(pageTitle);
        append.append(titleText.buffer.toString()).append("</").append("title").append(">");
        // Fixed links and meta tags, where only description and theme-color come from this
        // instance's config.
        HtmlBuilder.voidElement(head, "link", null, HtmlBuilder.attrs("rel", "icon", "type", "image/png", "sizes", "32x32", "href", "/favicon.png?type=thumbnailslogo"));
        HtmlBuilder.voidElement(head, "link", null, HtmlBuilder.attrs("rel", "manifest", "href", "/manifest.json"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "viewport", "content", "width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=0,viewport-fit=cover"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "color-scheme", "content", "dark light"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "description", "content", webUIConfig.description));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "mrbd-web-app-capable", "content", "yes"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "apple-mobile-web-app-capable", "content", "yes"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "mobile-web-app-capable", "content", "yes"));
        HtmlBuilder.voidElement(head, "meta", null, HtmlBuilder.attrs("name", "theme-color", "content", webUIConfig.themeColor));
        // The CSS colors come from the config returned by getWebUIConfig, while the theme-color
        // meta above uses this instance's config.
        String themeColor = WebUIConfig.getWebUIConfig().themeColor;
        // Two hex digits are appended to themeColor to form an eight-digit color with alpha: for
        // #3366ff, --primary-light becomes #3366ff20, an alpha of 0x20 = 32/255, about 12.5%. This
        // gives a valid color only when themeColor is a six-digit hex value.
        StringBuilder themeCss = HtmlBuilder.join('\n' + ":root {\n  --bg: #ffffff;\n  --fg: #1a1a1a;\n  --primary: ", themeColor, ";\n  --primary-light: ", themeColor, "20;\n  --surface: ");
        HtmlBuilder.append(themeCss, themeColor, "10;\n  --surface-hover: ", themeColor, "20;\n  --toolbar-bg: ");
        // The dark block redefines the same variables when the system prefers a dark color scheme,
        // and its surfaces use fixed white tints.
        HtmlBuilder.append(themeCss, themeColor, "1a;\n  --title-color: ", themeColor, ";\n  --muted-color: #757575;\n  --modal-bg: #fafafa;\n  --dropdown-bg: #fafafa;\n}\n@media (prefers-color-scheme: dark) {\n  :root {\n    --bg: #121212;\n    --fg: #f5f5f5;\n    --primary: ");
        HtmlBuilder.append(themeCss, themeColor, ";\n    --primary-light: ", themeColor, "35;\n    --surface: #ffffff10;\n    --surface-hover: #ffffff22;\n    --toolbar-bg: #ffffff1a;\n    --title-color: ");
        StringBuilder css = new StringBuilder(HtmlBuilder.append(themeCss, themeColor, ";\n    --muted-color: #9e9e9e;\n    --modal-bg: #2a2a2a;\n    --dropdown-bg: #2a2a2a;\n  }\n}\n"));
        // Under :target a modal becomes visible only while the URL fragment matches its id, so
        // links to that fragment open it.
        css.append("\n"
                + "/* Modal + dropdown — must be inline to prevent flash of visible content */\n"
                + ".modal-window { position: fixed; top: 0; right: 0; bottom: 0; left: 0; z-index: 999; visibility: hidden; opacity: 0; pointer-events: none; overflow: hidden; background: #000000cc; transition: opacity linear .2s; }\n"
                + ".modal-window:target { visibility: visible; opacity: 1; pointer-events: auto; }\n"
                + ".modal-window > div { width: 280px; max-width: 90vw; position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%); padding: 20px; background: var(--modal-bg); border-radius: 1.25rem; }\n"
                + ".dropdown-content { display: none; }\n"
                + ".loading-overlay { display: none; }\n");
        css.append("\n"
                + "/* Spinner (needs primary color) */\n"
                + "@keyframes spin { 0% { transform: rotate(0deg); } 100% { transform: rotate(360deg); } }\n"
                + ".spinner { width: 48px; height: 48px; animation: spin 1s linear infinite; }\n"
                + ".spinner svg { width: 100%; height: 100%; }\n"
                + ".spinner circle { fill: none; stroke: var(--surface); stroke-width: 6; stroke-dasharray: 100; stroke-dashoffset: 48; stroke-linecap: round; }\n"
                + ".spinner .spinner-path { stroke: " + themeColor + "; }\n");
        // These rules apply only when width and height are both at most 600px.
        StringBuilder smallScreenCss = HtmlBuilder.join('\n'
                + "/* MRBD: Meta Ray-Ban Display — additive LCoS display optimization\n"
                + " * Styling inspired by mrbd-ui-kit design principles:\n"
                + " * - Black = transparent (additive display)\n"
                + " * - No pure white (causes ghosting) — use 92% opacity\n"
                + " * - No drop shadows — use outer glow\n"
                + " * - Bold fonts minimum weight 500\n"
                + " * - Accent color with opacity modifiers\n"
                + " * - Focus = outer glow ring, not background fill\n"
                + " * - Uses viewport-relative units (vw, vh) to fit the display size dynamically\n"
                + " */\n"
                + "@media (max-width: 600px) and (max-height: 600px) {\n"
                + "  html, body {\n"
                + "    overflow: hidden;\n"
                + "    width: 100vw; height: 100vh;\n"
                + "    max-width: 100vw; max-height: 100vh;\n"
                + "    background: #000000 !important;\n"
                + "    color: rgba(255,255,255,0.92) !important;\n"
                + "    font-weight: 500;\n"
                + "    font-size: 18px;\n"
                + "    -webkit-user-select: none;\n"
                + "    user-select: none;\n"
                + "  }\n"
                + "  :root {\n"
                + "    --bg: #000000;\n"
                + "    --fg: rgba(255,255,255,0.92);\n"
                + "    --primary: ", themeColor, ";\n"
                + "    --primary-light: ", themeColor, "25;\n"
                + "    --surface: rgba(255,255,255,0.08);\n"
                + "    --surface-hover: rgba(255,255,255,0.14);\n"
                + "    --toolbar-bg: rgba(255,255,255,0.06);\n"
                + "    --title-color: ");
        HtmlBuilder.append(smallScreenCss, themeColor, ";\n"
                + "    --muted-color: rgba(255,255,255,0.55);\n"
                + "    --modal-bg: #1a1a1a;\n"
                + "    --dropdown-bg: #1a1a1a;\n"
                + "  }\n"
                + "  /* Outer glow focus ring (no drop shadows on additive display) */\n"
                + "  [data-nav-item].kb-focused {\n"
                + "    background: rgba(255,255,255,0.08) !important;\n"
                + "    border-radius: 0.75rem;\n"
                + "    box-shadow: 0 0 12px 2px ", themeColor, "66;\n"
                + "    outline: 2px solid ");
        // This block is appended after the light and dark rules, so on matching screens its :root
        // variables override theirs.
        css.append(HtmlBuilder.append(smallScreenCss, themeColor, "88;\n"
                + "    outline-offset: 2px;\n"
                + "  }\n"
                + "  /* Bold text everywhere — thin fonts illegible on display */\n"
                + "  * { font-weight: 500; }\n"
                + "  .font-semibold, .font-bold { font-weight: 700; }\n"
                + "  /* Hide non-essential elements */\n"
                + "  .relative.inline-block { display: none; }\n"
                + "  .sr-only, #loadingOverlay { display: none; }\n"
                + "  /* Compact spacing for small viewport */\n"
                + "  .max-w-page { max-width: 100vw; font-size: 18px; }\n"
                + "  .min-h-\\\\[48px\\\\] { min-height: 52px; }\n"
                + "  .min-h-\\\\[56px\\\\] { min-height: 52px; }\n"
                + "  /* Outer glow on buttons instead of bg fill */\n"
                + "  .bg-primary { box-shadow: 0 0 16px 3px ", themeColor, "55; }\n"
                + "  /* Media player adjustments */\n"
                + "  #media-player { height: 400px; }\n"
                + "  #media-player video { height: 400px; border-radius: 0.75rem; }\n"
                + "  #playlist-panel { width: 100% !important; }\n"
                + "  #playlist-backdrop { background: #000 !important; }\n"
                + "}\n"));
        // The assembled CSS goes into the style element through raw(), without escaping.
        HtmlBuilder.element(head, "style", null, null, null, null, html -> html.raw(css.toString()));
        // The external stylesheet comes after the inline style, so its rules win over inline rules
        // of equal specificity.
        HtmlBuilder.voidElement(head, "link", null, HtmlBuilder.attrs("rel", "stylesheet", "href", "/styles.css"));
        // Extra head markup is appended unescaped after everything else, and an empty string adds
        // nothing.
        if (str.length() != 0) {
          sb.append(str);
        }
        break;
      case 3:
        HtmlBuilder htmlBuilder5 = target;
        htmlBuilder5.getClass();
        // The title and extra-head strings are passed as picture's first two string arguments,
        // with alt text made from the app name plus logo.
        HtmlBuilder.picture(htmlBuilder5, str2, str, "w-24 h-24", webUIConfig.appName + " logo");
        break;
      case 4:
        HtmlBuilder htmlBuilder6 = target;
        htmlBuilder6.getClass();
        // Draws the dialog box itself, filled by a branch-5 renderer that carries the same fields.
        HtmlBuilder.element(htmlBuilder6, "div", "bg-[var(--modal-bg)] rounded-[1.25rem] p-5 w-[280px] max-w-[90vw]", null, null, null, new PageRenderer2(str2, str, webUIConfig, 5));
        break;
      default:
        HtmlBuilder htmlBuilder7 = target;
        htmlBuilder7.getClass();
        // The logo comes from a branch-3 renderer, and the three following rows come from
        // SectionRenderer ids 3, 4 and 5; the first of these rows carries the about-modal-title
        // id.
        HtmlBuilder.element(htmlBuilder7, "div", "flex justify-center mt-4", null, null, null, new PageRenderer2(str2, str, webUIConfig, 3));
        HtmlBuilder.element(htmlBuilder7, "div", "text-center font-nunito font-bold text-title-color truncate mx-2 mt-2", "about-modal-title", null, null, new SectionRenderer(webUIConfig, 3));
        HtmlBuilder.element(htmlBuilder7, "div", "text-center font-nunito text-title-color truncate mx-2 mb-4", null, null, null, new SectionRenderer(webUIConfig, 4));
        HtmlBuilder.element(htmlBuilder7, "div", "flex flex-col items-center gap-3 mb-4", null, null, null, new SectionRenderer(webUIConfig, 5));
        break;
    }
  }

  /**
   * Turns any value into a single-quoted JavaScript string literal, and a null input yields 'null'
   * through String.valueOf.
   */
  private static String jsString(String s) {
    String v = String.valueOf(s);
    StringBuilder out = new StringBuilder("'");
    for (int j = 0; j < v.length(); j++) {
      char c = v.charAt(j);
      // Only ASCII letters and digits pass, since isLetterOrDigit alone would also admit letters
      // such as é; quotes, backslashes, spaces, angle brackets and ampersands all get escaped.
      if ((c < 128 && Character.isLetterOrDigit(c)) || "/._-~?=%:+,@".indexOf(c) >= 0) {
        out.append(c);
      } else {
        out.append(String.format("\\u%04x", (int) c));
      }
    }
    return out.append('\'').toString();
  }
}
