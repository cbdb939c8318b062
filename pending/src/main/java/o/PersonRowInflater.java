package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

/**
 * Image row that adds an optional position line, styled as body text.
 */
public final class PersonRowInflater
  extends ImageRowInflater
{
  @Override
  public void bindRow(ImageRowInflater.ViewHolder holder, BaseRowInfo rowInfo)
  {
    // The casts assume createViewHolder below made the holder and the row info is a PersonRowInfo;
    // other types throw ClassCastException.
    ViewHolder personHolder = (ViewHolder)holder;
    PersonRowInfo personInfo = (PersonRowInfo)rowInfo;
    super.bindRow(personHolder, personInfo);
    String position = personInfo.position;
    // The layout may lack a position view. Null or empty text sets GONE (8) rather than VISIBLE
    // (0), so a reused row never shows old text.
    if (personHolder.positionView != null) {
      if (!TextUtils.isEmpty(position)) {
        personHolder.positionView.setText(position);
        personHolder.positionView.setVisibility(0);
      } else {
        personHolder.positionView.setVisibility(8);
      }
    }
    String subtitle = personInfo.subtitle;
    if (personHolder.subtitleView != null) {
      if (!TextUtils.isEmpty(subtitle)) {
        personHolder.subtitleView.setText(subtitle);
        personHolder.subtitleView.setVisibility(0);
        return;
      }
      personHolder.subtitleView.setVisibility(8);
    }
  }
  
  @Override
  public void applyStyle(ImageRowInflater.ViewHolder holder, BaseRowInfo rowInfo)
  {
    ViewHolder personHolder = (ViewHolder)holder;
    super.applyStyle(personHolder, (PersonRowInfo)rowInfo);
    JsonNode style = getStyle();
    if (personHolder.positionView != null) {
      Themer.applyTextStyle("body", personHolder.positionView, style, null);
    }
  }
  
  public static final class ViewHolder
    extends ImageRowInflater.ViewHolder
  {
    TextView positionView;
    
    public ViewHolder(View view)
    {
      super(view);
    }
  }
  
  @Override
  public ImageRowInflater.ViewHolder createViewHolder(View view)
  {
    ViewHolder holder = new ViewHolder(view);
    // An id missing from the layout leaves that field null, which is why the position and subtitle
    // views are null-checked.
    holder.titleView = ((TextView)view.findViewById(com.prirero.gocab17.R.id.title));
    holder.subtitleView = ((TextView)view.findViewById(com.prirero.gocab17.R.id.subtitle));
    holder.imageView = ((RowImageView)view.findViewById(com.prirero.gocab17.R.id.image));
    holder.badgeView = ((TextView)view.findViewById(com.prirero.gocab17.R.id.badge));
    holder.positionView = ((TextView)view.findViewById(com.prirero.gocab17.R.id.position));
    return holder;
  }
  
  @Override
  public void loadImage(String url, ImageView imageView, BaseRowInfo rowInfo, String fallbackUrl)
  {
    // With neither URL, the image is cleared and its visibility left as it was.
    if ((imageView != null) && (TextUtils.isEmpty(url)) && (TextUtils.isEmpty(fallbackUrl))) {
      imageView.setImageBitmap(null);
      return;
    }
    if (imageView != null) {
      imageView.setVisibility(0);
      // Views tagged with no_placeholder are cleared instead of loaded
      if (imageView.getTag(com.prirero.gocab17.R.id.no_placeholder) != null) {
        imageView.setImageBitmap(null);
        return;
      }
      // url may be empty here if fallbackUrl is set.
      ImageLoader.load(url, imageView, fallbackUrl, null, null, 24);
    }
  }
}
