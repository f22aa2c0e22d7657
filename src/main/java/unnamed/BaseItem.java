/*
 * Declares an empty abstract base type with only a no-argument constructor.
 */
package unnamed;

public abstract class BaseItem {

	public BaseItem() {
	}

}
