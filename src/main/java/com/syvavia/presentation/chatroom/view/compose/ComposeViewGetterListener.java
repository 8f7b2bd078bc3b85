/*
 * Lets a caller get the compose bar from whoever shows it.
 */
package com.syvavia.presentation.chatroom.view.compose;

public interface ComposeViewGetterListener {
    ComposeView getComposeView();
}
