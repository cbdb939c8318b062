package shared;

import com.pspdfkit.annotations.note.AuthorState;

import java.util.Date;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: one review state
 * set on an annotation: who set it, the state and when (the tree also names it
 * o.writeRootValueSeparator).
 */
public final class AnnotationStateSeparator {
    private final String author;
    private final AuthorState authorState;
    private final Date creationDate;

    public AnnotationStateSeparator(String author, AuthorState authorState, Date creationDate) {
        this.author = author;
        this.authorState = authorState;
        this.creationDate = creationDate;
    }

    public String getAuthor() {
        return author;
    }

    public AuthorState getAuthorState() {
        return authorState;
    }

    public Date getCreationDate() {
        return creationDate;
    }
}
