package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit (not served on Maven Central): the author of a message. Its id is compared
 * with the adapter's sender id to tell outgoing messages from incoming ones.
 */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
