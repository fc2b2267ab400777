package io.realm;

/** Stand-in for Realm's Case: how a string condition compares letters. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
