package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Writes the web transfer pages into one buffer: elements with a class, id, style and further
 * attributes, text escaped for HTML, and raw markup the page classes hand in.
 */
public final class HtmlBuilder {
    public final StringBuilder buffer = new StringBuilder();

    /**
     * null gives an empty string. All five characters are escaped, so the result fits text and
     * single- or double-quoted attribute values: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public HtmlBuilder text(String text) {
        buffer.append(escape(text));
        return this;
    }

    /**
     * Appended unescaped; markup here goes out exactly as given.
     */
    public HtmlBuilder raw(String markup) {
        buffer.append(markup);
        return this;
    }

    /** Attributes with a null value are left out; an empty value writes the bare name. */
    public void writeAttributes(String cssClass, String id, String style, Map<String, String> attributes) {
        if (cssClass != null) {
            buffer.append(" class=\"").append(escape(cssClass)).append('"');
        }
        if (id != null) {
            buffer.append(" id=\"").append(escape(id)).append('"');
        }
        if (style != null) {
            buffer.append(" style=\"").append(escape(style)).append('"');
        }
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // Names are written as given; only values are escaped.
                buffer.append(' ').append(entry.getKey());
                if (entry.getValue().length() > 0) {
                    buffer.append("=\"").append(escape(entry.getValue())).append('"');
                }
            }
        }
    }

    /**
     * The content writes into the same builder between the tags, so nested calls nest in the
     * buffer.
     */
    public static void element(HtmlBuilder builder, String tag, String cssClass, String id, String style,
            Map<String, String> attributes, Consumer<HtmlBuilder> content) {
        builder.buffer.append('<').append(tag);
        builder.writeAttributes(cssClass, id, style, attributes);
        builder.buffer.append('>');
        if (content != null) {
            content.accept(builder);
        }
        builder.buffer.append("</").append(tag).append('>');
    }

    /**
     * No closing tag and no content, for tags such as img and source.
     */
    public static void voidElement(HtmlBuilder builder, String tag, String cssClass, Map<String, String> attributes) {
        builder.buffer.append('<').append(tag);
        builder.writeAttributes(cssClass, null, null, attributes);
        builder.buffer.append('>');
    }

    /** A whole document: the doctype, then html with the given language and direction. */
    public static String render(String lang, String direction, Consumer<HtmlBuilder> content) {
        HtmlBuilder builder = new HtmlBuilder();
        builder.buffer.append("<!DOCTYPE html>");
        // Insertion order keeps lang before dir; a null value drops that attribute.
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        attributes.put("lang", lang);
        attributes.put("dir", direction);
        element(builder, "html", null, null, null, attributes, content);
        return builder.buffer.toString();
    }

    /** Attributes from name, value pairs, in their order. */
    public static Map<String, String> attrs(String... pairs) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // An odd last name is dropped; a repeated name keeps its first place but takes the later
        // value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A builder holding the given parts one after another. */
    public static StringBuilder join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Parts go through StringBuilder.append(Object), so a null part writes "null".
            builder.append(part);
        }
        return builder;
    }

    /** Appends the parts to the builder and returns all it holds. */
    public static String append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** An image with a second source used under a dark colour scheme, when there is one. */
    public static void picture(HtmlBuilder builder, String src, String darkSrc, String cssClass, String alt) {
        element(builder, "picture", null, null, null, null, html -> {
            // The dark source comes before img: the browser takes the first matching source, and
            // img is the fallback.
            if (darkSrc != null && darkSrc.length() > 0) {
                voidElement(html, "source", null, attrs("srcset", darkSrc, "media", "(prefers-color-scheme: dark)"));
            }
            voidElement(html, "img", cssClass, attrs("src", src, "alt", alt));
        });
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
