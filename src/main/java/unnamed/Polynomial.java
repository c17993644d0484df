/*
 * Polynomial in Y whose coefficients are elements of a BinaryField, coefficient i belonging to
 * Y^i. The constructor copies the input without trailing zeros, and updateDegree sets degree to
 * the highest non-zero index, or -1 for the zero polynomial. add and scale work on raw coefficient
 * arrays and return new arrays. add uses XOR and scale multiplies through FieldMath with the field
 * polynomial.
 */
package unnamed;

public final class Polynomial {
    public int degree;
    public int[] coefficients;
    public BinaryField field;

    @Override
    public final boolean equals(Object object) {
        if (object != null && object instanceof Polynomial) {
            Polynomial p = (Polynomial) object;
            if (this.field.equals(p.field) && this.degree == p.degree) {
                int[] otherCoefficients = p.coefficients;
                int[] thisCoefficients = coefficients;
                // Only coefficients up to the highest non-zero one are compared, so trailing zeros
                // do not affect equality.
                int thisDegree = findDegree(thisCoefficients);
                if (thisDegree == findDegree(otherCoefficients)) {
                    for (int i = 0; i <= thisDegree; i++) {
                        if (thisCoefficients[i] != otherCoefficients[i]) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fold starts from the field polynomial and takes in every stored coefficient.
        int i = this.field.fieldPolynomial;
        for (int i2 = 0; i2 < this.coefficients.length; i2++) {
            i = (i * 31) + this.coefficients[i2];
        }
        return i;
    }

    @Override
    public final String toString() {
        String str = " Polynomial over " + this.field.toString() + ": \n";
        for (int i = 0; i < this.coefficients.length; i++) {
            int value = this.coefficients[i];
            String bits = "";
            // Each coefficient is printed as field.degree bits, most significant first; with
            // degree 3 the value 5 prints as 101.
            for (int bit = 0; bit < this.field.degree; bit++) {
                bits = (((byte) value & 1) == 0 ? "0" : "1").concat(bits);
                value >>>= 1;
            }
            str = str + bits + "Y^" + i + "+";
        }
        return str + ";";
    }

    public Polynomial(BinaryField field, int[] coefficients) {
        int[] coefficientsCopy;
        int degree;
        this.field = field;
        int j = findDegree(coefficients);
        // All-zero input, or an empty array, is stored as a single zero coefficient; [3, 5, 0, 0]
        // is trimmed to [3, 5].
        if (j == -1) {
            this.coefficients = new int[1];
        } else {
            if (coefficients.length == j + 1) {
                coefficientsCopy = new int[coefficients.length];
                // Here degree holds the number of entries to copy, not the polynomial degree.
                degree = coefficients.length;
            } else {
                coefficientsCopy = new int[j + 1];
                degree = j + 1;
            }
            System.arraycopy(coefficients, 0, coefficientsCopy, 0, degree);
            this.coefficients = coefficientsCopy;
        }
        updateDegree();
    }

    public static int findDegree(int[] coefficients) {
        int i = coefficients.length - 1;
        while (i >= 0 && coefficients[i] == 0) {
            i--;
        }
        return i;
    }

    public final int[] add(int[] zero, int[] other) {
        int[] tempArray;
        // The longer array is copied and the shorter one XORed into its low entries, so [1, 2]
        // plus [3] gives [2, 2]; equal leading terms cancel without the result being trimmed.
        if (zero.length < other.length) {
            tempArray = new int[other.length];
            System.arraycopy(other, 0, tempArray, 0, other.length);
        } else {
            tempArray = new int[zero.length];
            System.arraycopy(zero, 0, tempArray, 0, zero.length);
            zero = other;
        }
        for (int i = zero.length - 1; i >= 0; i--) {
            tempArray[i] = tempArray[i] ^ zero[i];
        }
        return tempArray;
    }

    public final void updateDegree() {
        this.degree = this.coefficients.length - 1;
        while (this.degree >= 0 && this.coefficients[this.degree] == 0) {
            this.degree--;
        }
    }

    public final int getCoefficient(int degree) {
        // Indices outside 0..degree read as 0, so callers can ask for any power.
        if (degree < 0 || degree > this.degree) {
            return 0;
        }
        return this.coefficients[degree];
    }

    public final int[] scale(int factor, int[] coefficients) {
        int degree = findDegree(coefficients);
        // A zero factor or zero polynomial gives [0]. Factor 1 returns a full copy with any
        // trailing zeros kept, and other factors give a result trimmed to degree + 1 entries.
        if (degree == -1 || factor == 0) {
            return new int[1];
        }
        if (factor == 1) {
            int[] result2 = new int[coefficients.length];
            System.arraycopy(coefficients, 0, result2, 0, coefficients.length);
            return result2;
        }
        int[] result = new int[degree + 1];
        for (int i = degree; i >= 0; i--) {
            result[i] = FieldMath.multiply(coefficients[i], factor, this.field.fieldPolynomial);
        }
        return result;
    }

    /**
     * Leaves field and coefficients null, so they must be assigned before the other methods are
     * used.
     */
    public Polynomial() {
    }
}
