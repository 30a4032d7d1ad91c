/*
 * Lets an implementing object report whether its current state is valid.
 */
package unnamed;

public interface Validatable {
    boolean isValid();
}
