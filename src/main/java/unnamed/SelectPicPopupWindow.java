/*
 * Full-screen, focusable popup that inflates the picture-choice layout. The camera and photo
 * buttons share the caller's listener, the cancel button has its own listener, and touches above
 * the panel are handled by PopupTouchListener. contentView is package-visible so that listener can
 * read the panel position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bradador.ksjk.R;
import com.bradador.ksjk.imageloader.SelectPicPopupWindow$1;

public final class SelectPicPopupWindow extends PopupWindow
{
  View contentView;
  private Button btnCamera;
  private Button btnCancel;
  private Button btnPhoto;
  private Button btnBig;
  private Button btnDelete;

  public SelectPicPopupWindow(Activity activity, View.OnClickListener listener)
  {
    super(activity);
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    // Inflated with a null parent, so the root's layout params come from the popup's size settings
    // below.
    this.contentView = inflater.inflate(R.layout.imgupload_popupwindows, null);
    this.btnCamera = ((Button)this.contentView.findViewById(R.id.item_popupwindows_camera));
    this.btnCancel = ((Button)this.contentView.findViewById(R.id.item_popupwindows_cancel));
    this.btnPhoto = ((Button)this.contentView.findViewById(R.id.item_popupwindows_Photo));
    this.btnBig = ((Button)this.contentView.findViewById(R.id.item_popupwindows_big));
    this.btnDelete = ((Button)this.contentView.findViewById(R.id.item_popupwindows_delete));
    this.btnCancel.setOnClickListener(new SelectPicPopupWindow$1(this));
    this.btnCamera.setOnClickListener(listener);
    this.btnPhoto.setOnClickListener(listener);
    setContentView(this.contentView);
    // -1 is MATCH_PARENT, so the popup covers the whole window and can receive touches above the
    // panel.
    setWidth(-1);
    setHeight(-1);
    // A focusable popup takes input focus while shown, so touches and keys go to it rather than to
    // the activity behind.
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(-1342177280));
    this.contentView.setOnTouchListener(new PopupTouchListener(this));
  }
}
