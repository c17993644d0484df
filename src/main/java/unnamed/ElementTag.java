/*
 * Describes one element tag of an HTML-style document tree by name, local name and namespace, plus
 * two bit sets. The categories bits are computed at construction from the namespace and from which
 * HtmlTagSets lists hold the local name. The flags bits are set through addFlag and read by
 * hasFlag, isSpecial, isSpecialOrScope and getTextMode. Equality also compares flags, while the
 * hash uses only name and namespace.
 */
package unnamed;

import java.util.Objects;

public final class ElementTag implements Cloneable {
    public int flags = 0;
    public int categories = 0;
    public String name;
    public final String localName;
    public final String namespace;

    public ElementTag(String name, String localName, String namespace) {
        this.name = name;
        this.localName = localName;
        this.namespace = namespace;
        // Categories are derived once here. Because localName and namespace are final, the result
        // stays valid unless computeCategories is called again.
        computeCategories();
    }

    @Override
    public final ElementTag clone() {
        try {
            return (ElementTag) super.clone();
        } catch (CloneNotSupportedException e) {
            Failures.propagate(e);
            return null;
        }
    }

    public final boolean hasCategory(int category) {
        return (categories & category) != 0;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public final boolean isSpecial() {
        return (flags & 2) != 0;
    }

    public final boolean isSpecialOrScope() {
        int flags = this.flags;
        // True when either bit 0x10 or bit 2 is set in flags.
        return (flags & 0x10) != 0 || (flags & 2) != 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ElementTag)) {
            return false;
        }
        ElementTag other = (ElementTag) o;
        return Objects.equals(name, other.name) && Objects.equals(namespace, other.namespace) && Objects.equals(localName, other.localName) && flags == other.flags;
    }

    public final void addFlag(int flag) {
        // Every addFlag call also sets bit 1. For example, addFlag(4) on flags 0 leaves 5.
        flags = flag | flags | 1;
    }

    public final void computeCategories() {
        String namespace = this.namespace;
        namespace.getClass();
        int result = 0;
        int index = -1;
        // The three known namespaces map to indexes 0 to 2. Any other namespace keeps index -1, so
        // categories ends up 0.
        switch (namespace) {
            case "http://www.w3.org/1999/xhtml":
                index = 0;
                break;
            case "http://www.w3.org/2000/svg":
                index = 1;
                break;
            case "http://www.w3.org/1998/Math/MathML":
                index = 2;
                break;
            default:
                break;
        }
        String localNameValue = this.localName;
        switch (index) {
            case 0:
                // Each list is tested on its own, so a name can carry several bits. A name in the
                // 32 list and the 2 list gets 34.
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_32_TAGS)) {
                    result = 32;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_64_TAGS)) {
                    result |= 0x40;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_16_TAGS)) {
                    result |= 0x10;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_1_TAGS)) {
                    result |= 1;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_2_TAGS)) {
                    result |= 2;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_4_TAGS)) {
                    result |= 4;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_8_TAGS)) {
                    result |= 8;
                }
                if (SortedLookup.contains(localNameValue, HtmlTagSets.BIT_128_TAGS)) {
                    result |= 0x80;
                }
                break;
            case 1:
                // A listed SVG or MathML name gets 129, which is bit 128 plus bit 1. Names outside
                // the list get 0.
                if (SortedLookup.contains(localNameValue, HtmlTagSets.SVG_TAGS)) {
                    result = 129;
                }
                break;
            case 2:
                if (SortedLookup.contains(localNameValue, HtmlTagSets.MATHML_TAGS)) {
                    result = 129;
                }
                break;
            default:
                break;
        }
        this.categories = result;
    }

    public final TokenizerState getTextMode() {
        // Bit 128 is checked before 256, so a tag with both bits yields Rcdata. A tag with neither
        // yields null.
        if (hasFlag(128)) {
            return TokenizerState.Rcdata;
        }
        if (hasFlag(256)) {
            return TokenizerState.Rawtext;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // The hash leaves out localName and flags. This still agrees with equals, because equal
        // tags always share name and namespace.
        return Objects.hash(name, namespace);
    }

    @Override
    public final String toString() {
        return name;
    }
}
