/*
 * Renders or parses according to kind, a number fixed at construction. Most kinds write argument
 * into an HtmlBuilder as text, as an image with size classes, or inside a styled element, while
 * kinds 10 and 21 read the first row of a Cursor. Rendering kinds return UnitValue.INSTANCE; the
 * cursor kinds return a parsed result or null. Kind 25 nests another StyleTag, of kind 22, as the
 * content of its div.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public final class StyleTag implements Renderer {
   public final String argument;
   public final int kind;
   public StyleTag(String argument, int kind) {
      // Kinds 0 to 28 each have a branch in invoke; any other value, negative ones included, takes
      // the default branch.
      this.kind = kind;
      this.argument = argument;
   }
   @Override
   public final Object invoke(Object no) {
      switch (kind) {
         case 28: {
            // Image kinds differ only in the size classes passed to drawImage; kinds 14 and 20 add
            // rtl:rotate-180, which turns the image over in right-to-left layouts.
            HtmlImages.drawImage((HtmlBuilder)no, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 27: {
            final HtmlBuilder html = (HtmlBuilder)no;
            // A null argument falls back to the href "/". Kinds 26 and 27 build the same round
            // link and differ only in the aria-label and the ClickAction code.
            HtmlBuilder.element(html, "a", "inline-flex items-center justify-center w-12 h-12 rounded-full bg-transparent cursor-pointer transition-all hover:bg-surface", null, null, ListUtils.listOf(new HtmlAttribute("data-nav-item", ""), new HtmlAttribute("href", argument != null ? argument : "/"), new HtmlAttribute("aria-label", "Go back")), new ClickAction(8), 12);
            return UnitValue.INSTANCE;
         }
         case 26: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlBuilder.element(html, "a", "inline-flex items-center justify-center w-12 h-12 rounded-full bg-transparent cursor-pointer transition-all hover:bg-surface", null, null, ListUtils.listOf(new HtmlAttribute("data-nav-item", ""), new HtmlAttribute("href", argument != null ? argument : "/"), new HtmlAttribute("aria-label", "Go back to parent folder")), new ClickAction(7), 12);
            return UnitValue.INSTANCE;
         }
         case 25: {
            // The inner kind-22 StyleTag, built with the same argument, supplies the div's content
            // by appending argument as text.
            HtmlBuilder.element((HtmlBuilder)no, "div", "text-sm text-muted truncate", "media-index-display", null, null, new StyleTag(argument, 22), 24);
            return UnitValue.INSTANCE;
         }
         case 24: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 23: {
            ((HtmlBuilder)no).appendText(argument != null ? argument : "");
            return UnitValue.INSTANCE;
         }
         case 22: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 21: {
            final Cursor cursor = (Cursor)no;
            // An empty cursor fails moveToFirst, so no row is parsed and the method returns null.
            if (cursor.moveToFirst()) {
               // the argument is the media type prefix that selects the row parser
               switch (argument.hashCode()) {
                  // The hashCode switch only narrows the choice; the equals check confirms the
                  // prefix, so any other string, even one with a colliding hash, falls through to
                  // null.
                  case -1406804151: {
                     if (argument.equals("audio_")) {
                        List sampleVideos = MediaItems.sampleVideos;
                        return MediaItems.audioItemFromCursor(cursor);
                     }
                     break;
                  }
                  case -1185250716: {
                     if (argument.equals("image_")) {
                        List sampleVideos = MediaItems.sampleVideos;
                        return MediaItems.imageItemFromCursor(cursor);
                     }
                     break;
                  }
                  case -816678076: {
                     if (argument.equals("video_")) {
                        List sampleVideos = MediaItems.sampleVideos;
                        return MediaItems.videoItemFromCursor(cursor);
                     }
                  }
               }
            }
            return null;
         }
         case 20: {
            HtmlImages.drawImage((HtmlBuilder)no, argument, "w-7 h-7 rtl:rotate-180");
            return UnitValue.INSTANCE;
         }
         case 19: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 18: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 17: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlImages.drawImage(html, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 16: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlImages.drawImage(html, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 15: {
            HtmlImages.drawImage((HtmlBuilder)no, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 14: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlImages.drawImage(html, argument, "w-7 h-7 rtl:rotate-180");
            return UnitValue.INSTANCE;
         }
         case 13: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlImages.drawImage(html, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 12: {
            final HtmlBuilder html = (HtmlBuilder)no;
            HtmlImages.drawImage(html, argument, "w-7 h-7");
            return UnitValue.INSTANCE;
         }
         case 11: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 10: {
            final Cursor cursor = (Cursor)no;
            if (cursor.moveToFirst()) {
               // Column 0 of the first row is read as a long id and combined with argument into a
               // media Uri, which is returned wrapped in a UriResult.
               long mediaId = cursor.getLong(0);
               IconTable fileIcons = MediaHelper.fileIcons;
               Uri mediaUri = MediaHelper.getMediaUri(mediaId, argument);
               return (Object)(new UriResult(mediaUri));
            } else {
               return null;
            }
         }
         case 9: {
            HtmlImages.drawImage((HtmlBuilder)no, argument, "w-7 h-7 sm:w-9 sm:h-9");
            return UnitValue.INSTANCE;
         }
         case 8: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 7: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 6: {
            HtmlImages.drawImage((HtmlBuilder)no, argument, "w-7 h-7 sm:w-9 sm:h-9");
            return UnitValue.INSTANCE;
         }
         case 5: {
            ((HtmlBuilder)no).buffer.append(argument);
            return UnitValue.INSTANCE;
         }
         case 4: {
            final HtmlBuilder html = (HtmlBuilder)no;
            html.appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 3: {
            final HtmlBuilder html = (HtmlBuilder)no;
            html.appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 2: {
            final HtmlBuilder html = (HtmlBuilder)no;
            html.appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 1: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         case 0: {
            ((HtmlBuilder)no).appendText(argument);
            return UnitValue.INSTANCE;
         }
         default: {
            // Any kind outside 0 to 28 renders a truncated, muted div whose content comes from a
            // TextAction built from argument and 0.
            HtmlBuilder.element((HtmlBuilder)no, "div", "font-nunito text-base truncate mx-2 mb-4 text-muted", null, null, null, new TextAction(argument, 0), 28);
            return UnitValue.INSTANCE;
         }
      }
   }
}
