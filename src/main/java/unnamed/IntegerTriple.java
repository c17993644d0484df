/*
 * ASN.1 structure holding three integers, converted to and from a three-element sequence.
 * getInstance passes existing instances through and parses anything else as an ElementSequence.
 * toASN1Primitive writes the three fields back in the same order they are read.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public final class IntegerTriple extends ASN1Base
{
    public IntegerValue first;
    public IntegerValue second;
    public IntegerValue third;

    public IntegerTriple(final BigInteger firstValue, final BigInteger secondValue, final BigInteger thirdValue)
    {
        this.first = new IntegerValue(firstValue);
        this.second = new IntegerValue(secondValue);
        this.third = new IntegerValue(thirdValue);
    }

    /**
     * Null input returns null. A sequence whose size is not 3 goes to Assertions.fail with the
     * sequence text appended to the message.
     */
    public static IntegerTriple getInstance(final Object o)
    {
        if (o instanceof IntegerTriple)
        {
            return (IntegerTriple)o;
        }
        if (o != null)
        {
            final ElementSequence instance = ElementSequence.getInstance(o);
            final IntegerTriple integerTriple = new IntegerTriple();
            if (instance.size() == 3)
            {
                // Elements are read in sequence order, so element one fills first, two fills
                // second and three fills third.
                final Enumeration elements = instance.elements();
                integerTriple.first = IntegerValue.fromObject(elements.nextElement());
                integerTriple.second = IntegerValue.fromObject(elements.nextElement());
                integerTriple.third = IntegerValue.fromObject(elements.nextElement());
                return integerTriple;
            }
            Assertions.fail(StringFormats.appendTo(instance, new StringBuilder("Bad sequence size: ")));
        }
        return null;
    }

    @Override
    public final PrimitiveValue toASN1Primitive() {
        final EncodableList list = new EncodableList(3);
        list.add(this.first);
        list.add(this.second);
        list.add(this.third);
        final IndefiniteLengthObject indefiniteLengthObject = new IndefiniteLengthObject(list);
        indefiniteLengthObject.tagNumber = -1;
        return indefiniteLengthObject;
    }

    /**
     * No-argument constructor used by getInstance; all three fields stay null until they are
     * filled.
     */
    public IntegerTriple() {}
}
