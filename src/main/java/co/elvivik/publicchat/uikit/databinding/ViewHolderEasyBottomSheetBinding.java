/*
 * Looks up the five child views of one bottom-sheet row under a given root, once, and keeps them
 * in final fields so a view holder can reach them without searching again. The only way in is
 * bind(), which wraps whatever view it is given; getRoot() hands back that same view.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import co.elvivik.publicchat.uikit.R;

/**
 * View binding of view_holder_easy_bottom_sheet.xml.
 */
public final class ViewHolderEasyBottomSheetBinding {
  private final View rootView;

  public final ImageView viewHolderEasyBottomSheetIconImageView;
  public final TextView viewHolderEasyBottomSheetFallbackIconTextView;
  public final TextView viewHolderEasyBottomSheetTitleTextView;
  public final TextView viewHolderEasyBottomSheetSubtitleTextView;
  public final RadioButton viewHolderEasyBottomSheetRadioButton;

  private ViewHolderEasyBottomSheetBinding(View rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants. An id missing from the inflated layout
    // leaves its field null instead of failing here, so the problem only shows when a caller uses
    // that field.
    viewHolderEasyBottomSheetIconImageView = rootView.findViewById(R.id.view_holder_easy_bottom_sheet_icon_image_view);
    viewHolderEasyBottomSheetFallbackIconTextView = rootView.findViewById(R.id.view_holder_easy_bottom_sheet_fallback_icon_text_view);
    viewHolderEasyBottomSheetTitleTextView = rootView.findViewById(R.id.view_holder_easy_bottom_sheet_title_text_view);
    viewHolderEasyBottomSheetSubtitleTextView = rootView.findViewById(R.id.view_holder_easy_bottom_sheet_subtitle_text_view);
    viewHolderEasyBottomSheetRadioButton = rootView.findViewById(R.id.view_holder_easy_bottom_sheet_radio_button);
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewHolderEasyBottomSheetBinding bind(View rootView) {
    return new ViewHolderEasyBottomSheetBinding(rootView);
  }
}
