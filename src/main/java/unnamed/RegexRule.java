/*
 * Mutable holder grouping a name, a compiled regex Pattern and a RuleHandler.
 */
package unnamed;

import java.util.regex.Pattern;

public final class RegexRule {
    public String name;
    public Pattern pattern;
    public RuleHandler handler;
}
