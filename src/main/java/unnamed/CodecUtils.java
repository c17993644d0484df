package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;

import androidx.versionedparcelable.ParcelImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Holds only static members and is abstract, so it is never instantiated itself.
 */
public abstract class CodecUtils {
   public static final NullableHolder NULL_HOLDER = new NullableHolder(null);
   public static final DefaultTransform CACHE_LOCK = new DefaultTransform(21);
   public static final int[] SHA_INIT_WORDS = new int[]{1559614445, 1477600026, -1560830762, 350157278, 0, 0, 0, 268435456};
   public static final int[] SHA_ROUND_WORDS = new int[]{-1424848535, -487721339, 580428573, 1745064566, -770181698, 1036971123, 461123738, -1582065343, 1268693629, -889041821, -731974758, 43769659, 0, 0, 0, 16777216};
   public static final byte[] EC_PREFIX_BYTES = new byte[]{0, 0, 0, 0, 16, 0, -128, 0, 0, -86, 0, 56, -101, 113};
   public static final byte[] EC_SUFFIX_BYTES = new byte[]{0, 0, 33, 7, -45, 17, -122, 68, -56, -63, -54, 0, 0, 0};
   public static final Counter ZERO_COUNTER = new Counter(0);

   public static ProviderFactory defaultProvider() {
      return WebViewProviderHolder.webViewProviderFactory;
   }

   /**
    * Tries each table's OID-to-name map in turn and returns the first non-null name, ending with
    * FallbackCurveNames; null means no table knows the OID. Reordering the checks changes which
    * name wins for an OID listed in several tables.
    */
   public static String lookupName(ASN1ObjectIdentifier oid) {
      String name = (String)PrimaryCurveTable.oidToName.get(oid);
      if (name == null) {
         name = (String)CurveRegistry.oidToName.get(oid);
      }

      if (name == null) {
         name = (String)CurveAliasTable.oidToName.get(oid);
      }

      if (name == null) {
         name = (String)SecondaryCurveTable.oidToName.get(oid);
      }

      if (name == null) {
         name = (String)AdditionalCurveTable.oidToName.get(oid);
      }

      if (name == null) {
         name = (String)CaseSensitiveCurveTable.oidToName.get(oid);
      }

      if (name == null) {
         name = (String)ExtendedCurveTable.oidToName.get(oid);
      }

      return name == null ? (String)FallbackCurveNames.oidToName.get(oid) : name;
   }

   /**
    * Takes the keys of the name-to-OID maps for PrimaryCurveTable and CurveAliasTable and the
    * values of the OID-to-name maps for the other tables. A Vector keeps duplicates, so a name
    * listed in several tables is returned more than once, and FallbackCurveNames is not read here.
    */
   public static Enumeration allNames() {
      Vector vec = new Vector();
      addAllElements(vec, PrimaryCurveTable.nameToOid.keys());
      addAllElements(vec, CurveRegistry.oidToName.elements());
      addAllElements(vec, CurveAliasTable.nameToOid.keys());
      addAllElements(vec, SecondaryCurveTable.oidToName.elements());
      addAllElements(vec, AdditionalCurveTable.oidToName.elements());
      addAllElements(vec, CaseSensitiveCurveTable.oidToName.elements());
      addAllElements(vec, ExtendedCurveTable.oidToName.elements());
      return vec.elements();
   }

   /**
    * Follows the same table order as lookupName. The name is lowercased through StringUtil before
    * most lookups but goes unchanged to CurveAliasTable.lookupOid and to CaseSensitiveCurveTable,
    * so those two match on the exact spelling given.
    */
   public static ASN1ObjectIdentifier lookupOid(String name) {
      ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)PrimaryCurveTable.nameToOid.get(StringUtil.toLowerCase(name));
      if (oid == null) {
         oid = (ASN1ObjectIdentifier)CurveRegistry.nameToOid.get(StringUtil.toLowerCase(name));
      }

      if (oid == null) {
         oid = CurveAliasTable.lookupOid(name);
      }

      if (oid == null) {
         oid = (ASN1ObjectIdentifier)SecondaryCurveTable.nameToOid.get(StringUtil.toLowerCase(name));
      }

      if (oid == null) {
         oid = (ASN1ObjectIdentifier)AdditionalCurveTable.nameToOid.get(StringUtil.toLowerCase(name));
      }

      if (oid == null) {
         // This table is keyed by the name as given, so "Foo" and "foo" are different keys here.
         oid = (ASN1ObjectIdentifier)CaseSensitiveCurveTable.nameToOid.get(name);
      }

      if (oid == null) {
         oid = (ASN1ObjectIdentifier)ExtendedCurveTable.nameToOid.get(StringUtil.toLowerCase(name));
      }

      // Final fallback, reached only when every table missed: the exact lowercase string
      // curve25519 maps to CurveOids.curve25519, and any other unknown name yields null.
      if (oid == null && name.equals("curve25519")) {
         oid = CurveOids.curve25519;
      }

