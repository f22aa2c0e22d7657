/*
 * Exposes a single private int through a getter with no setter.
 */
package unnamed;

public class ValueHolder {
    private int value;

    public final int getValue() {
        return value;
    }

}
