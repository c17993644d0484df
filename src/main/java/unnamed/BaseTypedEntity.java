/*
 * Abstract subclass of TypedEntity that adds no members of its own.
 */
package unnamed;

public abstract class BaseTypedEntity extends TypedEntity {
}