      return oid;
   }

   // Returns the index of the scheme colon, the path start, the query start and the fragment start.
   public static int[] splitUriIndices(String uri) {
      int[] indices = new int[4];
      // TextUtils.isEmpty is also true for null, so null and "" both return {-1, 0, 0, 0}, marking
      // no scheme.
      if (TextUtils.isEmpty(uri)) {
         indices[0] = -1;
         return indices;
      } else {
         int length = uri.length();
         // The fragment marker, when present, becomes the effective length, so the query and path
         // searches below ignore anything after it.
         int fragmentIndex = uri.indexOf(35);
         if (fragmentIndex != -1) {
            length = fragmentIndex;
         }

         // A query marker that only appears inside the fragment does not count, so the query start
         // falls back to the length.
         int queryIndex = uri.indexOf(63);
         if (queryIndex == -1 || queryIndex > length) {
            queryIndex = length;
         }

         int slashIndex = uri.indexOf(47);
         int endIndex = slashIndex == -1 || slashIndex > queryIndex ? queryIndex : slashIndex;
         // A colon counts as the scheme separator only before the first slash and the query; in
         // "a/b:c" the slash is at 1 and the colon at 3, so scheme becomes -1.
         int scheme = uri.indexOf(58);
         if (scheme > endIndex) {
            scheme = -1;
         }

         int authorityEnd;
         if (scheme + 2 < queryIndex && uri.charAt(scheme + 1) == '/' && uri.charAt(scheme + 2) == '/') {
            authorityEnd = uri.indexOf(47, scheme + 3);
            if (authorityEnd == -1 || authorityEnd > queryIndex) {
               authorityEnd = queryIndex;
            }
         } else {
            authorityEnd = scheme + 1;
         }

         indices[0] = scheme;
         indices[1] = authorityEnd;
         indices[2] = queryIndex;
         indices[3] = length;
         return indices;
      }
   }

   /**
    * Reads the layout written by putSessionToken: an inner Bundle under the session-token key
    * whose entry "a" must be a ParcelImpl. The class loader is set on the inner Bundle before
    * reading from it so the wrapped class can be resolved. A missing key returns null, and every
    * RuntimeException, including the IllegalArgumentException thrown below and any
    * ClassCastException from the casts, is swallowed and also yields null.
    */
   public static ParcelableToken readSessionToken(Bundle bundle) {
      try {
         Bundle sessionTokenBundle = (Bundle)bundle.getParcelable("android.support.v4.media.session.SESSION_TOKEN2");
         if (sessionTokenBundle != null) {
            sessionTokenBundle.setClassLoader(CodecUtils.class.getClassLoader());
            Parcelable impl = sessionTokenBundle.getParcelable("a");
            if (!(impl instanceof ParcelImpl)) {
               throw new IllegalArgumentException("Invalid parcel");
            } else {
               return (ParcelableToken)(((ParcelImpl)impl).a);
            }
         }
      } catch (RuntimeException ignored) {
      }

      return null;
   }

   /**
    * From API 28 the platform call is used. Older releases look up WebView.getFactory with
    * getDeclaredMethod, make it accessible, invoke it statically and take the class loader of the
    * returned object's class. Reflection failures go to Assertions.handleException, and null is
    * returned if that call returns.
    */
   public static ClassLoader getWebViewClassLoader() {
      if (Build.VERSION.SDK_INT >= 28) {
         return WebView.getWebViewClassLoader();
      } else {
         Object factory;
         try {
            Method getFactory = WebView.class.getDeclaredMethod("getFactory");
            getFactory.setAccessible(true);
            factory = getFactory.invoke(null);
         } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Assertions.handleException(e);
            return null;
         }

         return factory.getClass().getClassLoader();
      }
   }

   /**
    * A flags value above matchedCredentialId is rejected outright when rejectHigher is set, before
    * enabled is even checked. Otherwise the filter must be enabled and flags must not be in
    * excluded; a null set excludes nothing. Example: flags 3, id 2, rejectHigher true gives false.
    */
   public static final boolean shouldAccept(CallbackFilter callbackFilter, int flags, int matchedCredentialId) {
      if (flags > matchedCredentialId && callbackFilter.rejectHigher) {
         return false;
      } else {
         Set filter = callbackFilter.excluded;
         return callbackFilter.enabled && (filter == null || !filter.contains(flags));
      }
   }

   /**
    * Compares the string's US-ASCII bytes with other starting at otherOffset over the shorter of
    * the two lengths, stopping at the first difference. other must hold at least otherOffset plus
    * that many bytes.
    */
   public static boolean regionMatchesAscii(String $this$regionMatchesAscii, byte[] other, int otherOffset, int length) {
      byte[] bytes;
      try {
         bytes = $this$regionMatchesAscii.getBytes("US-ASCII");
      } catch (UnsupportedEncodingException e) {
         Assertions.handleException(e);
         return false;
      }

      int count = bytes.length < length ? bytes.length : length;

      for(int i = 0; i < count; ++i) {
         if (bytes[i] != other[otherOffset + i]) {
            return false;
         }
      }

      // A matching prefix is not enough: the string's byte length must equal length exactly.
      // Example: "ab" against length 3 compares two equal bytes, then returns false here.
      return bytes.length == length;
   }

   public static WrappedValue getInstance() {
      return CommonUtils.wrapObject((Object)null);
   }

   // Returns an array of the same runtime type with newSize null elements.
   public static Object[] resizeArray(int newSize, Object[] $this$resizeArray) {
      // Copying to length 0 keeps the component type but drops every element, so the outer copyOf
      // pads with nulls up to newSize. An empty array needs no first copy.
      return Arrays.copyOf($this$resizeArray.length != 0 ? Arrays.copyOf($this$resizeArray, 0) : $this$resizeArray, newSize);
   }

   /**
    * range.last is inclusive, while the calls below treat nextIntBetween's upper bound as
    * exclusive. For an empty range, Assertions.handleInvalid is called and 0 is returned if that
    * call returns.
    */
   public static final int nextIntInRange(RandomSource $this$nextInRange, IntBounds range) {
      if (range.isEmpty()) {
         Assertions.handleInvalid(range, "Cannot get random in empty range: ");
         return 0;
      } else {
         int last = range.last;
         int first = range.first;
         // last + 1 would overflow at Integer.MAX_VALUE, so that case draws from the range shifted
         // down by one and adds 1 back. Example: [5, MAX_VALUE] draws from [4, MAX_VALUE) and adds
         // 1. A range covering every int falls through to plain nextInt.
         if (last < Integer.MAX_VALUE) {
            return $this$nextInRange.nextIntBetween(first, last + 1);
         } else if (first > Integer.MIN_VALUE) {
            return $this$nextInRange.nextIntBetween(first - 1, last) + 1;
         } else {
            return $this$nextInRange.nextInt();
         }
      }
   }

   /**
    * Splits the string on commas into HeaderValue entries. Each value is the trimmed text before
    * the entry's first semicolon, and each name=value pair after it becomes a HeaderParam. Null
    * input, input with no entries, and entries without params all get the shared
    * EmptyConfig.EMPTY, because the lists are only used once their LazyValue is initialized.
    * Example: "a; q=1, b" gives a with param (q, 1), then b with no params.
    */
   public static final List parseHeaderParams(String s) {
      EmptyConfig empty = EmptyConfig.EMPTY;
      if (s == null) {
         return empty;
      }

      LazyValue headerList = PreferenceUtils.createFormatter(LazyMode.NONE, new ListSupplier(7));
      int position = 0;

      // Each outer pass consumes one comma-separated entry starting at position. The labeled loop
      // scan moves i across it, and control returns to scan after each parameter.
      while(position <= s.length() - 1) {
         LazyValue items = PreferenceUtils.createFormatter(LazyMode.NONE, new ListSupplier(8));
         Integer valueEnd = null;
         int i = position;

         scan:
         while(true) {
            if (i <= s.length() - 1) {
               char c = s.charAt(i);
               // A comma ends the current entry: its value is taken up to the first semicolon when
               // one was seen, otherwise up to the comma.
               if (c != ',') {
                  if (c != ';') {
                     ++i;
                     continue;
                  }

                  // Only the first semicolon ends the value. Later semicolons just start further
                  // parameters.
                  if (valueEnd == null) {
                     valueEnd = i;
                  }

                  ++i;
                  int j = i;

                  // j scans the parameter name from i. A comma, a semicolon or the end of input
                  // reached before any equals sign adds the parameter with an empty value, and i
                  // is then left on that separator so scan handles it. addParam drops names that
                  // are blank after trimming.
                  while(true) {
                     if (j > StringExtensions.lastIndex(s)) {
                        addParam(items, s, i, j, "");
                        break;
                     }

                     char paramChar = s.charAt(j);
                     if (paramChar != ',' && paramChar != ';') {
                        if (paramChar != '=') {
                           ++j;
                           continue;
                        }

                        // There are three value shapes: empty when the equals sign is the last
                        // character, unquoted text up to the next comma or semicolon (trimmed), or
                        // a quoted string.
                        int valueStart = j + 1;
                        ValuePair paramValue;
                        parseValue: {
                           if (s.length() == valueStart) {
                              paramValue = new ValuePair(valueStart, "");
                           } else if (s.charAt(valueStart) != '"') {
                              int k;
                              for(k = valueStart; k <= s.length() - 1; ++k) {
                                 char unquoted = s.charAt(k);
                                 if (unquoted == ',' || unquoted == ';') {
                                    paramValue = new ValuePair(k, StringExtensions.trim(s.substring(valueStart, k)).toString());
                                    break parseValue;
                                 }
                              }

                              paramValue = new ValuePair(k, StringExtensions.trim(s.substring(valueStart, k)).toString());
                           } else {
                              // k starts just after the opening quote. A quote closes the value
                              // only when it is followed by optional spaces and then a comma, a
                              // semicolon or the end; any other quote is kept in the value.
                              int k = j + 2;
                              StringBuilder value = new StringBuilder();

                              while(k <= s.length() - 1) {
                                 char quoted = s.charAt(k);
                                 if (quoted == '"') {
                                    int afterQuote = k + 1;
                                    int p = afterQuote;

                                    while(p < s.length() && s.charAt(p) == ' ') {
                                       ++p;
                                    }

                                    if (p == s.length() || s.charAt(p) == ';' || s.charAt(p) == ',') {
                                       paramValue = new ValuePair(afterQuote, value.toString());
                                       break parseValue;
                                    }
                                 }

                                 // A backslash copies the next character literally and skips both,
                                 // but only while more than three characters remain after k. A
                                 // backslash closer to the end is kept as an ordinary character.
                                 if (quoted == '\\' && k < s.length() - 3) {
                                    value.append(s.charAt(k + 1));
                                    k += 2;
                                    continue;
                                 }

                                 value.append(quoted);
                                 ++k;
                              }

                              // An unterminated quoted value keeps its opening quote.
                              paramValue = new ValuePair(k, "\"".concat(value.toString()));
                           }
                        }

                        // first is where scanning resumes (after the closing quote or at the
                        // separator), and second is the parsed value. The name is the text between
                        // i and the equals sign at j.
                        int next = ((Number)paramValue.first).intValue();
                        addParam(items, s, i, j, (String)paramValue.second);
                        i = next;
                        continue scan;
                     }

                     addParam(items, s, i, j, "");
                     break;
                  }

                  i = j;
                  continue;
               }

               ((ArrayList)headerList.getValue()).add(new HeaderValue(StringExtensions.trim(s.substring(position, valueEnd != null ? valueEnd.intValue() : i)).toString(), items.isInitialized() ? (List)items.getValue() : empty));
               ++i;
            } else {
               ((ArrayList)headerList.getValue()).add(new HeaderValue(StringExtensions.trim(s.substring(position, valueEnd != null ? valueEnd.intValue() : i)).toString(), items.isInitialized() ? (List)items.getValue() : empty));
            }

            // position moves past the comma, or to the end of input, and the outer loop starts the
            // next entry from there.
            position = i;
            break;
         }
      }

      if (headerList.isInitialized()) {
         return (List)headerList.getValue();
      }

      return empty;
   }

   /**
    * The name is the trimmed text between from and currentIndex. Only non-empty names are added,
    * so "a;;b" adds no parameter for the empty slot. Touching getValue here is what later makes
    * the caller's isInitialized check pick this list.
    */
   public static final void addParam(LazyValue $this$item_delegate, String value, int from, int currentIndex, String valueToAdd) {
      String name = StringExtensions.trim(value.substring(from, currentIndex)).toString();
      if (name.length() != 0) {
         ((ArrayList)$this$item_delegate.getValue()).add(new HeaderParam(name, valueToAdd));
      }

   }

   /**
    * Wraps the token in a ParcelImpl under key "a" of a new Bundle, then stores that Bundle under
    * the session-token key, the layout readSessionToken reads back. A null token leaves the target
    * Bundle unchanged.
    */
   public static void putSessionToken(Bundle $this$putSessionToken, ParcelableToken value) {
      if (value != null) {
         Bundle b = new Bundle();
         b.putParcelable("a", new ParcelImpl(value));
         $this$putSessionToken.putParcelable("android.support.v4.media.session.SESSION_TOKEN2", b);
      }

   }

   /**
    * available() is only an estimate, so it just sizes the initial buffer, with 8192 as the
    * minimum. The copy runs to end of stream, and the stream is left open.
    */
   public static final byte[] readAllBytes(InputStream $this$readAllBytes) throws IOException {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, $this$readAllBytes.available()));
      copyStreamWithBuffer($this$readAllBytes, buffer, 8192);
      return buffer.toByteArray();
   }

   /**
    * Reads every row of an already-prepared statement whose result has columns named id, seq, from
    * and to, converting the two numeric columns to int. The rows are returned sorted by
    * CollectionUtils.sorted. The statement is neither reset nor closed here.
    */
   public static final List readForeignKeyInfo(SqlStatement $this$readForeignKeyInfo) {
      int idColumnIndex = StatementUtils.columnIndexOf($this$readForeignKeyInfo, "id");
      int seqColumnIndex = StatementUtils.columnIndexOf($this$readForeignKeyInfo, "seq");
      int tableColumnIndex = StatementUtils.columnIndexOf($this$readForeignKeyInfo, "from");
      int toColumnIndex = StatementUtils.columnIndexOf($this$readForeignKeyInfo, "to");
      GrowableList rows = ResultUtils.newList();

      while($this$readForeignKeyInfo.step()) {
         rows.add(new ForeignKeyRow((int)$this$readForeignKeyInfo.getLong(idColumnIndex), (int)$this$readForeignKeyInfo.getLong(seqColumnIndex), $this$readForeignKeyInfo.getText(tableColumnIndex), $this$readForeignKeyInfo.getText(toColumnIndex)));
      }

      return CollectionUtils.sorted(ResultUtils.build(rows));
   }

   public static final IndexInfo readIndexInfo(SqlConnection this_, String indexName, boolean isUnique) {
      SqlStatement statement = this_.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
      IndexInfo info;
      try {
         int seqnoColumnIndex = StatementUtils.columnIndexOf(statement, "seqno");
         int cidColumnIndex = StatementUtils.columnIndexOf(statement, "cid");
         int nameColumnIndex = StatementUtils.columnIndexOf(statement, "name");
         int descColumnIndex = StatementUtils.columnIndexOf(statement, "desc");
         // If any of the four expected columns is absent, the method returns null instead of
         // building a partial IndexInfo.
         if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
            info = null;
         } else {
            LinkedHashMap columnSeqToName = new LinkedHashMap();
            LinkedHashMap columnSeqToDescOrder = new LinkedHashMap();

            while(statement.step()) {
               // SQLite reports a negative cid for entries that are not table columns, such as the
               // rowid or expressions, so only real columns are kept.
               if ((int)statement.getLong(cidColumnIndex) >= 0) {
                  int columnSeq = (int)statement.getLong(seqnoColumnIndex);
                  String columnName = statement.getText(nameColumnIndex);
                  // A positive desc flag marks a descending key column.
                  String orderType = statement.getLong(descColumnIndex) > 0L ? "DESC" : "ASC";
                  columnSeqToName.put(columnSeq, columnName);
                  columnSeqToDescOrder.put(columnSeq, orderType);
               }
            }

            // Both maps are keyed by seqno, and each is sorted with its own SortComparator3
            // variant before its values are copied out, keeping names and orders in matching
            // positions.
            Iterable sortedNames = (Iterable)CollectionUtils.sortedWith((Iterable)columnSeqToName.entrySet(), new SortComparator3(10));
            ArrayList names = new ArrayList(IterableUtils.sizeOrDefault(sortedNames, 10));
            for (Map.Entry entry : (Iterable<Map.Entry>)sortedNames) {
               names.add((String)entry.getValue());
            }

            List columns = CollectionUtils.toList(names);
            Iterable sortedOrders = (Iterable)CollectionUtils.sortedWith((Iterable)columnSeqToDescOrder.entrySet(), new SortComparator3(11));
            ArrayList orderList = new ArrayList(IterableUtils.sizeOrDefault(sortedOrders, 10));
            for (Map.Entry entry : (Iterable<Map.Entry>)sortedOrders) {
               orderList.add((String)entry.getValue());
            }

            List orders = CollectionUtils.toList(orderList);
            info = new IndexInfo(indexName, isUnique, columns, orders);
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            ErrorLogger.closeQuietly(statement, e);
         }
      }

      ErrorLogger.closeQuietly(statement, null);
      return info;
   }

   // Reduces a 64-byte little-endian value modulo the group order into 32 bytes.
   public static byte[] reduceScalar(byte[] in) {
      // The input is read as 28-bit limbs. Each 7-byte group gives one 32-bit read and one 24-bit
      // read shifted left by 4. The top 4 bits of each 32-bit read overlap the next limb and move
      // into it later through the >> 28 carries. Byte 63 alone forms the top limb x18.
      long x00 = LittleEndianCodec.decode32(0, in) & 0xffffffffL;
      long x01 = LittleEndianCodec.decode24(4, in) << 4 & 0xffffffffL;
      long x02 = LittleEndianCodec.decode32(7, in) & 0xffffffffL;
      long x03 = LittleEndianCodec.decode24(11, in) << 4 & 0xffffffffL;
      long x04 = LittleEndianCodec.decode32(14, in) & 0xffffffffL;
      long x05 = LittleEndianCodec.decode24(18, in) << 4 & 0xffffffffL;
      long x06 = LittleEndianCodec.decode32(21, in) & 0xffffffffL;
      long x07 = LittleEndianCodec.decode24(25, in) << 4 & 0xffffffffL;
      long x08 = LittleEndianCodec.decode32(28, in) & 0xffffffffL;
      int raw09 = LittleEndianCodec.decode24(32, in) << 4;
      int raw10 = LittleEndianCodec.decode32(35, in);
      long x09 = raw09 & 0xffffffffL;
      int raw11 = LittleEndianCodec.decode24(39, in) << 4;
      long x10 = raw10 & 0xffffffffL;
      int raw12 = LittleEndianCodec.decode32(42, in);
      int raw13 = LittleEndianCodec.decode24(46, in) << 4;
      long raw14 = LittleEndianCodec.decode32(49, in);
      int raw15 = LittleEndianCodec.decode24(53, in) << 4;
      long raw16 = LittleEndianCodec.decode32(56, in);
      int raw17 = LittleEndianCodec.decode24(60, in) << 4;
      long x18 = in[63] & 0xffL;
      // From the top limb down, each high limb is multiplied by the same five fixed constants and
      // subtracted from five lower limbs. The >> 28 carries push the excess of each limb into the
      // next one up, and masking with 0xfffffff keeps 28 bits.
      long x17 = (raw17 & 0xffffffffL) + ((raw16 & 0xffffffffL) >> 28);
      long x16 = raw16 & 0xfffffffL;
      long x12 = (raw12 & 0xffffffffL) - x18 * -6428113L - x17 * 5343L;
      long x11 = (raw11 & 0xffffffffL) - x18 * 127719000L - x17 * -6428113L - x16 * 5343L;
      long x15 = (raw15 & 0xffffffffL) + ((raw14 & 0xffffffffL) >> 28);
      long x14 = raw14 & 0xfffffffL;
      long t10 = x10 - x18 * 19280294L - x17 * 127719000L - x16 * -6428113L - x15 * 5343L;
      long t09 = x09 - x18 * -50998291L - x17 * 19280294L - x16 * 127719000L - x15 * -6428113L - x14 * 5343L;
      long x13 = (raw13 & 0xffffffffL) - x18 * 5343L + (x12 >> 28);
      long t12 = (x12 & 0xfffffffL) + (x11 >> 28);
      long t07 = x07 - x16 * -50998291L - x15 * 19280294L - x14 * 127719000L - x13 * -6428113L - t12 * 5343L;
      long t11 = (x11 & 0xfffffffL) + (t10 >> 28);
      long u10 = (t10 & 0xfffffffL) + (t09 >> 28);
      long t08 = x08 - x17 * -50998291L - x16 * 19280294L - x15 * 127719000L - x14 * -6428113L - x13 * 5343L
            + (t07 >> 28);
      long u08 = t08 & 0xfffffffL;
      // top is bit 27 of limb 8. It is added into limb 9 so it gets folded like the higher limbs,
      // and subtracted again when fix is formed.
      long top = u08 >>> 27;
      long u09 = (t09 & 0xfffffffL) + (t08 >> 28) + top;
      long t00 = x00 - u09 * -50998291L;
      long t01 = x01 - u10 * -50998291L - u09 * 19280294L + (t00 >> 28);
      long t02 = x02 - t11 * -50998291L - u10 * 19280294L - u09 * 127719000L + (t01 >> 28);
      long t03 = x03 - t12 * -50998291L - t11 * 19280294L - u10 * 127719000L - u09 * -6428113L + (t02 >> 28);
      long t04 = x04 - x13 * -50998291L - t12 * 19280294L - t11 * 127719000L - u10 * -6428113L - u09 * 5343L
            + (t03 >> 28);
      long t05 = x05 - x14 * -50998291L - x13 * 19280294L - t12 * 127719000L - t11 * -6428113L - u10 * 5343L
            + (t04 >> 28);
      long t06 = x06 - x15 * -50998291L - x14 * 19280294L - x13 * 127719000L - t12 * -6428113L - t11 * 5343L
            + (t05 >> 28);
      long u07 = (t07 & 0xfffffffL) + (t06 >> 28);
      long v08 = u08 + (u07 >> 28);
      long r08 = v08 & 0xfffffffL;
      // fix selects the correction without a branch: the constants are masked with fix and added.
      // A zero fix adds nothing, and a fix with all bits set adds each constant in full.
      long fix = (v08 >> 28) - top;
      long r00 = (t00 & 0xfffffffL) + (fix & ~0x30a2c12L);
      long r01 = (t01 & 0xfffffffL) + (fix & 0x12631a6L) + (r00 >> 28);
      long r02 = (t02 & 0xfffffffL) + (fix & 0x79cd658L) + (r01 >> 28);
      long r03 = (t03 & 0xfffffffL) + (fix & ~0x6215d0L) + (r02 >> 28);
      long r04 = (t04 & 0xfffffffL) + (fix & 0x14dfL) + (r03 >> 28);
      long r05 = (t05 & 0xfffffffL) + (r04 >> 28);
      long r06 = (t06 & 0xfffffffL) + (r05 >> 28);
      long r07 = (u07 & 0xfffffffL) + (r06 >> 28);
      // Pairs of 28-bit limbs are packed into 56-bit little-endian groups at byte offsets 0, 7, 14
      // and 21. The last limb plus its carry fills the 4 bytes at 28, for 32 bytes in all.
      byte[] out = new byte[32];
      LittleEndianCodec.encode56(r00 & 0xfffffffL | (r01 & 0xfffffffL) << 28, 0, out);
      LittleEndianCodec.encode56(r02 & 0xfffffffL | (r03 & 0xfffffffL) << 28, 7, out);
      LittleEndianCodec.encode56((r05 & 0xfffffffL) << 28 | r04 & 0xfffffffL, 14, out);
      LittleEndianCodec.encode56((r07 & 0xfffffffL) << 28 | r06 & 0xfffffffL, 21, out);
      LittleEndianCodec.encode32((int)(r08 + (r07 >> 28)), 28, out);
      return out;
   }

   // Removes "." and ".." path segments between segmentStart and end in place.
   public static String removeDotSegments(StringBuilder sb, int segmentStart, int end) {
      // An empty or inverted range is returned unchanged.
      if (segmentStart >= end) {
         return sb.toString();
      }

      // A leading slash is moved out of the range, so deleting a .. segment can never remove it.
      if (sb.charAt(segmentStart) == '/') {
         ++segmentStart;
      }

      int pos = segmentStart;
      int segmentBegin = pos;

      // pos walks characters and segmentBegin marks the current segment. segmentEnd includes the
      // trailing slash, so a deleted segment takes its slash with it, and end shrinks by the
      // deleted count so it still marks the same character.
      while(pos <= end) {
         int segmentEnd;
         if (pos == end) {
            segmentEnd = pos;
         } else {
            if (sb.charAt(pos) != '/') {
               ++pos;
               continue;
            }

            segmentEnd = pos + 1;
         }

         int afterFirst = segmentBegin + 1;
         // A single-dot segment is deleted. pos goes back to segmentBegin to rescan the text that
         // shifted into its place.
         if (pos == afterFirst && sb.charAt(segmentBegin) == '.') {
            sb.delete(segmentBegin, segmentEnd);
            end -= segmentEnd - segmentBegin;
         } else {
            // For a .. segment, lastIndexOf from two characters before it finds the start of the
            // previous segment. That segment and the .. are deleted together, clamped at
            // segmentStart. Example: "/a/b/../c" becomes "/a/c".
            if (pos == segmentBegin + 2 && sb.charAt(segmentBegin) == '.' && sb.charAt(afterFirst) == '.') {
               segmentBegin -= 2;
               pos = sb.lastIndexOf("/", segmentBegin) + 1;
               int deleteFrom;
               if (pos > segmentStart) {
                  deleteFrom = pos;
               } else {
                  deleteFrom = segmentStart;
               }

               sb.delete(deleteFrom, segmentEnd);
               end -= segmentEnd - deleteFrom;
            } else {
               ++pos;
            }

            segmentBegin = pos;
         }

         pos = segmentBegin;
      }

      return sb.toString();
   }

   /**
    * Null inputs count as empty. The seven branches below are chosen from the index quadruples of
    * splitUriIndices, checked in order.
    */
   public static String resolveUri(String baseUri, String relative) {
      StringBuilder r = new StringBuilder();
      if (baseUri == null) {
         baseUri = "";
      }

      if (relative == null) {
         relative = "";
      }

      int[] relativeIndices = splitUriIndices(relative);
      // A reference with its own scheme ignores the base; only its path range is normalized.
      if (relativeIndices[0] != -1) {
         r.append(relative);
         removeDotSegments(r, relativeIndices[1], relativeIndices[2]);
         return r.toString();
      } else {
         int[] baseIndices = splitUriIndices(baseUri);
         // An empty or fragment-only reference keeps the base up to its fragment, then appends the
         // reference.
         if (relativeIndices[3] == 0) {
            r.append(baseUri, 0, baseIndices[3]);
            return r.append(relative).toString();
         } else if (relativeIndices[2] == 0) {
            r.append(baseUri, 0, baseIndices[2]);
            return r.append(relative).toString();
         } else if (relativeIndices[1] != 0) {
            r.append(baseUri, 0, baseIndices[0] + 1).append(relative);
            return removeDotSegments(r, baseIndices[0] + 1 + relativeIndices[1], baseIndices[0] + 1 + relativeIndices[2]);
         } else if (relative.charAt(relativeIndices[1]) == '/') {
            r.append(baseUri, 0, baseIndices[1]).append(relative);
            return removeDotSegments(r, baseIndices[1], baseIndices[1] + relativeIndices[2]);
         } else if (baseIndices[0] + 2 < baseIndices[1] && baseIndices[1] == baseIndices[2]) {
            r.append(baseUri, 0, baseIndices[1]).append('/').append(relative);
            return removeDotSegments(r, baseIndices[1], baseIndices[1] + relativeIndices[2] + 1);
         } else {
            int baseDirectoryEndIdxPlus1 = baseUri.lastIndexOf(47, baseIndices[2] - 1);
            if (baseDirectoryEndIdxPlus1 == -1) {
               baseDirectoryEndIdxPlus1 = baseIndices[1];
            } else {
               ++baseDirectoryEndIdxPlus1;
            }

            r.append(baseUri, 0, baseDirectoryEndIdxPlus1).append(relative);
            return removeDotSegments(r, baseIndices[1], baseDirectoryEndIdxPlus1 + relativeIndices[2]);
         }
      }
   }

   public static Uri resolveToUri(String baseUri, String relative) {
      return Uri.parse(resolveUri(baseUri, relative));
   }

   /**
    * The input is cut to 255 chars. Then every ISO control char, every char with no Unicode block
    * and every char in the Specials block is replaced with '?'. Inputs of 255 chars or fewer are
    * used directly without a copy.
    */
   public static String sanitizeTitle(String s) {
      char[] chars = s.toCharArray();
      char[] title;
      if (chars.length <= 255) {
         title = chars;
      } else {
         title = Arrays.copyOf(chars, 255);
      }

      // A truncated title ends in three dots in place of its last three kept chars. Example: a
      // 300-char input keeps 252 original chars plus "...".
      if (chars.length > 255) {
         for(int i = 252; i < 255; ++i) {
            title[i] = '.';
         }
      }

      StringBuilder safeName = new StringBuilder();
      int length = title.length;

      for(int i = 0; i < length; ++i) {
         char c = title[i];
         Character.UnicodeBlock block;
         if (!Character.isISOControl(c) && (block = Character.UnicodeBlock.of(c)) != null
               && block != Character.UnicodeBlock.SPECIALS) {
            safeName.append(c);
         } else {
            safeName.append('?');
         }
      }

      return safeName.toString();
   }

   public static void setContentChangeTypes(int $this$setContentChangeTypes, AccessibilityEvent accessibilityEvent) {
      accessibilityEvent.setContentChangeTypes($this$setContentChangeTypes);
   }

   /**
    * Repeatedly peeks the chunk header and returns it once its id matches. Each non-matching chunk
    * is logged and skipped by 8 bytes plus its size, with one more byte for an odd size: size 5
    * skips 14 bytes.
    */
   public static ChunkHeader skipToWavChunk(int chunkIdToSkipTo, RandomAccessInput this_skipToWavChunk, ParsableBytes scratch) throws RtspParseException {
      ChunkHeader header = ChunkHeader.peek(this_skipToWavChunk, scratch);
      int chunkId;
      while(true) {
         chunkId = header.id;
         if (chunkId == chunkIdToSkipTo) {
            return header;
         }

         RequestFactory.logWithId(chunkId, "Ignoring unknown WAV chunk: ", "WavHeaderReader");
         long size = header.size;
         // Chunks are padded to an even size.
         long bytesToSkip = 8L + size;
         if (size % 2L != 0L) {
            bytesToSkip = 9L + size;
         }

         // advancePosition takes an int, so a skip beyond Integer.MAX_VALUE ends the loop and
         // fails with the exception below instead of overflowing.
         if (bytesToSkip > 2147483647L) {
            break;
         }

         this_skipToWavChunk.advancePosition((int)bytesToSkip);
         header = ChunkHeader.peek(this_skipToWavChunk, scratch);
      }

      throw RtspParseException.create("Chunk is too large (~2GB+) to skip; id: " + chunkId);
   }

   /**
    * Returns the top s bits of n as a low-order value, for s from 1 to 32. -s >> 31 is all ones
    * for positive s and zero for s = 0, which matters because Java masks shift distances, so n >>>
    * 32 would return n. Example: n = 0xF0000000, s = 4 gives 0xF.
    */
   public static final int shiftRightMasked(int n, int s) {
      return n >>> 32 - s & -s >> 31;
   }

   /**
    * Writes value as four little-endian bytes at offset through offset + 3. readIntLe reads them
    * back.
    */
   public static void writeIntLe(int value, int offset, byte[] buffer) {
      buffer[offset] = (byte)value;
      buffer[offset + 1] = (byte)(value >>> 8);
      buffer[offset + 2] = (byte)(value >>> 16);
      buffer[offset + 3] = (byte)(value >>> 24);
   }

   /**
    * US-ASCII is a charset every Java platform must support, so the catch branch is not expected
    * to run; null is returned if handleException returns.
    */
   public static byte[] getAsciiBytes(String s) {
      try {
         return s.getBytes("US-ASCII");
      } catch (UnsupportedEncodingException e) {
         Assertions.handleException(e);
         return null;
      }
   }

   /**
    * Each byte is masked with 255 so sign extension of negative bytes cannot spill into the higher
    * bytes of the result.
    */
   public static int readIntLe(int offset, byte[] buffer) {
      int low = buffer[offset] & 255;
      int mid = (buffer[offset + 1] & 255) << 8 | low | (buffer[offset + 2] & 255) << 16;
      return (buffer[offset + 3] & 255) << 24 | mid;
   }

   /**
    * to is exclusive, and the decoded length is to - from.
    */
   public static String asciiString(int from, int to, byte[] byteArray) {
      try {
         return new String(byteArray, from, to - from, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
         Assertions.handleException(e);
         return null;
      }
   }

   public static int hashString(int seed, String s) {
      return TemplateUtils.hash(seed, 31, s);
   }

   public static String asciiToString(byte[] byteArray) {
      try {
         return new String(byteArray, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
         Assertions.handleException(e);
         return null;
      }
   }

   /**
    * Does nothing unless context is non-null and mechanismName is non-blank. It calls
    * sk.a(context), reads the entry for the name from sk.d, and continues only when that entry
    * exists and its a() returns true.
    */
   public static void verifyOmidAttestation(Context context, String mechanismName, ads_mobile_sdk.e7 verificationScriptResource) {
      try {
         if (context != null && mechanismName != null && !mechanismName.trim().isEmpty()) {
            ads_mobile_sdk.sk.a(context);
            ads_mobile_sdk.tm0 mechanismInfo = (ads_mobile_sdk.tm0)ads_mobile_sdk.sk.d.get(mechanismName);
            // A null mechanism from createAttestationMechanism is skipped without any log.
            // Otherwise the verification resource goes to the mechanism's a method.
            if (mechanismInfo != null && mechanismInfo.a()) {
               ads_mobile_sdk.sm0 attestationMechanism = CompositeAdapter.createAttestationMechanism(context, mechanismName);
               if (attestationMechanism != null) {
                  attestationMechanism.a(verificationScriptResource);
                  return;
               }
            }
         }
      } catch (Exception e) {
         // Any Exception in the steps above is logged with the mechanism name and is not rethrown.
         Log.e("OMIDLIB", "Error during attestation with mechanism: ".concat(mechanismName), e);
      }

   }

   /**
    * Applies five BitPermutation.permuteLong steps with shifts 1, 2, 4, 8 and 16. spreadToArray
    * and spreadShifted apply the same masks in the opposite order.
    */
   public static long spreadBits64(long n) {
      return BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(n, 1, 2459565876494606882L), 2, 868082074056920076L), 4, 67555025218437360L), 8, 280375465148160L), 16, 4294901760L);
   }

   public static void addAllElements(Vector $this$addAllElements, Enumeration elements) {
      while(elements.hasMoreElements()) {
         $this$addAllElements.addElement(elements.nextElement());
      }

   }

   /**
    * Maps 0 to 4 onto 1 to 5. Every other value, negatives included, maps to 0.
    */
   public static int mapIndex(int i) {
      switch (i) {
         case 0:
            i = 1;
            break;
         case 1:
            i = 2;
            break;
         case 2:
            i = 3;
            break;
         case 3:
            i = 4;
            break;
         case 4:
            i = 5;
            break;
         default:
            i = 0;
      }

      return i;
   }

   /**
    * Two nulls are equal, a null and a non-null are not, and otherwise a.equals(b) decides.
    */
   public static boolean equalsNullable(Object a, Object b) {
      return a == b || a != null && b != null && a.equals(b);
   }

   /**
    * The scratch buffer holds 8 bytes, enough for one chunk header peek.
    */
   public static boolean isWavHeader(RandomAccessInput this_isWavHeader) {
      ParsableBytes scratch = new ParsableBytes(8);
      int chunkId = ChunkHeader.peek(this_isWavHeader, scratch).id;
      // Only the two chunk ids tested here count as a header; any other first chunk returns false
      // without logging.
      if (chunkId != 1380533830 && chunkId != 1380333108) {
         return false;
      } else {
         this_isWavHeader.peekFully(0, 4, scratch.data);
         scratch.setPosition(0);
         int formType = scratch.readInt();
         // Four more bytes are peeked into the scratch buffer and read as the form type, which
         // must equal the one accepted value; anything else is logged as unsupported.
         if (formType != 1463899717) {
            ResponseParser.warn("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Only b > a passes. An equal or reversed pair is reported as the half-open range [a, b)
    * through Assertions.handleError.
    */
   public static final void checkRandomRange(int a, int b) {
      if (b > a) {
         return;
      }
      Integer from = a;
      Integer until = b;
      Assertions.handleError("Random range is empty: [" + from + ", " + until + ").");
   }

   /**
    * null sorts before every non-null value, and two nulls compare equal.
    */
   public static int compareNullable(Comparable a, Comparable b) {
      if (a == null) {
         return b == null ? 0 : -1;
      } else if (b == null) {
         return 1;
      } else {
         return a.compareTo(b);
      }
   }

   /**
    * The result's array type comes from newArrayType's class, not from the source; newArrayType's
    * contents are ignored. An element that does not fit that component type makes
    * Arrays.copyOfRange throw ArrayStoreException.
    */
   public static Object[] copyOfRange(int fromIndex, int toIndex, Object[] $this$copyOfRange, Object[] newArrayType) {
      return Arrays.copyOfRange($this$copyOfRange, fromIndex, toIndex, newArrayType.getClass());
   }

   /**
    * Loops until read returns -1, writing each chunk as it comes. The total is a long, so copies
    * beyond 2 GB are still counted. Neither stream is flushed or closed.
    */
   public static final long copyStreamWithBuffer(InputStream $this$copyStreamWithBuffer, OutputStream out, int bufferSize) throws IOException {
      byte[] buffer = new byte[bufferSize];
      int bytes = $this$copyStreamWithBuffer.read(buffer);
      long totalBytes = 0L;

      for(; bytes >= 0; bytes = $this$copyStreamWithBuffer.read(buffer)) {
         out.write(buffer, 0, bytes);
         totalBytes += (long)bytes;
      }

      return totalBytes;
   }

   public static long copyStream(InputStream $this$copyStream, OutputStream out) throws IOException {
      return copyStreamWithBuffer($this$copyStream, out, 8192);
   }

   public static void decodeInts(byte[] bytes, int[] ints) {
      LittleEndianCodec.decode32Array(ints, bytes, 8);
   }

   /**
    * Produces a C-style escaped string. The three bytes with their own cases get a backslash
    * prefix, bytes 7 to 13 get their letter escapes, and printable bytes 32 to 126 pass through
    * unchanged.
    */
   public static String escapeCString(ByteSequence $this$escapeCString) {
      StringBuilder result = new StringBuilder($this$escapeCString.size());

      for(int i = 0; i < $this$escapeCString.size(); ++i) {
         byte b = $this$escapeCString.byteAt(i);
         if (b != 34) {
            if (b != 39) {
               if (b != 92) {
                  switch(b) {
                  case 7:
                     result.append("\\a");
                     break;
                  case 8:
                     result.append("\\b");
                     break;
                  case 9:
                     result.append("\\t");
                     break;
                  case 10:
                     result.append("\\n");
                     break;
                  case 11:
                     result.append("\\v");
                     break;
                  case 12:
                     result.append("\\f");
                     break;
                  case 13:
                     result.append("\\r");
                     break;
                  default:
                     if (b >= 32 && b <= 126) {
                        result.append((char)b);
                     } else {
                        result.append('\\');
                        result.append((char)((b >>> 6 & 3) + 48));
                        result.append((char)((b >>> 3 & 7) + 48));
                        result.append((char)((b & 7) + 48));
                     }
                  }
               } else {
                  result.append("\\\\");
               }
            } else {
               result.append("\\'");
            }
         } else {
            result.append("\\\"");
         }
      }

      return result.toString();
   }

   /**
    * Moves the low 16 bits of n to the even bit positions of the result, with zeros between them.
    * Example: 3 becomes 5, binary 11 to 101.
    */
   public static int spreadBits16(int n) {
      n &= 0xffff;
      n = (n | n << 8) & 0xff00ff;
      n = (n | n << 4) & 0xf0f0f0f;
      n = (n | n << 2) & 0x33333333;
      return (n | n << 1) & 0x55555555;
   }

   /**
    * After the four permute steps, the odd-position bits (shifted down one) go to the high word
    * and the even-position bits go to the low word, both masked with 0x55555555.
    */
   public static long spreadBits32(int n) {
      n = BitPermutation.permute(BitPermutation.permute(BitPermutation.permute(BitPermutation.permute(n, 65280, 8), 15728880, 4), 202116108, 2), 572662306, 1);
      return (n >>> 1 & 0x55555555L) << 32 | 0x55555555L & n;
   }

   /**
    * x[index] gets the permuted value under one mask, and x[index + 1] gets the value shifted
    * right by one under the same mask. x needs room at index and index + 1.
    */
   public static void spreadToArray(int index, long n, long[] x) {
      n = BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(n, 16, 4294901760L), 8, 280375465148160L), 4, 67555025218437360L), 2, 868082074056920076L), 1, 2459565876494606882L);
      x[index] = n & 6148914691236517205L;
      x[index + 1] = n >>> 1 & 6148914691236517205L;
   }

   /**
    * Each of the first n words of x fills two consecutive slots of r, so r must hold at least 2n
    * longs.
    */
   public static void spreadArray(int n, long[] x, long[] r) {
      int rI = 0;

      for(int i = 0; i < n; ++i) {
         spreadToArray(rI, x[i], r);
         rI += 2;
      }

   }

   /**
    * Uses the same permutation as spreadToArray, but with the bitwise complement of its mask and a
    * left shift instead of a right shift.
    */
   public static void spreadShifted(int index, long n, long[] x) {
      n = BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(BitPermutation.permuteLong(n, 16, 4294901760L), 8, 280375465148160L), 4, 67555025218437360L), 2, 868082074056920076L), 1, 2459565876494606882L);
      x[index] = n & -6148914691236517206L;
      x[index + 1] = n << 1 & -6148914691236517206L;
   }

   /**
    * For positive input, returns the index of the highest set bit: 8 and 9 both give 3. Zero gives
    * -1, and any negative value gives 31.
    */
   public static final int floorLog2(int $this$floorLog2) {
      return 31 - Integer.numberOfLeadingZeros($this$floorLog2);
   }

   /**
    * The class is loaded by fixed name without initialization through the WebView class loader,
    * and its static no-argument factory method is invoked. A null loader from
    * getWebViewClassLoader makes Class.forName use the bootstrap loader. Reflection exceptions
    * propagate to the caller.
    */
   public static InvocationHandler loadProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class factoryClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, getWebViewClassLoader());
      Method createFactoryMethod = factoryClass.getDeclaredMethod("createWebViewProviderFactory");
      return (InvocationHandler)createFactoryMethod.invoke(null);
   }

   /**
    * steps maps each start value to a TreeMap keyed by target values. Each hop picks a target,
    * adds the value mapped to it and moves there. Equal endpoints return the shared empty list. A
    * start with no map, or with no key in range, makes the whole walk return null.
    */
   public static final List collectRange(StepIndex $this$collectRange, int fromInclusive, int toInclusive) {
      if (fromInclusive == toInclusive) {
         return EmptyConfig.EMPTY;
      } else {
         boolean ascending = toInclusive > fromInclusive;
         ArrayList result = new ArrayList();
         int current = fromInclusive;

         while(ascending ? current < toInclusive : current > toInclusive) {
            LinkedHashMap steps = $this$collectRange.steps;
            ValuePair startTimeMap;
            // Going up, keys are scanned from the largest, so the first accepted one is the
            // largest in (current, toInclusive]. Going down, they are scanned from the smallest,
            // so the pick is the smallest in [toInclusive, current). Example: {1: {2: A, 3: B}, 3:
            // {4: C}} from 1 to 4 gives [B, C].
            if (ascending) {
               TreeMap map = (TreeMap)steps.get(current);
               if (map != null) {
                  NavigableSet navigableSet = map.descendingKeySet();
                  startTimeMap = new ValuePair(map, navigableSet);
               } else {
                  startTimeMap = null;
               }
            } else {
               TreeMap map = (TreeMap)steps.get(current);
               if (map != null) {
                  Set set = map.keySet();
                  startTimeMap = new ValuePair(map, set);
               } else {
                  startTimeMap = null;
               }
            }

            if (startTimeMap == null) {
               return null;
            }

            Map stepMap = (Map)startTimeMap.first;
            Iterator keys = ((Iterable)startTimeMap.second).iterator();
            boolean found = false;

            while(keys.hasNext()) {
               int nextTime = ((Number)keys.next()).intValue();
               if (ascending) {
                  if (current + 1 > nextTime || nextTime > toInclusive) {
                     continue;
                  }
               } else if (toInclusive > nextTime || nextTime >= current) {
                  continue;
               }

               Object match = stepMap.get(nextTime);
               Objects.requireNonNull(match);
               result.add(match);
               current = nextTime;
               found = true;
               break;
            }

            if (!found) {
               return null;
            }
         }

         return result;
      }
   }

   /**
    * Same table order as lookupOid, without the curve25519 fallback. Each table's name-to-OID hit
    * is resolved through that table's spec holder, except the registry and alias steps, which both
    * use CurveRegistry.lookupParams. The first non-null spec wins, and null means no table
    * matched.
    */
   public static CurveSpec getByName(String $this$getByName) {
      ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)PrimaryCurveTable.nameToOid.get(StringUtil.toLowerCase($this$getByName));
      CurveSpec qe;
      CurveSpecHolder holder;
      if (oid != null && (holder = (CurveSpecHolder)PrimaryCurveTable.oidToSpec.get(oid)) != null) {
         qe = holder.getSpec();
      } else {
         qe = null;
      }

      if (qe == null) {
         ASN1ObjectIdentifier registryOid = (ASN1ObjectIdentifier)CurveRegistry.nameToOid.get(StringUtil.toLowerCase($this$getByName));
         if (registryOid == null) {
            qe = null;
         } else {
            qe = CurveRegistry.lookupParams(registryOid);
         }
      }

      // The alias OID is resolved through CurveRegistry's parameters, not through an alias table
      // of specs.
      if (qe == null) {
         ASN1ObjectIdentifier aliasOid = CurveAliasTable.lookupOid($this$getByName);
         if (aliasOid != null) {
            qe = CurveRegistry.lookupParams(aliasOid);
         } else {
            qe = null;
         }
      }

      if (qe == null) {
         ASN1ObjectIdentifier tableOid = (ASN1ObjectIdentifier)SecondaryCurveTable.nameToOid.get(StringUtil.toLowerCase($this$getByName));
         if (tableOid != null) {
            CurveSpecHolder tableHolder = (CurveSpecHolder)SecondaryCurveTable.oidToSpec.get(tableOid);
            if (tableHolder != null) {
               qe = tableHolder.getSpec();
            } else {
               qe = null;
            }
         } else {
            qe = null;
         }
      }

      if (qe == null) {
         ASN1ObjectIdentifier tableOid = (ASN1ObjectIdentifier)AdditionalCurveTable.nameToOid.get(StringUtil.toLowerCase($this$getByName));
         if (tableOid != null) {
            CurveSpecHolder tableHolder = (CurveSpecHolder)AdditionalCurveTable.oidToSpec.get(tableOid);
            if (tableHolder != null) {
               qe = tableHolder.getSpec();
            } else {
               qe = null;
            }
         } else {
            qe = null;
         }
      }

      if (qe == null) {
         ASN1ObjectIdentifier tableOid = (ASN1ObjectIdentifier)CaseSensitiveCurveTable.nameToOid.get($this$getByName);
         if (tableOid != null) {
            CurveSpecHolder tableHolder = (CurveSpecHolder)CaseSensitiveCurveTable.oidToSpec.get(tableOid);
            if (tableHolder != null) {
               qe = tableHolder.getSpec();
            } else {
               qe = null;
            }
         } else {
            qe = null;
         }
      }

      if (qe == null) {
         ASN1ObjectIdentifier tableOid = (ASN1ObjectIdentifier)ExtendedCurveTable.nameToOid.get(StringUtil.toLowerCase($this$getByName));
         if (tableOid == null) {
            return null;
         }

         CurveSpecHolder tableHolder = (CurveSpecHolder)ExtendedCurveTable.oidToSpec.get(tableOid);
         if (tableHolder == null) {
            return null;
         }

         return tableHolder.getSpec();
      }

      return qe;
   }

   /**
    * Checks the OID-keyed spec sources in the same order as getByName, but with no alias step; the
    * first non-null spec is returned.
    */
   public static CurveSpec getByOid(ASN1ObjectIdentifier oid) {
      CurveSpecHolder holder = (CurveSpecHolder)PrimaryCurveTable.oidToSpec.get(oid);
      CurveSpec qe;
      if (holder == null) {
         qe = null;
      } else {
         qe = holder.getSpec();
      }

      if (qe == null) {
         qe = CurveRegistry.lookupParams(oid);
      }

      if (qe == null) {
         CurveSpecHolder tableHolder = (CurveSpecHolder)SecondaryCurveTable.oidToSpec.get(oid);
         if (tableHolder == null) {
            qe = null;
         } else {
            qe = tableHolder.getSpec();
         }
      }

      if (qe == null) {
         CurveSpecHolder tableHolder = (CurveSpecHolder)AdditionalCurveTable.oidToSpec.get(oid);
         if (tableHolder == null) {
            qe = null;
         } else {
            qe = tableHolder.getSpec();
         }
      }

      if (qe == null) {
         CurveSpecHolder tableHolder = (CurveSpecHolder)CaseSensitiveCurveTable.oidToSpec.get(oid);
         if (tableHolder == null) {
            qe = null;
         } else {
            qe = tableHolder.getSpec();
         }
      }

      if (qe == null) {
         CurveSpecHolder tableHolder = (CurveSpecHolder)ExtendedCurveTable.oidToSpec.get(oid);
         if (tableHolder == null) {
            return null;
         }

         return tableHolder.getSpec();
      }

      return qe;
   }

   /**
    * Uses the bit length of the group order when one is set. Without an order, it falls back to
    * fieldSize() + 1.
    */
   public static int getBitLength(CurveParams g) {
      BigInteger order = g.order;
      if (order == null) {
         return g.fieldSize() + 1;
      }

      return order.bitLength();
   }

   public static int getContentChangeTypes(AccessibilityEvent $this$contentChangeTypes) {
      return $this$contentChangeTypes.getContentChangeTypes();
   }
}
