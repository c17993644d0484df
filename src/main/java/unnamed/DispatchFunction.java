/*
 * Routes one invoke call to one of many small conversions or setup steps, chosen by the kind fixed
 * at construction. Some cases map values, such as trimming text, measuring length, hex-formatting
 * a byte, converting between StringKey and String keys, or building query pairs. Some write HTML
 * into an HtmlBuilder, and several register actions or loaders on a Scope under ConfigKeys, often
 * built from the Scope's state object. Case 27 turns charset weights into an Accept-Charset style
 * header value, and case 1 hands off to parseLogEntry, which turns one regex-matched log line into
 * a LogEntry. Cases that only have side effects return UnitResult.INSTANCE.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;

public final class DispatchFunction implements ListContinuation {
   /**
    * Selects the branch of invoke: 0 to 28 each have their own case, and every other value,
    * negatives included, runs the default branch.
    */
   public final int kind;

   public DispatchFunction(int kind) {
      this.kind = kind;
   }

   /**
    * The marker argument is ignored, so this builds the same object as the one-argument
    * constructor.
    */
   public DispatchFunction(int kind, Object marker) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object input) {
      switch (this.kind) {
         case 0: {
            String text = (String)input;
            // Calling getClass on the cast input throws NullPointerException for null, so each
            // case that does this fails before doing any work; the same pattern repeats in the
            // cases below.
            text.getClass();
            String trimmed = StringUtils.trim(text).toString();
            return trimmed;
         }
         case 1:
            return this.parseLogEntry((String)input);
         case 2: {
            HtmlBuilder html = (HtmlBuilder)input;
            html.getClass();
            html.writeText("Skip to content");
            return UnitResult.INSTANCE;
         }
         case 3: {
            HtmlBuilder html = (HtmlBuilder)input;
            html.getClass();
            String spinner = "<div class=\"spinner\" aria-hidden=\"true\"><svg viewBox=\"0 0 50 50\"><circle cx=\"25\" cy=\"25\" r=\"20\"></circle><circle cx=\"25\" cy=\"25\" r=\"20\" class=\"spinner-path\"></circle></svg></div>";
            // The spinner markup is appended straight to the underlying builder, not passed
            // through writeText as case 2 does.
            html.builder.append(spinner);
            return UnitResult.INSTANCE;
         }
         case 4: {
            CharSequence sequence = (CharSequence)input;
            sequence.getClass();
            return Integer.valueOf(sequence.length());
         }
         case 5: {
            Scope scope = (Scope)input;
            scope.getClass();
            // Registers two actions under two different keys; both are new instances on every
            // call.
            ConfigKey firstKey = SettingKeys.KEY_B;
            ScopeActionA firstAction = new ScopeActionA(3, null);
            scope.set(firstKey, firstAction);
            ConfigKey secondKey = WebFileIndex.KEY_B;
            ScopeActionB secondAction = new ScopeActionB(2, null, 0);
            scope.set(secondKey, secondAction);
            return UnitResult.INSTANCE;
         }
         case 6: {
            Byte value = (Byte)input;
            Object[] formatArgs = new Object[1];
            formatArgs[0] = value;
            value.byteValue();
            // %02x pads to two lowercase hex digits, and for a Byte a negative value is printed in
            // unsigned form: 10 gives "0a" and -1 gives "ff".
            return String.format("%02x", Arrays.copyOf(formatArgs, 1));
         }
         case 7: {
            File file = (File)input;
            file.getClass();
            // True only for an existing regular file whose extension equals jpg ignoring case, so
            // a directory is always false and an extension of JPG also passes.
            return Boolean.valueOf(file.isFile() && FileUtils.extension(file).equalsIgnoreCase("jpg"));
         }
         case 8: {
            Map.Entry entry = (Map.Entry)input;
            entry.getClass();
            // Cases 8 and 9 are inverses: 8 unwraps a StringKey key to its name and 9 wraps a
            // String key in a new StringKey, with the value passed through unchanged in both.
            String keyName = ((StringKey)entry.getKey()).name;
            Object entryValue = entry.getValue();
            AbstractMapEntry mapped = new AbstractMapEntry(0, keyName, entryValue);
            return mapped;
         }
         case 9: {
            Map.Entry entry = (Map.Entry)input;
            entry.getClass();
            String keyName = (String)entry.getKey();
            keyName.getClass();
            StringKey key = new StringKey(keyName);
            Object entryValue = entry.getValue();
            AbstractMapEntry mapped = new AbstractMapEntry(0, key, entryValue);
            return mapped;
         }
         case 10: {
            // Cases 10 and 11 do the same unwrapping and wrapping for a lone key.
            StringKey key = (StringKey)input;
            key.getClass();
            String keyName = key.name;
            return keyName;
         }
         case 11: {
            String keyName = (String)input;
            keyName.getClass();
            StringKey key = new StringKey(keyName);
            return key;
         }
         case 12: {
            TextHolder holder = (TextHolder)input;
            holder.getClass();
            int length = holder.value.length();
            return Integer.valueOf(length);
         }
         case 13: {
            Map.Entry entry = (Map.Entry)input;
            entry.getClass();
            Object key = entry.getKey();
            // Only the value is URI-encoded and the key is concatenated as it stands: key q with
            // value "a b" yields q=a%20b.
            String encoded = Uri.encode((String)entry.getValue());
            return key + "=" + encoded;
         }
         case 14: {
            Scope scope = (Scope)input;
            scope.getClass();
            ResultBundle bundle = (ResultBundle)scope.state;
            ArrayList list = bundle.list;
            Set set = bundle.set;
            // Both loaders receive the same list and set taken from the ResultBundle state, so
            // they share those collections.
            HeaderLoader headerLoader = new HeaderLoader(scope, list, set, null);
            ConfigKey headerKey = WebFileIndex.KEY_R;
            scope.set(headerKey, headerLoader);
            AcceptCharsetLoader charsetLoader = new AcceptCharsetLoader(scope, list, set, null);
            ConfigKey charsetKey = SettingKeys.KEY_S;
            scope.set(charsetKey, charsetLoader);
            return UnitResult.INSTANCE;
         }
         case 15: {
            Tag tag = (Tag)input;
            tag.getClass();
            String text = tag.value.toString();
            return text;
         }
         case 16: {
            FilterState filter = (FilterState)input;
            filter.getClass();
            // Disables the filter and appends one MixedCoroutine to its items on each call, so
            // repeated calls add further items.
            filter.enabled = false;
            MixedCoroutine coroutine = new MixedCoroutine(2, null);
            filter.items.add(coroutine);
            return UnitResult.INSTANCE;
         }
         case 17: {
            Scope scope = (Scope)input;
            scope.getClass();
            scope.config.handler.register(LogKeys.KEY_F, new ScopeAction(3, null));
            return UnitResult.INSTANCE;
         }
         case 18: {
            HtmlBuilder html = (HtmlBuilder)input;
            html.getClass();
            DispatchingLambda body = new DispatchingLambda(5);
            // Emits an svg element with class fill-current, the six listed attributes and children
            // produced by DispatchingLambda kind 5.
            HtmlBuilder.element(html, "svg", "fill-current ", null, null, ListUtils.listOf(new HtmlAttribute("xmlns", "http://www.w3.org/2000/svg"), new HtmlAttribute("height", "24px"), new HtmlAttribute("viewBox", "0 0 24 24"), new HtmlAttribute("width", "24px"), new HtmlAttribute("fill", "currentColor"), new HtmlAttribute("aria-hidden", "true")), body, 12);
            return UnitResult.INSTANCE;
         }
         case 19: {
            CorruptionError error = (CorruptionError)input;
            error.getClass();
            // A corrupted store is logged as a warning and answered with the serializer's DEFAULT
            // value instead of letting the error propagate.
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", error);
            return SessionConfigSerializer.DEFAULT;
         }
         case 20: {
            NullHolder holder = (NullHolder)input;
            holder.getClass();

            // Throwing null raises a NullPointerException, so this case never returns normally.
            throw null;
         }
         case 21:
            // Every listener is invoked while Registry.LOCK is held, using the size read before
            // the loop, and each gets the same input; a listener that throws stops the rest.
            synchronized(Registry.LOCK) {
               List listeners = Registry.listeners;
               int size = listeners.size();

               for(int index = 0; index < size; ++index) {
                  ((ListContinuation)listeners.get(index)).invoke(input);
               }
            }

            return UnitResult.INSTANCE;
         case 22:
            ((HtmlBuilder)input).getClass();
            return UnitResult.INSTANCE;
         case 23: {
            Scope scope = (Scope)input;
            scope.getClass();
            FilterState filter = (FilterState)scope.state;
            List items = CollectionUtils.toList(filter.items);
            List extras = CollectionUtils.toList(filter.extras);
            // enabled is read once as a primitive, so the BooleanAction keeps the value from this
            // call even if filter.enabled changes later.
            boolean enabled = filter.enabled;
            ConfigKey enabledKey = HeaderKeys.KEY_P;
            BooleanAction enabledAction = new BooleanAction(enabled, null);
            scope.set(enabledKey, enabledAction);
            ConfigKey itemsKey = WebFileIndex.KEY_P;
            ListAction itemsAction = new ListAction(items, null, 0);
            scope.set(itemsKey, itemsAction);
            ConfigKey extrasKey = HeaderKeys.KEY_N;
            // The same extras list feeds two FlowErrorHandlers that differ only in their last
            // argument, registered under two different keys.
            FlowErrorHandler extrasHandler = new FlowErrorHandler(extras, null, 0);
            scope.set(extrasKey, extrasHandler);
            ConfigKey extrasSecondKey = HeaderKeys.KEY_M;
            FlowErrorHandler extrasSecondHandler = new FlowErrorHandler(extras, null, 1);
            scope.set(extrasSecondKey, extrasSecondHandler);
            return UnitResult.INSTANCE;
         }
         case 24: {
            ResultContext context = (ResultContext)input;
            context.getClass();
            Logger logger = Loggers.LOGGER;
            context.dispatcher.register(LogKeys.KEY_L, new ActionA(3, null, 0));
            ActionRegistry registry = context.registry;
            ConfigKey key = LogKeys.KEY_O;
            // ActionB and then ActionA are both registered under the same KEY_O.
            ActionB action = new ActionB(context, null);
            registry.register(key, action);
            ActionA followUp = new ActionA(3, null, 1);
            registry.register(key, followUp);
            return UnitResult.INSTANCE;
         }
         case 25:
            ((Subject)input).getClass();
            return UnitResult.INSTANCE;
         case 26:
            input.getClass();
            return UnitResult.INSTANCE;
         case 27: {
            Scope scope = (Scope)input;
            scope.getClass();
            ParseState state = (ParseState)scope.state;
            // entries maps each Charset to its weight and is flattened into pairs for sorting: a
            // singleton list for one entry, EmptyConfig.EMPTY when empty.
            LinkedHashMap weighted = state.entries;
            Object weightPairs = EmptyConfig.EMPTY;
            if(weighted.size() != 0) {
               Iterator iterator = weighted.entrySet().iterator();
               if(iterator.hasNext()) {
                  Map.Entry first = (Map.Entry)iterator.next();
                  if(!iterator.hasNext()) {
                     Object key = first.getKey();
                     Object weight = first.getValue();
                     weightPairs = ResultUtils.singletonList(new HtmlAttribute(key, weight));
                  } else {
                     int size = weighted.size();
                     ArrayList pairs = new ArrayList(size);
                     Object key = first.getKey();
                     Object weight = first.getValue();
                     pairs.add(new HtmlAttribute(key, weight));

                     do {
                        Map.Entry next = (Map.Entry)iterator.next();
                        Object nextKey = next.getKey();
                        Object nextWeight = next.getValue();
                        pairs.add(new HtmlAttribute(nextKey, nextWeight));
                     } while(iterator.hasNext());

                     weightPairs = pairs;
                  }
               }
            }

            // Weighted pairs and unweighted charsets are ordered by separate comparators before
            // the header is built.
            List sortedWeights = CollectionUtils.sortedWith((Iterable)weightPairs, new ComparatorFactory(24));
            Charset fallback = state.charset;
            Iterable accepted = state.seenValues;
            ArrayList unweighted = new ArrayList();
            for(Object candidate : accepted) {
               Charset candidateCharset = (Charset)candidate;
               // A seen charset counts as unweighted only if it has no weight in entries, so no
               // charset appears in both parts of the header.
               if(!state.entries.containsKey(candidateCharset)) {
                  unweighted.add(candidate);
               }
            }

            List sortedUnweighted = CollectionUtils.sortedWith(unweighted, new ComparatorFactory(23));
            StringBuilder header = new StringBuilder();

            // Unweighted charsets come first as bare names, then weighted ones with a q value,
            // with commas only between entries.
            for(Object item : sortedUnweighted) {
               Charset charset = (Charset)item;
               if(header.length() > 0) {
                  header.append(",");
               }

               header.append(charset.name());
            }

            for(Object item : sortedWeights) {
               HtmlAttribute pair = (HtmlAttribute)item;
               Charset charset = (Charset)pair.name;
               float quality = ((Number)pair.value).floatValue();
               if(header.length() > 0) {
                  header.append(",");
               }

               double qualityValue = quality;
               // A weight below 0, above 1 or NaN fails the check, and this case then returns null
               // instead of UnitResult.INSTANCE.
               if(!(0.0D <= qualityValue) || !(qualityValue <= 1.0D)) {
                  Assertions.check("Check failed.");
                  return null;
               }

               // The weight is rounded to two decimals: 0.456 gives roundToInt(45.6) = 46 and then
               // 0.46, so the entry reads name;q=0.46.
               double rounded = MathUtils.roundToInt(100.0F * quality) / 100.0D;
               String charsetName = charset.name();
               header.append(Objects.requireNonNull(charsetName) + ";q=" + rounded);
            }

            // With no seen or weighted charsets, the header is just the fallback charset's name.
            if(header.length() == 0) {
               header.append(fallback.name());
            }

            String headerValue = header.toString();
            // The request charset is the first sorted unweighted charset, else the first weighted
            // one, else CharsetDefaults.DEFAULT; the fallback charset is not used here.
            Charset requestCharset = (Charset)CollectionUtils.firstOrNull(sortedUnweighted);
            if(requestCharset == null) {
               HtmlAttribute firstPair = (HtmlAttribute)CollectionUtils.firstOrNull(sortedWeights);
               if(firstPair != null) {
                  requestCharset = (Charset)firstPair.name;
               } else {
                  requestCharset = null;
               }

               if(requestCharset == null) {
                  requestCharset = CharsetDefaults.DEFAULT;
               }
            }

            scope.set(SessionConfigSerializer.KEY_N, new AcceptCharsetAction(headerValue, requestCharset, null));
            AcceptCharsetListener listener = new AcceptCharsetListener(fallback, null);
            scope.set(SettingKeys.KEY_S, listener);
            return UnitResult.INSTANCE;
         }
         case 28: {
            Scope scope = (Scope)input;
            scope.getClass();
            ((PluginConfig)scope.state).getClass();
            ConfigKey key = WebFileIndex.KEY_P;
            ScopeAction action = new ScopeAction(scope, null, 3);
            scope.set(key, action);
            return UnitResult.INSTANCE;
         }
         default: {
            Scope scope = (Scope)input;
            scope.getClass();
            ConfigKey key = WebFileIndex.KEY_Q;
            ListAction action = new ListAction(scope, null, 1);
            scope.set(key, action);
            return UnitResult.INSTANCE;
         }
      }
   }

   // Parses one log line into a LogEntry, or returns null when the line does not match.
   private Object parseLogEntry(String line) {
      line.getClass();
      // Returns null when the line does not match; otherwise groups 1 to 8 are read as type,
      // number, source, detail, size, date, time and message.
      MatchOutcome match = RegexUtils.match(LogPatterns.LOG_PATTERN, line);
      Object result;
      if(match != null) {
         String type = (String)((MatcherGroupList)match.groups()).get(1);
         // Integer.parseInt and Long.parseLong throw NumberFormatException if the matched text is
         // not a valid number.
         int number = Integer.parseInt((String)((MatcherGroupList)match.groups()).get(2));
         String source = (String)((MatcherGroupList)match.groups()).get(3);
         String detail = (String)((MatcherGroupList)match.groups()).get(4);
         long size = Long.parseLong((String)((MatcherGroupList)match.groups()).get(5));
         String date = (String)((MatcherGroupList)match.groups()).get(6);
         String time = (String)((MatcherGroupList)match.groups()).get(7);
         String message = (String)((MatcherGroupList)match.groups()).get(8);
         HtmlAttribute parts;
         // Only a type starting with l whose message contains " -> " is split, into at most two
         // parts so any later arrow stays in the target; otherwise the whole message is the text
         // and the target is null.
         if(StringMatchUtils.startsWith(type, "l", false) && StringUtils.contains(message, " -> ", false)) {
            List split = StringUtils.split(message, new String[]{" -> "}, 2);
            Object before = split.get(0);
            Object after = split.get(1);
            parts = new HtmlAttribute(before, after);
         } else {
            parts = new HtmlAttribute(message, null);
         }

         String text = (String)parts.name;
         String target = (String)parts.value;
         Calendar calendar = Calendar.getInstance();
         // Date and time are split on - and : and every part is parsed as an int, but only the
         // first three date parts and the first two time parts are used.
         List dateParts = StringUtils.split(date, new String[]{"-"}, 6);
         int dateCapacity = CollectionHelpers.collectionSizeOrDefault(dateParts, 10);
         ArrayList dateNumbers = new ArrayList(dateCapacity);
         Iterator dateIterator = dateParts.iterator();

         while(dateIterator.hasNext()) {
            String datePart = (String)dateIterator.next();
            dateNumbers.add(Integer.valueOf(Integer.parseInt(datePart)));
         }

         List timeParts = StringUtils.split(time, new String[]{":"}, 6);
         int timeCapacity = CollectionHelpers.collectionSizeOrDefault(timeParts, 10);
         ArrayList timeNumbers = new ArrayList(timeCapacity);
         Iterator timeIterator = timeParts.iterator();

         while(timeIterator.hasNext()) {
            String timePart = (String)timeIterator.next();
            timeNumbers.add(Integer.valueOf(Integer.parseInt(timePart)));
         }

         int year = ((Number)dateNumbers.get(0)).intValue();
         int month = ((Number)dateNumbers.get(1)).intValue();
         int day = ((Number)dateNumbers.get(2)).intValue();
         int hour = ((Number)timeNumbers.get(0)).intValue();
         int minute = ((Number)timeNumbers.get(1)).intValue();
         // Calendar months are zero-based, so month 5 is stored as 4; seconds are set to 0 and
         // field 14, MILLISECOND, is cleared, giving a whole-minute timestamp in the default time
         // zone.
         calendar.set(year, month - 1, day, hour, minute, 0);
         calendar.set(14, 0);
         Long timestamp = Long.valueOf(calendar.getTimeInMillis());
         LogEntry entry = new LogEntry(type, Integer.valueOf(number), source, detail, Long.valueOf(size), timestamp, text, target);
         result = entry;
      } else {
         result = null;
      }

      return result;
   }
}
