package common;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree uses: a
 * document's metadata (its info dictionary), read and written by DocumentInfoPresenter.
 */
public interface PdfMetadata {
    String getTitle();

    void setTitle(String title);

    String getAuthor();

    void setAuthor(String author);

    String getSubject();

    void setSubject(String subject);

    List<String> getKeywords();

    void setKeywords(List<String> keywords);

    Date getCreationDate();

    Date getModificationDate();

    String getCreator();

    String getProducer();
}
