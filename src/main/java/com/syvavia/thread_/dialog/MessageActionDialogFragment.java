/*
 * Dialog that lists actions for a message and reports the tapped one through an Rx Observable.
 * Builder writes one Bundle entry per requested action, and build sets that Bundle as the
 * fragment's arguments. onBuildDialog checks which keys are present and lists the matching actions
 * in its own fixed order, whatever order the add methods were called in. A tap emits the chosen
 * Action on an AsyncSubject, completes it and dismisses the dialog. Subscribers to result() get
 * that single value, even if they subscribe after the tap.
 */
package com.syvavia.thread_.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.common.view.TextViews;
import com.syvavia.config.EkoConfig;
import com.syvavia.config.EkoFeature;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class MessageActionDialogFragment extends SimpleEkoDialogFragment {
    /**
     * Used as the fragment tag by show.
     */
    public static final String TAG = "com.syvavia.thread_.dialog.MessageActionDialogFragment";
    /**
     * onBuildDialog only checks whether each action key is present; the int label id the Builder
     * stores under it is never read back.
     */
    private static final String EXTRA_TITLE = "android.intent.extra.TITLE";
    private static final String EXTRA_ACKNOWLEDGE = "com.ekocustom.tm.intent.extra.acknowledge";
    private static final String EXTRA_VIEW_ACKNOWLEDGEMENT = "com.ekocustom.tm.intent.extra.view_acknowledgement";
    private static final String EXTRA_COPY = "com.ekocustom.tm.intent.extra.copy";
    private static final String EXTRA_FORWARD = "com.ekocustom.tm.intent.extra.forward";
    private static final String EXTRA_TASK = "com.ekocustom.tm.intent.extra.task";
    private static final String EXTRA_RETRY = "com.ekocustom.tm.intent.extra.retry";
    private static final String EXTRA_DELETE = "com.ekocustom.tm.intent.extra.delete";
    private static final String EXTRA_EDIT = "com.ekocustom.tm.intent.extra.edit";
    private static final String EXTRA_REPLY = "com.ekocustom.tm.intent.extra.reply";
    private static final String EXTRA_TRANSLATE = "com.ekocustom.tm.intent.extra.translate";
    private static final String EXTRA_SAVE = "com.ekocustom.tm.intent.extra.save";
    private static final String EXTRA_SHARE = "com.ekocustom.tm.intent.extra.share";

    /**
     * AsyncSubject delivers only its last value, and only after onCompleted, which is called
     * solely in the item click handler.
     */
    private final AsyncSubject<Action> action = AsyncSubject.create();

    @Override
    protected void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater) {
        final Bundle args = getArguments();
        // Arguments must already be set, as Builder.build does, because args is dereferenced
        // directly. A missing title falls back to the given default.
        CharSequence title = args.getCharSequence(EXTRA_TITLE, "");

        // The list order is fixed by the checks below. For example, addDelete then addCopy still
        // lists COPY before DELETE, and REPLY comes before COPY, unlike the enum's order.
        final List<Action> actions = new ArrayList<>();

        if (args.containsKey(EXTRA_ACKNOWLEDGE)) actions.add(Action.ACKNOWLEDGE);
        if (args.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT)) actions.add(Action.VIEW_ACKNOWLEDGEMENT);
        if (args.containsKey(EXTRA_REPLY)) actions.add(Action.REPLY);
        if (args.containsKey(EXTRA_COPY)) actions.add(Action.COPY);
        if (args.containsKey(EXTRA_FORWARD)) actions.add(Action.FORWARD);
        if (args.containsKey(EXTRA_TASK)) actions.add(Action.TASK);
        if (args.containsKey(EXTRA_RETRY)) actions.add(Action.RETRY);
        if (args.containsKey(EXTRA_SAVE)) actions.add(Action.SAVE);
        // SHARE needs both its key and the share-out feature flag. The flag is queried each time
        // the dialog is built.
        if (args.containsKey(EXTRA_SHARE) && shareOutEnabled()) actions.add(Action.SHARE);
        if (args.containsKey(EXTRA_DELETE)) actions.add(Action.DELETE);
        if (args.containsKey(EXTRA_EDIT)) actions.add(Action.EDIT);
        if (args.containsKey(EXTRA_TRANSLATE)) actions.add(Action.TRANSLATE);

        // simple_list_item_1 provides the android.R.id.text1 TextView that getView fills.
        final MessageActionAdapter adapter = new MessageActionAdapter(getContext(), android.R.layout.simple_list_item_1, actions);
        final ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes actions directly, because the adapter is backed by this same
                // list.
                action.onNext(actions.get(position));
                // Completing right away lets AsyncSubject release the value. Any later onNext
                // after completion is ignored.
                action.onCompleted();
                dismiss();
            }
        });

        builder.setView(listView);
        builder.setTitle(title);
    }

    /**
     * Returns this so result() can be chained after showing.
     */
    public MessageActionDialogFragment show(FragmentManager fragmentManager) {
        this.show(fragmentManager, TAG);
        return this;
    }

    /**
     * asObservable hides the subject, so callers can only subscribe and cannot push values.
     */
    public Observable<Action> result() {
        return action.asObservable();
    }

    public static Builder builder() {
        return new Builder();
    }

    private boolean shareOutEnabled() {
        return new EkoConfig().getFeatureConfig(EkoFeature.SHARE_OUT).isEnabled(false);
    }

    /**
     * Each constant holds the string resource id of its label, stored as labelRes.
     */
    public enum Action {
        /**
         * Fallback returned by fromLabelRes when no label id matches.
         */
        UNKNOWN(R.string.empty),
        ACKNOWLEDGE(R.string.general_ack),
        VIEW_ACKNOWLEDGEMENT(R.string.general_view_ack),
        COPY(R.string.general_copy),
        FORWARD(R.string.general_forward),
        REPLY(R.string.general_reply),
        TASK(R.string.task_turn_message_to_task),
        RETRY(R.string.general_retry),
        DELETE(R.string.general_delete),
        EDIT(R.string.general_edit),
        TRANSLATE(R.string.general_translate),
        SAVE(R.string.general_download),
        SHARE(R.string.general_share);

        private final int labelRes;

        Action(int labelRes) {
            this.labelRes = labelRes;
        }

        public int getLabelRes() {
            return labelRes;
        }

        /**
         * Linear scan in declaration order, so the first constant with a matching id wins. An
         * unknown id gives UNKNOWN.
         */
        public static Action fromLabelRes(@StringRes int labelRes) {
            for (Action item : Action.values()) {
                if (item.labelRes == labelRes) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    public static class Builder {
        private Bundle bundle = new Bundle();

        private Builder() {
        }

        public Builder setTitle(CharSequence title) {
            bundle.putCharSequence(EXTRA_TITLE, title);
            return this;
        }

        /**
         * Calling an add method twice overwrites the same key, so each action appears at most
         * once.
         */
        public Builder addAcknowledge() {
            bundle.putInt(EXTRA_ACKNOWLEDGE, Action.ACKNOWLEDGE.getLabelRes());
            return this;
        }

        public Builder addViewAcknowledgement() {
            bundle.putInt(EXTRA_VIEW_ACKNOWLEDGEMENT, Action.VIEW_ACKNOWLEDGEMENT.getLabelRes());
            return this;
        }

        public Builder addCopy() {
            bundle.putInt(EXTRA_COPY, Action.COPY.getLabelRes());
            return this;
        }

        public Builder addForward() {
            bundle.putInt(EXTRA_FORWARD, Action.FORWARD.getLabelRes());
            return this;
        }

        public Builder addTask() {
            bundle.putInt(EXTRA_TASK, Action.TASK.getLabelRes());
            return this;
        }

        public Builder addRetry() {
            bundle.putInt(EXTRA_RETRY, Action.RETRY.getLabelRes());
            return this;
        }

        public Builder addDelete() {
            bundle.putInt(EXTRA_DELETE, Action.DELETE.getLabelRes());
            return this;
        }

        public Builder addEdit() {
            bundle.putInt(EXTRA_EDIT, Action.EDIT.getLabelRes());
            return this;
        }

        public Builder addReply() {
            bundle.putInt(EXTRA_REPLY, Action.REPLY.getLabelRes());
            return this;
        }

        public Builder addTranslate() {
            bundle.putInt(EXTRA_TRANSLATE, Action.TRANSLATE.getLabelRes());
            return this;
        }

        public Builder addSave() {
            bundle.putInt(EXTRA_SAVE, Action.SAVE.getLabelRes());
            return this;
        }

        public Builder addShare() {
            bundle.putInt(EXTRA_SHARE, Action.SHARE.getLabelRes());
            return this;
        }

        /**
         * True when no action key is present; a title alone does not count. A builder holding only
         * addShare is not empty, yet its dialog lists nothing when the share-out flag is off.
         */
        public boolean isEmpty() {
            return !bundle.containsKey(EXTRA_ACKNOWLEDGE) &&
                    !bundle.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT) &&
                    !bundle.containsKey(EXTRA_COPY) &&
                    !bundle.containsKey(EXTRA_FORWARD) &&
                    !bundle.containsKey(EXTRA_TASK) &&
                    !bundle.containsKey(EXTRA_RETRY) &&
                    !bundle.containsKey(EXTRA_DELETE) &&
                    !bundle.containsKey(EXTRA_REPLY) &&
                    !bundle.containsKey(EXTRA_EDIT) &&
                    !bundle.containsKey(EXTRA_TRANSLATE) &&
                    !bundle.containsKey(EXTRA_SAVE) &&
                    !bundle.containsKey(EXTRA_SHARE);
        }

        /**
         * Each call creates a new fragment with this builder's bundle as its arguments.
         */
        public MessageActionDialogFragment build() {
            final MessageActionDialogFragment dialog = new MessageActionDialogFragment();
            dialog.setArguments(bundle);

            return dialog;
        }
    }

    /**
     * Inner, non-static class, so it can use the enclosing fragment's getLayoutInflater and
     * getResources.
     */
    private class MessageActionAdapter extends ArrayAdapter<Action> {
        private final Context context;
        private final int resource;
        private final List<Action> actions;

        private MessageActionAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Action> objects) {
            super(context, resource, objects);

            this.context = context;
            this.resource = resource;
            this.actions = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused as they are. New rows are inflated without a parent.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(resource, null);
            }

            final TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
            // Each row's label goes to TextViews together with the acknowledge label text as the
            // term to highlight in the action color, so this applies to every row, not only
            // ACKNOWLEDGE.
            TextViews.setTextAndHighlightFirstMatch(textView, getResources().getString(actions.get(position).getLabelRes()),
                    Colors.INSTANCE.action(), Lists.newArrayList(getResources().getString(Action.ACKNOWLEDGE.getLabelRes())));
            return convertView;
        }
    }
}
