package unnamed;

/**
 * Thrown when no field exists for the given index.
 */
public final class UnknownFieldException extends FieldLookupException {

  public UnknownFieldException(int fieldIndex) {
    super(DeviceUtils.concat(fieldIndex, "An unknown field for index "));
  }
}
