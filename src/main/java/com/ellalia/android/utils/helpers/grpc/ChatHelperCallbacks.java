/*
 * Declares the two callbacks that receive a chat message when it is sent or deleted.
 */
package com.ellalia.android.utils.helpers.grpc;

import goChat.Services;

public interface ChatHelperCallbacks {
    void onMessageSend(Services.ChatMessage chatMessage);

    void onMessageDelete(Services.ChatMessage chatMessage);

}
