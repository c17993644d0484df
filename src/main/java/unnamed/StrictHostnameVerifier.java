/*
 * Checks whether a TLS peer certificate names the requested host. verify rejects null arguments
 * and non-ASCII hosts, then hands the first peer certificate to verifyHostname. IP-address hosts
 * are compared with IP subject alternative names (type 7) after both go through
 * HostUtils.canonicalHost. Other hosts are compared with DNS names (type 2), allowing an exact
 * match or one leading wildcard label. Only subject alternative names are consulted, and
 * certificate parsing errors and SSLExceptions yield false rather than propagating.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    /**
     * Collects the string value of each SAN entry whose type tag equals i, skipping entries with
     * fewer than two elements or a null value; a certificate with no SANs, or with SANs that
     * cannot be parsed, gives EmptyConfig.INSTANCE.
     */
    public static List getSubjectAltNames(X509Certificate x509Certificate, int i) {
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return EmptyConfig.INSTANCE;
            }
            ArrayList arrayList = new ArrayList();
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2 && ActivityOptionsFactory.areEqual(list.get(0), Integer.valueOf(i))) {
                    Object obj = list.get(1);
                    if (obj != null) {
                        arrayList.add((String) obj);
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return EmptyConfig.INSTANCE;
        }
    }

    // True when the UTF-8 size equals the char count, i.e. the string is plain ASCII.
    public static boolean isAscii(String str) {
        int length = str.length();
        int endIndex = str.length();
        if (endIndex >= 0) {
            if (endIndex <= str.length()) {
                long byteCount = 0;
                int i = 0;
                while (i < endIndex) {
                    char charAt = str.charAt(i);
                    // Each char adds its UTF-8 width: "café" adds 1+1+1+2 = 5 against 4 chars, so
                    // it is not ASCII.
                    if (charAt < 128) {
                        byteCount++;
                    } else if (charAt < 2048) {
                        byteCount += 2L;
                    } else if (charAt >= 55296 && charAt <= 57343) {
                        // A valid surrogate pair takes four bytes, a lone surrogate counts as one.
                        int next = i + 1;
                        char low = next < endIndex ? str.charAt(next) : '\0';
                        if (charAt <= 56319 && low >= 56320 && low <= 57343) {
                            byteCount += 4L;
                            i += 2;
                            continue;
                        }
                        byteCount++;
                        i = next;
                        continue;
                    } else {
                        byteCount += 3L;
                    }
                    i++;
                }
                return length == ((int) byteCount);
            }
            StringBuilder builder = MessageFormatter.builder(endIndex, "endIndex > string.length: ", " > ");
            IndexErrors.report(str.length(), builder);
            return false;
        }
        ArgumentErrors.report(MessageFormatter.format(endIndex, "endIndex < beginIndex: ", " < 0"));
        return false;
    }

    public static boolean verifyHostname(String str, X509Certificate x509Certificate) {
        if (HostUtils.IP_ADDRESS_PATTERN.matches(str)) {
            String canonicalHost = HostUtils.canonicalHost(str);
            // Both the host and each type 7 entry pass through canonicalHost before comparison, so
            // they are compared in the same form.
            Iterable iterable = (Iterable) getSubjectAltNames(x509Certificate, 7);
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (ActivityOptionsFactory.areEqual(canonicalHost, HostUtils.canonicalHost((String) it.next()))) {
                        return true;
                    }
                }
            }
        } else {
            // Only ASCII hosts are lowercased, and Locale.US keeps locale-specific case rules out
            // of it; through verify, every host that reaches here is ASCII.
            if (isAscii(str)) {
                Locale locale = Locale.US;
                str = str.toLowerCase(locale);
            }
            Iterable iterable2 = (Iterable) getSubjectAltNames(x509Certificate, 2);
            if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    String altName = (String) it2.next();
                    boolean matches = false;
                    // Empty names, names with a leading dot and names ending in two dots never
                    // match, on either side.
                    if (str.length() != 0 && !StringUtils.startsWith(str, ".", false) && !StringUtils.endsWith(str, "..", false)
                            && altName != null && altName.length() != 0
                            && !StringUtils.startsWith(altName, ".", false) && !StringUtils.endsWith(altName, "..", false)) {
                        // A trailing dot is added when missing, so "a.example" and "a.example."
                        // compare as the same name.
                        String host = !StringUtils.endsWith(str, ".", false) ? str.concat(".") : str;
                        String pattern = !StringUtils.endsWith(altName, ".", false) ? altName.concat(".") : altName;
                        // The pattern is lowercased the same way as the host, so the comparison
                        // ignores ASCII case.
                        if (isAscii(pattern)) {
                            Locale locale = Locale.US;
                            pattern = pattern.toLowerCase(locale);
                        }
                        // Without a '*' the names must be equal; a wildcard counts only as a
                        // leading "*." with no other '*', a pattern that is not just "*.", and a
                        // host at least as long as the pattern.
                        if (!StringUtils2.contains(pattern, "*", false)) {
                            matches = host.equals(pattern);
                        } else if (StringUtils.startsWith(pattern, "*.", false) && StringUtils2.indexOf(pattern, '*', 1, false, 4) == -1 && host.length() >= pattern.length() && !"*.".equals(pattern)) {
                            // A wildcard covers exactly one leftmost label.
                            String suffix = pattern.substring(1);
                            if (StringUtils.endsWith(host, suffix, false)) {
                                int length = host.length() - suffix.length();
                                if (length <= 0 || StringUtils2.lastIndexOf(host, '.', length - 1, 4) == -1) {
                                    matches = true;
                                }
                            }
                        }
                    }
                    if (matches) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        // getClass throws NullPointerException for a null host or session before any other work is
        // done.
        str.getClass();
        sSLSession.getClass();
        if (!isAscii(str)) {
            return false;
        }
        try {
            // Only the first certificate, the peer's own, is checked; SSLPeerUnverifiedException
            // is an SSLException, so an unverified peer yields false.
            Certificate certificate = sSLSession.getPeerCertificates()[0];
            certificate.getClass();
            return verifyHostname(str, (X509Certificate) certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
