/*
 * Formats Class objects as readable type names and joins lists of them. typeName unwraps arrays
 * recursively, optionally drops the package part, and turns the '$' nested-class separator into
 * dots. appendTypeNames writes names separated by ", ", passing the fullNames flag as typeName's
 * stripPackage argument. DEFAULT and ALTERNATE are shared instances whose flags are set in the
 * static block.
 */
package o;

final class TypeNameFormatter
{
  static TypeNameFormatter ALTERNATE = new TypeNameFormatter();
  private static TypeNameFormatter DEFAULT;
  int depth;
  boolean dotNested = true;
  boolean fullNames = true;
  boolean pretty = false;
  boolean showArrays = false;
  
  static
  {
    DEFAULT = new TypeNameFormatter();
    DEFAULT.fullNames = true;
    DEFAULT.dotNested = false;
    DEFAULT.pretty = false;
    DEFAULT.showArrays = true;
    DEFAULT.depth = 0;
    ALTERNATE.fullNames = true;
    ALTERNATE.dotNested = true;
    ALTERNATE.pretty = false;
    ALTERNATE.showArrays = false;
    DEFAULT.depth = 1;
  }
  
  static String lastSegment(String name)
  {
    // Keeps the text after the last '-': "a-b-c" gives "c", and a name with no '-' is returned
    // unchanged.
    int i = name.lastIndexOf('-');
    if (i == -1) {
      return name;
    }
    return name.substring(i + 1);
  }
  
  final String typeName(Class<?> type, String name, boolean stripPackage)
  {
    if (type == null) {
      return "ANONYMOUS";
    }
    if (type.isArray())
    {
      Class<?> componentType = type.getComponentType();
      // Uses the component's own name, not the name argument. For int[][] this gives "int[]" plus
      // "[]", so "int[][]".
      return typeName(componentType, componentType.getName(), stripPackage) + "[]";
    }
    if (stripPackage)
    {
      int i = name.lastIndexOf('.');
      if (i != -1) {
        name = name.substring(i + 1);
      }
    }
    // With stripPackage, "java.util.Map$Entry" becomes "Map$Entry" and then "Map.Entry". Without
    // it, the result is "java.util.Map.Entry".
    return name.replace('$', '.');
  }
  
  public final void appendTypeNames(StringBuffer buffer, Class<?>[] types)
  {
    int i = 0;
    while (i < types.length)
    {
      if (i > 0) {
        // The separator goes before every element but the first, so an empty array appends
        // nothing.
        buffer.append(", ");
      }
      Class<?> type = types[i];
      buffer.append(typeName(type, type.getName(), fullNames));
      i += 1;
    }
  }
}
