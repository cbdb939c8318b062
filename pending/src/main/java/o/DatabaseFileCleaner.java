/*
 * Closes an open SQLCipher database, ignoring any close error, then deletes its backing file; a
 * delete error is swallowed.
 */
package o;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseFileCleaner
  implements DatabaseCleaner
{
  @Override
  public final void clean(SQLiteDatabase paramSQLiteDatabase)
  {
    if (paramSQLiteDatabase.mNativeHandle != 0L) {
      try
      {
        paramSQLiteDatabase.close();
      }
      catch (Exception closeException)
      {
      }
    }
    String str = paramSQLiteDatabase.mPath;
    // An in-memory or blank path has no file to delete, so the method returns once the database is
    // closed.
    if ((str.equalsIgnoreCase(":memory:")) || (str.trim().length() == 0)) {
      return;
    }
    try
    {
      new File(str).delete();
      return;
    }
    catch (Exception deleteException)
    {
      deleteException.getMessage();
    }
  }
}
