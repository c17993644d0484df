/*
 * Renders one small HTML fragment into the HtmlBuilder passed to invoke, chosen by kind, and
 * always returns UnitValue.INSTANCE. The two strings url and label play a different role in each
 * branch: image source, separator text, artist, path, link target or CSS colour. Most branches
 * delegate to HtmlBuilder.element or voidElement, passing an ActionBuilder or TextBlock that
 * carries label or url as child content. Branch 6 instead rewrites url as a display path before
 * writing it as text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class MediaCardRenderer implements ListContinuation {
    /**
     * Values 0 to 9 have their own branch; any other value falls to the default heading.
     */
    public final int kind;
    public final String url;
    public final String label;

    public MediaCardRenderer(String url, String label, int kind) {
        this.kind = kind;
        this.url = url;
        this.label = label;
    }

    @Override
	public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                final HtmlBuilder buildArtworkContainer = (HtmlBuilder) p;
                // Calling getClass() on the builder fails fast with NullPointerException if p is
                // null, before anything is written; every branch does this.
                buildArtworkContainer.getClass();

                final String extraJson = "";
                // Artwork at the w-24 size with an empty extra argument; branch 9 draws the same
                // picture larger.
                AirDropUtils.drawPicture(buildArtworkContainer, url, label, "w-24 h-24", extraJson);
                break;
            }
            case 1: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                final String classes = "w-12 h-12 rounded-full flex items-center justify-center bg-surface relative sm:w-14 sm:h-14";
                final ActionBuilder actionBuilder = new ActionBuilder(label, 6);
                // The round container is written first, with label as action 6 content, and only
                // then the optional cover image.
                HtmlBuilder.element(builder, "div", classes, null, null, null, actionBuilder, 28);

                final String coverUrl = url;
                // A null or empty url skips the image, leaving only the container.
                if (coverUrl != null && coverUrl.length() != 0) {
                    final String imgClasses = "absolute top-0 left-0 w-full h-full rounded-md opacity-0 transition-opacity object-cover";

                    // The image starts fully transparent and is faded in by its onload handler;
                    // onerror hides it, so a broken cover still leaves the container visible.
                    Map attrs = MapFactory.of(
                        new Pair2("loading", "lazy"),
                        new Pair2("src", coverUrl),
                        new Pair2("alt", ""),
                        new Pair2("onload", "this.style.opacity='1'"),
                        new Pair2("onerror", "this.style.display='none'")
                    );

                    HtmlBuilder.voidElement(builder, "img", imgClasses, attrs, 12);
                }
                break;
            }
            case 2: {
                final HtmlBuilder htmlBuilder = (HtmlBuilder) p;
                htmlBuilder.getClass();

                // url must not be null here; for label "Song" and url "Artist" the text is "Song ·
                // Artist", and an empty url yields just "Song".
                htmlBuilder.text(url.length() > 0 ? StringConcat.join3(label, " \u00b7 ", url) : label);
                break;
            }
            case 3: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                builder.text(url.length() > 0 ? StringConcat.join3(label, " \u00b7 ", url) : label);
                break;
            }
            case 4: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                // In this branch url carries the artist, shown in a fixed 110px column that
                // truncates long names.
                final String artist = url;

                // First div: artist text
                HtmlBuilder.element(builder, "div", "truncate w-[110px]", null, null, null, new ActionBuilder(artist, 18), 28);

                // Second div: spacer
                final String spacerClass = "w-[10px]";
                HtmlBuilder.element(builder, "div", spacerClass, null, null, null, null, 60);

                // Third div: title text (action index 19)
                final String titleClass = "truncate flex-1";
                HtmlBuilder.element(builder, "div", titleClass, null, null, null, new ActionBuilder(label, 19), 28);
                break;
            }
            case 5: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                final String containerClasses = "w-12 h-12 rounded-full flex items-center justify-center bg-surface relative";
                final ActionBuilder labelBuilder = new ActionBuilder(label, 17);
                // Same layout as branch 1 but without the sm: size classes, and label goes to
                // action 17 instead of 6.
                HtmlBuilder.element(builder, "div", containerClasses, null, null, null, labelBuilder, 28);

                final String coverUrl = url;
                if (coverUrl != null && coverUrl.length() != 0) {
                    final String imgClasses = "absolute top-0 left-0 w-full h-full rounded-md opacity-0 transition-opacity object-cover";
                    
                    Map attrs = MapFactory.of(
                        new Pair2("loading", "lazy"),
                        new Pair2("src", coverUrl),
                        new Pair2("alt", ""),
                        new Pair2("onload", "this.style.opacity='1'"),
                        new Pair2("onerror", "this.style.display='none'")
                    );
                    HtmlBuilder.voidElement(builder, "img", imgClasses, attrs, 12);
                }
                break;
            }
            case 6: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                String path = url;

                // An empty url always displays as "/".
                if (path.length() != 0) {
                    String labelPrefix = label;
                    boolean shouldSlice = false;
                    // A non-empty label acts as a root prefix: when the path starts with it, the
                    // prefix is removed; for url "/storage/x" and label "/storage" the remainder
                    // is "/x".
                    if (labelPrefix.length() > 0) {
                        shouldSlice = StringChecks.startsWith(path, label, false);
                    }
                    if (shouldSlice) {
                        path = path.substring(labelPrefix.length());
                        if (path.length() == 0) {
                            path = "/";
                            builder.text(path);
                            return UnitValue.INSTANCE;
                        }
                    }
                    // "shell_root" has 10 characters, so substring(10) removes exactly that
                    // prefix.
                    if (StringChecks.startsWith(path, "shell_root", false)) {
                        path = path.substring(10);
                        if (path.length() == 0) {
                            path = "/";
                            builder.text(path);
                            return UnitValue.INSTANCE;
                        }
                    }
                    final List parts = StringUtils2.split(path, new String[]{"/"}, 6);
                    // Flag 2 is Pattern.CASE_INSENSITIVE, so a segment such as "Cloud_7" is
                    // dropped as well.
                    final Pattern regex = Pattern.compile("^(network|cloud)_\\d+$", 2);

                    final Iterable source = (Iterable) parts;
                    final ArrayList transformed = new ArrayList();

                    // Keeps non-empty segments that do not match the pattern; for example,
                    // "/network_3/Music/" yields only "Music" and the output "/Music".
                    for (Object element : source) {
                        final String str = (String) element;
                        if (str.length() > 0 && !regex.matcher(str).matches()) {
                            transformed.add(element);
                        }
                    }

                    final String processed = CollectionJoiner.joinToString(transformed, "/", null, null, 0, null, 62);
                    path = "/" + processed;
                } else {
                    path = "/";
                }

                builder.text(path);
                break;
            }
            case 7: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                // url is the title, placed in an element with id media-title-display; label goes
                // into the row below.
                HtmlBuilder.element(builder, "div", "font-nunito font-semibold text-foreground truncate", "media-title-display", null, null, new ActionBuilder(url, 24), 24);
                HtmlBuilder.element(builder, "div", "flex items-center gap-3 min-w-0", null, null, null, new ActionBuilder(label, 25), 28);
                break;
            }
            case 8: {
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                final String classes = "inline-flex items-center justify-center w-12 h-12 rounded-full bg-transparent cursor-pointer transition-all hover:bg-surface";
                final String id = "media-download-btn";
                final ActionBuilder actionBuilder = new ActionBuilder(label, 28);

                // url becomes the href, and the empty download attribute makes the link a file
                // download; label is the link content through action 28.
                final Map attrs = MapFactory.of(
                    new Pair2("data-nav-item", ""),
                    new Pair2("href", url),
                    new Pair2("download", ""),
                    new Pair2("aria-label", "Download media")
                );

                HtmlBuilder.element(builder, "a", classes, id, null, attrs, actionBuilder, 8);
                break;
            }
            case 9: {
                final HtmlBuilder buildArtworkContainer = (HtmlBuilder) p;
                buildArtworkContainer.getClass();

                final String classes = "w-64 h-64 rounded-card-lg";
                final String placeholder = "Pro features";
                AirDropUtils.drawPicture(buildArtworkContainer, url, label, classes, placeholder);
                break;
            }
            default:
                final HtmlBuilder builder = (HtmlBuilder) p;
                builder.getClass();

                // url is placed into an inline style as a CSS colour; for example, "#ff0000" gives
                // "color: #ff0000;" on a heading whose text is label.
                HtmlBuilder.element(builder, "div", "font-nunito font-semibold text-2xl truncate mx-2", null, "color: " + this.url + ";", null, new TextBlock(label, 1), 20);
                break;
        }

        return UnitValue.INSTANCE;
    }
}
