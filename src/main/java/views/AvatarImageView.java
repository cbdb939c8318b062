package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * The view that the layouts name AvatarImageView: an ImageView, inflated from XML or built in code (a
 * meeting block's participant photos) with rounded corners or an oval shape and a border.
 */
public class AvatarImageView extends AppCompatImageView {
  public float cornerRadius;
  public float borderWidth;
  public int borderColor;
  public boolean backgroundMutated;
  public Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
  public Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
  private boolean oval;

  public AvatarImageView(Context context) {
    super(context);
  }

  public AvatarImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Clips the view (its picture and background) to an oval, or back to its rectangle. */
  public void setOval(boolean oval) {
    this.oval = oval;
    setClipToOutline(oval);
    setOutlineProvider(oval ? new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
      }
    } : ViewOutlineProvider.BACKGROUND);
  }

  /** Gives the background the corner radius and border; with mutate, on a copy of its own. */
  public void updateBackgroundAttributes(boolean mutate) {
    Drawable background = getBackground();
    if (background instanceof GradientDrawable) {
      GradientDrawable shape = (GradientDrawable) (mutate ? background.mutate() : background);
      shape.setCornerRadius(cornerRadius);
      shape.setStroke((int) borderWidth, borderColor);
    }
  }

  /** The picture is drawn with the corner radius, or as a circle when the view is oval. */
  @Override
  public void setImageBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      super.setImageBitmap(null);
      return;
    }
    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
    drawable.setCircular(oval);
    if (!oval) {
      drawable.setCornerRadius(cornerRadius);
    }
    setImageDrawable(drawable);
  }
}
