/*
 * Turns OptionKind ordinals into switch case numbers: ordinal 4 maps to case 1 and every other
 * ordinal stays 0.
 */
package unnamed;

public abstract class OptionKindSwitchMap {
   public static final int[] $SwitchMap$unnamed$OptionKind;

   static {
      int[] ordinals = new int[OptionKind.values().length];
      try {
         ordinals[4] = 1;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$OptionKind = ordinals;
   }
}
