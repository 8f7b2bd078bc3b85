package com.syvavia.presentation.chatroom.view.compose;

/**
 * What the compose bar's send button would send: the typed text, or a voice message while no text is typed.
 */
public enum ComposeViewLayoutState {
    TEXT,
    AUDIO
}
