/*
 * Appends null, or the object's class name, an opening brace and its hex identity hash code.
 */
package unnamed;

public final class ObjectIdentityWriter {
  public static void appendObjectIdentity(Object o, StringBuilder writeTo) {
    if (o == null) {
      writeTo.append("null");
    } else {
      String className = o.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the full name is used with the package
      // part cut off; for example, a.b.Foo$1 becomes Foo$1.
      if (className == null || className.length() <= 0) {
        className = o.getClass().getName();
        
        int lastIndex = className.lastIndexOf('.');
        if (lastIndex > 0) {
          className = className.substring(lastIndex + 1);
        }
      }

      writeTo.append(className);
      writeTo.append('{');
      writeTo.append(Integer.toHexString(System.identityHashCode(o)));
    }
  }
}
