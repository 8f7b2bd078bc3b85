package com.syvavia.thread_.activity;

import com.syvavia.presentation.chatroom.fragment.ChatRoomFragmentContract;

/**
 * Sets DeprecatedThreadFragment.presenter. The field is assigned from this class, so it cannot be private.
 */
public final class DeprecatedThreadFragment_MembersInjector {
  public static void injectPresenter(DeprecatedThreadFragment instance,
      ChatRoomFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
