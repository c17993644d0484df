/*
 * Writes one of four HTML layouts into an HtmlBuilder, chosen by variant and filled from up to
 * five strings. Variant 0 emits a link. Variant 1 emits two side-by-side columns. Variant 2 wraps
 * a variant-1 block in a padded row. Any other variant emits a leading column, a main column and,
 * optionally, a trailing column.
 */
package unnamed;

import java.util.Map;

public final class ContentBlock implements ListContinuation {
   public final int variant;
   public final String first;
   public final String second;
   public final String third;
   public final String fourth;
   public final String fifth;

   public ContentBlock(int variant, String first, String second, String third, String fourth, String fifth) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   @Override
   public final Object invoke(Object object) {
      // Every branch returns the same unit value; the output goes only into the builder.
      VoidResult result = VoidResult.INSTANCE;
      // Any variant other than 0, 1 or 2 falls through to the three-column default layout.
      switch (this.variant) {
         case 0: {
            // link element with optional target
            HtmlBuilder html = (HtmlBuilder)object;
            Map attributes = MapFactory.mutableMapOf(new KeyValue("href", this.first));
            // The href is always set, but target is added only when second is non-null.
            if (this.second != null) {
               attributes.put("target", this.second);
            }
            HtmlBuilder.appendElement(html, "a", null, null, null, attributes, new TripleTextRenderer(this.third, this.fourth, this.fifth, 2), 14);
            return result;
         }
         case 1: {
            HtmlBuilder html = (HtmlBuilder)object;
            HtmlBuilder.appendElement(html, "div", "shrink-0 relative w-[50px] h-[50px] mr-3", null, null, null, new DoubleTextRenderer(this.first, this.second, 5), 28);
            HtmlBuilder.appendElement(html, "div", "flex-1 min-w-0 ml-2", null, null, null, new TripleTextRenderer(this.third, this.fourth, this.fifth, 6), 28);
            return result;
         }
         case 2: {
            HtmlBuilder html = (HtmlBuilder)object;
            HtmlBuilder.appendElement(html, "div", "flex items-center px-4 py-2 min-h-[48px]", null, null, null,
                  new ContentBlock(1, this.first, this.second, this.third, this.fourth, this.fifth), 28);
            return result;
         }
         default: {
            HtmlBuilder html = (HtmlBuilder)object;
            HtmlBuilder.appendElement(html, "div", "shrink-0 mr-3", null, null, null, new SingleTextRenderer(this.third, 27), 28);
            HtmlBuilder.appendElement(html, "div", "flex-1 min-w-0", null, null, null, new DoubleTextRenderer(this.fourth, this.fifth, 7), 28);
            // The trailing column appears only when both first and second are non-empty; both must
            // be non-null here.
            if (this.first.length() != 0 && this.second.length() != 0) {
               HtmlBuilder.appendElement(html, "div", "shrink-0", null, null, null, new DoubleTextRenderer(this.first, this.second, 8), 28);
            }
            return result;
         }
      }
   }
}
