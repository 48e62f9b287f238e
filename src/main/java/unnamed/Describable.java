/*
 * Declares one method through which implementers return a String.
 */
package unnamed;

public interface Describable {
  public String describe();
}
