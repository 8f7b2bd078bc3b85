/*
 * Implements the component. The factory checks both arguments and the component keeps them in
 * fields. inject hands the fragment a presenter made from those fields through the fragment's
 * members injector. A component can only be made through factory(), since the constructor is
 * private.
 */
package com.syvavia.presentation.chatroom.fragment;

import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.thread_.activity.DeprecatedThreadFragment;
import com.syvavia.thread_.activity.DeprecatedThreadFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Builds the chat room fragment's presenter on the view and compose bar given to the factory; each
 * inject builds a new one.
 */
public final class DaggerChatRoomFragmentComponent implements ChatRoomFragmentComponent {
  private final ChatRoomFragmentContract.View view;

  private final ComposeView compose;

  private DaggerChatRoomFragmentComponent(ChatRoomFragmentContract.View viewParam,
      ComposeView composeParam) {
    this.view = viewParam;
    this.compose = composeParam;
  }

  public static ChatRoomFragmentComponent.Factory factory() {
    return new Factory();
  }

  private ChatRoomFragmentPresenter getChatRoomFragmentPresenter() {
    return new ChatRoomFragmentPresenter(view, compose);
  }

  @Override
  public void inject(DeprecatedThreadFragment fragment) {
    injectDeprecatedThreadFragment(fragment);
  }

  private DeprecatedThreadFragment injectDeprecatedThreadFragment(DeprecatedThreadFragment instance) {
    // The presenter is set on the fragment's presenter member. The fragment is returned, but
    // inject ignores the return value.
    DeprecatedThreadFragment_MembersInjector.injectPresenter(instance, getChatRoomFragmentPresenter());
    return instance;
  }

  private static final class Factory implements ChatRoomFragmentComponent.Factory {
    @Override
    public ChatRoomFragmentComponent create(ChatRoomFragmentContract.View viewParam,
        ComposeView composeParam) {
      // Both checks throw before any component exists, so a null view or compose bar fails at
      // creation rather than later at inject.
      Preconditions.checkNotNull(viewParam);
      Preconditions.checkNotNull(composeParam);
      return new DaggerChatRoomFragmentComponent(viewParam, composeParam);
    }
  }
}
