/*
 * Marks objects that return to an initial state through one reset call; CollectManager's
 * getInstance hands its instance out as this type.
 */
package unnamed;

public interface Resettable {
    public abstract void reset();
}
