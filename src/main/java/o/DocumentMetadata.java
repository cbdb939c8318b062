package o;

import java.util.Date;
import java.util.List;

/**
 * Document info fields: title, author, subject and keywords can be set, while creator, producer
 * and both dates are read-only here.
 */
public interface DocumentMetadata {
    String getTitle();

    String getAuthor();

    String getSubject();

    Date getCreationDate();

    Date getModificationDate();

    String getCreator();

    String getProducer();

    List<String> getKeywords();

    void setTitle(String str);

    void setAuthor(String str);

    void setSubject(String str);

    void setKeywords(List<String> list);

    /**
     * Returns <code>true</code> if the metadata has changed since the last {@link #hasUnsavedChanges() save operation}.
     *
     * @return <code>true</code> if the metadata has changed since the last {@link #hasUnsavedChanges() save operation}.
     */
    boolean hasUnsavedChanges();
}
