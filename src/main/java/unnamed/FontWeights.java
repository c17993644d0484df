/*
 * Lookup table from CSS font-weight keywords and the numeric strings 100 to 900 to Integer
 * weights; the relative keywords bolder and lighter map to 1 and -1 instead of absolute weights.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeights {

    public static final HashMap WEIGHTS_BY_NAME = new HashMap(13);

    static {
        WEIGHTS_BY_NAME.put("normal", 400);
        WEIGHTS_BY_NAME.put("bold", 700);
        WEIGHTS_BY_NAME.put("bolder", 1);
        WEIGHTS_BY_NAME.put("lighter", -1);
        WEIGHTS_BY_NAME.put("100", 100);
        WEIGHTS_BY_NAME.put("200", 200);
        WEIGHTS_BY_NAME.put("300", 300);
        WEIGHTS_BY_NAME.put("400", 400);
        WEIGHTS_BY_NAME.put("500", 500);
        WEIGHTS_BY_NAME.put("600", 600);
        WEIGHTS_BY_NAME.put("700", 700);
        WEIGHTS_BY_NAME.put("800", 800);
        WEIGHTS_BY_NAME.put("900", 900);
    }
}
