package o;

import com.google.zxing.FormatException;

/**
 * <p>Abstract class containing data and functions that computing barcode formats need.
 */
public abstract class PatternTables extends com.google.zxing.oned.OneDReader
{

  static final int[]   SHORT_GUARD   = {1, 1, 1};
  static final int[]   LONG_GUARD    = {1, 1, 1, 1, 1};

  static final int[][] PATTERNS      = {
    {3, 2, 1, 1}, // 0
    {2, 2, 2, 1}, // 1
    {2, 1, 2, 2}, // 2
    {1, 4, 1, 1}, // 3
    {1, 1, 3, 2}, // 4
    {1, 2, 3, 1}, // 5
    {1, 1, 1, 4}, // 6
    {1, 3, 1, 2}, // 7
    {1, 2, 1, 3}, // 8
    {3, 1, 1, 2}  // 9
  };
  /** The patterns above followed by each of them reversed. */
  static final int[][] REVERSED_PATTERNS =
    new int[PATTERNS.length * 2][];

  static
  {
    System.arraycopy(PATTERNS, 0, REVERSED_PATTERNS, 0, PATTERNS.length);
    // Slots 10 to 19 hold digits 0 to 9 reversed, so slot 10 is {2,1,1,3}.
    for (int i = PATTERNS.length; i < REVERSED_PATTERNS.length; i++)
    {
      int[] p = PATTERNS[i - PATTERNS.length];
      int[] r = new int[p.length];
      for (int j = 0; j < p.length; j++)
      {
        r[j] = p[p.length - j - 1];
      }
      REVERSED_PATTERNS[i] = r;
    }
  }

  protected PatternTables()
  {
    new ReaderSupport();
  }

  /**
   * Checks the mod-10 check digit, weighting every second digit from the right by 3.
   *
   * Length is not checked.
   */
  static boolean isValid(CharSequence s) throws FormatException
  {
    // An empty string would sum to 0 and pass, so it is rejected explicitly.
    if (s.length() == 0)
    {
      return false;
    }
    int sum = 0;
    // The digit second from the right and every other one before it carry weight 3, the rest
    // including the last carry weight 1. For "17", 1*3+7=10, which is valid.
    for (int i = s.length() - 2; i >= 0; i -= 2)
    {
      int digit = s.charAt(i) - '0';
      // Any non-digit character throws FormatException instead of returning false.
      if (digit < 0 || digit > 9)
      {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = s.length() - 1; i >= 0; i -= 2)
    {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9)
      {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return sum % 10 == 0;
  }
}
