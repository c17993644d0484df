/*
 * Runs one of many one-argument functions, chosen by the kind fixed at construction; each case
 * casts its input to its own expected type, so a mismatched input throws ClassCastException. Kinds
 * 0 and 1 map cursor rows to audio and video items, 2 adds an entry to a registry builder, 3 sets
 * view flags, and 4 to 8 emit HTML for a file chooser and back icon. Kinds 9 to 14 act on
 * handlers, buffers, sizes and bindings. Kinds 15 to 28 turn decoded lists or boxed numbers into
 * value objects, using FieldDefinitions converters for nested items; any other kind boxes an
 * Integer.
 */
package unnamed;

import android.database.Cursor;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class ClickAction implements ListContinuation {
    /**
     * Selects the case in invoke; a value outside 0 to 28, including a negative one, falls to the
     * default case.
     */
    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                // ItemFactory converts the row; this case neither moves nor closes the cursor.
                Cursor cursor = (Cursor) input;
                List audios = ItemFactory.sampleVideos;
                return ItemFactory.audioItemFromCursor(cursor);
            case 1:
                Cursor cursor2 = (Cursor) input;
                List videos = ItemFactory.sampleVideos;
                return ItemFactory.videoItemFromCursor(cursor2);
            case 2:
                RegistryBuilder builder = (RegistryBuilder) input;
                // The kind-3 action passed here sets enabled, visible and clickable on any
                // ViewFlags it is invoked with.
                FeatureFlags featureFlags = Features2.create(new ClickAction(3));
                int limit = Limits.DEFAULT_LIMIT;
                Codec codec = Codecs.INSTANCE;
                Wrapper wrapper = new Wrapper(featureFlags);
                // A supported codec gets the shared empty policy; otherwise a new Producer
                // wrapping the codec is made.
                Policy producer = codec.isSupported(codec) ? WebFileIndex.EMPTY : new Producer(codec);
                // Appends rather than replaces, so invoking this twice on one builder adds two
                // entries.
                builder.entries.add(new Entry(wrapper, codec, producer));
                return UnitValue.INSTANCE;
            case 3:
                ViewFlags flags = (ViewFlags) input;
                flags.enabled = true;
                flags.visible = true;
                flags.clickable = true;
                return UnitValue.INSTANCE;
            case 4:
                HtmlBuilder builder2 = (HtmlBuilder) input;
                // Icon, title span and file-name span are added in this order; the text of the two
                // spans comes from nested kinds 5 and 6.
                AirDropUtils.drawSvgIcon(builder2);
                HtmlBuilder.addElement$default(builder2, "span", "font-nunito font-semibold text-foreground text-sm", null, null, null, new ClickAction(5), 28);
                HtmlBuilder.addElement$default(builder2, "span", "font-nunito text-xs text-muted mt-1 truncate max-w-full", "file-name", null, null, new ClickAction(6), 24);
                return UnitValue.INSTANCE;
            case 5:
                HtmlBuilder builder3 = (HtmlBuilder) input;
                builder3.text("Tap to choose files");
                return UnitValue.INSTANCE;
            case 6:
                HtmlBuilder builder4 = (HtmlBuilder) input;
                builder4.text("No file chosen");
                return UnitValue.INSTANCE;
            // Kinds 7 and 8 behave identically.
            case 7:
                HtmlBuilder builder5 = (HtmlBuilder) input;
                AirDropUtils.drawBackIcon(builder5);
                return UnitValue.INSTANCE;
            case 8:
                HtmlBuilder builder6 = (HtmlBuilder) input;
                AirDropUtils.drawBackIcon(builder6);
                return UnitValue.INSTANCE;
            case 9:
                // With no subscription nothing runs, and the unit value is still returned.
                DispatchingRunnable dispatchingRunnable = ((ThrowingHandler) input).subscription;
                if (dispatchingRunnable != null) {
                    dispatchingRunnable.invoke();
                }
                return UnitValue.INSTANCE;
            case 10:
                // Leaves the buffer neither sealed nor ready, but marked dirty.
                ReadWriteBuffer readWriteBuffer = (ReadWriteBuffer) input;
                readWriteBuffer.sealed = false;
                readWriteBuffer.ready = false;
                readWriteBuffer.dirty = true;
                return UnitValue.INSTANCE;
            case 11:
                ((BufferedSource2) input).getClass();
                return UnitValue.INSTANCE;
            case 12:
                SizeProvider sizeProvider = (SizeProvider) input;
                // Width is read before height, then both go into an android.util.Size.
                int width = sizeProvider.width();
                int height = sizeProvider.height();
                return new Size(width, height);
            case 13:
                Holder holder = (Holder) input;
                HolderConfig config = HolderDefaults.CONFIG;
                // Returns whatever ExceptionUtils.wrap yields for the holder's value.
                return ExceptionUtils.wrap(holder.value);
            case 14:
                Config2 config2 = (Config2) input;
                // The config's target must be a Binding; its source and action, with the config,
                // go into a ContinuationLambda launched on the main dispatcher.
                Binding binding = (Binding) config2.target;
                BindingAction action = binding.action;
                BindingSource source = binding.source;
                config2.launch(Dispatchers2.MAIN, new ContinuationLambda(source, config2, action, null));
                return UnitValue.INSTANCE;
            case 15:
                // Each of the four items is decoded alike: Boolean.FALSE or null gives null,
                // anything else goes through the shared node converter; e.g. [FALSE, x, null, y]
                // gives QuadValue(null, conv(x), null, conv(y)). A list shorter than four throws
                // IndexOutOfBoundsException.
                Object nodeItem0 = ((List) input).get(0);
                ListContinuation nodeConverter = (ListContinuation) FieldDefinitions.valueNodeSpec.holder;
                ValueNode valueNode = ActivityOptionsFactory.isEqualTo(nodeItem0, Boolean.FALSE) ? null : nodeItem0 == null ? null : (ValueNode) nodeConverter.invoke(nodeItem0);
                Object nodeItem1 = ((List) input).get(1);
                ValueNode valueNode2 = ActivityOptionsFactory.isEqualTo(nodeItem1, Boolean.FALSE) ? null : nodeItem1 == null ? null : (ValueNode) nodeConverter.invoke(nodeItem1);
                Object nodeItem2 = ((List) input).get(2);
                ValueNode valueNode3 = ActivityOptionsFactory.isEqualTo(nodeItem2, Boolean.FALSE) ? null : nodeItem2 == null ? null : (ValueNode) nodeConverter.invoke(nodeItem2);
                Object nodeItem3 = ((List) input).get(3);
                ValueNode valueNode4 = null;
                if (!ActivityOptionsFactory.isEqualTo(nodeItem3, Boolean.FALSE) && nodeItem3 != null) {
                    valueNode4 = (ValueNode) nodeConverter.invoke(nodeItem3);
                }
                return new QuadValue(valueNode, valueNode2, valueNode3, valueNode4);
            case 16:
                // The optional list at index 1 is decoded first, like a node; the name at index 0
                // must be non-null, or requireNonNull throws NullPointerException.
                Object listItem = ((List) input).get(1);
                CloudStorageAdapter listSpec = FieldDefinitions.listSpec;
                List list = ActivityOptionsFactory.isEqualTo(listItem, Boolean.FALSE) ? null : listItem == null ? null : (List) ((ListContinuation) listSpec.holder).invoke(listItem);
                Object nameItem = ((List) input).get(0);
                String name = nameItem == null ? null : (String) nameItem;
                Objects.requireNonNull(name);
                return new NamedList(name, list);
            case 17:
                return new IntValue((Integer) input);
            case 18:
                // Any Number type is accepted and narrowed to float; e.g. [1, 2.5] gives
                // FloatPair(1.0, 2.5).
                float floatValue = ((Number) ((List) input).get(0)).floatValue();
                float floatValue2 = ((Number) ((List) input).get(1)).floatValue();
                return new FloatPair(floatValue, floatValue2);
            case 19:
                // Unlike case 15, Boolean.FALSE is not mapped to null here: any non-null item
                // reaches the duration converter, and a null item or null result throws
                // NullPointerException.
                Object startItem = ((List) input).get(0);
                TimeUnitEntry[] units = DurationValue.UNITS;
                ListContinuation durationConverter = FieldDefinitions.durationSpec.converter;
                ActivityOptionsFactory.isEqualTo(startItem, Boolean.FALSE);
                DurationValue duration = startItem != null ? (DurationValue) durationConverter.invoke(startItem) : null;
                Objects.requireNonNull(duration);
                long durationLongValue = duration.value;
                Object endItem = ((List) input).get(1);
                ActivityOptionsFactory.isEqualTo(endItem, Boolean.FALSE);
                DurationValue duration2 = endItem == null ? null : (DurationValue) durationConverter.invoke(endItem);
                Objects.requireNonNull(duration2);
                long durationLongValue2 = duration2.value;
                return new LongPair(durationLongValue, durationLongValue2);
            case 20:
                Object defaultValue = IntWrapper.DEFAULT;
                return new IntWrapper((Integer) input);
            case 21:
                return new FloatBox((Float) input);
            case 22:
                // Both items must be non-null Integers; a Long element throws ClassCastException.
                // CommonUtils.packRange combines them into the one long stored in the LongBox.
                Object firstItem = ((List) input).get(0);
                Number number = firstItem == null ? null : (Integer) firstItem;
                Objects.requireNonNull(number);
                int intValue = number.intValue();
                Object secondItem = ((List) input).get(1);
                Integer second = secondItem == null ? null : (Integer) secondItem;
                Objects.requireNonNull(second);
                long packRange = CommonUtils.packRange(intValue, second.intValue());
                return new LongBox(packRange);
            case 23:
                Object packedItem = ((List) input).get(0);
                int hashMask = PackedLong.HASH_MASK;
                ActivityOptionsFactory.isEqualTo(packedItem, Boolean.FALSE);
                // Null fails at requireNonNull, FALSE gives a PackedLong of DEFAULT, and an
                // Integer is widened before the 32-bit shift so it does not overflow; e.g. 3 gives
                // 12884901888.
                PackedLong packedLong = packedItem == null ? null : (ActivityOptionsFactory.isEqualTo(packedItem, Boolean.FALSE) ? new PackedLong(PackedLong.DEFAULT) : new PackedLong((long) ((Integer) packedItem).intValue() << 32));
                Objects.requireNonNull(packedLong);
                long packed = packedLong.value;
                Object timeItem = ((List) input).get(1);
                ConverterSpec timestampSpec = FieldDefinitions.timestampSpec;
                ListContinuation timestampConverter = timestampSpec.converter;
                ActivityOptionsFactory.isEqualTo(timeItem, Boolean.FALSE);
                Timestamp timestamp = timeItem == null ? null : (Timestamp) timestampConverter.invoke(timeItem);
                Objects.requireNonNull(timestamp);
                long timeValue = timestamp.value;
                // The fraction must arrive boxed as a Float; a Double throws ClassCastException.
                Object fractionItem = ((List) input).get(2);
                Number number2 = fractionItem == null ? null : (Float) fractionItem;
                Objects.requireNonNull(number2);
                float fraction = number2.floatValue();
                return new TimeRange(packed, timeValue, fraction);
            case 24:
                return new IntMarker((Integer) input);
            case 25:
                // The label is required, while the QuadValue at index 1 is optional and decoded
                // like a node.
                Object labelItem = ((List) input).get(0);
                String label = labelItem == null ? null : (String) labelItem;
                Objects.requireNonNull(label);
                Object quadItem = ((List) input).get(1);
                CloudStorageAdapter quadValueSpec = FieldDefinitions.quadValueSpec;
                QuadValue quadValue = ActivityOptionsFactory.isEqualTo(quadItem, Boolean.FALSE) ? null : quadItem == null ? null : (QuadValue) ((ListContinuation) quadValueSpec.holder).invoke(quadItem);
                return new NamedValue(label, quadValue);
            case 26:
                return new IntStep((Integer) input);
            case 27:
                return new IntRecord((Integer) input);
            case 28:
                List ranges = (List) input;
                // The output has the same size and order as the input list.
                ArrayList arrayList = new ArrayList(ranges.size());
                int count = ((Collection) ranges).size();
                for (int index = 0; index < count; index++) {
                    Object rangeItem = ranges.get(index);
                    CloudStorageAdapter rangeSpec = FieldDefinitions.rangeSpec;
                    // Each element must decode to a range: a FALSE or null element gives null,
                    // which requireNonNull rejects with NullPointerException.
                    SpanRange range = ActivityOptionsFactory.isEqualTo(rangeItem, Boolean.FALSE) ? null : rangeItem == null ? null : (SpanRange) ((ListContinuation) rangeSpec.holder).invoke(rangeItem);
                    Objects.requireNonNull(range);
                    arrayList.add(range);
                }
                return arrayList;
            default:
                // Every unlisted kind expects an Integer input and boxes it.
                return new IntBox((Integer) input);
        }
    }
}
