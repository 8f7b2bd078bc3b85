/*
 * Binds a quick-reply message row layout to typed view fields without binding any data. The public
 * constructor maps the inflated views into a 19-slot array. The private one casts each slot into
 * the parent's fields. It then clears the view tags and schedules a first pass. The dirty flags
 * are guarded by synchronizing on the instance. invalidateAll sets them, hasPendingBindings reads
 * them and executeBindings only clears them.
 */
package com.syvavia.eko.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavia.eko.R;

public class MessageQuickReplySomeoneBindingImpl extends MessageQuickReplySomeoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; ids cover slots 4 to 18, while slots 0 to
        // 3 are found through layout tags, with slot 0 the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_text_container, 4);
        sViewsWithIds.put(R.id.translation_text_container, 5);
        sViewsWithIds.put(R.id.message_container, 6);
        sViewsWithIds.put(com.ekocustom.tm.R.id.avatar, 7);
        sViewsWithIds.put(R.id.message_box, 8);
        sViewsWithIds.put(R.id.name_container, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(com.syvavia.R.id.title, 11);
        sViewsWithIds.put(R.id.bubble, 12);
        sViewsWithIds.put(R.id.reply_to_view, 13);
        sViewsWithIds.put(R.id.link_preview, 14);
        sViewsWithIds.put(R.id.time, 15);
        sViewsWithIds.put(R.id.quick_reply_message_bubble_filler, 16);
        sViewsWithIds.put(R.id.quick_reply_menu_container, 17);
        sViewsWithIds.put(R.id.message_forwarding_checkbox, 18);
    }

    public MessageQuickReplySomeoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array: 4 tagged views plus the 15 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MessageQuickReplySomeoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here declares no observed local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (com.syvavia.feature.authorized.avatar.view.AvatarView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.syvavia.thread_.view.LinkPreviewView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.CheckBox) bindings[18]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (com.syvavia.thread_.view.InMessageReplyToView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Tags were used only to locate these four views during mapping, so they are cleared once
        // the fields are assigned.
        this.ack.setTag(null);
        this.bubbleMessage.setTag(null);
        this.quickReplyMessageContainer.setTag(null);
        this.translationBubble.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a single dirty bit and then asks for a rebind, so hasPendingBindings
                // reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views; the pass only resets the flags so no further rebind is
            // reported.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
