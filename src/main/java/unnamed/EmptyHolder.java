/*
 * A class with no state or behaviour beyond its public no-argument constructor.
 */
package unnamed;

public class EmptyHolder {

    public EmptyHolder() {
        super();
    }
}
