package com.syvavia.feature.authorized.avatar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The newer avatar; AvatarToolbar keeps a field of this type.
 */
public class AvatarViewV2 extends AvatarView {
    public AvatarViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
