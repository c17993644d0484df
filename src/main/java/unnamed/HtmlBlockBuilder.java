/*
 * Callback that writes HTML through the HtmlBuilder it receives, with kind choosing one of four
 * layouts and the four strings filling in text and attribute values. Kind 0 builds a centered
 * status block. Kind 1 wraps nested content in an element whose href is $viewersCount. Kind 2
 * writes a dark-scheme source followed by an img, and other kinds build a two-column row. Every
 * call returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class HtmlBlockBuilder implements ListContinuation {
    public final int kind;
    /**
     * Each string's role depends on kind: $viewersCount is shown as text in kind 0, used as an
     * href in kind 1 and as a srcset in kind 2.
     */
    public final String $viewersCount;
    public final String $formInfoMessage;
    public final String $theInput;
    public final String $streamDuration;

    public HtmlBlockBuilder(final int kind, final String $viewersCount, final String $formInfoMessage, final String $theInput, final String $streamDuration) {
        this.kind = kind;
        this.$viewersCount = $viewersCount;
        this.$formInfoMessage = $formInfoMessage;
        this.$theInput = $theInput;
        this.$streamDuration = $streamDuration;
    }

    @Override
    public final Object invoke(final Object o) {
        final Unit invoke = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                final HtmlBuilder htmlBuilder = (HtmlBuilder)o;
                // The trailing int is the bit mask telling element$default which of the passed
                // nulls to replace with defaults; in kind 0 it drops from 28 to 12 when an
                // attribute map is passed.
                HtmlBuilder.element$default(htmlBuilder, "div", "flex items-center justify-center mb-4", null, null, null, new MediaCardRenderer(this.$formInfoMessage, this.$theInput, 0), 28);
                // role=status marks the duration line as an ARIA live status region.
                final Map<String, ? extends String> singletonMap = Collections.singletonMap("role", "status");
                singletonMap.getClass();
                HtmlBuilder.element$default(htmlBuilder, "div", "text-center font-nunito text-lg text-foreground", null, null, singletonMap, new ActionBuilder(this.$streamDuration, 3), 12);
                // An empty viewer count means the third, muted line is not written.
                if (this.$viewersCount.length() > 0) {
                    HtmlBuilder.element$default(htmlBuilder, "div", "text-center font-nunito text-muted mt-2", null, null, null, new ActionBuilder(this.$viewersCount, 4), 28);
                    break;
                }
                break;
            }
            case 1: {
                final HtmlBuilder htmlBuilder5 = (HtmlBuilder)o;
                HtmlBuilder.element$default(htmlBuilder5, "", null, null, null, Collections.singletonMap("href", this.$viewersCount), new PageBuilder(this.$formInfoMessage, this.$theInput, this.$streamDuration, 5), 14);
                break;
            }
            case 2: {
                final HtmlBuilder htmlBuilder2 = (HtmlBuilder)o;
                // The dark-scheme source comes before the img, so browsers try it first and
                // otherwise use the img's src.
                HtmlBuilder.voidElement$default(htmlBuilder2, "source", null, MapFactory.of(new Pair2("srcset", this.$viewersCount), new Pair2("media", "(prefers-color-scheme: dark)")), 14);
                HtmlBuilder.voidElement$default(htmlBuilder2, "img", this.$formInfoMessage, MapFactory.of(new Pair2("src", this.$theInput), new Pair2("", this.$streamDuration)), 12);
                break;
            }
            default: {
                final HtmlBuilder htmlBuilder4 = (HtmlBuilder)o;
                // shrink-0 keeps the first column at its natural width, while flex-1 min-w-0 lets
                // the second take the remaining space and shrink below its content width.
                HtmlBuilder.element$default(htmlBuilder4, "div", "shrink-0 mr-3", null, null, null, new ActionBuilder(this.$viewersCount, 26), 28);
                HtmlBuilder.element$default(htmlBuilder4, "div", "flex-1 min-w-0", null, null, null, new PageBuilder(this.$formInfoMessage, this.$theInput, this.$streamDuration, 8), 28);
                break;
            }
        }
        return invoke;
    }
}
