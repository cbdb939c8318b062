/*
 * Binds person rows in a list. ViewHolder adds a position TextView to the base row holder, and
 * createViewHolder fills the title, subtitle, image, badge and position views from the layout.
 * bindViewHolder and applyTheme run the base behavior first, then handle the position and subtitle
 * views. A text view with empty text is hidden. loadImage clears the image when both URLs are
 * empty or the view carries the no_placeholder tag; otherwise it passes both URLs to ImageLoader.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

public final class PersonRowInflater
  extends AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo>
{
  @Override
  public void bindViewHolder(AbstractRowBinder.RowViewHolder holder, BaseRowInfo rowInfo)
  {
    // Both casts require the holder from this class's createViewHolder and a PersonRowInfo. Any
    // other type throws ClassCastException.
    ViewHolder personHolder = (ViewHolder)holder;
    PersonRowInfo personInfo = (PersonRowInfo)rowInfo;
    // The base binding runs first, so the position and subtitle handling below has the last word
    // on those views.
    super.bindViewHolder(personHolder, personInfo);
    String position = personInfo.position;
    // The layout may lack a position view. Null or empty text sets GONE rather than VISIBLE, so a
    // reused row never shows old text.
    if (personHolder.positionView != null) {
      if (!TextUtils.isEmpty(position)) {
        personHolder.positionView.setText(position);
        personHolder.positionView.setVisibility(View.VISIBLE);
      } else {
        personHolder.positionView.setVisibility(View.GONE);
      }
    }
    String subtitle = personInfo.subtitle;
    // The subtitle view can be null when the layout lacks that id. Empty text hides it, so a
    // reused row never keeps an old subtitle.
    if (personHolder.subtitle != null) {
      if (!TextUtils.isEmpty(subtitle)) {
        personHolder.subtitle.setText(subtitle);
        personHolder.subtitle.setVisibility(View.VISIBLE);
        // The early return only skips hiding the view; it is the method's last step.
        return;
      }
      personHolder.subtitle.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void applyTheme(AbstractRowBinder.RowViewHolder holder, BaseRowInfo rowInfo)
  {
    ViewHolder personHolder = (ViewHolder)holder;
    super.applyTheme(personHolder, (PersonRowInfo)rowInfo);
    // The position view takes the row theme's "body" text style, and only when the layout has that
    // view.
    JsonNode style = rowThemeNode();
    if (personHolder.positionView != null) {
      Themer.INSTANCE.applyText("body", personHolder.positionView, style, null);
    }
  }
  
  public static final class ViewHolder
    extends AbstractRowBinder.RowViewHolder
  {
    /**
     * Null when the inflated layout has no position id; bind and theme check for this before use.
     */
    TextView positionView;
    
    public ViewHolder(View view)
    {
      super(view);
    }
  }
  
  @Override
  public AbstractRowBinder.RowViewHolder createViewHolder(View view)
  {
    ViewHolder holder = new ViewHolder(view);
    // findViewById returns null for any id missing from the layout. Of these views, only subtitle
    // and position are null-checked in this class.
    holder.title = ((TextView)view.findViewById(com.prirero.gocab17.R.id.title));
    holder.subtitle = ((TextView)view.findViewById(com.prirero.gocab17.R.id.subtitle));
    holder.image = ((ImageView)view.findViewById(com.prirero.gocab17.R.id.image));
    holder.badge = ((TextView)view.findViewById(com.prirero.gocab17.R.id.badge));
    holder.positionView = ((TextView)view.findViewById(com.prirero.gocab17.R.id.position));
    return holder;
  }
  
  @Override
  public void loadImage(String url, ImageView imageView, BaseRowInfo rowInfo, String fallbackUrl)
  {
    // With both URLs empty the bitmap is cleared, but visibility is left as it was. If either URL
    // is present, loading goes ahead.
    if ((imageView != null) && (TextUtils.isEmpty(url)) && (TextUtils.isEmpty(fallbackUrl))) {
      imageView.setImageBitmap(null);
      return;
    }
    if (imageView != null) {
      // The view is made visible before the tag check, so an opted-out view is shown but empty.
      imageView.setVisibility(View.VISIBLE);
      // Views tagged with no_placeholder are cleared instead of loaded
      if (imageView.getTag(com.prirero.gocab17.R.id.no_placeholder) != null) {
        imageView.setImageBitmap(null);
        return;
      }
      ImageLoader.loadImage(url, imageView, null, null, fallbackUrl);
    }
  }
}
