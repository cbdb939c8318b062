package o;

import android.view.ViewGroup;

/** The base of the list screens' view holders (o.FilterListHolder): the views of one view group. */
public class HolderBase {
    public static class ViewGroupHolder {
        public final ViewGroup viewGroup;

        public ViewGroupHolder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }
    }
}
