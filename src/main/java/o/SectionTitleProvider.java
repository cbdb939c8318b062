package o;

/**
 * An adapter whose rows fall into titled sections: the fast scroller's bubble shows the title of
 * the section at the position it scrolls to.
 */
public interface SectionTitleProvider {
   String getSectionTitle(int position);
}
