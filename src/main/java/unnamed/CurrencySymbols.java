/*
 * Builds one shared table, once at class initialization, that maps three-letter uppercase codes to
 * short display strings. The static block fills a local SymbolMap with one put per code and only
 * then assigns it to SYMBOLS, so code reading the field after initialization sees every entry.
 * Several codes share a value, so the table works from code to string, but a string does not
 * identify a single code.
 */
package unnamed;

/**
 * Holds no instance members; it is reached only through its static field and cannot be
 * instantiated directly.
 */
public abstract class CurrencySymbols {

    /**
     * Being final fixes which map the field refers to, not the calls that can be made on that map.
     */
    public static final SymbolMap SYMBOLS;

    static {
        // Entries are kept in alphabetical key order, so a new code goes between its neighbours
        // and a repeated key is easy to spot.
        SymbolMap symbolMap = new SymbolMap(1);
        // Escaped values stand for non-ASCII characters; like this one, several span more than one
        // character and include dots, so callers must not assume a value is a single character.
        symbolMap.put("AED", "\u062f.\u0625");
        symbolMap.put("AFN", "\u060b");
        // "L" is also the value for HNL, LSL and MDL, so a reverse lookup from "L" cannot tell
        // these apart.
        symbolMap.put("ALL", "L");
        symbolMap.put("AMD", "\u058f");
        symbolMap.put("ANG", "\u0192");
        symbolMap.put("AOA", "Kz");
        // Most dollar-style values carry a prefix, such as "Arg$" here or "A$" for AUD, so only
        // USD maps to the bare "$".
        symbolMap.put("ARS", "Arg$");
        symbolMap.put("AUD", "A$");
        symbolMap.put("AWG", "A\u0192");
        symbolMap.put("AZN", "\u20bc");
        symbolMap.put("BAM", "KM");
        symbolMap.put("BBD", "Bds$");
        symbolMap.put("BDT", "\u09f3");
        symbolMap.put("BGN", "\u043b\u0432");
        symbolMap.put("BHD", ".\u062f.\u0628");
        symbolMap.put("BIF", "FBu");
        symbolMap.put("BMD", "BD$");
        symbolMap.put("BND", "B$");
        symbolMap.put("BOB", "Bs.");
        symbolMap.put("BRL", "R$");
        // Repeats the "B$" already given to BND, so values are not unique even among prefixed
        // forms.
        symbolMap.put("BSD", "B$");
        symbolMap.put("BTN", "Nu.");
        symbolMap.put("BWP", "P");
        symbolMap.put("BYN", "Br");
        symbolMap.put("BZD", "BZ$");
        symbolMap.put("CAD", "CA$");
        symbolMap.put("CDF", "FC");
        symbolMap.put("CHF", "Fr.");
        symbolMap.put("CLP", "Ch$");
        symbolMap.put("CNY", "\u00a5");
        symbolMap.put("COP", "Col$");
        symbolMap.put("CRC", "\u20a1");
        symbolMap.put("CUP", "Cu$");
        symbolMap.put("CVE", "Esc");
        symbolMap.put("CZK", "K\u010d");
        symbolMap.put("DJF", "Fdj");
        symbolMap.put("DKK", "kr.");
        symbolMap.put("DOP", "RD$");
        symbolMap.put("DZD", "\u062f.\u062c");
        symbolMap.put("EGP", "E\u00a3");
        symbolMap.put("ERN", "Nfk");
        symbolMap.put("ETB", "Br");
        symbolMap.put("EUR", "\u20ac");
        symbolMap.put("FJD", "FJ$");
        symbolMap.put("FKP", "FK\u00a3");
        symbolMap.put("FOK", "kr");
        symbolMap.put("GBP", "\u00a3");
        symbolMap.put("GEL", "\u20be");
        symbolMap.put("GGP", "\u00a3");
        symbolMap.put("GHS", "GH\u20b5");
        symbolMap.put("GIP", "\u00a3");
        symbolMap.put("GMD", "D");
        symbolMap.put("GNF", "FG");
        symbolMap.put("GTQ", "Q");
        symbolMap.put("GYD", "G$");
        symbolMap.put("HKD", "HK$");
        symbolMap.put("HNL", "L");
        symbolMap.put("HRK", "kn");
        symbolMap.put("HTG", "G");
        symbolMap.put("HUF", "Ft");
        symbolMap.put("IDR", "Rp");
        symbolMap.put("ILS", "\u20aa");
        symbolMap.put("IMP", "\u00a3");
        symbolMap.put("INR", "\u20b9");
        symbolMap.put("IQD", "\u0639.\u062f");
        symbolMap.put("IRR", "\ufdfc");
        symbolMap.put("ISK", "kr");
        symbolMap.put("JEP", "\u00a3");
        symbolMap.put("JMD", "J$");
        symbolMap.put("JOD", "\u062f.\u0623");
        // Shares its escaped value with CNY; likewise KPW and KRW share one, and IRR, SAR and YER
        // share another.
        symbolMap.put("JPY", "\u00a5");
        symbolMap.put("KES", "KSh");
        symbolMap.put("KGS", "\u0441");
        symbolMap.put("KHR", "\u17db");
        symbolMap.put("KID", "K$");
        symbolMap.put("KMF", "CF");
        symbolMap.put("KPW", "\u20a9");
        symbolMap.put("KRW", "\u20a9");
        symbolMap.put("KWD", "\u062f.\u0643");
        symbolMap.put("KYD", "CI$");
        symbolMap.put("KZT", "\u20b8");
        symbolMap.put("LAK", "\u20ad");
        symbolMap.put("LBP", "\u0644.\u0644");
        symbolMap.put("LKR", "Rs");
        symbolMap.put("LRD", "L$");
        symbolMap.put("LSL", "L");
        symbolMap.put("LYD", "\u0644.\u062f");
        symbolMap.put("MAD", "\u062f.\u0645.");
        symbolMap.put("MDL", "L");
        symbolMap.put("MGA", "Ar");
        symbolMap.put("MKD", "\u0434\u0435\u043d");
        symbolMap.put("MMK", "K");
        symbolMap.put("MNT", "\u20ae");
        symbolMap.put("MOP", "MOP$");
        symbolMap.put("MRU", "UM");
        symbolMap.put("MUR", "\u20a8");
        symbolMap.put("MVR", "\u0783");
        symbolMap.put("MWK", "MK");
        symbolMap.put("MXN", "MX$");
        symbolMap.put("MYR", "RM");
        symbolMap.put("MZN", "MT");
        symbolMap.put("NAD", "N$");
        symbolMap.put("NGN", "\u20a6");
        symbolMap.put("NIO", "C$");
        // "kr" is shared by FOK, ISK, NOK and SEK, while DKK uses "kr." with a trailing dot, so
        // the two are distinct values.
        symbolMap.put("NOK", "kr");
        symbolMap.put("NPR", "\u0930\u0941");
        symbolMap.put("NZD", "NZ$");
        symbolMap.put("OMR", "\u0631.\u0639.");
        symbolMap.put("PAB", "B/.");
        symbolMap.put("PEN", "S/.");
        symbolMap.put("PGK", "K");
        symbolMap.put("PHP", "\u20b1");
        symbolMap.put("PKR", "\u20a8");
        symbolMap.put("PLN", "z\u0142");
        symbolMap.put("PYG", "\u20b2");
        symbolMap.put("QAR", "\u0631.\u0642");
        symbolMap.put("RON", "lei");
        symbolMap.put("RSD", "\u0434\u0438\u043d.");
        symbolMap.put("RUB", "\u20bd");
        symbolMap.put("RWF", "FRw");
        symbolMap.put("SAR", "\ufdfc");
        symbolMap.put("SBD", "SI$");
        symbolMap.put("SCR", "Re");
        symbolMap.put("SDG", "\u062c.\u0633.");
        symbolMap.put("SEK", "kr");
        symbolMap.put("SGD", "S$");
        symbolMap.put("SHP", "\u00a3");
        symbolMap.put("SLL", "Le");
        symbolMap.put("SLS", "Sl");
        symbolMap.put("SOS", "Sh.");
        symbolMap.put("SRD", "Sur$");
        symbolMap.put("SSP", "SS\u00a3");
        symbolMap.put("STN", "Db");
        symbolMap.put("SYP", "\u0644.\u0633");
        symbolMap.put("SZL", "E");
        symbolMap.put("THB", "\u0e3f");
        symbolMap.put("TJS", "\u0405\u041c");
        symbolMap.put("TMT", "m");
        symbolMap.put("TND", "\u062f.\u062a");
        symbolMap.put("TOP", "T$");
        symbolMap.put("TRY", "\u20ba");
        symbolMap.put("TTD", "TT$");
        symbolMap.put("TVD", "TV$");
        symbolMap.put("TWD", "NT$");
        symbolMap.put("TZS", "TSh");
        symbolMap.put("UAH", "\u20b4");
        symbolMap.put("UGX", "USh");
        symbolMap.put("USD", "$");
        // The dollar sign comes first here, unlike the prefix forms used by the other dollar-style
        // values.
        symbolMap.put("UYU", "$U");
        symbolMap.put("UZS", "\u043b\u0432");
        symbolMap.put("VES", "Bs");
        symbolMap.put("VND", "\u20ab");
        symbolMap.put("VUV", "VT");
        symbolMap.put("WST", "WS$");
        symbolMap.put("XAF", "F");
        symbolMap.put("XCD", "EC$");
        // XAF and XOF both map to "F", while XPF uses a separate escaped value.
        symbolMap.put("XOF", "F");
        symbolMap.put("XPF", "\u20a3");
        symbolMap.put("YER", "\ufdfc");
        symbolMap.put("ZAR", "R");
        symbolMap.put("ZMW", "ZK");
        symbolMap.put("ZWL", "Z$");
        // Assigning the filled map last means SYMBOLS is never seen empty or half-filled by code
        // that runs after class initialization.
        SYMBOLS = symbolMap;
    }
}
