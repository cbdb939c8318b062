package o;

import io.reactivex.Maybe;

/**
 * Single-method lookup of embedded document files by file name.
 */
public interface FileFetcher {

  /**
   * Asynchronously looks up an embedded file by its file name.
   */
  Maybe<EmbeddedDocumentFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean optional);
}
