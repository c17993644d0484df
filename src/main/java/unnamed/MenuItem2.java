/*
 * Menu entry whose only variable fields are a label and an aria label; all other properties are
 * fixed, so equality, hashing and text depend on just these two strings.
 */
package unnamed;

public final class MenuItem2 extends Features2 {

    public final String label;

    public final String ariaLabel;

    public MenuItem2(String name, String ariaLabel) {
        super();
        this.label = name;
        this.ariaLabel = ariaLabel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MenuItem2)) {
            return false;
        } else {
            MenuItem2 otherItem = (MenuItem2) other;
            // The label is compared through areEqual, while ariaLabel is compared with its own
            // equals method.
            if (!(ActivityOptionsFactory.areEqual(this.label, otherItem.label) && this.ariaLabel.equals(otherItem.ariaLabel))) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The fixed fields (onClick, href, target, download) are folded into constants.
        int hash = this.label.hashCode() * 31;
        // 29791 equals 31 cubed, carrying the 31-based hash past three further fields at once.
        hash = ((this.ariaLabel.hashCode() + hash) * 31 - 991265871) * 29791;
        // Boolean.hashCode(false) is 1237, the contribution of the fixed download flag.
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        // The text after ariaLabel is constant and matches the fixed fields folded into hashCode.
        return DeviceUtils.concat("Menu(label=", this.label, ", ariaLabel=", ariaLabel, ", onClick=window.location.hash='open-about';, href=null, target=null, download=false" + ")");
    }
}
