/*
 * Multi-role buffer whose fields each group of methods reads differently. As a path recorder,
 * store is a byte[] of command codes counted by index and buffer is a float[] of coordinates
 * counted by size. As a string tokenizer, store is a trimmed String, buffer is a SessionSettings
 * float parser, index is the cursor and size is the end. As a time-ordered ring queue, store is a
 * long[] of times, buffer is an Object[] of items, index is the head and size is the count. It can
 * also hold IntentRequest or TextParams arguments. Methods cast store and buffer to their role's
 * types, so mixing roles on one instance throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.Locale;

public class PathDataBuilder implements PathConsumer {
    public Object store;
    public Object buffer;
    public int index;
    public int size;

    /**
     * Sets up the ring-queue role with capacity 10; grow doubles it when full.
     */
    public PathDataBuilder() {
        this.store = new long[10];
        this.buffer = new Object[10]; }

    public PathDataBuilder(String str) {
        this.index = 0;
        this.size = 0;
        this.buffer = new SessionSettings(0);
        // Trimming makes size the trimmed length, so parsing starts at the first non-blank
        // character.
        String trim = str.trim();
        this.store = trim;
        this.size = trim.length(); }

    public PathDataBuilder(IntentSender intent) {
        // getClass throws NullPointerException for a null sender before it is stored.
        intent.getClass();
        this.store = intent; }

    /**
     * Defaults for the text role: direction FIRSTSTRONG_LTR and index and size both 1.
     * buildTextParams passes them on unless the setters change them.
     */
    public PathDataBuilder(TextPaint paint) {
        this.store = paint;
        this.index = 1;
        this.size = 1;
        this.buffer = TextDirectionHeuristics.FIRSTSTRONG_LTR; }

    public PathDataBuilder(int index, int size, float[] store, float[] buffer) {
        this.index = index;
        // buffer must be exactly two thirds as long as store. The check uses long arithmetic, so
        // large lengths cannot overflow: store 6 and buffer 4 pass (12 == 12), while 6 and 6 fail.
        ErrorLogger.checkArgument(((long) store.length) * 2L == ((long) buffer.length) * 3L);
        this.store = store;
        this.buffer = buffer;
        this.size = size; }

    /**
     * Leaves store and buffer null, so they must be assigned before any role method runs.
     */
    public PathDataBuilder(int marker) {}

    /**
     * Only space, newline, carriage return and tab count as whitespace.
     */
    public static boolean isWhitespace(int c) {
        if (c == 32 || c == 10 || c == 13 || c == 9) {
            return true; }
        return false; }

    /**
     * Returns 9 for '%' and consumes one character. Otherwise it returns UnitParser's code for the
     * next two characters, lowercased under Locale.US. At the end, with fewer than two characters
     * left, or when parsing throws, it returns 0 and leaves index unchanged.
     */
    public int readUnit() {
        String str = (String) this.store;
        if (isAtEnd()) {
            return 0; }
        char charAt = str.charAt(this.index);
        int i = this.index;
        if (charAt == '%') {
            this.index = i + 1;
            return 9; }
        if (i > this.size - 2) {
            return 0; }
        try {
            int unit = UnitParser.parse(str.substring(i, i + 2).toLowerCase(Locale.US));
            this.index += 2;
            return unit;
        } catch (IllegalArgumentException e) {
            return 0; } }

    /**
     * Appends one command code, doubling the byte array when it is full.
     */
    public void addCommand(byte command) {
        int i = this.index;
        byte[] bArr = (byte[]) this.store;
        if (i == bArr.length) {
            byte[] bArr2 = new byte[(bArr.length * 2)];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            bArr = bArr2;
            this.store = bArr; }
        this.index = i + 1;
        bArr[i] = command; }

    @Override
    public void arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        // Arc codes are 4 plus bit 1 for largeArc and bit 0 for sweep, giving 4 to 7. For example,
        // a large arc without sweep records 6. Five coordinates follow.
        addCommand((byte) ((sweep ? 1 : 0) | 4 | (largeArc ? 2 : 0)));
        ensureFloatCapacity(5);
        float[] fArr = (float[]) this.buffer;
        int i = this.size;
        int i2 = i + 1;
        this.size = i2;
        fArr[i] = rx;
        this.size = i + 2;
        fArr[i2] = ry;
        this.size = i + 3;
        fArr[i2 + 1] = rotation;
        this.size = i + 4;
        fArr[i2 + 2] = x;
        this.size = i + 5;
        fArr[i2 + 3] = y; }

    @Override
    public void close() {
        addCommand((byte) 8); }

    @Override
    public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        // size advances after each store, so it always equals the number of floats written.
        addCommand((byte) 2);
        ensureFloatCapacity(6);
        float[] fArr = (float[]) this.buffer;
        int i = this.size;
        int i2 = i + 1;
        this.size = i2;
        fArr[i] = cx1;
        this.size = i + 2;
        fArr[i2] = cy1;
        this.size = i + 3;
        fArr[i2 + 1] = cx2;
        this.size = i + 4;
        fArr[i2 + 2] = cy2;
        this.size = i + 5;
        fArr[i2 + 3] = x;
        this.size = i + 6;
        fArr[i2 + 4] = y; }

    /**
     * Doubles the array once when size + numCoords exceeds its length. With length 10 and size 8,
     * a cubic's six coordinates grow it to 20.
     */
    public void ensureFloatCapacity(int numCoords) {
        float[] fArr = (float[]) this.buffer;
        if (fArr.length < this.size + numCoords) {
            float[] fArr2 = new float[(fArr.length * 2)];
            System.arraycopy(fArr, 0, fArr2, 0, fArr.length);
            this.buffer = fArr2; } }

    /**
     * When the queue is full, this allocates twice the capacity and unrolls the ring so the head
     * sits at slot 0, keeping times and items paired. Example: capacity 10, head 7 and count 10
     * copy slots 7..9 to 0..2, then 0..6 to 3..9, and index becomes 0.
     */
    public void grow() {
        int length = ((Object[]) this.buffer).length;
        if (this.size >= length) {
            int i = length * 2;
            long[] jArr = new long[i];
            Object[] objArr = new Object[i];
            int i2 = this.index;
            int i3 = length - i2;
            System.arraycopy((long[]) this.store, i2, jArr, 0, i3);
            Object[] objArr2 = (Object[]) this.buffer;
            int i4 = this.index;
            System.arraycopy(objArr2, i4, objArr, 0, i3);
            if (this.index > 0) {
                System.arraycopy((long[]) this.store, 0, jArr, i3, this.index);
                System.arraycopy((Object[]) this.buffer, 0, objArr, i3, this.index); }
            this.store = jArr;
            this.buffer = objArr;
            this.index = 0; } }

    public boolean isAtEnd() {
        if (this.index == this.size) {
            return true;
        }
        return false; }

    @Override
    public void lineTo(float x, float y) {
        addCommand((byte) 1);
        ensureFloatCapacity(2);
        float[] fArr = (float[]) this.buffer;
        int i = this.size;
        int i2 = i + 1;
        this.size = i2;
        fArr[i] = x;
        this.size = i + 2;
        fArr[i2] = y; }

    @Override
    public void moveTo(float x, float y) {
        addCommand((byte) 0);
        ensureFloatCapacity(2);
        float[] fArr = (float[]) this.buffer;
        int i = this.size;
        int i2 = i + 1;
        this.size = i2;
        fArr[i] = x;
        this.size = i + 2;
        fArr[i2] = y; }

    /**
     * Advances first, then returns the character now under the cursor. It returns -1 once the
     * cursor reaches size, and at size it returns -1 without moving.
     */
    public int nextChar() {
        if (this.index == this.size) {
            return -1; }
        String str = (String) this.store;
        int i = this.index + 1;
        this.index = i;
        if (i < this.size) {
            return str.charAt(i);
        }
        return -1; }

    public IntentRequest buildIntentRequest() {
        return new IntentRequest((IntentSender) this.store, (Intent) this.buffer, this.index, this.size); }

    public TextParams buildTextParams() {
        return new TextParams((TextPaint) this.store, (TextDirectionHeuristic) this.buffer, this.index, this.size); }

    /**
     * A null previous returns null without reading, so a chain of reads stops at the first
     * failure. Otherwise it skips an optional comma and consumes a single '0' or '1'. The skipped
     * separator stays consumed even when no flag follows.
     */
    public Boolean readFlag(Object previous) {
        if (previous != null) {
            skipComma();
            int i = this.index;
            if (i != this.size) {
                char charAt = ((String) this.store).charAt(i);
                if (charAt == '0' || charAt == '1') {
                    this.index++;
                    return charAt == '1'; } } }
        return null; }

    /**
     * A NaN previous short-circuits without moving the cursor, so callers can chain reads and
     * check only the last result.
     */
    public float readNextFloat(float previous) {
        if (Float.isNaN(previous)) {
            return Float.NaN; }
        skipComma();
        return readFloat(); }

    /**
     * Nulls the items so the queue drops its references. Old timestamps remain but are overwritten
     * before reuse.
     */
    public synchronized void clear() {
        this.index = 0;
        this.size = 0;
        Arrays.fill((Object[]) this.buffer, null); }

    public boolean consume(char c) {
        int i = this.index;
        boolean matched = i < this.size && ((String) this.store).charAt(i) == c;
        if (matched) {
            this.index++; }
        return matched; }

    public boolean consume(String str) {
        int length = str.length();
        int i = this.index;
        // The bound check keeps substring inside the string when fewer than length characters
        // remain.
        boolean matched = i <= this.size - length && ((String) this.store).substring(i, i + length).equals(str);
        if (matched) {
            this.index += length; }
        return matched; }

    /**
     * Times must strictly increase: a time at or before the newest stored one, found at (index +
     * size - 1) modulo capacity, discards the whole queue before the new item is added.
     */
    public synchronized void offer(long time, Object item) {
        int i = this.size;
        if (i > 0) {
            if (time <= ((long[]) this.store)[((this.index + i) - 1) % ((Object[]) this.buffer).length]) {
                clear(); } }
        grow();
        int length = (this.index + this.size) % ((Object[]) this.buffer).length;
        ((long[]) this.store)[length] = time;
        ((Object[]) this.buffer)[length] = item;
        this.size++; }

    /**
     * Removes head items while the head time is not after time and returns the last one removed,
     * or null. When the flag is false, it also removes the first later item if that item is
     * strictly closer to time. With times 10, 20, 30, a time of 26 yields 30 (distance 4 beats 6),
     * while 24 yields 20 and leaves 30 queued. A first head that is already later is removed too.
     */
    public Object pollBefore(long time, boolean allowEqual) {
        long j;
        Object obj = null;
        long j2 = Long.MAX_VALUE;
        while (true) {
            int i = this.size;
            if (i <= 0) {
                break;
            }
            j = time - ((long[]) this.store)[this.index];
            if (j < 0 && (allowEqual || -j >= j2)) {
                break;
            }
            obj = pollFirst();
            j2 = j; }
        return obj; }

    public synchronized Object pollOrNull() {
        if (this.size == 0) {
            return null;
        }
        return pollFirst(); }

    /**
     * Holds the monitor and removes every item timed at or before time, returning the newest of
     * them.
     */
    public synchronized Object pollUntil(long time) {
        return pollBefore(time, true); }

    public Object pollFirst() {
        // The queue must be non-empty. The slot is nulled, and the head wraps modulo the capacity.
        ErrorLogger.checkState(this.size > 0);
        Object[] objArr = (Object[]) this.buffer;
        int i = this.index;
        Object obj = objArr[i];
        objArr[i] = null;
        this.index = (i + 1) % objArr.length;
        this.size--;
        return obj; }

    public float readCommaFloat() {
        // Whitespace and a comma stay consumed even if no number follows.
        skipComma();
        SessionSettings floatProcessor = (SessionSettings) this.buffer;
        String str = (String) this.store;
        float e = floatProcessor.parseFloat(this.index, this.size, str);
        if (!Float.isNaN(e)) {
            this.index = floatProcessor.position; }
        return e; }

    public void setPosition(int index) {
        this.index = index; }

    public void setFillInIntent(Intent intent) {
        this.buffer = intent; }

    /**
     * The argument order is size first, then index.
     */
    public void setBounds(int size, int index) {
        this.size = size;
        this.index = index; }

    public void setLimit(int value) {
        this.size = value; }

    public void setDirection(TextDirectionHeuristic direction) {
        this.buffer = direction; }

    public synchronized int size() {
        return this.size; }

    /**
     * Returns true only if a comma was consumed. Leading whitespace is consumed either way.
     */
    public boolean skipComma() {
        skipWhitespace();
        int i = this.index;
        if (i == this.size) {
            return false;
        }
        if (((String) this.store).charAt(i) != ',') {
            return false; }
        this.index++;
        skipWhitespace();
        return true; }

    public void skipWhitespace() {
        while (true) {
            int i = this.index;
            if (i >= this.size || !isWhitespace(((String) this.store).charAt(i))) {
                return; }
            this.index++; } }

    @Override
    public void quadTo(float cx1, float cy1, float cx2, float cy2) {
        addCommand((byte) 3);
        ensureFloatCapacity(4);
        float[] fArr = (float[]) this.buffer;
        int i = this.size;
        int i2 = i + 1;
        this.size = i2;
        fArr[i] = cx1;
        this.size = i + 2;
        fArr[i2] = cy1;
        this.size = i + 3;
        fArr[i2 + 1] = cx2;
        this.size = i + 4;
        fArr[i2 + 2] = cy2; }

    // Replays the recorded commands and their coordinates into the given consumer.
    public void enumeratePath(PathConsumer consumer) {
        int i = 0;
        // Each code consumes coordinates in recorded order: 2 for move and line, 6 for cubic, 4
        // for quad, none for close (8). Any other code, 5 floats, is read as an arc, with largeArc
        // from bit 1 and sweep from bit 0. i tracks the float offset.
        for (int i1 = 0; i1 < this.index; i1++) {
            byte command = ((byte[]) this.store)[i1];
            if (command == 0) {
                float[] fArr = (float[]) this.buffer;
                consumer.moveTo(fArr[i], fArr[i + 1]);
                i += 2;
            } else if (command == 1) {
                float[] fArr = (float[]) this.buffer;
                consumer.lineTo(fArr[i], fArr[i + 1]);
                i += 2;
            } else if (command == 2) {
                float[] fArr = (float[]) this.buffer;
                consumer.cubicTo(fArr[i], fArr[i + 1], fArr[i + 2], fArr[i + 3], fArr[i + 4], fArr[i + 5]);
                i += 6;
            } else if (command == 3) {
                float[] fArr = (float[]) this.buffer;
                consumer.quadTo(fArr[i], fArr[i + 1], fArr[i + 2], fArr[i + 3]);
                i += 4;
            } else if (command == 8) {
                consumer.close();
            } else {
                boolean largeArc = (command & 2) != 0;
                boolean sweep = (command & 1) != 0;
                float[] fArr = (float[]) this.buffer;
                consumer.arcTo(fArr[i], fArr[i + 1], fArr[i + 2], largeArc, sweep, fArr[i + 3], fArr[i + 4]);
                i += 5; } } }

    public Integer readChar() {
        int i = this.index;
        if (i == this.size) {
            return null; }
        String str = (String) this.store;
        this.index = i + 1;
        return (int) str.charAt(i); }

    public float readFloat() {
        SessionSettings floatProcessor = (SessionSettings) this.buffer;
        String str = (String) this.store;
        // The cursor moves to the parser's position only when a number is found, so a NaN result
        // leaves it unchanged.
        float e = floatProcessor.parseFloat(this.index, this.size, str);
        if (!Float.isNaN(e)) {
            this.index = floatProcessor.position; }
        return e; }

    public CoordinateValue readCoordinate() {
        float readFloat = readFloat();
        if (Float.isNaN(readFloat)) {
            return null;
        }
        int readUnit = readUnit();
        // A missing or unparsed unit, where readUnit returns 0, is stored as 1.
        if (readUnit == 0) {
            return new CoordinateValue(readFloat, 1);
        }
        return new CoordinateValue(readFloat, readUnit); }

    /**
     * Reads text in single or double quotes that ends at the same kind of quote, and leaves the
     * cursor after the closing quote. For 'ab'x it returns ab with the cursor on x. An
     * unterminated quote restores the cursor and returns null.
     */
    public String readQuotedString() {
        String str = (String) this.store;
        if (isAtEnd()) {
            return null;
        }
        int i = this.index;
        char charAt = str.charAt(i);
        if (charAt != '\'' && charAt != '\"') {
            return null; }
        int nextChar = nextChar();
        while (nextChar != -1 && nextChar != charAt) {
            nextChar = nextChar(); }
        if (nextChar == -1) {
            this.index = i;
            return null; }
        return str.substring(i + 1, this.index++); }

    public String readToken() {
        return readUntil(' ', false); }

    /**
     * Returns null at the end, or when the current character is endChar or disallowed whitespace.
     * Otherwise it collects characters up to endChar, the end or disallowed whitespace, leaving
     * the terminator unconsumed.
     */
    public String readUntil(char endChar, boolean allowWhitespace) {
        String str = (String) this.store;
        if (isAtEnd()) {
            return null;
        }
        char charAt = str.charAt(this.index);
        if ((!allowWhitespace && isWhitespace(charAt)) || charAt == endChar) {
            return null; }
        int i = this.index;
        int nextChar = nextChar();
        while (nextChar != -1 && nextChar != endChar && (allowWhitespace || !isWhitespace(nextChar))) {
            nextChar = nextChar(); }
        return str.substring(i, this.index); }
}
